/*
 * Lets the user scroll through the time zones from the platform time zone database and apply one,
 * which reboots the station. The first displayPage loads the zone array and points the index at
 * the zone equal to the local one. Later displays keep both the array and the scrolled index. Up
 * and down wrap the index and redraw the zone id and its UTC offset phrase through
 * writeTimeZoneText. Button 2 opens a yes/no dialog, and popupClosed either applies the zone and
 * reboots or redraws this page. Button 1 returns to the menu unless the main menu is hidden, and
 * button 4 returns to the settings page.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.platform.BSystemPlatformService;
import com.tridium.util.ArrayUtil;

import javax.baja.sys.Sys;
import javax.baja.timezone.BTimeZone;
import javax.baja.timezone.TimeZoneDatabase;

public class SerialLcdSettingsTimezonePage extends SerialLcdPage
{
	public SerialLcdSettingsTimezonePage(BSerialLcdNetwork networkNew)
	{
		network = networkNew;
	}

	public void displayPage()
	{
		getNetwork().setStallOutput(false);
		// The zones load only on the first display of this page object. If no zone equals the
		// local one the index stays 0, and because the loop does not break, the last match wins.
		if (arrTimeZones == null)
		{
			loadTimeZones();
			for(int t = 0; t < arrTimeZones.length; t++)
			{
				if (arrTimeZones[t].equals(BTimeZone.getLocal()))
				{
					intDisplayedTimeZoneIndex = t;
				}
			}
		}

		try
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 0, 2, 1, 1, BSerialLcdNetwork.lex.getText("sys.zone.title")));
			// The title and soft buttons are handed to writeTimeZoneText, so the whole page goes
			// out in a single sendCommands call together with the zone rows.
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getSoftButtons());
			
			writeTimeZoneText(commands);
		}
		catch(Exception err)
		{
			System.err.println("Error Displaying Page - " + err.toString());
			err.printStackTrace();
		}
	}

	public void button1Pressed(int intButtonNumber)
	{
		// When the main menu is hidden, getSoftButtons leaves the menu box undrawn and this button
		// does nothing.
		if (! getNetwork().getHideMainMenu())
		{
			getNetwork().displayMenuPage();
		}
	}

	public void button2Pressed(int intButtonNumber)
	{
		// The yes/no dialog asks to confirm a reboot; the answer comes back through popupClosed.
		getNetwork().openDialog(SerialLcdDialogBox.YES_NO, BSerialLcdNetwork.lex.getText("reboot"));
	}

	public void button4Pressed(int intButtonNumber)
	{
		getNetwork().displaySettingsPage();
	}

	public void buttonDownPressed(int intButtonNumber)
	{
		// Moving past the last zone wraps to index 0. buttonUpPressed wraps from 0 to the last
		// zone.
		intDisplayedTimeZoneIndex++;
		if (intDisplayedTimeZoneIndex > (arrTimeZones.length - 1))
		{
			intDisplayedTimeZoneIndex = 0;
		}

		// An empty starting array means only the two zone rows are cleared and redrawn.
		writeTimeZoneText(new SerialLcdCommand[0]);
	}

	public void buttonUpPressed(int intButtonNumber)
	{
		intDisplayedTimeZoneIndex--;
		if (intDisplayedTimeZoneIndex < 0)
		{
			intDisplayedTimeZoneIndex = (arrTimeZones.length - 1);
		}

		writeTimeZoneText(new SerialLcdCommand[0]);
	}

	/**
	 * The commands passed in are extended with a clear of rows 3 and 4, the zone id and the offset
	 * phrase, then sent together.
	 */
	private void writeTimeZoneText(SerialLcdCommand[] commands)
	{
		try
		{
			strTimeZoneToDisplay = arrTimeZones[intDisplayedTimeZoneIndex].getId();
			// Ids longer than 25 characters are cut to their first 25.
			if (strTimeZoneToDisplay.length() > 25)
			{
				strTimeZoneToDisplay = strTimeZoneToDisplay.substring(0, 25);
			}

			// Clearing both rows before printing keeps a longer previous id or phrase from leaving
			// trailing characters.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[3] + ROW[4], 0, 127));

			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[3], 0, 2, 2, 1, strTimeZoneToDisplay));
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[4], 0, 2, 2, 1, getUTCOffsetPhrase(intDisplayedTimeZoneIndex)));

			getNetwork().sendCommands(commands);
		}
		catch(Exception err)
		{
			System.err.println("Error getting previous timezone item - " + err.toString());
			err.printStackTrace();
		}
	}

	/**
	 * Builds three filled boxes, each made of eight horizontal lines at y 56 to 63, labelled menu
	 * at x 0 to 26, save at x 34 to 60 and canc at x 102 to 127. The menu box lines take
	 * !getHideMainMenu() and its label is printed only when the menu is shown.
	 */
	private SerialLcdCommand[] getSoftButtons()
		throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];

		tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]{new SerialLcdLineCommand(0, 56, 26, 56, !getNetwork().getHideMainMenu()), new SerialLcdLineCommand(0, 57, 26, 57, !getNetwork().getHideMainMenu()), new SerialLcdLineCommand(0, 58, 26, 58, !getNetwork().getHideMainMenu()), new SerialLcdLineCommand(0, 59, 26, 59, !getNetwork().getHideMainMenu()), new SerialLcdLineCommand(0, 60, 26, 60, !getNetwork().getHideMainMenu()), new SerialLcdLineCommand(0, 61, 26, 61, !getNetwork().getHideMainMenu()), new SerialLcdLineCommand(0, 62, 26, 62, !getNetwork().getHideMainMenu()), new SerialLcdLineCommand(0, 63, 26, 63, !getNetwork().getHideMainMenu())});
		if (! getNetwork().getHideMainMenu())
		{
			tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 3, 2, 2, 3, "menu"));
		}

		tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]{new SerialLcdLineCommand(34, 56, 60, 56, true), new SerialLcdLineCommand(34, 57, 60, 57, true), new SerialLcdLineCommand(34, 58, 60, 58, true), new SerialLcdLineCommand(34, 59, 60, 59, true), new SerialLcdLineCommand(34, 60, 60, 60, true), new SerialLcdLineCommand(34, 61, 60, 61, true), new SerialLcdLineCommand(34, 62, 60, 62, true), new SerialLcdLineCommand(34, 63, 60, 63, true)});
		tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 37, 2, 2, 3, "save"));

		tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]{new SerialLcdLineCommand(102, 56, 127, 56, true), new SerialLcdLineCommand(102, 57, 127, 57, true), new SerialLcdLineCommand(102, 58, 127, 58, true), new SerialLcdLineCommand(102, 59, 127, 59, true), new SerialLcdLineCommand(102, 60, 127, 60, true), new SerialLcdLineCommand(102, 61, 127, 61, true), new SerialLcdLineCommand(102, 62, 127, 62, true), new SerialLcdLineCommand(102, 63, 127, 63, true)});
		tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 105, 2, 2, 3, "canc"));

		return tmpCommands;
	}

	private String getUTCOffsetPhrase(int intNewIndex)
	{
		// Both values are divided by 3,600,000, the milliseconds in an hour, so they become whole
		// hours truncated toward zero. A daylight adjustment of -1 counts as none.
		int intSavingTimeAdjustment = (arrTimeZones[intNewIndex].getDaylightAdjustment() == -1) ? 0 : (arrTimeZones[intNewIndex].getDaylightAdjustment() / (60 * 60 * 1000));
		int intCurrentTimeZoneUTC = (arrTimeZones[intNewIndex].getUtcOffset() == 0) ? 0 : (arrTimeZones[intNewIndex].getUtcOffset() / (60 * 60 * 1000));

		strUTC_Offset = "(";
		// For example, an offset of -18,000,000 with an adjustment of 3,600,000 gives "(-4/-5)",
		// while a zone without an adjustment and an offset of 3,600,000 gives "(1)".
		if (intSavingTimeAdjustment == 0)
		{
			strUTC_Offset += intCurrentTimeZoneUTC + ")";
		}
		else
		{
			int intDSTAdjustment = (intCurrentTimeZoneUTC + intSavingTimeAdjustment);
			strUTC_Offset += intDSTAdjustment + "/" + intCurrentTimeZoneUTC + ")";
		}

		return strUTC_Offset;
	}

	private void loadTimeZones()
	{
		arrTimeZones = TimeZoneDatabase.get().getTimeZones();
	}

	/**
	 * A no answer simply redraws this page, keeping the scrolled index.
	 */
	public void popupClosed(int eventId)
	{
		// A yes applies the zone. The reboot page is drawn before the reboot starts, so the
		// screen shows it while the station goes down.
		if (eventId == SerialLcdDialogBox.YES)
		{
			BSystemPlatformService service = ((BSystemPlatformService)Sys.getService(BSystemPlatformService.TYPE));
			service.setTimeZone(arrTimeZones[intDisplayedTimeZoneIndex]);
			getNetwork().displayRebootPage();
			service.reboot();
		}
		else
		{
			displayPage();
		}
	}

	int intNumTimeZones = 0;
	/**
	 * Index into arrTimeZones, kept within 0 to length-1 by the up and down wrap.
	 */
	int intDisplayedTimeZoneIndex = 0;
	/**
	 * Stays null until the first displayPage, and the up, down and popup handlers index into it.
	 */
	BTimeZone[] arrTimeZones;
	String strTimeZoneToDisplay = "";
	String strUTC_Offset = "";
}
