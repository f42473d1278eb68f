/*
 * Shows a four-digit passcode entry screen on the serial LCD and checks what is entered against
 * the network's stored passcode. displayPage resets the digits to "0000" and the cursor to the
 * first digit, draws the prompt, and draws an underline under the active digit. Buttons 1 to 4
 * move the underline to the first digit, one left, one right or the last digit. Up and down roll
 * the active digit through 0 to 9 with wrap-around through displayValue. Enter joins the digits
 * and, on a match, marks the network verified and opens the menu page; otherwise it prints an
 * invalid-passcode message.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.util.ArrayUtil;

public class SerialLcdSecurityPage extends SerialLcdPage
{
	public SerialLcdSecurityPage(BSerialLcdNetwork networkNew)
	{
		network = networkNew;
	}

	public void displayPage()
	{
		getNetwork().setStallOutput(false);
		// The entry is reset on every display, so digits from an earlier attempt are never carried
		// into a new one.
		curPasscode = new char[]{'0', '0', '0', '0'};
		curColumn = 0;
		try
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			// The clear comes first in the batch, so the prompt and digits are drawn over whatever
			// the previous page left.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 0, 0, 1, 1, BSerialLcdNetwork.lex.getText("jenesys")));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[2], 0, 2, 1, 1, BSerialLcdNetwork.lex.getText("provided")));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[4], 0, 2, 1, 1, BSerialLcdNetwork.lex.getText("passcode")));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[5], 0, 4, 1, 1, "0000"));
			// With curColumn at 0, this underline runs from x 54 to 58 at y 48.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));

			getNetwork().sendCommands(commands);
		}
		catch(Exception err)
		{
			System.err.println("Error Displaying Page - " + err.toString());
			err.printStackTrace();
		}
	}

	public void button1Pressed(int intButtonNumber)
	{
		// Nothing is sent when the cursor is already on the first digit.
		if (curColumn != 0)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				// The erase command must be built before curColumn changes, because getUnderline
				// reads curColumn to place the line.
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(false));
				curColumn = 0;
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));
			}
			catch(Exception err)
			{
				System.err.println("Error navigating columns - " + err.toString());
				err.printStackTrace();
			}

			getNetwork().sendCommands(commands);
		}
	}

	public void button2Pressed(int intButtonNumber)
	{
		// Moving left stops at the first digit and does not wrap.
		if (curColumn > 0)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(false));
				curColumn--;
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));
			}
			catch(Exception err)
			{
				System.err.println("Error navigating columns - " + err.toString());
				err.printStackTrace();
			}

			getNetwork().sendCommands(commands);
		}
	}

	public void button3Pressed(int intButtonNumber)
	{
		// With four digits this allows moving right only from columns 0 to 2.
		if (curColumn < (curPasscode.length - 1))
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(false));
				curColumn++;
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));
			}
			catch(Exception err)
			{
				System.err.println("Error navigating columns - " + err.toString());
				err.printStackTrace();
			}

			getNetwork().sendCommands(commands);
		}
	}

	public void button4Pressed(int intButtonNumber)
	{
		if (curColumn != (curPasscode.length - 1))
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(false));
				curColumn = (curPasscode.length - 1);
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));
			}
			catch(Exception err)
			{
				System.err.println("Error navigating columns - " + err.toString());
				err.printStackTrace();
			}

			getNetwork().sendCommands(commands);
		}
	}

	public void buttonDownPressed(int intButtonNumber)
	{
		// curPasscode only ever holds the characters '0' to '9', so this parse yields the digit.
		// For example, '0' becomes -1 below and is shown as "9".
		int curValue = (new Integer("" + curPasscode[curColumn])).intValue();
		
		curValue = (curValue-1);
		if (curValue > -1)
		{
			displayValue("" + curValue);
		}
		else
			displayValue("9");
	}

	public void buttonUpPressed(int intButtonNumber)
	{
		int curValue = (new Integer("" + curPasscode[curColumn])).intValue();
		
		// For example, '9' becomes 10 here and wraps to "0".
		curValue++;
		if (curValue < 10)
		{
			displayValue("" + curValue);
		}
		else
			displayValue("0");
	}

	/**
	 * Stores the first character of strValue as the active digit and redraws it. The batch clears
	 * that digit's cell, reprints all four digits, clears the message row and redraws the
	 * underline.
	 */
	private void displayValue(String strValue)
	{
		curPasscode[curColumn] = strValue.charAt(0);

		try
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			// The cleared span moves 10 pixels per column. For example, column 2 clears x 64 to
			// 72.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[5] + ROW[6], 44 + (curColumn * 10), 52 + (curColumn * 10)));

			String passcode = "";
			for(int i = 0; i < curPasscode.length; i++)
			{
				passcode += curPasscode[i];
			}
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[5], 0, 4, 1, 1, passcode));

			// Enter prints its invalid-passcode message on ROW[7], so clearing it here removes
			// that message once a digit is changed.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[7], 0, 127));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));

			getNetwork().sendCommands(commands);
		}
		catch(Exception err)
		{
			System.err.println("Error Changing Value - " + err.toString());
			err.printStackTrace();
		}
	}

	public void buttonEnterPressed(int intButtonNumber)
	{
		try
		{
			String password = "";
			for(int i = 0; i < curPasscode.length; i++)
			{
				password += curPasscode[i];
			}
			// The four digits are joined in order, so "1","2","3","4" is compared as "1234".
			// String.equals returns false for null, so a null stored passcode never matches.
			if (password.equals(getNetwork().getPasscode()) == true)
			{
				getNetwork().setPasscodeVerified(true);
				getNetwork().displayMenuPage();
			}
			else
			{
				getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[7], 0, 2, 1, 1, BSerialLcdNetwork.lex.getText("invalidPasscode")));
			}
		}
		catch(Exception err)
		{
			System.err.println("Error Attempting Login - " + err.toString());
			err.printStackTrace();
		}
	}

	/**
	 * Builds a horizontal line at y 48 from x 54+6*curColumn to 58+6*curColumn. For example,
	 * column 3 gives x 72 to 76. Callers pass false for the old position and true for the new one.
	 */
	private SerialLcdCommand getUnderline(boolean blnOn)
		throws SerialLcdCommandException
	{
		return new SerialLcdLineCommand(54 + (curColumn * 6), 48, 58 + (curColumn * 6), 48, blnOn);
	}

	/**
	 * Index of the active digit, kept in 0 to curPasscode.length-1 by the button handlers.
	 */
	int curColumn = 0;
	char[] curPasscode = {'0', '0', '0', '0'};
}
