/*
 * Checks the license gate of the boolean counter block. Without a license it logs that its module
 * is not licensed and leaves its output at 0. Once licensed, it counts inputs that are true with
 * ok status and adds or removes inputs to match inputCount.
 */
package com.callavo.control;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import javax.baja.log.Log;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class LicenceTest
{
  @Test
  void unlicensedBlockReportsAndLeavesItsOutputAlone()
  {
    BStation station = TestStation.start();
    BBooleanCounter counter = new BBooleanCounter();
    // Inputs are named In 1, In 2 and so on, which appear in slot names as In$201 and In$202.
    counter.setInputCount(2);
    station.add("counter", counter);
    assertFalse(com.callavo.control.util.Util.checkLicense());

    ((BStatusBoolean)counter.get("In$201")).setValue(true);
    ((BStatusBoolean)counter.get("In$201")).setStatus(BStatus.ok);
    counter.execute();

    assertEquals(0, counter.getOut().getValue());
    assertTrue(Log.records().stream().anyMatch(l -> l.contains("Module lynxKitControl is not licensed")));
  }

  @Test
  void booleanCounterCountsValidTrueInputsAndFollowsInputCount()
  {
    BStation station = TestStation.start();
    BBooleanCounter counter = new BBooleanCounter();
    station.add("counter", counter);
    TestStation.license(counter);
    counter.setInputCount(3);
    assertNotNull(counter.get("In$203"));

    ((BStatusBoolean)counter.get("In$201")).setStatus(BStatus.ok);
    ((BStatusBoolean)counter.get("In$201")).setValue(true);
    ((BStatusBoolean)counter.get("In$202")).setValue(true);   // null status: not counted
    assertEquals(1, counter.getOut().getValue());

    // Lowering the count removes the higher-numbered inputs.
    counter.setInputCount(1);
    assertNull(counter.get("In$202"));
    assertNull(counter.get("In$203"));
  }
}
