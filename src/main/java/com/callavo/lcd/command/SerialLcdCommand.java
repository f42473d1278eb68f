/*
 * Base for the display commands. Subclasses hex-encode their checked fields into a command string,
 * and doGetCommand frames it with SOH and ETX. toString renders those bytes one by one for logs.
 */
package com.callavo.lcd.command;

public abstract class SerialLcdCommand
{
  public abstract byte[] getCommand();

  /**
   * Pads with leading zeros up to length but never truncates, and hex letters come out lowercase,
   * e.g. (10, 2) gives 0a.
   */
  protected static String getHexValue(int value, int length)
  {
    String hexString = Integer.toHexString(value);
    while(hexString.length() < length)
    {
      hexString = "0" + hexString;
    }

    return hexString;
  }

  protected byte[] doGetCommand(String commandText)
  {
    // Null or empty text yields an empty array, which toString reports as No Value.
    if (commandText != null && commandText.length() > 0)
    {
      byte[] command = new byte[commandText.length()+2];
      command[0] = SOH;

      for (int i = 0 ; i < commandText.length() ; i++)
        command[i+1] = commandText.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)[i];

      command[commandText.length()+1] = ETX;

      return command;
    }
    else
      return new byte[0];
  }

  public String toString()
  {
    String string = "No Value";
    // getCommand is rebuilt on each access. Each inner byte is shown as its hex code, e.g. 'C' as
    // <43>, and bytes not ending in ETX print as an empty string.
    if (getCommand().length > 0 && getCommand()[0] == SOH)
    {
      string = "<soh>";
      for (int i = 1 ; i < getCommand().length-1 ; i++)
      {
        String code = Integer.toHexString(getCommand()[i]);
        while (code.length() < 2)
          code = "0" + code;

        string += "<" + code + ">";
      }
      if (getCommand()[getCommand().length-1] == ETX)
        string += "<etx>";
      else
        string = "";
    }
    return string;
  }

  public static final int SOH = 0x01;
  public static final int ETX = 0x03;
}
