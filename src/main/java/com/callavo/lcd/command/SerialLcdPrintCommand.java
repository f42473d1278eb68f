/*
 * Builds the byte form of a print command for the serial LCD. A constructor checks row, column,
 * font, type, justification and message, and keeps the numbers as hex text. getCommand joins them
 * behind "P" with the ASCII bytes of the message. When the message holds a degree or ordinal sign,
 * the sign is left out of the text and a small box command is added after the print bytes; the
 * box's position comes from the row and from the width of the text after the sign.
 */
package com.callavo.lcd.command;

import com.callavo.lcd.point.BSerialLcdPointExtension;

public class SerialLcdPrintCommand
    extends SerialLcdCommand
{
////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////
    
    public SerialLcdPrintCommand(int row, int col, String message)
        throws SerialLcdCommandException
    {
        // Font 0, type 1 and justification 3 are the defaults here and in the type-only
        // constructor below.
        getPrintCommand(row, col, 0, 1, 3, message);
    }

    public SerialLcdPrintCommand(int row, int col, int type, String message)
        throws SerialLcdCommandException
    {
        getPrintCommand(row, col, 0, type, 3, message);
    }
    
    public SerialLcdPrintCommand(int row, int col, int font, int type, int just, String message)
        throws SerialLcdCommandException
    {
        getPrintCommand(row, col, font, type, just, message);
    }
    
////////////////////////////////////////////////////////////////
// Command
////////////////////////////////////////////////////////////////

    private void getPrintCommand(int row, int col, int font, int type, int just, String message)
        throws SerialLcdCommandException
    {
        // All checks run before any field is set, so a thrown exception leaves no half-built
        // command. The message limit counts Java chars, so a degree sign counts as one of the 25.
        if (row < 0 || col < 0 || font < 0 || type < 0 || just < 0)
            throw new SerialLcdCommandException("Invalid command parameters - All int parameters must be positive.");

        if (row > 255)
            throw new SerialLcdCommandException("Invalid command parameters - row parameter must be less than 256.");

        if (col > 127)
            throw new SerialLcdCommandException("Invalid command parameters - col parameter must be less than 128.");

        if (font > 4)
            throw new SerialLcdCommandException("Invalid command parameters - font parameter must be less than 5.");

        if (!(type == 1 || type == 2 || type == 4 || type == 8 ))
            throw new SerialLcdCommandException("Invalid command parameters - type parameter must be 1, 2, 4, or 8.");       

        if (just > 3)
            throw new SerialLcdCommandException("Invalid command parameters - just parameter must be less than 4.");       

        if (message == null)
            throw new SerialLcdCommandException("Invalid command parameters - message parameter must not be null.");

        if (message.length() > 25)
            throw new SerialLcdCommandException("Invalid command parameters - message parameter can accept up to 25 characters.");

        // Fields are kept as hex text; getCommand later parses row back with radix 16 to place the
        // box.
        this.row = getHexValue(row, 2);
        this.col = getHexValue(col, 2);
        this.font = getHexValue(font, 1);
        this.type = getHexValue(type, 1);
        this.just = getHexValue(just, 1);;
        this.message = message;
    }
    
    public boolean isValid()
    {
        // A message that passed the checks but is empty gives false.
        return message.length() > 0;
    }

    public byte[] getCommand()
    {
    	StringBuffer buf = new StringBuffer();
    	byte[] mes = message.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    	int trailingMessageWidth = 0;
    	boolean degreeSignFound = false;
    	for (int i = 0; i < mes.length; i++)
    	{
    		
    		// The UTF-8 pair of the degree sign (-62, -80), or of the ordinal sign used for it
    		// (-62, -70), is matched; the second byte is skipped and the width is reset, so the width
    		// counts just the text after the mark.
    		if (mes[i] == -62 && (mes[i+1] == -80 || mes[i+1] == -70))
    		{
    			i = i + 1;
    			degreeSignFound = true;
    			trailingMessageWidth = 0;
    		}
    		else if (mes[i] > -1)
    		{
    			// Only bytes 0 to 127 reach the text, so other bytes of multi-byte UTF-8
    			// characters are dropped. Each kept byte adds the width that getCharWidth gives
    			// for its lower-case form.
    			buf.append((char) mes[i]);
    			trailingMessageWidth += BSerialLcdPointExtension.getCharWidth((""+((char) mes[i])).toLowerCase().charAt(0));
    		}
    	}
    	// After "P" come the five hex fields and then the filtered message, with no separators.
    	byte[] begin = doGetCommand("P" + row + col + font + type + just + buf.toString());
    	byte[] degree = new byte[0];
    	byte[] fixed = begin;
    	if (degreeSignFound)
    	{
    		try
    		{
    			// This is the base-2 logarithm of the row, rounded down. For example, row 4 gives
    			// 2 and so does row 6, and times 8 plus 1 this puts the box at y 17 to 18; row 1
    			// gives y 1 to 2.
    			Double d = new Double(Math.floor(Math.log(Integer.parseInt(row, 16))/Math.log(2)));
    			// The box spans x 124 minus the trailing width to 125 minus it. For example, a
    			// trailing width of 10 gives x 114 to 115, so the box moves left as the text after
    			// the sign widens.
    			degree = new SerialLcdBoxCommand(124 - trailingMessageWidth, (d.intValue() * 8) + 1, 125 - trailingMessageWidth, (d.intValue() * 8) + 2, true).getCommand();
    		}
    		catch (Exception e)
    		{
    			// If building the box fails, degree stays empty and the result holds the print
    			// bytes alone.
    			e.printStackTrace();
    		}
    		// The print bytes come first and the box bytes follow them in one array.
    		fixed = new byte[begin.length + degree.length];
    		for (int i = 0; i < fixed.length; i++)
    		{
    			if (i < begin.length)
    			{
    				fixed[i] = begin[i];
    			}
    			else 
    			{
    				fixed[i] = degree[i-begin.length];
    			}
    		}
    	}
    	
        return fixed;
    }
    
private String row, col, font, type, just, message;
}
