package com.callavo.lcd.point;

import javax.baja.control.BBooleanWritable;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Writable boolean point whose serial LCD extension defaults to the boolean-writable variant, not
 * the generic writable one.
 */
@NiagaraType
@NiagaraProperty(
        name = "SerialLcdExtension",
        type = "BSerialLcdPointExtension",
        defaultValue = "BSerialLcdPointExtension.BOOLEAN_WRITABLE"
)
public class BSerialLcdBooleanWritable
        extends BBooleanWritable
{
    /**
     * A no-argument constructor is kept so the framework can create the component by type.
     */
    public BSerialLcdBooleanWritable()
    {
    }
    /*
     This property "SerialLcdExtension" holds the attributes used to send details to the serial lcd devices.
    */

////////////////////////////////////////////////////////////////
// Property "SerialLcdExtension"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdBooleanWritable#getSerialLcdExtension
     * @see com.callavo.lcd.point.BSerialLcdBooleanWritable#setSerialLcdExtension
     */
    public static final Property SerialLcdExtension = newProperty(0, BSerialLcdPointExtension.BOOLEAN_WRITABLE, null);
    
    //fold-<thorn>
    /**
     * Get the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdBooleanWritable#SerialLcdExtension
     */
    public BSerialLcdPointExtension getSerialLcdExtension() { return (BSerialLcdPointExtension)get(SerialLcdExtension); }
    
    /**
     * Set the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdBooleanWritable#SerialLcdExtension
     */
    public void setSerialLcdExtension(BSerialLcdPointExtension v) { set(SerialLcdExtension, v, null); }
    //thorn</fold>

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    /**
     * The type is loaded from this class, so the point registers as its own type and not as the
     * plain BBooleanWritable it extends.
     */
    public static final Type TYPE = Sys.loadType(BSerialLcdBooleanWritable.class);
    
      
    
}
