/*
 * Builds the serial LCD command that saves a page, with the same page range of 0 to 93 as the "R"
 * restore command. The constructor keeps the page as hex text, and getCommand sends "S" followed
 * by it through doGetCommand.
 */
package com.callavo.lcd.command;

public class SerialLcdSavePageCommand
    extends SerialLcdCommand
{
////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

    public SerialLcdSavePageCommand(int page)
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
        return doGetCommand("S" + page);
    }

private String page;
}
