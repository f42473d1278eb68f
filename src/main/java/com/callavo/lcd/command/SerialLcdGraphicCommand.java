/*
 * Builds the 'G' command that writes one data byte at a row and column, each sent as two hex
 * digits once the constructor has checked its range.
 */
package com.callavo.lcd.command;

public class SerialLcdGraphicCommand extends SerialLcdCommand
{
  /**
   * @param row       the starting row
   * @param col       the starting column
   * @param data      the data byte
   */
  public SerialLcdGraphicCommand(int row, int col, int data) throws SerialLcdCommandException
  {
    if (row < 0 || col < 0 || data < 0)
      throw new SerialLcdCommandException("Invalid command parameters - All int parameters must be positive.");
    if (row > 255)
      throw new SerialLcdCommandException("Invalid command parameters - row parameter must be less than 256.");
    if (col > 127)
      throw new SerialLcdCommandException("Invalid command parameters - col parameter must be less than 128.");
    // Capping data at 255 keeps it within two hex digits, e.g. 255 becomes ff.
    if (data > 255)
      throw new SerialLcdCommandException("Invalid command parameters - data parameter must be less than 256.");
    this.row = getHexValue(row, 2);
    this.col = getHexValue(col, 2);
    this.data = getHexValue(data, 2);
  }

  public byte[] getCommand()
  {
    // For example, row 1, column 16 and data 0x81 give G011081.
    return doGetCommand("G" + row + col + data);
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields and Constants
  /////////////////////////////////////////////////////////////////

  private String row;
  private String col;
  private String data;
}
