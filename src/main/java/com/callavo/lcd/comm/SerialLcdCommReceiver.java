/*
 * Reads one SOH-framed message from the serial input stream per receive call, using a small state
 * machine. Along the way it parses either a keypad key code or the device date code and lot
 * number. Besides building the message, it writes to the network: the last command byte, the date
 * code, the lot number, and the output stall flag. The stall flag stays set from the first byte
 * read in a frame until something else clears it. The same SerialLcdReceivedMessage object is
 * refilled and returned on every call after the first. SerialLcdComm shares rcvBuffer by calling
 * resetReceiveBuffer before each transmit.
 */
package com.callavo.lcd.comm;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.messages.SerialLcdReceivedMessage;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.log.Log;
import javax.baja.nre.util.ByteBuffer;

/**
 * SerialLcdCommReceiver reads framed messages (SOH, command, data, ETX) from the Lcd device.
 */
public class SerialLcdCommReceiver extends CommReceiver
{
  public void initReceiveState(Message msg)
  {
    resetReceiveBuffer();
  }

  protected ReceivedMessage receive()
    throws Exception
  {
    BSerialLcdNetwork network = (BSerialLcdNetwork)getComm().getNetwork();
    // State restarts at READ_SOH on each call, so bytes before the next SOH are skipped.
    state = READ_SOH;

    boolean done = false;

    int charIn;
    int command = 0;
    int keyCode = 0;
    while (!done)
    {
      // Output is released only while waiting for SOH. Once SOH is seen, the stall stays on
      // through ETX, and receive itself never clears it afterwards.
      if (state == READ_SOH)
      {
        // no message in progress, allow output to be sent
        network.setStallOutput(false);
      }

      charIn = getInputStream().read();
      // stall output while a message is being received
      network.setStallOutput(true);
      boolean newChar = false;

      // A pass where read returns -1 changes no state and buffers nothing, but still sets the
      // stall.
      if (charIn != -1)
      {
        newChar = true;
      }
      charIn = (charIn & 0xff);

      if (newChar)
      {
        switch (state)
        {
          case READ_SOH:
            if (charIn == 1)
            {
              state = READ_COMMAND;
            }
            break;
          case READ_COMMAND:
            // The command byte is recorded on the network before it is checked, so even an invalid
            // command updates the last command.
            command = charIn;
            ((BSerialLcdNetwork)getComm().getNetwork()).setLastCommand(command);
            switch (command)
            {
              // The next state sets the frame layout: the date code command is followed by five
              // data bytes, keypad commands by key data, and power commands directly by ETX.
              case 0x30: // date code
                state = READ_DATE_CODE;
                break;
              case BSerialLcdUnsolicitedReceive.KEYPAD_CLOSE: case BSerialLcdUnsolicitedReceive.KEYPAD_OPEN:
                state = READ_DATA;
                break;
              case BSerialLcdUnsolicitedReceive.POWER_UP_RESET: case BSerialLcdUnsolicitedReceive.POWER_HOLD: case BSerialLcdUnsolicitedReceive.POWER_PRESS:
                state = READ_ETX;
                break;
              // Dropping back to READ_SOH does not clear rcvBuffer, so bytes already buffered end
              // up in the returned message's data.
              default:
                if (isTraceOn()) getLog().trace("Invalid command byte " + charIn + " received");
                state = READ_SOH;
            }
            break;
          case READ_DATA:
            // The byte read at the top of the loop is replaced by a second read. That second byte
            // must be an ASCII decimal digit, and the key code is its value plus one, e.g. '4'
            // gives 5. A non-digit makes parseInt throw NumberFormatException out of receive.
            charIn = getInputStream().read();
            keyCode = Integer.parseInt("" + (char)charIn) + 1;
            state = READ_ETX;
            break;
          case READ_ETX:
            // Only the byte 3 completes the frame. Anything else restarts the hunt for SOH without
            // clearing the buffer.
            if (charIn == 3)
            {
              done = true;
              break;
            }
            else
            {
              if (isTraceOn()) getLog().trace("Invalid final byte " + charIn + " received, expected " + 3);
              state = READ_SOH;
            }
            break;
          case READ_DATE_CODE:
            String tmpString;
            // The byte already read at the top of the loop is the first date-code byte.
            tmpString = "" + charIn;
            while (tmpString.length() < 2)
            {
              tmpString = "0" + tmpString;
            }
            String dateCode = "" + tmpString;
            String lotNumber = "";
            // The next four bytes are read directly here. For example, bytes 7, 21, 0x00, 0x1A,
            // 0x2B give date code 0721 and lot string 001a2b, which parses to 6699.
            for (int i = 0; i < 4; i++)
            {
              charIn = getInputStream().read();
              charIn = charIn & 0xff;
              // left pad each byte to two digits: decimal for the date code, hex for the lot number
              if (i == 0)
              {
                // Padding only widens short strings, so a byte of 100 or more yields three digits
                // and lengthens the date code.
                tmpString = "" + charIn;
                while (tmpString.length() < 2)
                {
                  tmpString = "0" + tmpString;
                }
                dateCode += tmpString;
              }
              else
              {
                tmpString = Integer.toHexString(charIn);
                while (tmpString.length() < 2)
                {
                  tmpString = "0" + tmpString;
                }
                lotNumber += tmpString;
              }
              rcvBuffer.write((byte)charIn);
            }
            network.setDeviceDateCode(dateCode);
            //now need to convert lot number to integer
            try
            {
              // The lot number is set to -1 if parsing throws for any reason.
              network.setDeviceLotNumber(Integer.parseInt(lotNumber, 16));
            }
            catch (Exception e)
            {
              network.setDeviceLotNumber(-1);
            }
            state = READ_ETX;
            break;
        }

        // save the character in the receive buffer
        if (newChar)
          rcvBuffer.write((byte)charIn);
      }
    }

    // allow the message to be reused
    if (msg == null)
      msg = new SerialLcdReceivedMessage(rcvBuffer.getBytes(), rcvBuffer.getLength());
    else
    {
      // The message data is everything buffered since the last reset, including bytes read while
      // waiting for SOH and the framing bytes.
      msg.setBytes(rcvBuffer.getBytes());
      msg.setLength(rcvBuffer.getLength());
    }
    // The key code stays 0 for frames without keypad data, such as power and date code frames.
    msg.setKeyCode(keyCode);
    msg.setCommand(command);

    // get ready to receive the next message
    resetReceiveBuffer();

    if (isTraceOn())
    {
      getLog().trace("Complete message received: Command=" + msg.getCommand() + ", Key Code=" +
         msg.getKeyCode() + ", Data=" + msg.toDebugString());
    }

    return msg;
  }

  /**
   * Called by initReceiveState, after each completed message, and by SerialLcdComm before every
   * transmit.
   */
  public synchronized void resetReceiveBuffer()
  {
    rcvBuffer.reset();
  }

  /////////////////////////////////////////////////////////////////
  // Private member functions
  /////////////////////////////////////////////////////////////////

  private Log getLog()
  {
    return getComm().getNetwork().getLog();
  }

  private boolean isTraceOn()
  {
    return getLog().isTraceOn();
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields and Constants
  /////////////////////////////////////////////////////////////////

  private int state = READ_SOH;
  private ByteBuffer rcvBuffer = new ByteBuffer();
  /**
   * Null until the first message completes. From then on this one object is refilled on each call,
   * so a caller must finish with a result before the next receive.
   */
  private SerialLcdReceivedMessage msg = null;

  /**
   * These state values are only compared with each other, so they need only be distinct.
   */
  private static final int READ_SOH = 1;
  private static final int READ_COMMAND = 2;
  private static final int READ_DATA = 3;
  private static final int READ_ETX = 4;
  private static final int READ_DATE_CODE = 5;
}
