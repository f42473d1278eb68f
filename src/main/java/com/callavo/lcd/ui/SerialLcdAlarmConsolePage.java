/*
 * Shows the open alarms of one console recipient as a scrollable six-row list on a serial LCD and
 * reacts to the keypad. A display starts with displayPage(BConsoleRecipient), which resets the
 * window start to -1 so displayPage(int) falls through to displayPageForFirstTime, which queries
 * the alarms and draws the title, rows, softkey and arrows. After that, the up and down buttons
 * either move the underline cursor one row or scroll the six-row window through redrawList, and
 * Enter opens the alarm under the cursor. Each drawing step collects SerialLcdCommand objects into
 * an array and hands the batch to the network's sendCommands in one call. Three fields hold the
 * shared cursor state: the screen row of the cursor, the alarm index on the top row and the alarm
 * index under the cursor.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdBitmapCommand;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.util.ArrayUtil;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.Cursor;

public class SerialLcdAlarmConsolePage extends SerialLcdPage
{
	public SerialLcdAlarmConsolePage(BSerialLcdNetwork network)
	{
		this.network = network;
	}
	
	/**
	 * Does nothing because the list needs a console recipient, so only the overload taking one
	 * starts a display.
	 */
	@Override
	public void displayPage() {}
	
	public void displayPage(BConsoleRecipient consoleRecipient)
	{
		this.consoleRecipient = consoleRecipient;
		// -1 marks that nothing is drawn yet, which makes displayPage(0) take the first-time path
		// that also reloads the alarms.
		intFirstArrayItemToDisplay = -1;
		displayPage(0);
	}

	public void displayPageForFirstTime()
	{
		try
		{

			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));
			
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0], 0, 2, 1, 1, pageName));
			
			arrAlarms = getAlarmRecords(consoleRecipient);
			// Only six alarms fit on rows 1 to 6; with 9 alarms, items 0 to 5 are printed and the
			// rest are reached by scrolling.
			if (arrAlarms.length > 6)
			{
				//this is if we need to use the up and down arrows
				for (int i=0;i<6;i++)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 0, 2, 1, 0, retAlarmLabel(arrAlarms[i])));
				}
			}
			else
			{
				for (int i=0;i<arrAlarms.length;i++)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 0, 2, 1, 0, retAlarmLabel(arrAlarms[i])));
				}
			}
			
			// The cursor starts on row 1 over alarm 0 with the window at index 0; these must be
			// set before the arrow methods below, which decide from intFirstArrayItemToDisplay
			// whether to draw or clear.
			currentActiveRow = 1;
			intArrayItemDisplayedOnCurrentRow = 0;
			intFirstArrayItemToDisplay = 0;
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtons());
			
			//Indicate that the 1st line is active if there is anything to list
			if (arrAlarms.length > 0) commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getUnderline(1, true));
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getBottomArrows());
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getTopArrows());
			
			getNetwork().sendCommands(commands);
		}
		catch (Exception e)
		{
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}
	}

	public void displayPage(int newTop)
	{
		// Output stalling is switched off on the network before any commands for this page are
		// built or sent.
		getNetwork().setStallOutput(false);
		try
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			
			if (intFirstArrayItemToDisplay == -1)
			{
				//this is if displayPageForFirstTime wasn't run yet
				displayPageForFirstTime();
			}
			else
			{
				//We need to clear the existing lines - keeping the softKeys for speed
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[1] + ROW[2] + ROW[3] + ROW[4] + ROW[5] + ROW[6], 0, 127));
				
				// If the stored window start lies past the last alarm, it is set to length-6 (10
				// alarms gives 4); otherwise the window moves to newTop.
				if (intFirstArrayItemToDisplay > arrAlarms.length-1)  intFirstArrayItemToDisplay = arrAlarms.length-6; else intFirstArrayItemToDisplay = newTop;
				
				currentActiveRow = 1;
				intArrayItemDisplayedOnCurrentRow = intFirstArrayItemToDisplay;
				// Prints six consecutive alarms from the window start, so at least six alarms must
				// exist from that index onward.
				for (int i=intFirstArrayItemToDisplay;i < intFirstArrayItemToDisplay+6;i++)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[currentActiveRow], 0, 2, 1, 0, retAlarmLabel(arrAlarms[i])));
					currentActiveRow++;
					intArrayItemDisplayedOnCurrentRow++;
				}
				
				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getUnderline(currentActiveRow, true));
				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getBottomArrows());
				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getTopArrows());
				
				getNetwork().sendCommands(commands);
			}
		}
		catch (Exception e)
		{
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void popupClosed(int popupReturn)
	{
	}

	/**
	 * Acts as Back to the menu page only when the main menu is shown, matching getSoftButtons,
	 * which draws the menu softkey only in that case.
	 */
	@Override
	public void button1Pressed(int presses)
	{
		//Back
		if (!getNetwork().getHideMainMenu()) getNetwork().displayMenuPage();
	}

	@Override
	public void buttonDownPressed(int presses)
	{
		try{//Down
			// Nothing happens once the cursor is on the last alarm; on row 6 the window scrolls by
			// one, otherwise only the underline moves.
			if (intArrayItemDisplayedOnCurrentRow < arrAlarms.length-1)
			{	
				// Any text other than "up" counts as downward in redrawList.
				if (currentActiveRow > 5) redrawList("Down");
				else gotoNextRow();
			}
		}
		catch(Exception e)
		{
			System.err.println("Error getting next menu item - " + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void buttonUpPressed(int presses)
	{
		try{//Up
			// On the top row with alarms above the window, the list scrolls up one; on lower rows
			// the underline moves up; on the top row of an unscrolled list nothing happens.
			if (currentActiveRow <= 1 && intFirstArrayItemToDisplay > 0)
			{
				redrawList("up");
			}
			else if (currentActiveRow > 1)
			{
				gotoPreviousRow();
			}
		}
		catch(Exception e)
		{
			System.err.println("Error getting next menu item - " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Opens the details page for the alarm under the cursor, passing the recipient along; the
	 * length check keeps index 0 from being used on an empty list.
	 */
	@Override
	public void buttonEnterPressed(int presses)
	{
		//Enter
		if (arrAlarms.length > 0) getNetwork().displayAlarmDetailsPage(arrAlarms[intArrayItemDisplayedOnCurrentRow], consoleRecipient);
	}

	//Navigation Stuff
	private void gotoPreviousRow()
	{
		// Erases the underline on the current row and draws it one row higher, decrementing row
		// and alarm index together so the index keeps following the cursor.
		if (currentActiveRow > 1 || currentActiveRow == 1 && intFirstArrayItemToDisplay != 0)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			try
			{
				if (currentActiveRow > 1)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getUnderline(currentActiveRow, false));
					currentActiveRow--;
					intArrayItemDisplayedOnCurrentRow--;
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawUnderline());
				}
				else
				{
					// Redraws the window through displayPage one alarm higher, then puts the
					// cursor back on row 1.
					displayPage(intFirstArrayItemToDisplay-1);
					currentActiveRow = 1;
					intArrayItemDisplayedOnCurrentRow--;
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawUnderline());
				}

				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getBottomArrows());
				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getTopArrows());
			}
			catch (Exception e)
			{
				System.err.println("Error navigating rows - " + e.toString());
				e.printStackTrace();
			}
			// Sent after the try block, so commands collected before an exception still go out.
			getNetwork().sendCommands(commands);
		}
	}

	private void gotoNextRow()
	{
		// Rows below 6 only move the underline down; on row 6 the window is redrawn one alarm
		// further down through displayPage.
		if (currentActiveRow < 6 || intFirstArrayItemToDisplay < arrAlarms.length - 1)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			try
			{
				if (currentActiveRow < 6)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getUnderline(currentActiveRow, false));
					currentActiveRow++;
					intArrayItemDisplayedOnCurrentRow++;
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawUnderline());
				}
				else
				{
					displayPage(intFirstArrayItemToDisplay+1);
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawUnderline());
				}

				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getBottomArrows());
				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getTopArrows());
			}
			catch (Exception e)
			{
				System.err.println("Error navigating rows - " + e.toString());
				e.printStackTrace();
			}
			getNetwork().sendCommands(commands);
		}
	}

	private void redrawList(String strDirection)
	{
		try
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			//We need to clear the existing lines - keeping the softKeys for speed
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[1] + ROW[2] + ROW[3] + ROW[4] + ROW[5] + ROW[6], 0, 127));
			
			// Up stops at window start 0, and down stops at length-6, the last start that still
			// fills six rows; with 10 alarms the start ranges from 0 to 4.
			if (strDirection.equals("up"))
			{
				if (intFirstArrayItemToDisplay > 0) intFirstArrayItemToDisplay--;
			}
			else
			{
				if (intFirstArrayItemToDisplay < arrAlarms.length-6) intFirstArrayItemToDisplay++;
			}

			currentActiveRow = 1;
			intArrayItemDisplayedOnCurrentRow = intFirstArrayItemToDisplay;
			for (int i=intFirstArrayItemToDisplay;i < intFirstArrayItemToDisplay+6;i++)
			{
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[currentActiveRow], 0, 2, 1, 0, retAlarmLabel(arrAlarms[i])));
				currentActiveRow++;
				intArrayItemDisplayedOnCurrentRow++;
			}
			// After scrolling up, the cursor lands on the new top alarm; after scrolling down, it
			// lands on the new bottom one (row 6, index start+5), so repeated presses keep it at
			// the edge it moved toward.
			if (strDirection.equals("up"))
			{
				currentActiveRow = 1;
				intArrayItemDisplayedOnCurrentRow = intFirstArrayItemToDisplay;
				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawUnderline());
			}
			else
			{
				currentActiveRow = 6;
				intArrayItemDisplayedOnCurrentRow = intFirstArrayItemToDisplay + 5;
				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawUnderline());
			}

			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getBottomArrows());
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getTopArrows());
			getNetwork().sendCommands(commands);
		}
		catch (Exception e)
		{
			System.err.println("Error navigating rows - " + e.toString());
			e.printStackTrace();
		}
	}

	//////////////////////////////////////
	//DRAWING METHODS
	//////////////////////////////////////
	private SerialLcdCommand[] getUnderline(int row, boolean on) throws SerialLcdCommandException
	{
		// Each text row is 8 pixels high and the underline sits on its lowest pixel line: row 1
		// gives y=15 and row 6 gives y=55; on=false erases the line.
		return new SerialLcdCommand[]{new SerialLcdLineCommand(0, row*8+7, 127, row*8+7, on)};
	}

	private SerialLcdCommand[] getSoftButtons() throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];
		// Eight lines from y=56 to 63 over x 0 to 26 fill or erase the softkey block on the bottom
		// row, depending on whether the main menu is shown.
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.add(tmpCommands, new SerialLcdCommand[]{
				new SerialLcdLineCommand(0, 56, 26, 56, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0, 57, 26, 57, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0, 58, 26, 58, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0, 59, 26, 59, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0, 60, 26, 60, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0, 61, 26, 61, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0, 62, 26, 62, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0, 63, 26, 63, !getNetwork().getHideMainMenu())
		});
		//Menu label on the softkey in the bottom row
		if (!getNetwork().getHideMainMenu()) tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 3, 2, 2, 3, BSerialLcdNetwork.lex.getText("menu")));
		return tmpCommands;
	}

	private SerialLcdCommand[] getTopArrows() throws SerialLcdCommandException
	{
		// Up arrows show only once the window has scrolled past the first alarm. A shorter title
		// leaves room for more arrows on each side of it: under 11 characters three per side,
		// under 16 two, otherwise one, each side with a line at y=4 reaching toward the title.
		if (intFirstArrayItemToDisplay > 0)
		{
			if (pageName.length()<11) 
			{
				return new SerialLcdCommand[]{
						new SerialLcdBitmapCommand(ROW[0], 3, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 16, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 29, "0406070604"),
						new SerialLcdBitmapCommand(ROW[0], 94, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 107, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 120, "0406070604"),
						new SerialLcdLineCommand(0, 4, 37, 4, true), new SerialLcdLineCommand(91, 4, 127, 4, true)
				};
			}
			else if (pageName.length()<16)
			{
				return new SerialLcdCommand[]{
						new SerialLcdBitmapCommand(ROW[0], 3, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 16, "0406070604"),
						new SerialLcdBitmapCommand(ROW[0], 107, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 120, "0406070604"),
						new SerialLcdLineCommand(0, 4, 24, 4, true), new SerialLcdLineCommand(104, 4, 127, 4, true)
				};
			}
			else 
			{
				return new SerialLcdCommand[]{
						new SerialLcdBitmapCommand(ROW[0], 3, "0406070604"),
						new SerialLcdBitmapCommand(ROW[0], 120, "0406070604"),
						new SerialLcdLineCommand(0, 4, 11, 4, true), new SerialLcdLineCommand(117, 4, 127, 4, true)
				};
			}
		}
		else 
		{
			// The clear spans match the arrow spans above for the same title length, so returning
			// to the unscrolled state removes exactly what was drawn.
			if (pageName.length()<11) 
			{
				return new SerialLcdCommand[]{
						new SerialLcdClearCommand(ROW[0], 0, 37), new SerialLcdClearCommand(ROW[0], 91, 127)
				};
			}
			else if (pageName.length()<16)
			{
				return new SerialLcdCommand[]{
						new SerialLcdClearCommand(ROW[0], 0, 24), new SerialLcdClearCommand(ROW[0], 104, 127)
				};
			}
			else return new SerialLcdCommand[]{
					new SerialLcdClearCommand(ROW[0], 0, 11), new SerialLcdClearCommand(ROW[0], 117, 127)
			};
		}
	}

	private SerialLcdCommand[] getBottomArrows() throws SerialLcdCommandException
	{
		// Down arrows show while alarms lie below the window, e.g. 10 alarms with start 3 (3 < 4);
		// with six or fewer alarms length-6 is at most 0, so they never show. Eight bitmaps from
		// x=29 to 120, 13 pixels apart, sit over a line at y=58; clearing starts at x=28, leaving
		// the softkey block at 0 to 26 untouched.
		if (intFirstArrayItemToDisplay < arrAlarms.length - 6)
		{
			return new SerialLcdCommand[]{
					new SerialLcdBitmapCommand(ROW[7], 29, "2060E06020"), new SerialLcdBitmapCommand(ROW[7], 42, "2060E06020"), new SerialLcdBitmapCommand(ROW[7], 55, "2060E06020"), new SerialLcdBitmapCommand(ROW[7], 68, "2060E06020"),
					new SerialLcdBitmapCommand(ROW[7], 81, "2060E06020"), new SerialLcdBitmapCommand(ROW[7], 94, "2060E06020"), new SerialLcdBitmapCommand(ROW[7], 107, "2060E06020"), new SerialLcdBitmapCommand(ROW[7], 120, "2060E06020"),
					new SerialLcdLineCommand(28, 58, 127, 58, true)
			};
		}
		else return new SerialLcdCommand[]{new SerialLcdClearCommand(ROW[7], 28, 127)};
	}

	private SerialLcdCommand[] drawUnderline() throws SerialLcdCommandException
	{
		return getUnderline(currentActiveRow, true);
	}

	///////////////////////////////////////////////////////
	// Alarm Stuff
	///////////////////////////////////////////////////////

	//Queries the open alarms of all alarm classes the recipient is subscribed to
	public BAlarmRecord[] getAlarmRecords(BConsoleRecipient recipient) throws Exception
    {
 		String alarmClasses = "";
 		String[] tmpClassNames = recipient.getSubscribedAlarmClasses();
 		// With no subscribed classes the where clause would be empty, so an empty list is returned
 		// without querying.
 		if (tmpClassNames.length == 0)
 		{
 			arrAlarms = new BAlarmRecord[0];
 			return arrAlarms;
 		}
 		// Each subscribed class becomes one equality test joined by or; classes A and B give
 		// (alarmClass='A') or (alarmClass='B').
 		for (int i=0;i<tmpClassNames.length;i++) 
 		{
 		if (i>0) alarmClasses += " or ";
 			alarmClasses += "(alarmClass='" + tmpClassNames[i] + "')";
 		}
        // The BQL query on openAlarms is resolved under the alarm scheme relative to the
        // recipient's own ord, and the result is cast to a table.
        BOrd bord = BOrd.make(recipient.getAbsoluteOrd(), BOrd.make("alarm:|bql:select * from openAlarms where " + alarmClasses));

        BITable bicollection = (BITable)(bord.resolve(recipient).get());
        Cursor cursor = bicollection.cursor();
        // The field itself is rebuilt here, so the page's other methods see the new list through
        // arrAlarms as well as through the return value.
        arrAlarms = new BAlarmRecord[0];
        
		while (cursor.next()) 
		{
			// Each row is copied with newCopy before being kept, so the array holds separate
			// record objects from those the cursor returns.
			arrAlarms = (BAlarmRecord[])ArrayUtil.addOne(arrAlarms, (BAlarmRecord)((BComplex)cursor.get()).newCopy());
		}
		
		return arrAlarms;
    }

	private String retAlarmLabel(BAlarmRecord alarmRecord)
	{
		String alarmLabel = "";
		// Uses the sourceName entry of the alarm data, or the lexicon text noSourceProvided when
		// that entry is absent.
		alarmLabel = alarmRecord.getAlarmData().get("sourceName") != null ? alarmRecord.getAlarmData().get("sourceName").toString() : BSerialLcdNetwork.lex.getText("noSourceProvided");
		// Labels over 25 characters are cut to their first 24: a 30-character name keeps 24, while
		// one of exactly 25 stays whole.
		if (alarmLabel.length() > 25)  alarmLabel = alarmLabel.substring(0, 24);
		return alarmLabel;
	}
	
	/**
	 * Screen row (1 to 6) holding the underline cursor; -1 before the first draw.
	 */
	private int currentActiveRow = -1;
	/**
	 * Index of the alarm on row 1; -1 means the page is built from scratch on the next
	 * displayPage(int).
	 */
	int intFirstArrayItemToDisplay = -1;
	/**
	 * Index into arrAlarms of the alarm under the cursor, used by Enter and by the down-button
	 * limit.
	 */
	int intArrayItemDisplayedOnCurrentRow = -1;
	/**
	 * Title printed on row 0; its length decides how many up arrows fit beside it.
	 */
	private String pageName = BSerialLcdNetwork.lex.getText("alarms");
	BConsoleRecipient consoleRecipient;
	/**
	 * Alarms from the last query; refilled only when the page is built for the first time.
	 */
	BAlarmRecord[] arrAlarms;
}
