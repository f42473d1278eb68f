/*
 * Checks the constant points for boolean, numeric, enum and string values. Licensed ones take the
 * value of their set, active or inactive actions with ok status. An unlicensed one keeps a
 * null-status NaN output.
 */
package com.callavo.control.constants;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.status.BStatus;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class ConstantsTest
{
  /**
   * Applies the license to the child in slot proxyExt rather than to the point itself, and returns
   * the point for chained use.
   */
  private static <T extends BComponent> T licensed(BStation s, String name, T point)
  {
    s.add(name, point);
    TestStation.license(point.get("proxyExt"));
    return point;
  }

  @Test
  void constantsTakeTheValuesOfTheirActions()
  {
    BStation s = TestStation.start();
    BBooleanConst b = licensed(s, "b", new BBooleanConst());
    BNumericConst n = licensed(s, "n", new BNumericConst());
    BEnumConst e = licensed(s, "e", new BEnumConst());
    BStringConst t = licensed(s, "t", new BStringConst());
    // Before any action, the numeric output has null status.
    assertTrue(n.getOut().getStatus().isNull());

    b.active();
    assertTrue(b.getOut().getValue());
    assertEquals(BStatus.ok, b.getOut().getStatus());
    b.inactive();
    assertFalse(b.getOut().getValue());
    b.set(BBoolean.TRUE);
    assertTrue(b.getOut().getValue());

    n.set(BDouble.make(21.5));
    assertEquals(21.5, n.getOut().getValue());
    assertEquals(BStatus.ok, n.getOut().getStatus());
    e.set(BDynamicEnum.make(3));
    assertEquals(3, e.getOut().getValue().getOrdinal());
    t.set(BString.make("on"));
    assertEquals("on", t.getOut().getValue());
  }

  @Test
  void unlicensedConstantKeepsItsOutput()
  {
    BStation s = TestStation.start();
    BNumericConst n = new BNumericConst();
    s.add("n", n);
    n.set(BDouble.make(5));
    // With no license on its proxy extension, set leaves the output null and NaN.
    assertTrue(n.getOut().getStatus().isNull());
    assertTrue(Double.isNaN(n.getOut().getValue()));
  }
}
