// Stand-in for the host framework (javax.baja.security), written from what the project calls.
package javax.baja.security;

import javax.baja.sys.*;

/** A password. The stand-in keeps its text as given (the host keeps it encrypted) and shows it masked. */
public final class BPassword extends BSimple
{
  private BPassword(String v) { this.v = v; }
  public static BPassword make(String v) { return v == null || v.isEmpty() ? DEFAULT : new BPassword(v); }

  /** The password's text. */
  public String getValue() { return v; }

  public String encodeToString() { return v; }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString(Context cx) { return v.isEmpty() ? "" : "********"; }
  public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).v.equals(v); }
  public int hashCode() { return v.hashCode(); }

  public static final BPassword DEFAULT = new BPassword("");
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPassword.class);
  private final String v;
}
