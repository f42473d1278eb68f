/*
 * Builds the "U" command, which carries the same fields as the print command: row, column, font,
 * type, justification and message. Each public constructor has the static factory check the
 * arguments and fill a temporary instance made through the private no-argument constructor. It
 * then copies that instance's fields into itself. Unlike the print command, the message is passed
 * as given, with no ASCII filtering and no added box.
 */
package com.callavo.lcd.command;

public class SerialLcdUnPrintCommand
    extends SerialLcdCommand
{
    
////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////
    
    private SerialLcdUnPrintCommand()
    {
        
    }
    
    public SerialLcdUnPrintCommand(int row, int col, String message)
        throws SerialLcdCommandException
    {
        // The defaults are font 0, type 1 and justification 0, while the print command defaults
        // justification to 3.
        copyFrom(getUnPrintCommand(row, col, 0, 1, 0, message));
    }
    
    public SerialLcdUnPrintCommand(int row, int col, boolean inverted, String message)
        throws SerialLcdCommandException
    {
        // inverted selects type 2, otherwise type 1.
        copyFrom(getUnPrintCommand(row, col, 0, inverted ? 2 : 1, 0, message));
    }

    public SerialLcdUnPrintCommand(int row, int col, int font, int type, int just, String message)
        throws SerialLcdCommandException
    {
        copyFrom(getUnPrintCommand(row, col, font, type, just, message));
    }

    // Takes over the validated fields of a command built by getUnPrintCommand
    private void copyFrom(SerialLcdUnPrintCommand command)
    {
        this.row = command.row;
        this.col = command.col;
        this.font = command.font;
        this.type = command.type;
        this.just = command.just;
        this.message = command.message;
    }

////////////////////////////////////////////////////////////////
// Command
////////////////////////////////////////////////////////////////


    private static SerialLcdUnPrintCommand getUnPrintCommand(int row, int col, int font, int type, int just, String message)
        throws SerialLcdCommandException
    {
        // The checks and limits match the print command, and the message length counts Java chars,
        // up to 25.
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

        SerialLcdUnPrintCommand unprintCommand = new SerialLcdUnPrintCommand();
        // Numbers become hex text through getHexValue; the message is stored unchanged.
        unprintCommand.row = getHexValue(row, 2);
        unprintCommand.col = getHexValue(col, 2);
        unprintCommand.font = getHexValue(font, 1);
        unprintCommand.type = getHexValue(type, 1);
        unprintCommand.just = getHexValue(just, 1);;
        unprintCommand.message = message;
        
        return unprintCommand;
    }
    
    public byte[] getCommand()
    {
        // After "U" the five hex fields and the raw message are joined with no separators, so any
        // non-ASCII characters go on to doGetCommand as they are.
        return doGetCommand("U" + row + col + font + type + just + message);
    }

private String row, col, font, type, just, message;
}
