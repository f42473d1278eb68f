/*
 * Builds the 'B' box command on a 128 by 64 grid: start and end corners as two hex digits each,
 * then a one-digit on/off flag. The constructor rejects coordinates off the grid and any end that
 * is not greater than the start on both axes.
 */
package com.callavo.lcd.command;

public class SerialLcdBoxCommand extends SerialLcdCommand
{
  public SerialLcdBoxCommand(int startX, int startY, int endX, int endY, boolean displayOn) throws SerialLcdCommandException
  {
    if (startX < 0 || startY < 0 || endX < 0 || endY < 0)
      throw new SerialLcdCommandException("Invalid command parameters - X and Y coordinates must be greater than 0.");
    if (startX > 127 || endX > 127)
      throw new SerialLcdCommandException("Invalid command parameters - X coordinates must be less than 128.");
    if (startY > 63 || endY > 63)
      throw new SerialLcdCommandException("Invalid command parameters - Y coordinates must be less than 64.");
    // Both axes must grow, so a zero-width or zero-height box such as (5,5)-(5,20) is refused.
    if (startX >= endX || startY >= endY)
      throw new SerialLcdCommandException("Invalid command parameters - end coordinates must be greater than the starting coordinates.");
    this.startX = getHexValue(startX, 2);
    this.startY = getHexValue(startY, 2);
    this.endX = getHexValue(endX, 2);
    this.endY = getHexValue(endY, 2);
    this.displayOn = getHexValue((displayOn ? 1 : 0), 1);
  }

  public byte[] getCommand()
  {
    // For example, (0,0)-(127,63) drawn on gives B00007f3f1 between SOH and ETX.
    return doGetCommand("B" + startX + startY + endX + endY + displayOn);
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields and Constants
  /////////////////////////////////////////////////////////////////

  private String startX;
  private String startY;
  private String endX;
  private String endY;
  private String displayOn;
}
