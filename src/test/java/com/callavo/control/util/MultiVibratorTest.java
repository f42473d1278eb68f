/*
 * Checks that the multivibrator's output toggles on its period while enabled, holds its level when
 * disabled, and stays true at a 100 percent duty cycle.
 */
package com.callavo.control.util;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class MultiVibratorTest
{
  @Test
  void multiVibratorTogglesWhileEnabled() throws Exception
  {
    BStation s = TestStation.start();
    BLynxMultiVibrator m = new BLynxMultiVibrator();
    m.setPeriod(BRelTime.make(200));
    m.setStartCycleValueOnEnable(BDynamicEnum.make(0, m.getStartCycleValueOnEnable().getRange()));
    s.add("mv", m);
    // Right after it is added with the start value set above, the output reads true.
    assertTrue(m.getOut().getValue());
    assertTrue(TestStation.await(() -> !m.getOut().getValue(), 2000));
    assertTrue(TestStation.await(() -> m.getOut().getValue(), 2000));

    m.setEnabled(false);
    boolean held = m.getOut().getValue();
    // 300 ms is longer than the 200 ms period, so a running toggle would show up in the
    // comparison.
    Thread.sleep(300);
    assertEquals(held, m.getOut().getValue());

    m.setDutyCycle(100);
    m.setEnabled(true);
    Thread.sleep(300);
    assertTrue(m.getOut().getValue());
  }
}
