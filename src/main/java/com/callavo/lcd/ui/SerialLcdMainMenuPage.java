/*
 * Builds and drives the LCD main menu. updateMenu queries the station for point, alarm and
 * schedule extensions and appends a menu key for each kind found, plus "system" when the network
 * allows system settings. The keys live in a static array shared by every instance. displayPage
 * fills that array on first use and jumps straight to the target when there is a single entry;
 * otherwise it draws the list with an underline under the selected row. Up and down move the
 * underline, and enter opens the page for the selected key.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.point.BSerialLcdPointExtension;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.sys.Cursor;

public class SerialLcdMainMenuPage extends SerialLcdPage
{
  public SerialLcdMainMenuPage( BSerialLcdNetwork network )
  {
    this.network = network;
  }

  /**
   * The order of the checks fixes the order of the rows: points, alarms, scheduling, system. Each
   * query only tests whether a first result exists.
   */
  public void updateMenu()
  {
    hasAlarms = false;
    hasSchedules = false;
    hasSettings = false;
    // Because the array is static, clearing it here also clears the menu seen by every other
    // instance.
    arMenuItems = new String[ 0 ];

    //Check to see if we have any points

    BOrd ordQuery = BOrd.make( "station:|slot:/|bql:select from lynxLCD:SerialLcdPointExtension" );
    // The BQL query is resolved against the network component and selects every
    // SerialLcdPointExtension in the station.
    BITable result = (BITable)ordQuery.resolve( getNetwork() ).get();
    
    Cursor cursor = result.cursor();

    //If we have a points in here display the points menu
    if( cursor.next() )
      arMenuItems = (String[])ArrayUtil.addOne( arMenuItems, "points" );

    //Check to see if we have any Alarms - if we do add the alarms menu
    ordQuery = BOrd.make( "station:|slot:/|bql:select from lynxLCD:SerialLcdAlarmExtension" );
    result = (BITable)ordQuery.resolve( getNetwork() ).get();
    cursor = result.cursor();

    if( cursor.next() )
    {
      hasAlarms = true;
      arMenuItems = (String[])ArrayUtil.addOne( arMenuItems, "alarms" );
    }

    //Check to see if we have any schedules - if we do add the scheduling menu
    ordQuery = BOrd.make( "station:|slot:/|bql:select from lynxLCD:SerialLcdScheduleExtension" );
    result = (BITable)ordQuery.resolve( getNetwork() ).get();
    cursor = result.cursor();

    if( cursor.next() )
    {
      hasSchedules = true;
      arMenuItems = (String[])ArrayUtil.addOne( arMenuItems, "scheduling" );
    }

    // The "system" entry comes from a network setting, not from a query.
    if( getNetwork().getDisplaySystemSettings() )
    {
      hasSettings = true;
      arMenuItems = (String[])ArrayUtil.addOne( arMenuItems, "system" );
    }


  }

  @Override
  public void displayPage()
  {
    getNetwork().setStallOutput( false );
    curRow = 0;

    try
    {

      // The menu is only rebuilt while the shared array is empty, so later displays reuse the list
      // found earlier.
      if( arMenuItems.length == 0 )
        updateMenu();

      //If there is only ONE item in the menu - take the user directly to that page - ignore the main menu
      if( arMenuItems.length == 1 )
      {
        getNetwork().setHideMainMenu( true );

        if( arMenuItems[ 0 ].equals( "alarms" ) )
        {
          getNetwork().displayAlarmPage();
          return;
        }

        if( arMenuItems[ 0 ].equals( "scheduling" ) )
        {
          getNetwork().displaySchedulePage();
          return;
        }

        if( arMenuItems[ 0 ].equals( "system" ) )
        {
          getNetwork().displaySettingsPage();
          return;
        }

        // The only key left after the three checks is "points", which opens page 0.
        getNetwork().displayPage( 0 );

        return;
      }

      // The hide-main-menu flag is cleared here because the menu is about to be drawn.
      getNetwork().setHideMainMenu( false );

      SerialLcdCommand[] commands = new SerialLcdCommand[ 0 ];

      //Clear the screen
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdClearCommand( ROW[ 8 ], 0, 127 ) );

      //Print the menu
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ 1 ], 0, 0, 1, 1, getNetwork().getMenuText() ) );

      // Entries start at ROW index 3, leaving rows 0–2 for the header. With all four keys present
      // they occupy indices 3 to 6.
      for( int i = 0; i < arMenuItems.length; i++ )
        commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdPrintCommand( ROW[ i + 3 ], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText( arMenuItems[ i ] ) ) );

      //Add Underline
      commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, getUnderline( true ) );

      getNetwork().sendCommands( commands );
    }
    catch( Exception e )
    {
      System.err.println( "Error Displaying Page - " + e.toString() );
      e.printStackTrace();
    }
  }

  @Override
  public void buttonDownPressed( int presses )
  {
    // The cursor stops on the last entry. Erase and redraw go out in one batch, so only one
    // underline is visible at a time.
    if( curRow < arMenuItems.length - 1 )
    {
      try
      {
        SerialLcdCommand[] commands = new SerialLcdCommand[ 0 ];

        //Remove Last Underline
        commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, getUnderline( false ) );

        //Increment Number
        curRow++;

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
  }

  @Override
  public void buttonUpPressed( int presses )
  {
    // The cursor stops on the first entry.
    if( curRow > 0 )
    {
      try
      {
        SerialLcdCommand[] commands = new SerialLcdCommand[ 0 ];

        //Remove Last Underline
        commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, getUnderline( false ) );

        //Decrement Number
        curRow--;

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
  }

  @Override
  public void buttonEnterPressed( int presses )
  {
    // The key at curRow picks the target page. For "system" the network flag is checked again, so
    // if the flag has since been turned off, enter on that row does nothing.
    if( arMenuItems[ curRow ].equals( "points" ) )
    {
      getNetwork().displayPage( 0 );
    }
    else if( arMenuItems[ curRow ].equals( "alarms" ) )
      getNetwork().displayAlarmPage();
    else if( arMenuItems[ curRow ].equals( "scheduling" ) )
      getNetwork().displaySchedulePage();
    else if( getNetwork().getDisplaySystemSettings() && arMenuItems[ curRow ].equals( "system" ) )
      getNetwork().displaySettingsPage();
  }

  /**
   * Clamps curRow into the array's range, then builds a horizontal line on the bottom pixel row of
   * text row curRow + 3. The line runs from x 0 to the pixel width of the key string. For example,
   * curRow 1 gives y = 4 * 8 + 7 = 39. The width is measured from the raw key, not from its
   * lexicon text.
   */
  private SerialLcdCommand getUnderline( boolean on )
    throws SerialLcdCommandException
  {
    if( curRow < 0 )
      curRow = 0;

    if( curRow >= arMenuItems.length )
      curRow = arMenuItems.length - 1;

    return new SerialLcdLineCommand( 0, ( ( curRow + 3 ) * 8 ) + 7, BSerialLcdPointExtension.getPixelWidth( arMenuItems[ curRow ] ), ( ( curRow + 3 ) * 8 ) + 7, on );
  }

  /**
   * Index of the selected entry. It is reset to 0 each time the page is drawn.
   */
  int curRow = 0;
  boolean hasAlarms = false;
  boolean hasSchedules = false;
  boolean hasSettings = false;
  /**
   * Static, so a newly built menu page shows the entries found by any earlier instance.
   */
  private static String[] arMenuItems = new String[ 0 ];
}
