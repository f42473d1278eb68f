package com.callavo.lcd.point;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Read-only numeric point carrying a serial LCD extension; the default is the non-writable
 * variant, matching the other read-only points.
 */
@NiagaraType
@NiagaraProperty(
        name = "SerialLcdExtension",
        type = "BSerialLcdPointExtension",
        defaultValue = "BSerialLcdPointExtension.NON_WRITABLE"
)
public class BSerialLcdNumericPoint
        extends BNumericPoint
{
    /**
     * A no-argument constructor is kept so the framework can create the component by type.
     */
    public BSerialLcdNumericPoint()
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
     * @see com.callavo.lcd.point.BSerialLcdNumericPoint#getSerialLcdExtension
     * @see com.callavo.lcd.point.BSerialLcdNumericPoint#setSerialLcdExtension
     */
    public static final Property SerialLcdExtension = newProperty(0, BSerialLcdPointExtension.NON_WRITABLE, null);
    
    //fold-<thorn>
    /**
     * Get the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdNumericPoint#SerialLcdExtension
     */
    public BSerialLcdPointExtension getSerialLcdExtension() { return (BSerialLcdPointExtension)get(SerialLcdExtension); }
    
    /**
     * Set the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdNumericPoint#SerialLcdExtension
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
     * plain BNumericPoint it extends.
     */
    public static final Type TYPE = Sys.loadType(BSerialLcdNumericPoint.class);
    
}
