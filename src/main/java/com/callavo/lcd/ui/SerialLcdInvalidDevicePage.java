/*
 * Shows a fixed error screen on the LCD. It clears the display and prints the "jenesys" and
 * "provided" lexicon texts on ROW indices 1 and 2. It then prints each newline-separated piece of
 * the "invalidLCD" text, starting at ROW index 4, and sends everything in one sendCommands call.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.util.ArrayUtil;

import javax.baja.nre.util.TextUtil;

public class SerialLcdInvalidDevicePage extends SerialLcdPage
{

  public SerialLcdInvalidDevicePage( BSerialLcdNetwork network )
  {
    this.network = network;
  }

  @Override
  public void displayPage()
  {
    getNetwork().setStallOutput( false );

    try
    {
      SerialLcdCommand[] commands = new SerialLcdCommand[ 0 ];

      //Clear the screen
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdClearCommand( ROW[ 8 ], 0, 127 ) );

      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ 1 ], 0, 0, 1, 1, BSerialLcdNetwork.lex.getText( "jenesys" ) ) );
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ 2 ], 0, 2, 1, 1, BSerialLcdNetwork.lex.getText( "provided" ) ) );

      // Each line of this text takes its own row.
      String msg[] = TextUtil.split( BSerialLcdNetwork.lex.getText( "invalidLCD" ), '\n' );

      // ROW has nine entries, so 4 + i fits for at most five message lines. A sixth would throw
      // inside the try, so nothing would be sent.
      for( int i = 0; i < msg.length; i++ )
        commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ 4 + i ], 0, 2, 1, 1, msg[ i ] ) );

      getNetwork().sendCommands( commands );
    }
    catch( Exception e )
    {
      // Any failure while building or sending is only logged to standard error.
      System.err.println( "Error Displaying Page - " + e.toString() );
      e.printStackTrace();
    }

  }
}
