// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.*;

/**
 * An image: one named by ords (its files are not read here, so it stays unloaded and has no
 * size), or a buffer of a given size made to paint on.
 */
public final class BImage extends BSimple
{
  private BImage(BOrdList ords, double width, double height) { this.ords = ords; this.width = width; this.height = height; }

  public static BImage make(String ord) { return ord == null || ord.trim().isEmpty() ? NULL : make(BOrd.make(ord)); }
  public static BImage make(BOrd ord) { return ord == null || ord.isNull() ? NULL : new BImage(BOrdList.make(ord), 0, 0); }
  public static BImage make(BIcon icon) { return icon == null || icon.isNull() ? NULL : make(icon.getImageOrd()); }
  /** A buffer to paint on. */
  public static BImage make(double width, double height) { return new BImage(BOrdList.NULL, width, height); }

  public boolean isNull() { return ords.isNull() && width == 0 && height == 0; }
  public BOrdList getOrdList() { return ords; }
  /** The ords made absolute against the base ord (ords that start from a host or session are left as they are). */
  public BOrdList getAbsoluteOrdList()
  {
    if (base == null || base.isNull()) return ords;
    BOrd[] r = ords.toArray();
    for (int i = 0; i < r.length; i++)
      if (!r[i].toString().startsWith("local:") && !r[i].toString().startsWith("module:")) r[i] = BOrd.make(base, r[i]);
    return BOrdList.make(r);
  }
  /** The ord that the image's relative ords are reached from (the session's). */
  public void setBaseOrd(BOrd base) { this.base = base; }
  public double getWidth() { return width; }
  public double getHeight() { return height; }
  /** Only a buffer is loaded: the stand-in reads no image files. */
  public boolean isLoaded() { return ords.isNull() && !isNull(); }
  public boolean animate() { return false; }
  /**
   * Gives this same image, unlike the real class, which gives a grayed copy for disabled widgets.
   */
  public BImage getDisabledImage() { return this; }
  public Graphics getGraphics() { return new Graphics(width, height); }
  public void dispose() {}

  public String encodeToString() { return isNull() ? "null" : ords.isNull() ? "buffer:" + width + "," + height : ords.encodeToString(); }
  public BObject decodeFromString(String s)
  {
    s = s.trim();
    if (s.isEmpty() || s.equals("null")) return NULL;
    return new BImage((BOrdList)BOrdList.NULL.decodeFromString(s), 0, 0);
  }
  public boolean equals(Object o)
  {
    return o instanceof BImage && ((BImage)o).ords.equals(ords) && ((BImage)o).width == width && ((BImage)o).height == height;
  }
  public int hashCode() { return ords.hashCode(); }

  public Type getType() { return TYPE; }
  public static final BImage NULL = new BImage(BOrdList.NULL, 0, 0);
  public static final BImage DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final BOrdList ords;
  private final double width, height;
  private BOrd base;
}
