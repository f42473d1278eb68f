/*
 * Checks the estimated usage and cost that energy components work out from their run time, using a
 * started test station. The run helper adds a component, licenses it and only then sets its run
 * time, so the estimate is taken on a component that is both running and licensed. A second test
 * follows the same steps without the licence and expects the cost to stay at zero.
 */
package com.callavo.control.energy;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.datatypes.BCombustible;
import com.callavo.control.datatypes.BCombustibleCost;
import com.callavo.test.TestStation;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

class EnergyTest
{
  /**
   * The name is null, so the station picks the slot name, which lets one station hold several
   * components. The generic return type lets each caller keep the concrete class.
   */
  private static <T extends BEnergyComponent> T run(BStation s, T c, int minutes)
  {
    s.add(null, c);
    TestStation.license(c);
    c.setRunTimeIn(BRelTime.makeMinutes(minutes));
    return c;
  }

  @Test
  void energyComponentsEstimateUsageAndCostFromTheirRunTime()
  {
    BStation s = TestStation.start();
    BCompressor compressor = run(s, new BCompressor(), 60);        // 30 tons at 13 SEER
    // Traced for one hour: 30 × 12000 = 360000 Btu/h, divided by 1000 and by 13 gives about 27.69
    // kWh. At the 0.10 per kWh the electric case implies, that rounds to a cost of 2.77.
    assertEquals(30 * 12000 / 1000.0 / 13, compressor.getEstimatedUsage(), 1e-9);
    assertEquals(2.77, compressor.getEstimatedCost());

    BElectric electric = run(s, new BElectric(), 60);              // 1 kW by default
    assertEquals(1.0, electric.getEstimatedUsage(), 1e-9);
    assertEquals(0.10, electric.getEstimatedCost());

    BMotor motor = run(s, new BMotor(), 60);                       // 10 hp at 90 % and 75 % load
    // The expected 5.0355 equals 10 × 0.746 × 0.75 × 0.9. The cost of 0.50 is that usage at 0.10
    // per kWh, rounded to cents.
    assertEquals(5.0355, motor.getEstimatedUsage(), 1e-9);
    assertEquals(0.50, motor.getEstimatedCost());

    BGas gas = run(s, new BGas(), 120);                            // 70 MBH = 0.7 therm per hour, at 9 per Mcf
    // Two hours at 0.7 therm per hour make 1.4 therms, which is 0.14 Mcf. At 9 per Mcf, that is a
    // cost of 1.26.
    assertEquals(0.14, gas.getEstimatedUsage(), 1e-9);
    assertEquals(1.26, gas.getEstimatedCost());
    // The usage slot's unitName facet follows the unit of the cost, so usage is reported in the
    // unit that is priced.
    assertEquals("per Mcf", gas.getSlotFacets(BEnergyComponent.estimatedUsage).gets("unitName", null));
    BGas therms = new BGas();
    therms.setInputRate((BCombustible)BCombustible.make(2, "therms per hour (therms/hr)"));
    therms.setCost((BCombustibleCost)BCombustibleCost.make(1.10, "per therm"));
    run(s, therms, 60);
    // With the rate and the cost both in therms, one hour at 2 therms per hour gives 2 therms, and
    // 2 × 1.10 = 2.20.
    assertEquals(2, therms.getEstimatedUsage(), 1e-9);
    assertEquals(2.20, therms.getEstimatedCost());
  }

  @Test
  void unlicensedEnergyComponentKeepsItsEstimate()
  {
    BStation s = TestStation.start();
    BMotor motor = new BMotor();
    s.add("motor", motor);
    motor.setRunTimeIn(BRelTime.makeMinutes(60));
    // Same steps as run but without TestStation.license, so an hour of run time leaves the cost at
    // zero.
    assertEquals(0, motor.getEstimatedCost());
  }
}
