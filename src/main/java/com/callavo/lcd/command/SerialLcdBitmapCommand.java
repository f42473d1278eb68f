package com.callavo.lcd.command;

/**
 * Frame is "H" + row + col + byte count + data, with each number written as two hex characters.
 */
public class SerialLcdBitmapCommand extends SerialLcdCommand
{
  /**
   * Note: There are 2 chars per data byte, so the string must be formed accordingly.  The length parameter takes into
   * account that the string length n characters, length = (n / 2).
   *
   * @param row       the starting row
   * @param col       the starting column
   * @param data a string of characted hex values.
   */
  public SerialLcdBitmapCommand(int row, int col, String data) throws SerialLcdCommandException
  {
    if (row < 0 || col < 0)
      throw new SerialLcdCommandException("Invalid command parameters - All int parameters must be positive.");
    if (row > 255)
      throw new SerialLcdCommandException("Invalid command parameters - row parameter must be less than 256.");
    if (col > 127)
      throw new SerialLcdCommandException("Invalid command parameters - col parameter must be less than 128.");
    // This check can never fire, because the check just above already rejects col values over 127.
    if (col > 128)
      throw new SerialLcdCommandException("Invalid command parameters - col parameter must be less than 128.");
    if (data.length() / 2 > 255)
      throw new SerialLcdCommandException("Invalid command parameters - data must hold less than 256 bytes.");
    this.row = getHexValue(row, 2);
    this.col = getHexValue(col, 2);
    // The count is half the string length, so an odd-length data string is counted rounded down.
    // For example, "A0FF" gives "02".
    this.length = getHexValue(data.length() / 2, 2);
    this.data = data;
  }

  public byte[] getCommand()
  {
    return doGetCommand("H" + row + col + length + data);
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields and Constants
  /////////////////////////////////////////////////////////////////

  private String row;
  private String col;
  private String length;
  private String data;
}
