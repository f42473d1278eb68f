package com.callavo.lcd.point;

import javax.baja.control.BBooleanPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Read-only boolean point that carries a serial LCD extension; the default extension is the
 * non-writable variant.
 */
@NiagaraType
@NiagaraProperty(
        name = "SerialLcdExtension",
        type = "BSerialLcdPointExtension",
        defaultValue = "BSerialLcdPointExtension.NON_WRITABLE"
)
public class BSerialLcdBooleanPoint
        extends BBooleanPoint
{
    /**
     * A no-argument constructor is kept so the framework can create the component by type.
     */
    public BSerialLcdBooleanPoint()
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
     * @see com.callavo.lcd.point.BSerialLcdBooleanPoint#getSerialLcdExtension
     * @see com.callavo.lcd.point.BSerialLcdBooleanPoint#setSerialLcdExtension
     */
    public static final Property SerialLcdExtension = newProperty(0, BSerialLcdPointExtension.NON_WRITABLE, null);
    
    //fold-<thorn>
    /**
     * Get the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdBooleanPoint#SerialLcdExtension
     */
    public BSerialLcdPointExtension getSerialLcdExtension() { return (BSerialLcdPointExtension)get(SerialLcdExtension); }
    
    /**
     * Set the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdBooleanPoint#SerialLcdExtension
     */
    public void setSerialLcdExtension(BSerialLcdPointExtension v) { set(SerialLcdExtension, v, null); }
    //thorn</fold>
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    @Override
    public Type getType() { return TYPE; }
    /**
     * The type is loaded from this class, so this point is registered as a type of its own and not
     * as the plain BBooleanPoint it extends.
     */
    public static final Type TYPE = Sys.loadType(BSerialLcdBooleanPoint.class);
    
      
}
