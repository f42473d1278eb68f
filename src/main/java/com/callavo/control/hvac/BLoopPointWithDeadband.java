package com.callavo.control.hvac;

import com.tridium.kitControl.BLoopPoint;

import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BLoopPointWithDeadband
    extends BLoopPoint
{
  /**
   * Slot accessor for property deadband.
   *   Deadband around setpoint where controlled variable
   *   must change before output is modified.
   */
  public static final Property deadband = newProperty(8, 4.0, BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public double getDeadband() { return getDouble(deadband); }
  public void setDeadband(double v) { setDouble(deadband, v, null); }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BLoopPointWithDeadband.class);

    /**
   * Runs the normal control update only while the controlled
   * variable is outside the deadband around setpoint.
   */
  @Override 
    public void doTimerExpired() {

      double setpointValue = getSetpoint().getValue();
      // deadband is the full width; for example, 4 around a setpoint of 70 leaves output unchanged
      // from 68 to 72.
      double deadband = getDeadband()/2;
      double rangeTop = setpointValue + deadband ;

        double rangeBot = setpointValue - deadband ;
	       final double control = getControlledVariable().getValue();
        // Inside the band the base update is skipped entirely, so output holds its last value; a
        // NaN controlled variable is also treated as inside.
        if (control < rangeBot || control > rangeTop) {
         super.doTimerExpired();      
        } 
	
  }


}
