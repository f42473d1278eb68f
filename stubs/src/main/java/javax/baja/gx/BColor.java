// Stand-in for the host framework (javax.baja.gx): a colour.
package javax.baja.gx;

import javax.baja.sys.*;

public final class BColor extends BSimple
{
  private BColor(int argb) { this.argb = argb; }
  public static BColor make(int r, int g, int b, int a) { return new BColor((a & 0xff) << 24 | (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff)); }
  public int getRed() { return argb >> 16 & 0xff; }
  public int getGreen() { return argb >> 8 & 0xff; }
  public int getBlue() { return argb & 0xff; }
  public int getAlpha() { return argb >>> 24; }
  public String encodeToString() { return String.format("#%08x", argb); }
  public BObject decodeFromString(String s) { return new BColor((int)Long.parseLong(s.trim().substring(1), 16)); }
  public boolean equals(Object o) { return o instanceof BColor && ((BColor)o).argb == argb; }
  public int hashCode() { return argb; }
  public Type getType() { return TYPE; }
  public static final BColor DEFAULT = new BColor(0xff000000);
  public static final Type TYPE = Sys.loadType(BColor.class);
  private final int argb;
}
