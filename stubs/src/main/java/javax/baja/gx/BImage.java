// Stand-in for the host framework (javax.baja.gx): an image, made from an icon; nothing is loaded.
package javax.baja.gx;

import javax.baja.sys.*;

public final class BImage extends BSimple
{
  private BImage(BIcon icon) { this.icon = icon; }
  public static BImage make(BIcon icon) { return new BImage(icon); }
  public static BImage make(String ord) { return make(BIcon.make(ord)); }
  public BIcon getIcon() { return icon; }
  public String encodeToString() { return icon.toString(); }
  public BObject decodeFromString(String s) { return this; }
  public boolean equals(Object o) { return o instanceof BImage && ((BImage)o).icon.equals(icon); }
  public int hashCode() { return icon.hashCode(); }
  public Type getType() { return TYPE; }
  public static final BImage DEFAULT = new BImage(BIcon.DEFAULT);
  public static final Type TYPE = Sys.loadType(BImage.class);
  private final BIcon icon;
}
