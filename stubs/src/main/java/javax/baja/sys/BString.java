// Stand-in for the host framework (javax.baja.sys): a string value.
package javax.baja.sys;

public final class BString extends BSimple implements BIComparable
{
  private BString(String v) { this.v = v; }
  public static BString make(String v) { return v == null || v.isEmpty() ? DEFAULT : new BString(v); }
  public String getString() { return v; }
  public boolean isNull() { return false; }
  public String encodeToString() { return v; }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString(Context cx) { return v; }
  public int compareTo(Object o) { return v.compareTo(o.toString()); }
  public boolean equals(Object o) { return o instanceof BString && ((BString)o).v.equals(v); }
  public int hashCode() { return v.hashCode(); }
  public Type getType() { return TYPE; }
  public static final BString DEFAULT = new BString("");
  public static final Type TYPE = Sys.loadType(BString.class);
  private final String v;
}
