// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import javax.baja.sys.*;

/** How an area or text is painted: the null brush (the theme's default) or a solid color. */
public final class BBrush extends BSimple
{
  private BBrush(String spec) { this.spec = spec; }

  /** A brush that fills with one color. */
  public static BBrush makeSolid(BColor c) { return c == null || c.isNull() ? NULL : new BBrush(c.encodeToString()); }
  /** A brush of the color written as "#rrggbb" (or "#aarrggbb"). */
  public static BBrush make(String color) { return makeSolid((BColor)BColor.NULL.decodeFromString(color)); }

  public boolean isNull() { return spec.isEmpty(); }
  public String encodeToString() { return isNull() ? "null" : spec; }
  public BObject decodeFromString(String s) { s = s.trim(); return s.isEmpty() || s.equals("null") ? NULL : new BBrush(s); }
  public boolean equals(Object o) { return o instanceof BBrush && ((BBrush)o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }

  public Type getType() { return TYPE; }
  public static final BBrush NULL = new BBrush("");
  public static final BBrush DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BBrush.class);

  private final String spec;
}
