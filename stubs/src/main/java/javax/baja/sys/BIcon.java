// Stand-in for the host framework (javax.baja.sys): an icon, named by its ord.
package javax.baja.sys;

import javax.baja.naming.BOrd;

public final class BIcon extends BSimple
{
  private BIcon(String ord) { this.ord = ord; }
  public static BIcon make(String ord) { return ord == null || ord.isEmpty() ? NULL : new BIcon(ord); }
  public static BIcon make(BOrd ord) { return make(ord.toString()); }
  public static BIcon std(String name) { return make("module://icons/x16/" + name); }
  public boolean isNull() { return ord.isEmpty(); }
  public BOrd getImageOrd() { return BOrd.make(ord); }
  public String encodeToString() { return ord; }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }
  public Type getType() { return TYPE; }
  public static final BIcon NULL = new BIcon("");
  public static final BIcon DEFAULT = new BIcon("module://icons/x16/object.png");
  public static final Type TYPE = Sys.loadType(BIcon.class);
  private final String ord;
}
