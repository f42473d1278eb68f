/*
 * Builds the 'X' command that sets or clears one pixel on the 128 by 64 grid.
 */
package com.callavo.lcd.command;

public class SerialLcdPixelCommand extends SerialLcdCommand
{
  public SerialLcdPixelCommand(int X, int Y, boolean displayOn) throws SerialLcdCommandException
  {
    if (X < 0 || Y < 0)
      throw new SerialLcdCommandException("Invalid command parameters - X and Y coordinates must be greater than 0.");
    if (X > 127)
      throw new SerialLcdCommandException("Invalid command parameters - X coordinate must be less than 128.");
    if (Y > 63)
      throw new SerialLcdCommandException("Invalid command parameters - Y coordinate must be less than 64.");
    this.X = getHexValue(X, 2);
    this.Y = getHexValue(Y, 2);
    // The flag is a single hex digit: 1 when displayOn is true, otherwise 0.
    this.displayOn = getHexValue((displayOn ? 1 : 0), 1);
  }

  public byte[] getCommand()
  {
    // For example, X 5 and Y 10 with displayOn true give X050a1.
    return doGetCommand("X" + X + Y + displayOn);
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields and Constants
  /////////////////////////////////////////////////////////////////

  private String X;
  private String Y;
  private String displayOn;
}
