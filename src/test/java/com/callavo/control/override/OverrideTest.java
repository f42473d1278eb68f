/*
 * Tests the override controls and the container that switches them. While inactive, a control
 * passes its current-value input to out; while active, it puts its adjustment on out. One
 * parameterized test runs each case from controls(): a name, a constructor, an input, a step that
 * sets the adjustment, and the out expected while active. Slots are reached through the names each
 * control reports, so the same steps fit every control type.
 */
package com.callavo.control.override;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;
import javax.baja.driver.point.conv.BLinearConversion;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** The five override controls and the override container. */
class OverrideTest
{
  static Consumer<BAbstractOverrideControl> adjust(BValue v)
  {
    // Returns a step that writes v into the status value held in the control's adjustment slot.
    return c -> ((BStatusValue)c.get(c.getAdjustmentProp())).setValueValue(v);
  }

  static Stream<Arguments> controls()
  {
    // Most cases replace the input with the adjustment. The adjust case sets adjustmentType and
    // adds instead: 21 + 2 = 23. The conversion case scales by 1.5 and offsets by 2: 20 × 1.5 + 2
    // = 32.
    return Stream.of(
      Arguments.of("boolean", (Supplier<BAbstractOverrideControl>)BBooleanOverrideControl::new,
        BBoolean.make(false), adjust(BBoolean.make(true)), BBoolean.make(true)),
      Arguments.of("enum", (Supplier<BAbstractOverrideControl>)BEnumOverrideControl::new,
        BDynamicEnum.make(1), adjust(BDynamicEnum.make(3)), BDynamicEnum.make(3)),
      Arguments.of("numeric override", (Supplier<BAbstractOverrideControl>)BNumericOverrideControl::new,
        BDouble.make(21), adjust(BDouble.make(18)), BDouble.make(18)),
      Arguments.of("numeric adjust", (Supplier<BAbstractOverrideControl>)BNumericOverrideControl::new,
        BDouble.make(21), adjust(BDouble.make(2)).andThen(c -> ((BNumericOverrideControl)c).setAdjustmentType(true)), BDouble.make(23)),
      Arguments.of("numeric conversion", (Supplier<BAbstractOverrideControl>)BNumericConvOverrideControl::new,
        BDouble.make(20), (Consumer<BAbstractOverrideControl>)c -> ((BNumericConvOverrideControl)c).setAdjustment(BLinearConversion.make(1.5, 2)), BDouble.make(32)),
      Arguments.of("string", (Supplier<BAbstractOverrideControl>)BStringOverrideControl::new,
        BString.make("auto"), adjust(BString.make("manual")), BString.make("manual")));
  }

  static BValue out(BAbstractOverrideControl c) { return ((BStatusValue)c.get(c.getOutProp())).getValueValue(); }
  static void input(BAbstractOverrideControl c, BValue v) { ((BStatusValue)c.get(c.getCurValInProp())).setValueValue(v); }

  @ParameterizedTest(name = "{0}")
  @MethodSource("controls")
  void overrideControlOverridesAndRestores(String kind, Supplier<BAbstractOverrideControl> make, BValue in,
                                           Consumer<BAbstractOverrideControl> setAdjustment, BValue overridden)
  {
    BStation station = TestStation.start();
    BAbstractOverrideControl c = make.get();
    station.add("override", c);
    TestStation.license(c);
    // The adjustment is set before the input is written and before the control is activated.
    setAdjustment.accept(c);

    input(c, in);                                    // inactive: out follows the input
    // equivalent compares values across the value types, and each failure message shows the out
    // that was actually read.
    assertTrue(in.equivalent(out(c)), "inactive out " + out(c));
    c.getActive().setValue(true);
    assertTrue(overridden.equivalent(out(c)), "active out " + out(c));
    c.getActive().setValue(false);                   // restored to the input at activation
    assertTrue(in.equivalent(out(c)), "restored out " + out(c));
  }

  @Test
  void overrideContainerActivatesItsControls()
  {
    BStation station = TestStation.start();
    BOverrideContainer box = new BOverrideContainer();
    BNumericOverrideControl setpoint = new BNumericOverrideControl();
    BBooleanOverrideControl fan = new BBooleanOverrideControl();
    box.add("setpoint", setpoint);
    box.add("fan", fan);
    station.add("overrides", box);
    // The container and each control are licensed separately.
    for (BComponent k : new BComponent[] { box, setpoint, fan }) TestStation.license(k);
    setpoint.getCurValIn().setValue(21);
    setpoint.getAdjustment().setValue(18);
    fan.getAdjustment().setValue(true);

    // Activating the container puts each control's adjustment on its out: 18 in place of 21, and
    // true for the fan. Deactivating it brings back the inputs.
    box.getActive().setValue(true);
    assertEquals(18, setpoint.getOut().getValue(), 1e-9);
    assertTrue(fan.getOut().getValue());
    box.getActive().setValue(false);
    assertEquals(21, setpoint.getOut().getValue(), 1e-9);
    assertFalse(fan.getOut().getValue());
  }
}
