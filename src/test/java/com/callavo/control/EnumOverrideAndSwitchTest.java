/*
 * Checks two selector blocks in a test station. One is an enum override that passes whichever
 * numbered input matches the override value's ordinal. The other is a string switch that picks its
 * true or false input and keeps its last output while the switch input has null status.
 */
package com.callavo.control;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class EnumOverrideAndSwitchTest
{
  @Test
  void enumOverridePassesTheInputThatMatchesTheOverrideValue()
  {
    BStation s = TestStation.start();
    BEnumOverride o = new BEnumOverride();
    s.add("override", o);
    TestStation.license(o);
    // Makes the inputs In1 and In2; lowering the count later removes In2.
    o.setInSlotCount(2);
    o.set("In1", new BStatusEnum(BDynamicEnum.make(2), BStatus.ok));
    o.set("In2", new BStatusEnum(BDynamicEnum.make(5), BStatus.ok));

    o.setOverrideValue(new BStatusEnum(BDynamicEnum.make(5), BStatus.ok));
    assertEquals(5, o.getOut().getValue().getOrdinal());
    assertTrue(o.getOut().getStatus().isOk());

    // No input has ordinal 7, so the output takes null status.
    o.setOverrideValue(new BStatusEnum(BDynamicEnum.make(7), BStatus.ok));
    assertTrue(o.getOut().getStatus().isNull());

    o.setInSlotCount(1);
    assertNull(o.get("In2"));
  }

  @Test
  void stringSwitchChoosesByItsSwitchAndHoldsWhileTheSwitchIsInvalid()
  {
    BStation s = TestStation.start();
    BStringSwitch w = new BStringSwitch();
    s.add("switch", w);
    TestStation.license(w);
    w.setInTrue(new BStatusString("heat"));
    w.setInFalse(new BStatusString("cool", BStatus.fault));

    w.setInSwitch(new BStatusBoolean(true));
    assertEquals("heat", w.getOut().getValue());
    w.setInSwitch(new BStatusBoolean(false));
    assertEquals("cool", w.getOut().getValue());
    assertFalse(w.getOut().getStatus().isFault());   // fault is not among the propagated flags

    // A null-status switch keeps "cool" and sets the custom status flag named "Invalid input to
    // the switch" to true.
    w.setInSwitch(new BStatusBoolean(true, BStatus.nullStatus));
    assertEquals("cool", w.getOut().getValue());
    assertEquals(BBoolean.TRUE, w.getOut().getStatus().get("Invalid input to the switch"));
  }
}
