/*
 * Handles frames the device sends without a request, after the comm receiver has parsed them. Key
 * presses go to the network's current page, and power events reset the passcode state and rebuild
 * the splash page. While the network is not marked on, any message only triggers a device refresh.
 * The receiver stalls output while it reads a frame, and processUnsolicitedMessage clears that
 * stall at its end on every path. Every step reaches the network through the parent, so this
 * component has to sit under a BSerialLcdNetwork.
 */
package com.callavo.lcd.comm;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.messages.SerialLcdReceivedMessage;
import com.callavo.lcd.ui.SerialLcdPage;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSerialLcdUnsolicitedReceive handles unsolicited messages (key presses and power events)
 * received from Lcd devices.
 */
@NiagaraType
public class BSerialLcdUnsolicitedReceive extends BBasicUnsolicitedReceive
{
//region Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialLcdUnsolicitedReceive.class);
//endregion Type

//region Overrides

  BSerialLcdNetwork getNetwork()
  {
     // Casts the parent on each call, so a ClassCastException follows if this component is placed
     // under anything but a BSerialLcdNetwork.
     return (BSerialLcdNetwork)BSerialLcdUnsolicitedReceive.this.getParent();
  }
  
  protected void processUnsolicitedMessage(ReceivedMessage unsolicitedMsg) 
  {
    // The page is read once before dispatch. When it is null, key presses are still logged and
    // still update the last input time, but they reach no page.
    SerialLcdPage page = getNetwork().getCurrentPage();
    SerialLcdReceivedMessage rcvMsg = (SerialLcdReceivedMessage)unsolicitedMsg;
    // While the network is off, the message's command and key code are ignored entirely, and the
    // refresh is the only reaction.
    if (!getNetwork().isOn())
    {
      // device is not marked as on, refresh it.
      getNetwork().refreshDevice();
    }
    else
    {
      switch (rcvMsg.getCommand())
      {
        case KEYPAD_CLOSE:
          // key codes 5 and 6 map to the down and up buttons respectively
          switch(rcvMsg.getKeyCode())
          {
            // Key codes arrive as the received digit plus one, so digits 0 to 6 give codes 1 to 7.
            // Codes 1 to 4 and 7 reach the page unchanged.
            case 1:
              if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Button 1 detected");
              if (page != null) page.buttonPressed(1);
              break;
            case 2:
              if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Button 2 detected");
              if (page != null) page.buttonPressed(2);
              break;
            case 3:
              if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Button 3 detected");
              if (page != null) page.buttonPressed(3);
              break;
            case 4:
              if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Button 4 detected");
              if (page != null) page.buttonPressed(4);
              break;
            // Code 5 is handed to the page as 6, and code 6 as 5.
            case 5:
              if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Button Down detected");
              if (page != null) page.buttonPressed(6);
              break;
            case 6:
              if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Button Up detected");
              if (page != null) page.buttonPressed(5);
              break;
            case 7:
              if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Button Enter detected");
              if (page != null) page.buttonPressed(7);
              break;
            default:
          }
          // Runs for every keypad-close message, including unmatched key codes.
          getNetwork().setLastInputTime();
          break;
        case POWER_UP_RESET:
          // The flag becomes true when security is disabled and false when it is enabled, so after
          // a power reset or hold a secured display starts unverified.
          getNetwork().setPasscodeVerified(!getNetwork().getSecurityEnabled());
          getNetwork().rebuildSplashPage();
          if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Power up reset detected");
          break;
        case POWER_HOLD:
          getNetwork().setPasscodeVerified(!getNetwork().getSecurityEnabled());
          getNetwork().rebuildSplashPage();
          if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Power hold detected");
          break;
        case KEYPAD_OPEN:
          if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Keypad open detected");
          break;
        case POWER_PRESS:
          if (getNetwork().getLog().isTraceOn()) getNetwork().getLog().trace("Power press detected");
          break;
        default:
      }
    }
    // Runs on every path, including the refresh branch, and releases the stall the receiver set
    // when it began reading this frame.
    getNetwork().setStallOutput(false);
  }
  
//endregion Overrides

//region Constants
  public static final int KEYPAD_CLOSE = 0x4B;
  /**
   * SerialLcdCommReceiver matches these against the byte after SOH. The two keypad commands expect
   * key data next, and the three power commands expect ETX directly.
   */
  public static final int KEYPAD_OPEN = 0x6B;
  public static final int POWER_UP_RESET = 0x52;
  public static final int POWER_PRESS = 0x70;
  public static final int POWER_HOLD = 0x50;
//endregion Constants
}
