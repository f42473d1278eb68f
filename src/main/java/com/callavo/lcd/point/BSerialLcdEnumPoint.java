package com.callavo.lcd.point;

import javax.baja.control.BEnumPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Read-only enum point with the non-writable serial LCD extension as default; the annotation
 * default string has a trailing space, while the property slot uses NON_WRITABLE directly.
 */
@NiagaraType
@NiagaraProperty(
        name = "SerialLcdExtension",
        type = "BSerialLcdPointExtension",
        defaultValue = "BSerialLcdPointExtension.NON_WRITABLE "
)
public class BSerialLcdEnumPoint
        extends BEnumPoint
{
    /**
     * A no-argument constructor is kept so the framework can create the component by type.
     */
    public BSerialLcdEnumPoint()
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
     * @see com.callavo.lcd.point.BSerialLcdEnumPoint#getSerialLcdExtension
     * @see com.callavo.lcd.point.BSerialLcdEnumPoint#setSerialLcdExtension
     */
    public static final Property SerialLcdExtension = newProperty(0, BSerialLcdPointExtension.NON_WRITABLE, null);
    
    //fold-<thorn>
    /**
     * Get the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdEnumPoint#SerialLcdExtension
     */
    public BSerialLcdPointExtension getSerialLcdExtension() { return (BSerialLcdPointExtension)get(SerialLcdExtension); }
    
    /**
     * Set the {@code SerialLcdExtension} property.
     * @see com.callavo.lcd.point.BSerialLcdEnumPoint#SerialLcdExtension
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
     * plain BEnumPoint it extends.
     */
    public static final Type TYPE = Sys.loadType(BSerialLcdEnumPoint.class);
    
      
}
