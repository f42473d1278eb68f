/*
 * A station component for sending ad hoc text to the display. Its send action wraps the command
 * property's text in SOH and ETX and passes it to the BSerialLcdNetwork found as a service. Each
 * send builds a fresh inner command, so an edited property takes effect on the next send.
 */
package com.callavo.lcd.command;

import com.callavo.lcd.BSerialLcdNetwork;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(name = "command", type = "String", defaultValue = "")
@NiagaraAction(name = "send")
public class BSerialLcdTestCommand extends BComponent
{
  public static final Property command = newProperty(0, "", null);

  public String getCommand() { return getString(command); }
  public void setCommand(String v) { setString(command, v, null); }
 
  public static final Action send = newAction(0, null);
  public void send() { invoke(send, null, null); }
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialLcdTestCommand.class);
  
  public void doSend()
  {
    BSerialLcdNetwork parentNetwork = (BSerialLcdNetwork)Sys.getService(BSerialLcdNetwork.TYPE);
    // An empty command property produces an empty byte array from doGetCommand, not a bare SOH/ETX
    // frame.
    parentNetwork.sendCommand(new SerialLcdTestCommand(getCommand()));
  }
  
  /**
   * Inner, non-static class, so each instance keeps a reference to its creating component. Its
   * String field shadows the outer command property.
   */
  class SerialLcdTestCommand extends SerialLcdCommand
  {
    SerialLcdTestCommand(String command)
    {
      this.command = command;
    }

    public byte[] getCommand()
    {
      return doGetCommand(command);
    }
    String command;
  }
}
