/*
 * Draws a 13 by 9 pixel cell at a given top-left corner out of line and box commands. The bytes
 * are built once in the constructor and getCommand returns them unchanged. A filled cell is nine
 * horizontal lines and an empty one is an outline box. A selected cell adds a short line two
 * pixels in from each side, on row y+6, with its last flag the opposite of filled.
 */
package com.callavo.lcd.command;

public class SerialLcdScheduleBoxCommand
	extends SerialLcdCommand
{
	public SerialLcdScheduleBoxCommand(int startX, int startY, boolean filled, boolean selected)
	    throws SerialLcdCommandException
	{
	    if (startX < 0 || startX > 117)
	        throw new SerialLcdCommandException("Invalid command parameters - X coordinate must be between 0 and 117.");
	
	    if (startY < 0 || startY > 54)
	        throw new SerialLcdCommandException("Invalid command parameters - Y coordinate must be between 0 and 54.");

	    bytes = new byte[0];
	    if (filled)
	    {
	    	// Do a bunch of lines to simulate a filled box
	    	byte[] tmpBytes = new SerialLcdLineCommand(startX, startY, startX+12, startY, true).getCommand();
	    	// The buffer is sized from the first line's length times nine, which holds only while
	    	// every line command has that same length. Row i, from y to y+8, is copied at offset i
	    	// times that length.
	    	bytes = new byte[tmpBytes.length * 9];
	    	for (int i = 0; i < 9; i++)
	    	{
	    		tmpBytes = new SerialLcdLineCommand(startX, startY + i, startX+12, startY + i, true).getCommand();
	        	System.arraycopy(tmpBytes, 0, bytes, tmpBytes.length * i, tmpBytes.length);
	    	}
	    }
	    else
	    {
	    	bytes = new SerialLcdBoxCommand(startX, startY, startX + 12, startY + 8, true).getCommand();
	    }
	    if (selected)
	    {
	    	// The mark runs from x+2 to x+10 on row y+6. Its flag is false on a filled cell and
	    	// true on an outline one.
	    	byte[] tmpBytes = new SerialLcdLineCommand(startX + 2, startY + 6, startX + 10, startY + 6, filled ? false : true).getCommand();
	    	// The current bytes are set aside so the larger array can hold them followed by the
	    	// mark's bytes.
	    	byte[] curBytes = new byte[bytes.length];
	    	System.arraycopy(bytes, 0, curBytes, 0, bytes.length);
	        bytes = new byte[tmpBytes.length + curBytes.length];
	        System.arraycopy(curBytes, 0, bytes, 0, curBytes.length);
	        System.arraycopy(tmpBytes, 0, bytes, curBytes.length, tmpBytes.length);
	    }
	}
	
	public byte[] getCommand()
	{
	    return bytes;
	}
	
	private byte[] bytes;

}
