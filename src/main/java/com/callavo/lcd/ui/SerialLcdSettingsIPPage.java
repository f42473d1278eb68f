package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.point.BSerialLcdPointExtension;
import com.tridium.platform.BSystemPlatformService;
import com.tridium.util.ArrayUtil;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Sys;

/**
 * Edits the IP address, subnet mask and gateway digit by digit, as the passcode page does: up and
 * down change the digit, buttons 2 and 3 move the cursor, enter goes to the next field. Button 1
 * saves through a YES/NO dialog and the reboot, as the time zone page does; button 4 goes back to
 * the settings page.
 */
public class SerialLcdSettingsIPPage extends SerialLcdPage
{
	public SerialLcdSettingsIPPage(BSerialLcdNetwork networkNew)
	{
		network = networkNew;
	}

	public void displayPage()
	{
		getNetwork().setStallOutput(false);
		// Every display starts again from the platform's settings, on the first digit of the
		// address, so an edit that was not saved never carries over.
		curField = 0;
		curColumn = 0;
		try
		{
			BSystemPlatformService service = (BSystemPlatformService)Sys.getService(BSystemPlatformService.TYPE);
			// Each platform value is turned into the 12-digit form. If the service is missing or
			// fails, all three fields show 000.000.000.000.
			fields = new String[] {toDigits(service.getIpAddress()), toDigits(service.getSubnetMask()), toDigits(service.getDefaultGateway())};
		}
		catch(Exception err)
		{
			fields = new String[] {toDigits(""), toDigits(""), toDigits("")};
		}
		try
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0], 0, 2, 1, 1, BSerialLcdNetwork.lex.getText("sys.ip.title")));
			for(int i = 0; i < fields.length; i++)
			{
				// Field i has its label on row 1 + 2i and its digits on row 2 + 2i: the address on
				// 1 and 2, the mask on 3 and 4, the gateway on 5 and 6.
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1 + (i * 2)], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText(LABELS[i])));
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[2 + (i * 2)], 0, 2, 1, 0, fields[i]));
			}
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getSoftButtons());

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
		// The yes/no dialog asks to confirm a reboot; the answer comes back through popupClosed.
		getNetwork().openDialog(SerialLcdDialogBox.YES_NO, BSerialLcdNetwork.lex.getText("reboot"));
	}

	public void button2Pressed(int intButtonNumber)
	{
		// Moving left stops at the first digit of the field; no wrap.
		if (curColumn > 0)
			moveCursor(curField, curColumn - 1);
	}

	public void button3Pressed(int intButtonNumber)
	{
		// Moving right stops at the last of the 12 digits; there is no wrap.
		if (curColumn < DIGITS - 1)
			moveCursor(curField, curColumn + 1);
	}

	public void button4Pressed(int intButtonNumber)
	{
		getNetwork().displaySettingsPage();
	}

	public void buttonEnterPressed(int intButtonNumber)
	{
		// Enter goes to the first digit of the next field, and from the gateway back to the
		// address.
		moveCursor((curField + 1) % fields.length, 0);
	}

	public void buttonDownPressed(int intButtonNumber)
	{
		// Wraps 0 down to 9.
		int curValue = getDigit() - 1;
		displayValue(curValue > -1 ? curValue : 9);
	}

	public void buttonUpPressed(int intButtonNumber)
	{
		// Wraps 9 up to 0.
		int curValue = getDigit() + 1;
		displayValue(curValue < 10 ? curValue : 0);
	}

	public void popupClosed(int eventId)
	{
		// A yes saves the settings. The reboot page is drawn before the reboot starts, so
		// the screen shows it while the station goes down.
		if (eventId == SerialLcdDialogBox.YES)
		{
			BSystemPlatformService service = ((BSystemPlatformService)Sys.getService(BSystemPlatformService.TYPE));
			// The fields are stored without leading zeros and with each part capped at 255, so
			// "010" is saved as 10.
			service.setIpSettings(toAddress(fields[0]), toAddress(fields[1]), toAddress(fields[2]));
			getNetwork().displayRebootPage();
			service.reboot();
		}
		else
		{
			// Any other answer redraws the page from the platform's settings.
			displayPage();
		}
	}

	private int getDigit()
	{
		// getCharIndex skips the dots, so this always reads a digit character.
		return fields[curField].charAt(getCharIndex(curColumn)) - '0';
	}

	private void displayValue(int value)
	{
		int index = getCharIndex(curColumn);
		// Exactly one character is replaced, so the field keeps its 15-character "ddd.ddd.ddd.ddd"
		// form.
		fields[curField] = fields[curField].substring(0, index) + value + fields[curField].substring(index + 1);
		try
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			// Only the edited field's row is cleared and redrawn; the rest of the screen stays as
			// it is.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[2 + (curField * 2)], 0, 127));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[2 + (curField * 2)], 0, 2, 1, 0, fields[curField]));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));

			getNetwork().sendCommands(commands);
		}
		catch(Exception err)
		{
			System.err.println("Error Changing Value - " + err.toString());
			err.printStackTrace();
		}
	}

	/**
	 * The old underline is erased before the cursor moves, since getUnderline reads the cursor.
	 */
	private void moveCursor(int field, int column)
	{
		SerialLcdCommand[] commands = new SerialLcdCommand[0];

		try
		{
			// If building the underline throws, whatever commands were built so far are still sent
			// below.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(false));
			curField = field;
			curColumn = column;
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, getUnderline(true));
		}
		catch(Exception err)
		{
			System.err.println("Error navigating columns - " + err.toString());
			err.printStackTrace();
		}

		getNetwork().sendCommands(commands);
	}

	/**
	 * Underline under the current digit of the current field, at the bottom pixel of its row. The
	 * field is printed from x 0, so the digit starts at the width of the text before it.
	 */
	private SerialLcdCommand getUnderline(boolean blnOn)
		throws SerialLcdCommandException
	{
		int index = getCharIndex(curColumn);
		int start = 0;
		for(int i = 0; i < index; i++)
			start += BSerialLcdPointExtension.getCharWidth(fields[curField].charAt(i));
		// This is the bottom pixel line of the field's digit row. For the gateway, field 2, that
		// is (2 + 4) * 8 + 7 = 55.
		int y = ((2 + (curField * 2)) * 8) + 7;
		// The line ends 2 pixels short of the digit's width, which leaves a gap before the next
		// character.
		return new SerialLcdLineCommand(start, y, start + BSerialLcdPointExtension.getCharWidth(fields[curField].charAt(index)) - 2, y, blnOn);
	}

	private SerialLcdCommand[] getSoftButtons()
		throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];
		String[] labels = {"save", "less", "more", "canc"};
		int[][] boxes = {{0, 26, 3}, {34, 60, 37}, {68, 94, 71}, {102, 127, 105}};

		for(int b = 0; b < boxes.length; b++)
		{
			for(int y = 56; y < 64; y++)
				tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdLineCommand(boxes[b][0], y, boxes[b][1], y, true));
			tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], boxes[b][2], 2, 2, 3, BSerialLcdNetwork.lex.getText(labels[b])));
		}

		return tmpCommands;
	}

	/**
	 * The 12 digits of an address as "ddd.ddd.ddd.ddd"; parts that are missing or not numbers
	 * give 000.
	 */
	static String toDigits(String address)
	{
		String[] parts = TextUtil.split(address == null ? "" : address.trim(), '.');
		String digits = "";
		for(int i = 0; i < 4; i++)
		{
			int part = 0;
			// A missing part throws and is caught, so "10.1" gives 010.001.000.000.
			try { part = Integer.parseInt(parts[i]); }
			catch(Exception e) {}
			if (part < 0 || part > 255) part = 0;
			String tmpString = "" + part;
			while (tmpString.length() < 3)
				tmpString = "0" + tmpString;
			digits += (i > 0 ? "." : "") + tmpString;
		}
		return digits;
	}

	/**
	 * The address without leading zeros, e.g. "192.168.001.010" gives "192.168.1.10"; a part over
	 * 255 is kept at 255.
	 */
	static String toAddress(String digits)
	{
		String[] parts = TextUtil.split(digits, '.');
		String address = "";
		for(int i = 0; i < parts.length; i++)
			address += (i > 0 ? "." : "") + Math.min(255, Integer.parseInt(parts[i]));
		return address;
	}

	/**
	 * The index in "ddd.ddd.ddd.ddd" of digit column 0 to 11, skipping the dots.
	 */
	private static int getCharIndex(int column)
	{
		// Every three digits add one dot, so column 5 gives index 6, the last digit of the second
		// part.
		return column + (column / 3);
	}

	private static final int DIGITS = 12;
	private static final String[] LABELS = {"sys.ip.address", "sys.ip.mask", "sys.ip.gateway"};

	int curField = 0;
	int curColumn = 0;
	String[] fields = {toDigits(""), toDigits(""), toDigits("")};
}
