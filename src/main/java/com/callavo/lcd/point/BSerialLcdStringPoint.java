/*
 * Declares a string point type that carries the serial LCD point extension as a property from
 * creation, defaulting to the NON_WRITABLE template so the LCD shows its value with the slot fixed
 * to out.
 */
package com.callavo.lcd.point;

import javax.baja.control.BStringPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BStringPoint with a SerialLcdExtension property, non-writable by default.
 */
@NiagaraType
@NiagaraProperty(name="SerialLcdExtension", type="BSerialLcdPointExtension", defaultValue = "BSerialLcdPointExtension.NON_WRITABLE")
public class BSerialLcdStringPoint extends BStringPoint
{
    /**
     * NON_WRITABLE has slot set to out, with writable and slot flagged read-only.
     */
    public static final Property SerialLcdExtension = newProperty(0, BSerialLcdPointExtension.NON_WRITABLE, null);

    public BSerialLcdPointExtension getSerialLcdExtension() { return (BSerialLcdPointExtension)get(SerialLcdExtension); }
    public void setSerialLcdExtension(BSerialLcdPointExtension v) { set(SerialLcdExtension, v, null); }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSerialLcdStringPoint.class);

}
