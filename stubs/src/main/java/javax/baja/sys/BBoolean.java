// Stand-in for the host framework (javax.baja.sys): a boolean value.
package javax.baja.sys;

public final class BBoolean extends BEnum implements BIBoolean
{
  private BBoolean(boolean v) { this.v = v; }
  public static BBoolean make(boolean v) { return v ? TRUE : FALSE; }
  public static BBoolean make(String s) { return make(Boolean.parseBoolean(s.trim())); }
  public boolean getBoolean() { return v; }
  public int getOrdinal() { return v ? 1 : 0; }
  public String getTag() { return v ? "true" : "false"; }
  public BEnumRange getRange() { return RANGE; }
  public boolean isActive() { return v; }
  public String encodeToString() { return getTag(); }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString(Context cx)
  {
    BFacets f = cx == null ? BFacets.NULL : cx.getFacets();
    return f.gets(v ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT, getTag());
  }
  public boolean equals(Object o) { return o == this; }
  public int hashCode() { return v ? 1 : 0; }
  public Type getType() { return TYPE; }
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;
  static final BEnumRange RANGE = BEnumRange.make(new String[] { "false", "true" });
  public static final Type TYPE = Sys.loadType(BBoolean.class);
  private final boolean v;
}
