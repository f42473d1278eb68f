/*
 * Label-text extension that keeps the inherited labelText token resolution but may only be placed
 * under an alarm console recipient.
 */
package com.callavo.lcd.point;

import com.tridium.alarm.BConsoleRecipient;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BSerialLcdAlarmExtension
        extends BSerialLcdAbstractExtension
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////



  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialLcdAlarmExtension.class);
  
  /**
   * Niagara checks this override when the extension is added or moved, so any other parent is
   * refused and the parent-based tokens name a console recipient.
   */
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BConsoleRecipient;  //only allowed under an alarm console recipient
  }
  
}
