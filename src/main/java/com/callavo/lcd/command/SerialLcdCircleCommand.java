/*
 * Builds the lowercase 'l' circle command: centre X, centre Y and radius as two hex digits each,
 * then a one-digit on/off flag. Each value is range-checked in the constructor.
 */
package com.callavo.lcd.command;

public class SerialLcdCircleCommand extends SerialLcdCommand
{
  public SerialLcdCircleCommand(int X, int Y, int radius, boolean displayOn) throws SerialLcdCommandException
  {
    if (X < 0 || Y < 0)
      throw new SerialLcdCommandException("Invalid command parameters - X and Y coordinates must be positive.");
    if (radius < 1)
      throw new SerialLcdCommandException("Invalid command parameters - radius must be greater than 0.");
    // The radius is checked only against 1 to 127, not against the centre's position.
    if (X > 127 || radius > 127)
      throw new SerialLcdCommandException("Invalid command parameters - X and radius must be less than 128.");
    if (Y > 63)
      throw new SerialLcdCommandException("Invalid command parameters - Y coordinate must be less than 64.");
    this.X = getHexValue(X, 2);
    this.Y = getHexValue(Y, 2);
    this.radius = getHexValue(radius, 2);
    this.displayOn = getHexValue((displayOn ? 1 : 0), 1);
  }

  public byte[] getCommand()
  {
    // For example, centre (64,32) with radius 10, drawn on, gives l40200a1.
    return doGetCommand("l" + X + Y + radius + displayOn);
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields and Constants
  /////////////////////////////////////////////////////////////////

  private String X;
  private String Y;
  private String radius;
  private String displayOn;
}
