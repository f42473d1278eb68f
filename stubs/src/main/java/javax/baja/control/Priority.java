// Stand-in for the host framework (javax.baja.control): the priority array shared by the writable points.
package javax.baja.control;

import javax.baja.control.util.BOverride;
import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * out = the valid input of the highest priority (in1 first), else the fallback. Levels 1
 * (emergency) and 8 (manual override) mark out overridden. The actions write those two levels;
 * an override with a duration goes back to auto when it runs out.
 */
final class Priority
{
  static final int EMERGENCY = 1, MANUAL = 8, FALLBACK = 17;

  Priority(BComponent point) { this.point = point; }

  /** Level of the first valid input, or FALLBACK. */
  int activeLevel()
  {
    for (int i = 1; i <= 16; i++)
    {
      BValue v = point.get("in" + i);
      if (v instanceof BStatusValue && ((BStatusValue)v).getStatus().isValid()) return i;
    }
    return FALLBACK;
  }

  void execute(BStatusValue out)
  {
    int level = activeLevel();
    BStatusValue src = (BStatusValue)point.get(level == FALLBACK ? "fallback" : "in" + level);
    out.setValueValue(src.getValueValue());
    BStatus s = src.getStatus();
    s = BStatus.makeOverridden(s, level == EMERGENCY || level == MANUAL);
    out.setStatus(s);
  }

  /** Writes a value with ok status into a level, or nulls it when value is null. */
  void write(int level, BValue value)
  {
    BStatusValue in = (BStatusValue)point.get("in" + level).newCopy(true);
    if (value == null) in.setStatus(BStatus.nullStatus);
    else { in.setValueValue(value); in.setStatus(BStatus.ok); }
    point.set("in" + level, in);
  }

  void override(BOverride o, BValue value, Action auto)
  {
    if (ticket != null) ticket.cancel();
    ticket = null;
    write(MANUAL, value);
    long ms = o == null ? 0 : o.getDuration().getMillis();
    if (ms > 0) ticket = Clock.schedule(point, BRelTime.make(ms), auto, null);
  }

  void auto()
  {
    if (ticket != null) ticket.cancel();
    ticket = null;
    write(MANUAL, null);
  }

  void setFallback(BValue value)
  {
    BStatusValue f = (BStatusValue)point.get("fallback").newCopy(true);
    f.setValueValue(value);
    f.setStatus(BStatus.ok);
    point.set("fallback", f);
  }

  static boolean isInput(Slot s)
  {
    String n = s.getName();
    return n.equals("fallback") || (n.startsWith("in") && n.length() <= 4 && n.substring(2).chars().allMatch(Character::isDigit) && n.length() > 2);
  }

  private final BComponent point;
  private Clock.Ticket ticket;
}
