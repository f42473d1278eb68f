// Stand-in for the host framework (javax.baja.control), written from what the project calls.
package javax.baja.control;

import javax.baja.control.util.BOverride;
import javax.baja.status.*;
import javax.baja.sys.*;

/**
 * A boolean point with a priority array: out is the valid input of the highest priority
 * (in1 first), else the fallback.
 */
public class BBooleanWritable extends BBooleanPoint implements BIWritablePoint
{
  public static final Property in1 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);

  public BStatusBoolean getIn1() { return (BStatusBoolean)get(in1); }
  public void setIn1(BStatusBoolean v) { set(in1, v, null); }
  public BStatusBoolean getIn2() { return (BStatusBoolean)get(in2); }
  public void setIn2(BStatusBoolean v) { set(in2, v, null); }
  public BStatusBoolean getIn3() { return (BStatusBoolean)get(in3); }
  public void setIn3(BStatusBoolean v) { set(in3, v, null); }
  public BStatusBoolean getIn4() { return (BStatusBoolean)get(in4); }
  public void setIn4(BStatusBoolean v) { set(in4, v, null); }
  public BStatusBoolean getIn5() { return (BStatusBoolean)get(in5); }
  public void setIn5(BStatusBoolean v) { set(in5, v, null); }
  public BStatusBoolean getIn6() { return (BStatusBoolean)get(in6); }
  public void setIn6(BStatusBoolean v) { set(in6, v, null); }
  public BStatusBoolean getIn7() { return (BStatusBoolean)get(in7); }
  public void setIn7(BStatusBoolean v) { set(in7, v, null); }
  public BStatusBoolean getIn8() { return (BStatusBoolean)get(in8); }
  public void setIn8(BStatusBoolean v) { set(in8, v, null); }
  public BStatusBoolean getIn9() { return (BStatusBoolean)get(in9); }
  public void setIn9(BStatusBoolean v) { set(in9, v, null); }
  public BStatusBoolean getIn10() { return (BStatusBoolean)get(in10); }
  public void setIn10(BStatusBoolean v) { set(in10, v, null); }
  public BStatusBoolean getIn11() { return (BStatusBoolean)get(in11); }
  public void setIn11(BStatusBoolean v) { set(in11, v, null); }
  public BStatusBoolean getIn12() { return (BStatusBoolean)get(in12); }
  public void setIn12(BStatusBoolean v) { set(in12, v, null); }
  public BStatusBoolean getIn13() { return (BStatusBoolean)get(in13); }
  public void setIn13(BStatusBoolean v) { set(in13, v, null); }
  public BStatusBoolean getIn14() { return (BStatusBoolean)get(in14); }
  public void setIn14(BStatusBoolean v) { set(in14, v, null); }
  public BStatusBoolean getIn15() { return (BStatusBoolean)get(in15); }
  public void setIn15(BStatusBoolean v) { set(in15, v, null); }
  public BStatusBoolean getIn16() { return (BStatusBoolean)get(in16); }
  public void setIn16(BStatusBoolean v) { set(in16, v, null); }
  public BStatusBoolean getFallback() { return (BStatusBoolean)get(fallback); }
  public void setFallback(BStatusBoolean v) { set(fallback, v, null); }

  public static final Action emergencyActive = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, null);
  public static final Action emergencyInactive = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, null);
  public static final Action emergencyAuto = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, null);
  public static final Action active = newAction(Flags.OPERATOR, new BOverride(), null);
  public static final Action inactive = newAction(Flags.OPERATOR, new BOverride(), null);
  public static final Action auto = newAction(Flags.OPERATOR, null);
  public static final Action set = newAction(0, BBoolean.FALSE, null);

  public void emergencyActive() { invoke(emergencyActive, null, null); }
  public void emergencyInactive() { invoke(emergencyInactive, null, null); }
  public void emergencyAuto() { invoke(emergencyAuto, null, null); }
  public void active(BOverride o) { invoke(active, o, null); }
  public void inactive(BOverride o) { invoke(inactive, o, null); }
  public void auto() { invoke(auto, null, null); }
  public void set(BBoolean v) { invoke(set, v, null); }

  public void doEmergencyActive() { priority.write(Priority.EMERGENCY, BBoolean.TRUE); }
  public void doEmergencyInactive() { priority.write(Priority.EMERGENCY, BBoolean.FALSE); }
  public void doEmergencyAuto() { priority.write(Priority.EMERGENCY, null); }
  public void doActive(BOverride o) { priority.override(o, BBoolean.TRUE, auto); }
  public void doInactive(BOverride o) { priority.override(o, BBoolean.FALSE, auto); }
  public void doAuto() { priority.auto(); }
  public void doSet(BBoolean v) { priority.setFallback(v); }

  /**
   * In this stub the active level is returned as an int, while the framework's writable points
   * return a BPriorityLevel.
   */
  public int getActiveLevel() { return priority.activeLevel(); }
  public void onExecute(BStatusValue out, Context cx) { priority.execute(out); }

  public BFacets getSlotFacets(Slot s)
  {
    if (s != null && Priority.isInput(s)) return getFacets();
    return super.getSlotFacets(s);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);

  private final Priority priority = new Priority(this);
}
