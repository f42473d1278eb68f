// Stand-in for the host framework (javax.baja.naming): a list of ords.
package javax.baja.naming;

import java.util.*;
import javax.baja.sys.*;

public final class BOrdList extends BSimple
{
  private BOrdList(BOrd[] ords) { this.ords = ords; }
  public static BOrdList make(BOrd ord) { return ord == null || ord.isNull() ? NULL : new BOrdList(new BOrd[] { ord }); }
  public static BOrdList make(BOrd[] ords) { return ords.length == 0 ? NULL : new BOrdList(ords.clone()); }

  public int size() { return ords.length; }
  public BOrd get(int i) { return ords[i]; }
  public BOrd[] toArray() { return ords.clone(); }
  public boolean isNull() { return ords.length == 0; }
  /** Whether the lists name the same objects: the same ords, each taken within its session. */
  public boolean equivalent(BOrdList o)
  {
    if (o == null || o.ords.length != ords.length) return false;
    for (int i = 0; i < ords.length; i++) if (!ords[i].relativizeToSession().equals(o.ords[i].relativizeToSession())) return false;
    return true;
  }

  /** The ords, one a line. */
  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (BOrd o : ords) s.append(s.length() == 0 ? "" : "\n").append(o.encodeToString());
    return s.toString();
  }
  public BObject decodeFromString(String s)
  {
    List<BOrd> r = new ArrayList<>();
    for (String l : s.split("\n")) if (!l.trim().isEmpty()) r.add(BOrd.make(l.trim()));
    return make(r.toArray(new BOrd[0]));
  }
  public boolean equals(Object o) { return o instanceof BOrdList && Arrays.equals(((BOrdList)o).ords, ords); }
  public int hashCode() { return Arrays.hashCode(ords); }
  public Type getType() { return TYPE; }

  public static final BOrdList NULL = new BOrdList(new BOrd[0]);
  public static final BOrdList DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BOrdList.class);
  private final BOrd[] ords;
}
