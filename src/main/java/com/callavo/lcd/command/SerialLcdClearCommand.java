/*
 * Builds the 'C' command that clears one row between two columns: row, start column and end column
 * as two hex digits each, after the constructor checks their ranges.
 */
package com.callavo.lcd.command;

public class SerialLcdClearCommand extends SerialLcdCommand 
{
  public SerialLcdClearCommand(int row, int colStart, int colEnd) throws SerialLcdCommandException
  {

    if (row < 0 || colStart < 0 || colEnd < 0)
      throw new SerialLcdCommandException("Invalid command parameters - All parameters must be positive.");
    if (row > 255)
      throw new SerialLcdCommandException("Invalid command parameters - row value must be less than 256.");
    if (colStart > 127 || colEnd > 127)
      throw new SerialLcdCommandException("Invalid command parameters - column values must be less than 128.");
    // Equal columns are allowed, so a single column can be cleared.
    if (colEnd < colStart)
      throw new SerialLcdCommandException("Invalid command parameters - colEnd must not be less than colStart.");


    this.row = getHexValue(row, 2);
    this.colStart = getHexValue(colStart, 2);
    this.colEnd = getHexValue(colEnd, 2);
  }

  public byte[] getCommand()
  {
    // For example, row 2 with columns 0 to 127 gives C02007f between SOH and ETX.
    return doGetCommand("C" + row + colStart + colEnd);
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields and Constants
  /////////////////////////////////////////////////////////////////

  private String row;
  private String colStart;
  private String colEnd;
}
