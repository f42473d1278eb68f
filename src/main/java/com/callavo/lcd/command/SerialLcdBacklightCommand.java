/*
 * Builds the backlight command: 'b' followed by one byte, framed by SOH and ETX. That byte packs
 * the off duration in bits 0-2, the on duration in bits 3-5 and the mode in bits 6-7. Instances
 * are made only through the four factory methods.
 */
package com.callavo.lcd.command;

public class SerialLcdBacklightCommand extends SerialLcdCommand
{
  private SerialLcdBacklightCommand(boolean on, boolean blink, int onDuration, int offDuration) throws SerialLcdCommandException
  {
    // For non-negative input, the modulo keeps each duration within three bits, e.g. 9 becomes 1.
    onDuration  %= 8;
    offDuration %= 8;
    int value = offDuration | (onDuration << 3);
    // Blinking from off sets 0x40, steady off 0x80, and steady on 0xC0, while blinking from on
    // leaves the mode bits clear. For example, makeBlinkOn(3, 1) gives 1 | 24 = 0x19.
    if (blink == true && on == false)
      value |= 0x40;
    else if (blink==false & on == false)
      value |= 0x80;
    else if (blink == false & on == true)
      value |= 0xC0;
    // Stored as a one-character string, which the ISO-8859-1 encoding in doGetCommand turns back
    // into the same byte, e.g. 0xC0 for makeOn.
    this.value = "" + (char)value;

  }

  public static SerialLcdBacklightCommand makeOn() throws SerialLcdCommandException
  {
    return new SerialLcdBacklightCommand(true, false,DURATION_NULL,DURATION_NULL);
  }

  public static SerialLcdBacklightCommand makeOff() throws SerialLcdCommandException
  {
    return new SerialLcdBacklightCommand(false, false,DURATION_NULL,DURATION_NULL);
  }

  public static SerialLcdBacklightCommand makeBlinkOff() throws SerialLcdCommandException
  {
    return new SerialLcdBacklightCommand(false, true,DURATION_NULL,DURATION_NULL);
  }

  public static SerialLcdBacklightCommand makeBlinkOn(int on, int off) throws SerialLcdCommandException
  {
    return new SerialLcdBacklightCommand(true, true, on, off);
  }

  public byte[] getCommand()
  {
    return doGetCommand("b" + value);
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields and Constants
  /////////////////////////////////////////////////////////////////

  private String value;

  /**
   * DURATION_NULL and DURATION_HALF_SECOND share the value 0, so the factories without durations
   * send the same bits as half-second durations.
   */
  public static final int DURATION_NULL = 0;
  public static final int DURATION_HALF_SECOND = 0;
  public static final int DURATION_ONE_SECOND = 1;
  public static final int DURATION_ONE_AND_A_HALF_SECOND = 2;
  public static final int DURATION_TWO_SECONDS = 3;
  public static final int DURATION_TWO_AND_A_HALF_SECONDS = 4;
  public static final int DURATION_THREE_SECONDS = 5;
  public static final int DURATION_THREE_AND_A_HALF_SECONDS = 6;
  public static final int DURATION_FOUR_SECONDS = 7;
}
