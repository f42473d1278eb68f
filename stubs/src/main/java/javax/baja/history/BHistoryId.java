// Stand-in for the host framework (javax.baja.history): "/device/name", the id of a history.
package javax.baja.history;

import javax.baja.naming.IllegalNameException;
import javax.baja.sys.*;

public final class BHistoryId extends BSimple
{
  private BHistoryId(String device, String name) { this.device = device; this.name = name; }

  public static BHistoryId make(String device, String name) { return new BHistoryId(device, name); }
  /** From "/device/name"; a name without a device gets none. */
  public static BHistoryId make(String id)
  {
    String s = id.trim();
    if (s.isEmpty()) return NULL;
    if (s.startsWith("/")) s = s.substring(1);
    int i = s.indexOf('/');
    return i < 0 ? new BHistoryId("", s) : new BHistoryId(s.substring(0, i), s.substring(i + 1));
  }

  /** A history name is not empty and holds no '/'. */
  public static void validateName(String name)
  {
    if (name == null || name.isEmpty() || name.indexOf('/') >= 0) throw new IllegalNameException("invalid history name: " + name);
  }

  public String getDeviceName() { return device; }
  public String getHistoryName() { return name; }
  public boolean isNull() { return name.isEmpty() && device.isEmpty(); }
  public boolean isValid() { return !name.isEmpty() && name.indexOf('/') < 0 && !device.isEmpty(); }

  public String encodeToString() { return isNull() ? "" : "/" + device + "/" + name; }
  public BObject decodeFromString(String s) { return make(s); }
  public boolean equals(Object o) { return o instanceof BHistoryId && ((BHistoryId)o).device.equals(device) && ((BHistoryId)o).name.equals(name); }
  public int hashCode() { return encodeToString().hashCode(); }
  public Type getType() { return TYPE; }

  public static final BHistoryId NULL = new BHistoryId("", "");
  public static final BHistoryId DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BHistoryId.class);
  private final String device, name;
}
