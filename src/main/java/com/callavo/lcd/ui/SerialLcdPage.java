/*
 * Base class for LCD pages. Subclasses draw themselves in displayPage and override the button
 * hooks they need; the rest do nothing. buttonPressed maps a button code to its hook. For pages
 * that opt in, it groups quick repeats of the same button: once the network's rapid-press count is
 * reached, each further press restarts a delayed RapidPress thread, which makes one call carrying
 * the accumulated count after the presses stop. The press-tracking fields are static, so this
 * state is shared across all pages.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;

public abstract class SerialLcdPage
{
  public abstract void displayPage();

  public void button1Pressed( int presses )
  {
  }

  public void button2Pressed( int presses )
  {
  }

  public void button3Pressed( int presses )
  {
  }

  public void button4Pressed( int presses )
  {
  }

  public void buttonUpPressed( int presses )
  {
  }

  public void buttonDownPressed( int presses )
  {
  }

  public void buttonEnterPressed( int presses )
  {
  }

  public void popupClosed( int popupReturn ){}
  
  /**
   * Subclasses return true to turn on press grouping; with false every press is dispatched at
   * once.
   */
  public boolean pageChecksForRapidPresses()
  {
    return false;
  }
  
  public void buttonPressed( int button )
  {
    this.buttonPressed( button, true );
  }
  
  public void buttonPressed( int button, boolean checkRapidPresses )
  {

    // Example with a rapid-press count of 3: presses one to three dispatch at once with 1. Presses
    // four and five raise the count to 2 and then 3, each time cancelling the old thread and
    // starting a new one. The delayed call then decrements once and dispatches 2.
    if( checkRapidPresses && rapidPressDetected( button ) )
    {
      rapidButtonPresses++;
      
      if( lastThread != null )
        lastThread.execute = false;
      
      lastThread = new RapidPress();
      lastThread.button = button;
      lastThread.start();
      
      return;
    }
    
    // While a grouped count above 1 is pending, a different button reaching this point is ignored.
    if( rapidButtonPresses > 1 && button != lastButtonPressed )
          return;
          
    // Only the delayed call from RapidPress takes this path.
    if( !checkRapidPresses )
      rapidButtonPresses--;
    
    switch( button )
    {
      case BUTTON_1:
        button1Pressed( rapidButtonPresses );
        break;
      case BUTTON_2:
        button2Pressed( rapidButtonPresses );
        break;
      case BUTTON_3:
        button3Pressed( rapidButtonPresses );
        break;
      case BUTTON_4:
        button4Pressed( rapidButtonPresses );
        break;
      case BUTTON_UP:
        buttonUpPressed( rapidButtonPresses );
        break;
      case BUTTON_DOWN:
        buttonDownPressed( rapidButtonPresses );
        break;
      case BUTTON_ENTER:
        buttonEnterPressed( rapidButtonPresses );
      break;
      
      
    }
  }
  
  private boolean rapidPressDetected( int button )
  {    
    if( pageChecksForRapidPresses() && getNetwork().getRapidPressTime().getMillis() > 0 )
    {
      long now = BAbsTime.now().getMillis();

      // A press counts as a repeat only if it is the same button, the clock did not run backwards,
      // and it falls strictly inside the rapid-press window.
      if( lastButtonPressed == button && now - lastPressTime > -1 && now - lastPressTime <  getNetwork().getRapidPressTime().getMillis() )
      {
        lastPressTime = now;

        requiredPresses++;

        if( requiredPresses < getNetwork().getRapidPressCount() )
          return false;
        else
          return true;

      }

      // A different button or an expired window cancels any pending delayed call and starts
      // counting afresh from this press.
      if( lastThread != null )
        lastThread.execute = false;

      requiredPresses = 0;
      lastPressTime = now;
      lastButtonPressed = button;
      rapidButtonPresses = 1;
      return false;

    }
    else
      return false;
  }

  
  /**
   * Sleeps for the rapid-press window plus 250 ms, so it fires only after presses have stopped. A
   * newer press clears execute to suppress this call.
   */
  private class RapidPress extends Thread
  {
    public void run()
    {
      try
      {
        sleep( getNetwork().getRapidPressTime().getMillis() + 250 );
      }
      catch( Exception e )
      {
        System.out.println( "LCD Error sleeping on RapidPress Thread" );
        e.printStackTrace();
      }
      
      if( execute )
        buttonPressed( button, false );
    }
    
    public int button;
    public boolean execute = true;
    
  }
  /**
   * Falls back to looking up the network service when no constructor stored one.
   */
  public BSerialLcdNetwork getNetwork()
  {
    if( network == null )
      network = (BSerialLcdNetwork)Sys.getService( BSerialLcdNetwork.TYPE );

    return network;
  }
  
  public static void resetRapidButtonPresses()
  {
    rapidButtonPresses = 1;
  }

  private static int requiredPresses = 0;
  private static int lastButtonPressed = -1;
  private static long lastPressTime = -1;
  private static int rapidButtonPresses = 1;
  
  private static RapidPress lastThread;
  
  /**
   * One single-bit mask per row index 0–7, with 255 at index 8 having all those bits set.
   */
  public final static int[] ROW = { 1, 2, 4, 8, 16, 32, 64, 128, 255 };

  //Button Types:
  public static final int BUTTON_1 = 1;
  public static final int BUTTON_2 = 2;
  public static final int BUTTON_3 = 3;
  public static final int BUTTON_4 = 4;
  public static final int BUTTON_UP = 5;
  public static final int BUTTON_DOWN = 6;
  public static final int BUTTON_ENTER = 7;

  /**
   * Set by the subclass constructors.
   */
  BSerialLcdNetwork network;
}
