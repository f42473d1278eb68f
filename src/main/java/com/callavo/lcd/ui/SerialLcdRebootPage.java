/*
 * Shows a reboot notice. It clears the screen, prints the "rebooting" and "pleaseWait" lexicon
 * texts on ROW indices 3 and 4, and sends the batch.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.util.ArrayUtil;

public class SerialLcdRebootPage extends SerialLcdPage
{

  public SerialLcdRebootPage( BSerialLcdNetwork network )
  {
    this.network = network;
  }

  public void displayPage()
  {
    SerialLcdCommand[] commands = new SerialLcdCommand[ 0 ];

    try
    {
      //Clear the screen
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdClearCommand( ROW[ 8 ], 0, 127 ) );

      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ 3 ], 0, 2, 1, 1, BSerialLcdNetwork.lex.getText( "rebooting" ) ) );

      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ 4 ], 0, 2, 1, 1, BSerialLcdNetwork.lex.getText( "pleaseWait" ) ) );
    }
    catch( Exception e )
    {
      System.out.println( "Could not display Reboot" );
      e.printStackTrace();
    }

    // The send sits outside the try. If building a command fails, the commands added before it,
    // possibly none, are still sent.
    getNetwork().sendCommands( commands );
  }

  /**
   * Stores the given network first, so getNetwork uses it instead of the service lookup.
   */
  public void displayPage( BSerialLcdNetwork network )
  {
    this.network = network;
    displayPage();
  }

}
