package com.callavo.lcd.point;

import javax.baja.control.BEnumWritable;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Writable enum point whose serial LCD extension defaults to the generic writable variant, unlike
 * the boolean writable.
 */
@NiagaraType
@NiagaraProperty(
        name = "SerialLcdExtension",
        type = "BSerialLcdPointExtension",
        defaultValue = "BSerialLcdPointExtension.WRITABLE"
)
public class BSerialLcdEnumWritable
        extends BEnumWritable
{
    /**
     * A no-argument constructor is kept so the framework can create the component by type.
     */
    public BSerialLcdEnumWritable()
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
     * @see com.callavo.lcd.point.BSerialLcdEnumWritable#getSerialLcdExtension
     * @see com.callavo.lcd.point.BSerialLcdEnumWritable#setSerialLcdExtension
     */
    public static final Property SerialLcdExtension = newProperty(0, BSerialLcdPointExtension.WRITABLE, null);
    
    //fold-<thorn>
    /**
     * Get the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdEnumWritable#SerialLcdExtension
     */
    public BSerialLcdPointExtension getSerialLcdExtension() { return (BSerialLcdPointExtension)get(SerialLcdExtension); }
    
    /**
     * Set the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdEnumWritable#SerialLcdExtension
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
     * plain BEnumWritable it extends.
     */
    public static final Type TYPE = Sys.loadType(BSerialLcdEnumWritable.class);
    
}
