/*
 * Builds a tone command from a frequency and a duration. The frequency is either 0 or 26 to 4095
 * Hz, and the duration runs from 0 to 255. Both are kept as hex text, and getCommand sends "T"
 * followed by the frequency and then the duration.
 */
package com.callavo.lcd.command;

public class SerialLcdToneCommand
    extends SerialLcdCommand
{
////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

    public SerialLcdToneCommand(int freq, int dur)
        throws SerialLcdCommandException
    {
        // Zero is accepted on its own, so 1 to 25 Hz throw.
        if (!(freq == 0 || (freq >=26 && freq <= 4095)))
            throw new SerialLcdCommandException("Invalid command parameters - freq must be 0 or between 26 and 4095Hz.");

        if (dur < 0 || dur > 255)
            throw new SerialLcdCommandException("Invalid command parameters - dur must be between 0 and 255.");       

        this.freq = getHexValue(freq, 3);
        this.dur = getHexValue(dur, 2);;
    }
    
////////////////////////////////////////////////////////////////
// Command
////////////////////////////////////////////////////////////////

    public byte[] getCommand()
    {
        return doGetCommand("T" + freq + dur);
    }

private String freq, dur;

}
