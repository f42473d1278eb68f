package com.callavo.control.hvac;

import com.tridium.kitControl.BLoopPoint;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BLoopPointWithCustomDeadband
    extends BLoopPoint
{
  /**
   * Slot accessor for property coolingDeadband.
   *   Deadband around setpoint used while output is at or above 100.
   */
  public static final Property coolingDeadband = newProperty(8, 4.0, BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public double getCoolingDeadband() { return getDouble(coolingDeadband); }
  public void setCoolingDeadband(double v) { setDouble(coolingDeadband, v, null); }

  /**
   * Slot accessor for property econDeadband.
   *   Deadband around setpoint used while output is between 0 and 100.
   */
  public static final Property econDeadband = newProperty(8, 0.5, BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public double getEconDeadband() { return getDouble(econDeadband); }
  public void setEconDeadband(double v) { setDouble(econDeadband, v, null); }

  /**
   * Slot accessor for property heatingDeadband.
   *   Deadband around setpoint used while output is below 0.
   */
  public static final Property heatingDeadband = newProperty(8, 4.0, BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public double getHeatingDeadband() { return getDouble(heatingDeadband); }
  public void setHeatingDeadband(double v) { setDouble(heatingDeadband, v, null); }

  public static final Property maximumOutput = newProperty(0, 200.0, null);
  public double getMaximumOutput() { return getDouble(maximumOutput); }
  public void setMaximumOutput(double v) { setDouble(maximumOutput, v, null); }

  public static final Property minimumOutput = newProperty(0, -100.0, null);
  public double getMinimumOutput() { return getDouble(minimumOutput); }
  public void setMinimumOutput(double v) { setDouble(minimumOutput, v, null); }

  /**
   * Slot accessor for property controllingTempSwitch.
   *   Controlling temperature.
   */
  public static final Property controllingTempSwitch = newProperty(8, 0.0, BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public double getControllingTempSwitch() { return getDouble(controllingTempSwitch); }
  public void setControllingTempSwitch(double v) { setDouble(controllingTempSwitch, v, null); }

  /**
   * Slot accessor for property supplySetpointSwitch.
   *   Supply setpoint control value.
   */
  public static final Property supplySetpointSwitch = newProperty(8, 0.0, BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public double getSupplySetpointSwitch() { return getDouble(supplySetpointSwitch); }
  public void setSupplySetpointSwitch(double v) { setDouble(supplySetpointSwitch, v, null); }

  public static final Action changeCoolingDeadband = newAction(0, BDouble.make(4.0), BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public void changeCoolingDeadband(BDouble arg) { invoke(changeCoolingDeadband, arg, null); }

  public static final Action changeEconDeadband = newAction(0, BDouble.make(0.5), BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public void changeEconDeadband(BDouble arg) { invoke(changeEconDeadband, arg, null); }

  public static final Action changeHeatingDeadband = newAction(0, BDouble.make(4.0), BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
  public void changeHeatingDeadband(BDouble arg) { invoke(changeHeatingDeadband, arg, null); }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BLoopPointWithCustomDeadband.class);



     /**
       * Invoked by changeCoolingDeadband(), using value as
       * the new cooling deadband.
       */
      public void doChangeCoolingDeadband(BDouble deadband)
      {
        setCoolingDeadband(deadband.getDouble() );
      }


     /**
       * Invoked by changeEconDeadband(), using value as
       * the new econ deadband.
       */
      public void doChangeEconDeadband(BDouble deadband)
      {
        setEconDeadband(deadband.getDouble() );
      }


     /**
       * Invoked by changeHeatingDeadband(), using value as
       * the new heating deadband.
       */
      public void doChangeHeatingDeadband(BDouble deadband)
      {
        setHeatingDeadband(deadband.getDouble() );
      }

/**
   * Picks the deadband from the current output, then selects the
   * controlled variable before the normal control update.
   */
  @Override 
    public void doTimerExpired(){
      double deadband =0.0;
      double outPutValue = getOut().getValue();
      
      // Output bands: 100 and above uses the cooling deadband, 0 up to 100 the econ deadband, and
      // below 0 the heating deadband. A NaN output matches none of them and keeps a deadband of 0.
      if(outPutValue >=100.0){
         // Half the configured width lies on each side of setpoint; for example, cooling 4 around
         // a setpoint of 72 gives 70 to 74.
         deadband = getCoolingDeadband()/2;
      }else if(outPutValue >=0.0){
         deadband = getEconDeadband()/2;
      }else if(outPutValue <0.0){
         deadband = getHeatingDeadband()/2;
      }
      double rangeTop = getSetpoint().getValue() + deadband ;
      double rangeBot = getSetpoint().getValue() - deadband ;
    
       System.out.println("getControllingTempSwitch:"+getControllingTempSwitch()+" getSupplySetpointSwitch:"+getSupplySetpointSwitch()+" rangeTop:"+rangeTop+" rangeBot:"+rangeBot+" path-"+(getControllingTempSwitch() < rangeTop && getControllingTempSwitch() > rangeBot));  
      // Both bounds are strict, so a temperature exactly on an edge chooses the controlling
      // temperature.
      if (getControllingTempSwitch() < rangeTop && getControllingTempSwitch() > rangeBot) 
        // supply setpoint control
        setControlledVariable(new BStatusNumeric(getSupplySetpointSwitch()));
      else 
      // controlling te - setpoint control
      setControlledVariable(new BStatusNumeric(getControllingTempSwitch()));
          
          // The controlled variable must be replaced before the base update so that this cycle
          // uses the chosen input.
          super.doTimerExpired();   
    
  }

    /**
   * Copies supplySetpointSwitch into the setpoint when it changes.
   */
	 @Override
	 public void changed(Property prop, Context cx){
      // Changes made while not running, including during load, skip both the base handling and the
      // setpoint copy.
      if (!isRunning()) return;
      super.changed(prop, cx);
         if (prop.equals(supplySetpointSwitch)){
             
				       // Because setpoint follows supplySetpointSwitch, the band tested above is
				       // centred on the supply value.
				       setSetpoint(new BStatusNumeric(getSupplySetpointSwitch()));            
          }  
   }

}
