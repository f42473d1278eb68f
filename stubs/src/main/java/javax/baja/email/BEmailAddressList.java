// Stand-in for the host framework (javax.baja.email): e-mail addresses, split by ',' or ';'.
package javax.baja.email;

import java.util.*;
import javax.baja.sys.*;

/**
 * Splits addresses on commas or semicolons, trims each and drops blanks; an empty result gives
 * DEFAULT, and encoding joins the addresses with ", ".
 */
public final class BEmailAddressList extends BSimple
{
  private BEmailAddressList(String[] addresses) { this.addresses = addresses; }
  public static BEmailAddressList make(String list)
  {
    List<String> r = new ArrayList<>();
    if (list != null) for (String a : list.split("[,;]")) if (!a.trim().isEmpty()) r.add(a.trim());
    return r.isEmpty() ? DEFAULT : new BEmailAddressList(r.toArray(new String[0]));
  }

  public int size() { return addresses.length; }
  public String get(int i) { return addresses[i]; }
  public boolean isNull() { return addresses.length == 0; }

  public String encodeToString() { return String.join(", ", addresses); }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BEmailAddressList && Arrays.equals(((BEmailAddressList)o).addresses, addresses); }
  public int hashCode() { return Arrays.hashCode(addresses); }
  public Type getType() { return TYPE; }

  public static final BEmailAddressList DEFAULT = new BEmailAddressList(new String[0]);
  public static final Type TYPE = Sys.loadType(BEmailAddressList.class);
  private final String[] addresses;
}
