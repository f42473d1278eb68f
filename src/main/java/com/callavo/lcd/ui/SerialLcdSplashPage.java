/*
 * Draws a logo from eight bitmap rows on a cleared screen, then appends
 * SerialLcdSavePageCommand(0) last. Row data and column positions come from the network as
 * comma-separated strings. If either string does not split into exactly eight entries, or any
 * column is not an integer, the defaults BSerialLcdNetwork.rows and cols are used for both. Empty
 * rows produce no bitmap command.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdBitmapCommand;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdSavePageCommand;
import com.tridium.util.ArrayUtil;

import javax.baja.nre.util.TextUtil;

public class SerialLcdSplashPage extends SerialLcdPage
{
	public SerialLcdSplashPage(BSerialLcdNetwork networkNew)
	{
		network = networkNew;
	}

	public void displayPage()
	{
		getNetwork().setStallOutput(false);
		try
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));

			//First load the rows
			String[] rows = TextUtil.split(getNetwork().getLogoRowValues(), ',');

			//Now load the columns
			String[] strCols = TextUtil.split(getNetwork().getLogoColumnValues(), ',');
			int[] cols = new int[8];

			boolean validData = true;

			if ((rows.length == 8) && (strCols.length == 8))
			{
				// Parsing stops at the first column that is not an integer.
				for(int i = 0; (validData && (i < strCols.length)); i++)
				{
					try
					{
						cols[i] = Integer.parseInt(strCols[i]);
					}
					catch(Exception err)
					{
						validData = false;
					}
				}
			}
			else
			{
				validData = false;
			}

			if (!validData)
			{
				// Rows and columns fall back together, so custom rows are never paired with
				// default columns.
				rows = BSerialLcdNetwork.rows;
				cols = BSerialLcdNetwork.cols;
			}

			for(int row = 0; row < 8; row++)
			{
				// Row data is indexed 0 to 7, so the default rows are expected to have eight
				// entries as well.
				if (rows[row].length() > 0)
				{
					commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdBitmapCommand(ROW[row], cols[row], rows[row]));
				}
			}

			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdSavePageCommand(0));
			
			getNetwork().sendCommands(commands);
		}
		catch(Exception err)
		{
			System.err.println("Error Displaying Page - " + err.toString());
			err.printStackTrace();
		}
	}
}
