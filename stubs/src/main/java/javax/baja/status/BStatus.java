// Stand-in for the host framework (javax.baja.status): status bits of a value.
package javax.baja.status;

import javax.baja.sys.*;

public final class BStatus extends BSimple
{
  public static final int DISABLED = 0x01, FAULT = 0x02, DOWN = 0x04, ALARM = 0x08, STALE = 0x10, OVERRIDDEN = 0x20, NULL = 0x40, UNACKED_ALARM = 0x80;
  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };

  private BStatus(int bits, BFacets facets) { this.bits = bits; this.facets = facets == null ? BFacets.NULL : facets; }
  public static BStatus make(int bits) { return bits == 0 ? ok : new BStatus(bits, null); }
  public static BStatus make(int bits, BFacets facets) { return new BStatus(bits, facets); }
  public static BStatus make(BStatus s, String key, javax.baja.data.BIDataValue value) { return new BStatus(s.bits, BFacets.make(s.facets, key, value)); }
  public static BStatus make(BStatus s, String key, boolean value) { return make(s, key, BBoolean.make(value)); }
  public static BStatus make(BStatus s, String key, String value) { return make(s, key, BString.make(value)); }
  public static BStatus make(BStatus s, BFacets facets) { return new BStatus(s.bits, facets); }
  public static BStatus makeNull(BStatus s, boolean v) { return make(v ? s.bits | NULL : s.bits & ~NULL, s.facets); }
  public static BStatus makeDisabled(BStatus s, boolean v) { return make(v ? s.bits | DISABLED : s.bits & ~DISABLED, s.facets); }
  public static BStatus makeFault(BStatus s, boolean v) { return make(v ? s.bits | FAULT : s.bits & ~FAULT, s.facets); }
  public static BStatus makeDown(BStatus s, boolean v) { return make(v ? s.bits | DOWN : s.bits & ~DOWN, s.facets); }
  public static BStatus makeAlarm(BStatus s, boolean v) { return make(v ? s.bits | ALARM : s.bits & ~ALARM, s.facets); }
  public static BStatus makeStale(BStatus s, boolean v) { return make(v ? s.bits | STALE : s.bits & ~STALE, s.facets); }
  public static BStatus makeOverridden(BStatus s, boolean v) { return make(v ? s.bits | OVERRIDDEN : s.bits & ~OVERRIDDEN, s.facets); }
  public static BStatus makeUnackedAlarm(BStatus s, boolean v) { return make(v ? s.bits | UNACKED_ALARM : s.bits & ~UNACKED_ALARM, s.facets); }

  public int getBits() { return bits; }
  public BFacets getFacets() { return facets; }
  public BObject get(String key) { return facets.get(key); }
  public boolean isOk() { return (bits & (DISABLED | FAULT | DOWN | ALARM | STALE | UNACKED_ALARM)) == 0; }
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }
  public boolean isStale() { return (bits & STALE) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }
  public boolean isUnackedAlarm() { return (bits & UNACKED_ALARM) != 0; }
  public boolean isStatusValue() { return false; }

  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < NAMES.length; i++) if ((bits & (1 << i)) != 0) s.append(s.length() == 0 ? "" : ",").append(NAMES[i]);
    return s.toString();
  }
  public BObject decodeFromString(String s)
  {
    int b = 0;
    for (String part : s.split(","))
      for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(part.trim())) b |= 1 << i;
    return make(b);
  }
  public String toString(Context cx) { return "{" + (bits == 0 ? "ok" : encodeToString()) + "}"; }
  public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits && ((BStatus)o).facets.equals(facets); }
  public int hashCode() { return bits; }
  public Type getType() { return TYPE; }

  public static final BStatus ok = new BStatus(0, null);
  public static final BStatus disabled = new BStatus(DISABLED, null);
  public static final BStatus fault = new BStatus(FAULT, null);
  public static final BStatus down = new BStatus(DOWN, null);
  public static final BStatus alarm = new BStatus(ALARM, null);
  public static final BStatus stale = new BStatus(STALE, null);
  public static final BStatus overridden = new BStatus(OVERRIDDEN, null);
  public static final BStatus nullStatus = new BStatus(NULL, null);
  public static final BStatus unackedAlarm = new BStatus(UNACKED_ALARM, null);
  public static final BStatus DEFAULT = ok;
  public static final Type TYPE = Sys.loadType(BStatus.class);
  private final int bits;
  private final BFacets facets;
}
