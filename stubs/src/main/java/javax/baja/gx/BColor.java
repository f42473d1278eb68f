// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.sys.*;

/** A color: red, green, blue and alpha (0-255 each); the null color is the theme's default. */
public final class BColor extends BSimple
{
  private BColor(int argb, boolean isNull) { this.argb = argb; this.isNull = isNull; }

  public static BColor make(int rgb) { return new BColor(0xff000000 | rgb, false); }
  public static BColor make(int r, int g, int b) { return make(r, g, b, 255); }
  public static BColor make(int r, int g, int b, int a)
  {
    return new BColor(((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff), false);
  }

  public int getRed() { return (argb >> 16) & 0xff; }
  public int getGreen() { return (argb >> 8) & 0xff; }
  public int getBlue() { return argb & 0xff; }
  public int getAlpha() { return (argb >>> 24) & 0xff; }
  public boolean isNull() { return isNull; }
  public BBrush toBrush() { return BBrush.makeSolid(this); }

  public String encodeToString()
  {
    return isNull ? "null" : String.format("#%02x%02x%02x%02x", getAlpha(), getRed(), getGreen(), getBlue());
  }
  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (s.isEmpty() || s.equals("null")) return NULL;
    long v = Long.parseLong(s.substring(1), 16);
    return s.length() > 7 ? new BColor((int)v, false) : make((int)v);
  }
  public boolean equals(Object o) { return o instanceof BColor && ((BColor)o).argb == argb && ((BColor)o).isNull == isNull; }
  public int hashCode() { return argb; }

  public Type getType() { return TYPE; }
  public static final BColor NULL = new BColor(0, true);
  public static final BColor DEFAULT = NULL;
  public static final BColor black = make(0x000000), white = make(0xffffff), red = make(0xff0000),
    green = make(0x008000), cyan = make(0x00ffff), purple = make(0x800080), pink = make(0xffc0cb),
    skyBlue = make(0x87ceeb), aquamarine = make(0x7fffd4), gold = make(0xffd700), brown = make(0xa52a2a),
    darkGray = make(0xa9a9a9);
  public static final Type TYPE = Sys.loadType(BColor.class);

  private final int argb;
  private final boolean isNull;
}
