/*
 * Tests two proxy extensions on a numeric writable point. The limit extension clamps the point's
 * out to the limits that are enabled and reports which limit acted. The interval extension turns a
 * meter reading into the change over each interval, allowing for rollover. The test calls update
 * and reset directly.
 */
package com.callavo.control.point;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class PointExtensionTest
{
  @Test
  void limitExtensionClampsThePointToItsEnabledLimits()
  {
    BStation s = TestStation.start();
    BNumericWritable p = new BNumericWritable();
    BNumericLimitProxyExt ext = new BNumericLimitProxyExt();
    ext.setLowLimit(10);
    ext.setHighLimit(50);
    ext.getLimitEnable().setLowLimitEnable(true);
    ext.getLimitEnable().setHighLimitEnable(true);
    p.setProxyExt(ext);
    s.add("p", p);
    // Later steps act on the extension read back from the point.
    BNumericLimitProxyExt x = (BNumericLimitProxyExt)p.getProxyExt();

    // 70 is above the high limit, so out is clamped to 50 and the high limit is reported. 5 is
    // then clamped to 10, and only the low limit is reported.
    p.set(BDouble.make(70));
    assertEquals(50, p.getOut().getValue());
    assertTrue(x.getLimitsEnforced().getHighLimitEnable());
    p.set(BDouble.make(5));
    assertEquals(10, p.getOut().getValue());
    assertTrue(x.getLimitsEnforced().getLowLimitEnable());
    assertFalse(x.getLimitsEnforced().getHighLimitEnable());

    x.getLimitEnable().setLowLimitEnable(false);                   // the point runs again at once
    assertEquals(5, p.getOut().getValue());
  }

  @Test
  void discreteIntervalExtensionTracksTheChangeOfEachInterval()
  {
    BStation s = TestStation.start();
    BNumericWritable p = new BNumericWritable();
    s.add("meter", p);
    BNumericDiscreteIntervalProxyExt ext = new BNumericDiscreteIntervalProxyExt();
    ext.setRolloverValue(1000);
    p.add("interval", ext);

    // The first update gives 100 − 0 = 100 and the next gives 990 − 100 = 890. After the wrap,
    // 1000 − 990 + 10 = 20.
    p.set(BDouble.make(100));
    ext.update();
    assertEquals(100, ext.getIntervalValue().getValue());
    p.set(BDouble.make(990));
    ext.update();
    assertEquals(890, ext.getIntervalValue().getValue());
    p.set(BDouble.make(10));                                       // the meter wrapped at 1000
    ext.update();
    assertEquals(20, ext.getIntervalValue().getValue());
    ext.reset();
    assertEquals(0, ext.getIntervalValue().getValue());

    ext.setSynchAtTopOfHour(true);                                 // 5 minutes: next at :00, :05, ...
    BAbsTime next = ext.getNextTime(true);
    assertTrue(next.isAfter(BAbsTime.now()));
    // minute % 5 + second is zero only when the minute is a multiple of five and the second is
    // zero.
    assertEquals(0, next.getMinute() % 5 + next.getSecond());
  }
}
