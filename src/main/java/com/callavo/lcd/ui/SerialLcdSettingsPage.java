package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.point.BSerialLcdPointExtension;
import com.tridium.util.ArrayUtil;

/**
 * The system settings menu: the time zone page and the IP settings page, chosen with up/down and
 * enter. Button 1 goes back to the main menu unless the menu is hidden.
 */
public class SerialLcdSettingsPage extends SerialLcdPage
{
  public SerialLcdSettingsPage( BSerialLcdNetwork network )
  {
    this.network = network;
  }

  @Override
  public void displayPage()
  {
    getNetwork().setStallOutput( false );
    // Each display puts the cursor back on the first item.
    curRow = 0;

    try
    {
      SerialLcdCommand[] commands = new SerialLcdCommand[ 0 ];

      //Clear the screen
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdClearCommand( ROW[ 8 ], 0, 127 ) );

      //Print the menu
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ 1 ], 0, 0, 1, 1, BSerialLcdNetwork.lex.getText( "sys.title" ) ) );

      // Items start at ROW[3], as on the main menu, so item i sits on pixel line (i + 3) * 8.
      for( int i = 0; i < arMenuItems.length; i++ )
        commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ i + 3 ], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText( arMenuItems[ i ] ) ) );

      //Add Underline
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, getUnderline( true ) );

      // The menu button is drawn only when the main menu may be shown, matching button1Pressed.
      if( !getNetwork().getHideMainMenu() )
      {
        for( int y = 56; y < 64; y++ )
          commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdLineCommand( 0, y, 26, y, true ) );
        commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ 7 ], 3, 2, 2, 3, BSerialLcdNetwork.lex.getText( "menu" ) ) );
      }

      getNetwork().sendCommands( commands );
    }
    catch( Exception e )
    {
      System.err.println( "Error Displaying Page - " + e.toString() );
      e.printStackTrace();
    }
  }

  @Override
  public void button1Pressed( int presses )
  {
    // With the main menu hidden, button 1 does nothing.
    if( !getNetwork().getHideMainMenu() )
      getNetwork().displayMenuPage();
  }

  @Override
  public void buttonDownPressed( int presses )
  {
    // Stops at the last item; the cursor does not wrap.
    if( curRow < arMenuItems.length - 1 )
      moveUnderline( curRow + 1 );
  }

  @Override
  public void buttonUpPressed( int presses )
  {
    if( curRow > 0 )
      moveUnderline( curRow - 1 );
  }

  @Override
  public void buttonEnterPressed( int presses )
  {
    // Items are matched by their lexicon key, so these strings must equal the keys in arMenuItems.
    // An item with no match does nothing on enter.
    if( arMenuItems[ curRow ].equals( "sys.zone" ) )
      getNetwork().displaySettingsTimezonePage();
    else if( arMenuItems[ curRow ].equals( "sys.ip" ) )
      getNetwork().displayIPSettingsPage();
  }

  private void moveUnderline( int newRow )
  {
    try
    {
      SerialLcdCommand[] commands = new SerialLcdCommand[ 0 ];

      //Remove Last Underline
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, getUnderline( false ) );

      // The row changes between erasing and drawing, since getUnderline reads curRow.
      curRow = newRow;

      //Add New Underline
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, getUnderline( true ) );

      getNetwork().sendCommands( commands );
    }
    catch( Exception e )
    {
      System.err.println( "Error getting next menu item - " + e.toString() );
      e.printStackTrace();
    }
  }

  /**
   * A line under the item's text at the bottom pixel of its 8-pixel row, as on the main menu.
   */
  private SerialLcdCommand getUnderline( boolean on )
    throws SerialLcdCommandException
  {
    String text = BSerialLcdNetwork.lex.getText( arMenuItems[ curRow ] );
    // The line runs from x 0 to the pixel width of the item's text. The second item, at index 1,
    // sits on pixel line (1 + 3) * 8 + 7 = 39.
    return new SerialLcdLineCommand( 0, ( ( curRow + 3 ) * 8 ) + 7, BSerialLcdPointExtension.getPixelWidth( text ), ( ( curRow + 3 ) * 8 ) + 7, on );
  }

  int curRow = 0;
  /**
   * The order of this array sets both the display order and the row of each item.
   */
  private static final String[] arMenuItems = { "sys.zone", "sys.ip" };
}
