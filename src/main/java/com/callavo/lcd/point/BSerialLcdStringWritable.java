/*
 * Declares a string writable type that carries the serial LCD point extension as a property from
 * creation, defaulting to the WRITABLE template so the LCD can edit the point.
 */
package com.callavo.lcd.point;

import javax.baja.control.BStringWritable;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A BStringWritable with a SerialLcdExtension property, writable by default.
 */
@NiagaraType
@NiagaraProperty(name="SerialLcdExtension", type="BSerialLcdPointExtension", defaultValue = "BSerialLcdPointExtension.WRITABLE")
public class BSerialLcdStringWritable extends BStringWritable
{
    /**
     * WRITABLE starts with the generic fallback slot and writable on; setValue writes edited text
     * into that slot.
     */
    public static final Property SerialLcdExtension = newProperty(0, BSerialLcdPointExtension.WRITABLE, null);

    public BSerialLcdPointExtension getSerialLcdExtension() { return (BSerialLcdPointExtension)get(SerialLcdExtension); }
    public void setSerialLcdExtension(BSerialLcdPointExtension v) { set(SerialLcdExtension, v, null); }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSerialLcdStringWritable.class);

}
