package com.callavo.lcd.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.InputStream;

/**
 * A frame received from the serial LCD (SOH, command, data, ETX), as the receiver read it: its
 * bytes, the command byte, and for keypad frames the key code.
 */
public class SerialLcdReceivedMessage
  extends ReceivedMessage
{
  /**
   * Constructor
   *
   * @param bytes  The bytes received
   * @param length The number of bytes of the frame
   */
  public SerialLcdReceivedMessage(byte[] bytes, int length)
  {
    // The array is kept, not copied. Only its first length bytes are the frame, so length may be
    // less than bytes.length.
    this.bytes = bytes;
    this.length = length;
  }

  public void setBytes(byte[] bytes)
  {
    this.bytes = bytes;
  }

  public void setLength(int length)
  {
    this.length = length;
  }

  public int getCommand()
  {
    return command;
  }

  public void setCommand(int command)
  {
    this.command = command;
  }

  public int getKeyCode()
  {
    return keyCode;
  }

  public void setKeyCode(int keyCode)
  {
    this.keyCode = keyCode;
  }

  /**
   * The received bytes as a stream.
   */
  public InputStream getInputStream()
  {
    // The stream covers only the first length bytes.
    return new SerialLcdInputStream(bytes, 0, length);
  }

  /**
   * The received bytes in hex, each between angle brackets, e.g. "<01><4b><03>".
   */
  public String toDebugString()
  {
    String string = "";
    InputStream in = getInputStream();
    try
    {
      for (int b = in.read(); b != -1; b = in.read())
      {
        // read returns 0 to 255, and toHexString gives lowercase without a leading zero, so 1 is
        // padded to "01".
        String code = Integer.toHexString(b);
        while (code.length() < 2)
          code = "0" + code;

        string += "<" + code + ">";
      }
    }
    catch (Exception e) {}
    return string;
  }

  private byte[] bytes;
  private int length;
  private int command;
  private int keyCode;
}
