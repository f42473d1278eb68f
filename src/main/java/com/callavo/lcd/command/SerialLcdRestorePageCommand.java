/*
 * Builds the serial LCD command that restores a page. The constructor rejects page numbers outside
 * 0 to 93 and keeps an accepted one as hex text from getHexValue; getCommand puts "R" in front of
 * it and passes it to doGetCommand for the bytes.
 */
package com.callavo.lcd.command;

public class SerialLcdRestorePageCommand
    extends SerialLcdCommand
{
////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

    public SerialLcdRestorePageCommand(int page)
        throws SerialLcdCommandException
    {
        if (page < 0 || page > 93)
            throw new SerialLcdCommandException("Invalid command parameters - page parameter must be a positive value less than 94.");

        this.page = getHexValue(page, 2);
    }
    
////////////////////////////////////////////////////////////////
// Command
////////////////////////////////////////////////////////////////

    public byte[] getCommand()
    {
        return doGetCommand("R" + page);
    }

private String page;
}
