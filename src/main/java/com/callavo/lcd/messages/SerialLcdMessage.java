package com.callavo.lcd.messages;

import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.OutputStream;

public class SerialLcdMessage
  extends Message
{   
  /**
   * Framing byte values shared by the serial LCD messages; the verify request writes these same
   * values as literals.
   */
  public static final int SOH = 0x01;
  public static final int ETX = 0x03;
  /**
   * Constructor
   */
  public SerialLcdMessage(SerialLcdCommand command)
  {
    // A single command is wrapped in a one-element array so both constructors share the same write
    // path.
    this(new SerialLcdCommand[] {command});
  }
  /**
   * Constructor
   */
  public SerialLcdMessage( SerialLcdCommand[] commands )
  {
    this.commands = commands;
    // Display commands are fire-and-forget, so no reply is awaited and toResponse returns null.
    super.setResponseExpected(false);
  }
  /**
   * Write the commands to a given output stream
   *
   * @param out The OutputStream used to transport this message
   */
  public void write(OutputStream out)
  {
   
    
    try
    {
      // Commands go out in array order, each as its own write, so the device sees them in the
      // order given.
      for (int i=0;i<commands.length;i++)
      {
      //print commands are only sent when valid, all other commands are always sent
      if ((!(commands[i] instanceof SerialLcdPrintCommand)) ||
          ((SerialLcdPrintCommand)commands[i]).isValid())
      {
        out.write(commands[i].getCommand()); 
        // A short pause follows each command written; it is the only spacing between consecutive
        // commands.
        Thread.sleep(0,5);
      }
      }
    }
    catch (Exception e){}
  }

  /**
   * No response is built for this message.
   *
   * @param resp
   * @return null
   */
  public com.tridium.basicdriver.message.Message toResponse(ReceivedMessage resp)
  {
    return null;
  }

  private SerialLcdCommand[] commands;
  


}
