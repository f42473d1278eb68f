package com.callavo.lcd.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Serial LCD extension for weekly schedules.
 */
@NiagaraType
public class BSerialLcdScheduleExtension extends BSerialLcdAbstractExtension
{
    /**
     * Only a weekly schedule may be the parent of this extension.
     */
    public boolean isParentLegal(BComponent parent)
    {
        // Any other parent, including a control point, is refused.
        return parent instanceof BWeeklySchedule;
    }

//-------------------------------------------------------------------------
// Type
//-------------------------------------------------------------------------

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSerialLcdScheduleExtension.class);
}
