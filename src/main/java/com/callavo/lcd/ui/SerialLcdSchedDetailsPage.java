/*
 * Shows a weekly schedule on the serial LCD as a grid of seven day columns by four visible hour
 * rows, and lets the keypad move a selection bar over it and edit one cell's events.
 * displayPage(BComplex) builds a 7-by-24 scheduleGrid of day/hour cells from the schedule's week.
 * displayPageForFirstTime then draws the static frame and starts a DrawGrid thread that fills or
 * clears each visible cell box. The arrow keys move the selected day and hour, scrolling the four
 * visible hours when needed, and Enter hands the cell to another page through the network. The
 * private EditMode class holds the event editor's state and key handling and shares scheduleGrid,
 * the selection fields and intEditItem with the outer page, while the UI thread and DrawGrid both
 * use dayFilled and the selection fields.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdBoxCommand;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPixelCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.messages.SerialLcdMessage;
import com.tridium.util.ArrayUtil;

import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BDailySchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BStringSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.schedule.BWeekSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;

/**
 * Selection lives in fields. UIGridDay and UIGridRow give the selected screen cell, and
 * intSchedArrayDay and intSchedArrayHour give the same cell in scheduleGrid. The arrow handlers
 * keep intFirstArrayItemOnPage equal to intSchedArrayHour minus (UIGridRow - 1), so row 1 shows
 * the first hour on the page.
 */
public class SerialLcdSchedDetailsPage extends SerialLcdPage
{
	public SerialLcdSchedDetailsPage(BSerialLcdNetwork Net)
	{
		network = Net;
	}

	/**
	 * The no-argument form draws nothing; the page is shown through displayPage(BComplex), which
	 * needs the schedule to build its cells.
	 */
	public void displayPage()
	{

	}

	/**
	 * Accepts a boolean, enum, numeric or string schedule and stores it in schedule; any other
	 * type leaves schedule unchanged. Cells are built only when schedule is non-null, and the page
	 * is drawn in either case.
	 */
	public void displayPage(BComplex schSchedule)
	{
		intFirstArrayItemToDisplay = -1;

		if (schSchedule instanceof BBooleanSchedule)
		{
			schedule = (BBooleanSchedule) schSchedule;
		}
		else if (schSchedule instanceof BEnumSchedule)
		{
			schedule = (BEnumSchedule) schSchedule;
		}
		else if (schSchedule instanceof BNumericSchedule)
		{
			schedule = (BNumericSchedule) schSchedule;
		}
		else if (schSchedule instanceof BStringSchedule)
		{
			schedule = (BStringSchedule) schSchedule;
		}

		if (schedule != null)
		{
			for (int i = 0; i < 7; i++)
			{
				populateDay(i);
			}
		}

		displayPageForFirstTime();
	}

	/**
	 * Rebuilds the 24 cells of one weekday column, one per whole hour from 0:00 to 23:00. The day
	 * index goes to BWeekday.make, and the day schedule comes from the schedule's "week" slot, so
	 * every cell of the day is given the same BDaySchedule plus its hour's start time. The editor
	 * calls this again for UIGridDay so the cells reflect changes it made.
	 */
	public void populateDay(int day)
	{
		for (int j = 0; j < 24; j++)
		{
			BDaySchedule daySchedule = ((BWeekSchedule) schedule.getSchedule().get("week")).get(BWeekday.make(day));
			scheduleGrid[day][j] = new SerialLcdScheduleGrid(daySchedule, BTime.make(j, 0, 0));
		}
	}

	/**
	 * Draws the whole page from scratch and resets the selection to Sunday at 8:00 in the top row,
	 * with hours 8 to 11 visible. dayFilled is reset and marked uninitialized first, so the
	 * DrawGrid thread started at the end redraws every cell box instead of only those that
	 * changed. An error is printed and leaves the page partly drawn.
	 */
	public void displayPageForFirstTime()
	{
		try
		{
			dayFilled = new boolean[7][4];
			dayFilledInitialized = false;
			boolInEditMode = false;

			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0], 0, 2, 1, 1, pageName));
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, showHours(8));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText("setting")));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1],  3, 2, 1, 3, BSerialLcdNetwork.lex.getText("times")));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 44, 2, 1, 3, BSerialLcdNetwork.lex.getText("abbrSun")));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 56, 2, 1, 3, BSerialLcdNetwork.lex.getText("abbrMon")));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 69, 2, 1, 3, BSerialLcdNetwork.lex.getText("abbrTue")));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 80, 2, 1, 3, BSerialLcdNetwork.lex.getText("abbrWed")));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 92, 2, 1, 3, BSerialLcdNetwork.lex.getText("abbrThu")));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 104, 2, 1, 3, BSerialLcdNetwork.lex.getText("abbrFri")));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[1], 116, 2, 1, 3, BSerialLcdNetwork.lex.getText("abbrSat")));

			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getGrid());
			// Selection is set only after getGrid, so drawSelectionBar and barType below see the
			// new position; with dayFilled just reset, barType is false for every cell.
			UIGridRow = 1;
			UIGridDay = ARRAY_SUNDAY;
			intSchedArrayDay = 0;
			intSchedArrayHour = 8;
			intFirstArrayItemOnPage = 8;
			// This erases a bar at Sunday row 1 in the cell's own colour; the visible bar is drawn
			// further down in the opposite colour.
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(0, 1, barType(UIGridDay, UIGridRow)));
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtons());

			// Shows the selected cell's range; for example, a cell reporting 8:00 to 9:00 prints
			// 8:00 and 9:00, each with the AM text appended, joined by a dash.
			String strCellTimeExtents = getFormattedTime(scheduleGrid[0][intSchedArrayHour].getStartTime()) + "-" + getFormattedTime(scheduleGrid[0][intSchedArrayHour].getEndTime());
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 40, 2, 1, 3, strCellTimeExtents));

			// The bar is drawn opposite to the cell's recorded fill, so it stays visible on both
			// filled and empty boxes.
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, !barType(UIGridDay, UIGridRow)));

			getNetwork().sendCommands(commands);

			// An earlier grid thread is told to stop before a new one starts, so the old one ends
			// at its next cell check instead of drawing alongside the new one.
			if (drawGrid != null) drawGrid.stopRunning();

			drawGrid = new DrawGrid();
			drawGrid.start();

		}
		catch (Exception e)
		{
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the grid lines only, with no cell contents. The outer box spans x 0 to 124 and y 15
	 * to 47, and the second box and the line add inner horizontals at 23, 31 and 39, giving four
	 * 8-pixel rows. The narrow boxes add verticals at 40, 52, 64, 76, 88 and 100, and the last
	 * line adds one at 112, so day columns are 12 pixels wide from x 40, matching SUNDAY to
	 * SATURDAY.
	 */
	public SerialLcdCommand[] getGrid() throws Exception
	{
		SerialLcdCommand[] tmpCommands;
		tmpCommands = new SerialLcdCommand[0];

		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand(0, 15, 124, 47, true));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand(0, 23, 124, 39, true));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdLineCommand(0, 31, 124, 31, true));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand(40, 15, 52, 47, true));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand(64, 15, 76, 47, true));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand(88, 15, 100, 47, true));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdLineCommand(112, 15, 112, 47, true));

		return tmpCommands;
	}

	/**
	 * Each button handler forwards to editWindow while boolInEditMode is set. Here the grid thread
	 * is stopped first in every case; with the main menu hidden and no edit in progress, the press
	 * does nothing more.
	 */
	public void button1Pressed(int presses)
	{
		if (drawGrid != null) drawGrid.stopRunning();

		if (boolInEditMode)
		{
			editWindow.button1Pressed(presses);
		}
		else if(!getNetwork().getHideMainMenu())
		{
			getNetwork().displayMenuPage();
		}
	}

	/**
	 * Moves the selection left by presses days, clamped at Sunday, then refreshes the time text.
	 * The old bar is erased before UIGridDay changes, because barType must read the old cell.
	 * UIGridDay and intSchedArrayDay move together and stay equal. Example: Tuesday (2) with 3
	 * presses gives -1, clamped to 0. At Sunday only the time text is redrawn.
	 */
	public void button2Pressed(int presses)
	{
		if (!boolInEditMode)
		{
			try
			{
				SerialLcdCommand[] commands = new SerialLcdCommand[0];

				if (UIGridDay != ARRAY_SUNDAY)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, barType(UIGridDay, UIGridRow)));

					UIGridDay -= presses;

					if (UIGridDay < ARRAY_SUNDAY) UIGridDay = ARRAY_SUNDAY;

					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, !barType(UIGridDay, UIGridRow)));

					intSchedArrayDay -= presses;

					if (intSchedArrayDay < ARRAY_SUNDAY) intSchedArrayDay = ARRAY_SUNDAY;
				}

				// Clears the time area from x 40 to the right edge, so a shorter range leaves no
				// characters of the previous one.
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[6], 40, 127));

				String strCellTimeExtents = getFormattedTime(scheduleGrid[intSchedArrayDay][intSchedArrayHour].getStartTime()) + "-" + getFormattedTime(scheduleGrid[intSchedArrayDay][intSchedArrayHour].getEndTime());
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 40, 2, 1, 3, strCellTimeExtents));

				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			editWindow.button2Pressed(presses);
		}
	}
	/**
	 * Mirror of button2Pressed moving right, clamped at Saturday (6); for example, Friday (5) with
	 * 2 presses gives 7, clamped to 6.
	 */
	public void button3Pressed(int presses)
	{
		if (!boolInEditMode)
		{
			try
			{
				SerialLcdCommand[] commands = new SerialLcdCommand[0];

				if (UIGridDay != ARRAY_SATURDAY)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, barType(UIGridDay, UIGridRow)));

					UIGridDay += presses;

					if (UIGridDay > ARRAY_SATURDAY) UIGridDay = ARRAY_SATURDAY;

					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, !barType(UIGridDay, UIGridRow)));

					intSchedArrayDay += presses;

					if (intSchedArrayDay > ARRAY_SATURDAY) intSchedArrayDay = ARRAY_SATURDAY;
				}

				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[6], 40, 127));
				String strCellTimeExtents = getFormattedTime(scheduleGrid[intSchedArrayDay][intSchedArrayHour].getStartTime()) + "-" + getFormattedTime(scheduleGrid[intSchedArrayDay][intSchedArrayHour].getEndTime());
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 40, 2, 1, 3, strCellTimeExtents));
				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			editWindow.button3Pressed(presses);
		}
	}

	/**
	 * Stops the grid thread and, outside edit mode, switches the network to the schedule page.
	 */
	public void button4Pressed(int presses)
	{
		if (drawGrid != null) drawGrid.stopRunning();

		if (!boolInEditMode)
		{
			getNetwork().displaySchedulePage();
		}
		else
		{
			editWindow.button4Pressed(presses);
		}
	}

	/**
	 * Moves the selection down by presses hours, clamped at 23; at hour 23 nothing happens. The
	 * visible hours run from intFirstArrayItemOnPage to that value plus 3, so curSchedArrayHour +
	 * (4 - UIGridRow) is the bottom visible hour.
	 */
	public void buttonDownPressed(int presses)
	{

		if (!boolInEditMode && intSchedArrayHour < 23)
		{
			try
			{
				SerialLcdCommand[] commands = new SerialLcdCommand[0];

				int curSchedArrayHour = intSchedArrayHour;
				intSchedArrayHour += presses;

				if (intSchedArrayHour > 23) intSchedArrayHour = 23;

				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, barType(UIGridDay, UIGridRow)));

				// Scrolls when the new hour falls below the bottom row, putting the new hour in
				// row 4. Example: row 4 at hour 11 (showing 8 to 11) with one press gives hour 12;
				// since 11 + 0 < 12, the page shows 9 to 12. From row 3 at hour 10, one press
				// gives 11, which is not past 11, so only the row moves.
				if (curSchedArrayHour + (4 - UIGridRow) < intSchedArrayHour)
				{
					UIGridRow = 4;
					intFirstArrayItemOnPage= intSchedArrayHour - 3;

					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, showHours(intFirstArrayItemOnPage));
					// After a scroll the new bar is not queued here; the restarted DrawGrid thread
					// draws the boxes for the new hours and redraws the bar after each one.
					showGrid2(intFirstArrayItemOnPage);
				}
				else
				{
					// With no scroll, the row moves by as many hours as the hour moved after its
					// clamp at 23.
					UIGridRow += intSchedArrayHour - curSchedArrayHour;
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, !barType(UIGridDay, UIGridRow)));
				}

				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[6], 40, 127));

				String strCellTimeExtents = getFormattedTime(scheduleGrid[intSchedArrayDay][intSchedArrayHour].getStartTime()) + "-" + getFormattedTime(scheduleGrid[intSchedArrayDay][intSchedArrayHour].getEndTime());
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 40, 2, 1, 3, strCellTimeExtents));

				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (boolInEditMode)
		{
			editWindow.buttonDownPressed(presses);
		}
	}

	/**
	 * Mirror of buttonDownPressed moving up, clamped at 0. A move of at least UIGridRow hours
	 * lands above the top visible hour, so the page scrolls with the new hour in row 1.
	 */
	public void buttonUpPressed(int presses)
	{

		if (!boolInEditMode && intSchedArrayHour > 0)
		{
			try
			{
				SerialLcdCommand[] commands = new SerialLcdCommand[0];

				int curSchedArrayHour = intSchedArrayHour;
				intSchedArrayHour -= presses;
				if (intSchedArrayHour < 0) intSchedArrayHour = 0;

				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, barType(UIGridDay, UIGridRow)));

				// Example: row 1 at hour 8 with one press gives 7, and 8 - 7 >= 1, so the page
				// shows 7 to 10. From row 3 at hour 10, one press gives 9; since 1 < 3, the row
				// becomes 2.
				if (curSchedArrayHour - intSchedArrayHour >= UIGridRow)
				{
					UIGridRow = 1;
					intFirstArrayItemOnPage = intSchedArrayHour;
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, showHours(intFirstArrayItemOnPage));
					showGrid2(intFirstArrayItemOnPage);
				}
				else
				{
					UIGridRow -= curSchedArrayHour - intSchedArrayHour;
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, drawSelectionBar(UIGridDay, UIGridRow, !barType(UIGridDay, UIGridRow)));
				}

				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[6], 40, 127));

				String strCellTimeExtents = getFormattedTime(scheduleGrid[intSchedArrayDay][intSchedArrayHour].getStartTime()) + "-" + getFormattedTime(scheduleGrid[intSchedArrayDay][intSchedArrayHour].getEndTime());
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 40, 2, 1, 3, strCellTimeExtents));

				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (boolInEditMode)
		{
			editWindow.buttonUpPressed(presses);
		}
	}

	/**
	 * Outside edit mode, sets boolInEditMode and hands the selected cell to the network: to the
	 * select page when the cell has events, otherwise to the event page with -1. Later presses go
	 * to editWindow until it clears boolInEditMode. The cell is looked up with UIGridDay, which
	 * equals intSchedArrayDay.
	 */
	public void buttonEnterPressed(int presses)
	{
		try
		{
			if (drawGrid !=  null) drawGrid.stopRunning();

			if (!boolInEditMode)
			{
				boolInEditMode = true;

				if (scheduleGrid[UIGridDay][intSchedArrayHour].getEvents().length > 0)
				{
					getNetwork().displaySchedSelectPage(scheduleGrid[UIGridDay][intSchedArrayHour]);
				}
				else
				{
					getNetwork().displaySchedEventPage(scheduleGrid[UIGridDay][intSchedArrayHour], -1);
				}
			}
			else
			{
				editWindow.buttonEnterPressed(presses);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean pageChecksForRapidPresses()
	{
		return true;
	}

	/**
	 * Builds the two soft-button labels along the bottom pixel rows 56 to 63. The left block is
	 * eight one-pixel lines, drawn on when the main menu is shown and off when it is hidden, so
	 * hiding the menu also erases an earlier block; its label is printed only when shown. The
	 * right block and its cancel label are always drawn, with the same style value 2 that
	 * displayNew uses when highlighted.
	 */
	private SerialLcdCommand[] getSoftButtons() throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];

		tmpCommands = (SerialLcdCommand[]) ArrayUtil.add(tmpCommands, new SerialLcdCommand[]{
			new SerialLcdLineCommand( 0, 56,  26, 56, !getNetwork().getHideMainMenu()),
			new SerialLcdLineCommand( 0, 57,  26, 57, !getNetwork().getHideMainMenu()),
			new SerialLcdLineCommand( 0, 58,  26, 58, !getNetwork().getHideMainMenu()),
			new SerialLcdLineCommand( 0, 59,  26, 59, !getNetwork().getHideMainMenu()),
			new SerialLcdLineCommand( 0, 60,  26, 60, !getNetwork().getHideMainMenu()),
			new SerialLcdLineCommand( 0, 61,  26, 61, !getNetwork().getHideMainMenu()),
			new SerialLcdLineCommand( 0, 62,  26, 62, !getNetwork().getHideMainMenu()),
			new SerialLcdLineCommand( 0, 63,  26, 63, !getNetwork().getHideMainMenu())
		});
		if (!getNetwork().getHideMainMenu())
		{
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 3, 2, 2, 3, BSerialLcdNetwork.lex.getText("menu")));
		}
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.add(tmpCommands, new SerialLcdCommand[]{
			new SerialLcdLineCommand(102, 56, 127, 56, true),
			new SerialLcdLineCommand(102, 57, 127, 57, true),
			new SerialLcdLineCommand(102, 58, 127, 58, true),
			new SerialLcdLineCommand(102, 59, 127, 59, true),
			new SerialLcdLineCommand(102, 60, 127, 60, true),
			new SerialLcdLineCommand(102, 61, 127, 61, true),
			new SerialLcdLineCommand(102, 62, 127, 62, true),
			new SerialLcdLineCommand(102, 63, 127, 63, true)
		});
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 105, 2, 2, 3, BSerialLcdNetwork.lex.getText("cancel")));

		return tmpCommands;
	}

	public byte[] getCommand()
	{
		return bytes;
	}

	/**
	 * Returns one horizontal line inside a grid cell, from 2 to 10 pixels right of the column edge
	 * and 6 below the row edge, drawn on or off by drawBar. Example: Monday (1) in row 2 gives x
	 * 52 and y 23, so the line runs from (54, 29) to (62, 29). A day outside 0 to 6 or a row
	 * outside 1 to 4 leaves x or y at 0, and the method returns null instead of an array.
	 */
	public static SerialLcdCommand[] drawSelectionBar(int dayOfWeek, int UIRow, boolean drawBar) throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];

		int x = 0;
		int y = 0;

		if (dayOfWeek == ARRAY_SUNDAY) { x = SUNDAY; } else if (dayOfWeek == ARRAY_MONDAY) { x = MONDAY; } else if (dayOfWeek == ARRAY_TUESDAY) { x = TUESDAY; }
		else if (dayOfWeek == ARRAY_WEDNESDAY) { x = WEDNESDAY; } else if (dayOfWeek == ARRAY_THURSDAY) { x = THURSDAY; } else if (dayOfWeek == ARRAY_FRIDAY) { x = FRIDAY; }
		else if (dayOfWeek == ARRAY_SATURDAY) { x = SATURDAY; }

		if (UIRow == 1) { y = GRIDROW1; } else if (UIRow == 2) { y = GRIDROW2; } else if (UIRow == 3) { y = GRIDROW3; } else if (UIRow == 4) { y = GRIDROW4; }

		if (x > 0 && y > 0)
		{
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdLineCommand(x + 2, y + 6, x + 10, y + 6, drawBar));
		}
		else
		{
			tmpCommands = null;
		}
		return tmpCommands;
	}

	/**
	 * Returns whether the box at a screen cell was last drawn filled, taking a 1-based row.
	 * Erasing a bar with this value paints it in the box's own colour, and drawing it with the
	 * inverse makes it stand out.
	 */
	private boolean barType(int day, int hourRow)
	{
		return dayFilled[day][hourRow - 1];
	}

	/**
	 * Relabels the four visible hour rows, starting from a first hour that must be 0 to 20, since
	 * it reads scheduleGrid cells first to first+3. Labels come from the Sunday column, whose
	 * hours match every day's. The summed ROW[2] to ROW[5] values are passed as one row argument
	 * to clear the label column, and the time text on row 6 is cleared too.
	 */
	private SerialLcdCommand[] showHours (int intFirstArrayItemOnPage) throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];

		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdClearCommand(ROW[2] + ROW[3] + ROW[4] + ROW[5], 3, 41));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdClearCommand(ROW[6], 40, 127));

		int intTargetRow = 2;

		for (int i = intFirstArrayItemOnPage; i < intFirstArrayItemOnPage + 4; i++)
		{
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[intTargetRow], 3, 2, 1, 3, scheduleGrid[0][i].getHourStart().toString()));
			intTargetRow++;
		}

		// Clearing x 3 to 41 can erase parts of the grid lines there, so these boxes redraw the
		// label column's borders and the horizontals at 23, 31, 39 and 47 for x 0 to 40.
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand( 0, 23, 40, 39, true));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand( 0, 31, 40, 47, true));

		return tmpCommands;
	}

	/**
	 * Draws a small triangle of three pixel rows with its tip at the given point: one pixel, then
	 * 3 pixels wide, then 5 wide. Direction 1 puts the wider rows below the tip, so it points up;
	 * any other value puts them above, so it points down. Example: tip (27, 9) with direction 1
	 * gives pixel (27, 9), a line from 26 to 28 at y 10 and a line from 25 to 29 at y 11.
	 */
	private SerialLcdCommand[] displayArrow(int xCoord, int yCoord, int pointDirection, boolean displayOn) throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];
		int y;

		if (pointDirection == 1)
		{
			y = 1;
		}
		else
		{
			y = -1;
		}

		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdPixelCommand(xCoord, yCoord, displayOn));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdLineCommand(xCoord - 1, yCoord + y, xCoord + 1, yCoord + y, displayOn));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdLineCommand(xCoord - 2, yCoord + y * 2, xCoord + 2, yCoord + y * 2, displayOn));

		return tmpCommands;
	}

	/**
	 * Restarts the cell-drawing thread, stopping a live one first. The new thread reads the field
	 * intFirstArrayItemOnPage, not the argument, so callers set that field before calling.
	 */
	private void showGrid2 (int intFirstArrayItemOnPage) throws Exception
	{
		if (drawGrid != null)
		{
			if (drawGrid.isAlive())
			{
				drawGrid.stopRunning();
			}
		}

		drawGrid = new DrawGrid();
		drawGrid.start();
	}

	/**
	 * Formats a time as a 12-hour clock with two-digit minutes and the localized AM or PM text
	 * appended with no space. Hours 12 to 23 take PM, hours above 12 lose 12, and hour 0 shows as
	 * 12. Examples: 13:05 gives 1:05 plus PM, 0:30 gives 12:30 plus AM, and 12:00 gives 12:00 plus
	 * PM.
	 */
	private String getFormattedTime(BTime myTime) throws Exception
	{
		String t = "";
		String strAMPM = AM;

		int hour = myTime.getHour();

		if (hour > 11)
		{
			strAMPM = PM;
		}

		if (hour > 12)
		{
			hour = hour - 12;
		}
		else if (hour == 0)
		{
			hour = 12;
		}
		t = "" + hour + ":";

		int min = myTime.getMinute();

		if (min < 10)
		{
			t = t + "0";
			t = t + min;
		}
		else
		{
			t = t + min;
		}

		t = t + strAMPM;

		return t;
	}

	/**
	 * Background thread that walks the 28 visible cells column by column and draws each box filled
	 * or empty to match its scheduleGrid cell, pausing 80 ms after each box it sends. It writes
	 * boxes straight to the comm link and records each drawn state in dayFilled, which barType
	 * reads on the UI thread.
	 */
	private class DrawGrid extends Thread
	{
		boolean stop = false;

		public DrawGrid()
		{

		}

		/**
		 * Sets the flag the run loop checks before each cell, so the thread ends at that check,
		 * not at once.
		 */
		public void stopRunning()
		{
			stop = true;
			stop = true;
		}

		/**
		 * On the first pass after displayPageForFirstTime every cell is drawn; afterwards only
		 * cells whose fill differs from dayFilled are resent. intDay and intHour track the
		 * scheduleGrid cell for the current pixel position, and intHour restarts at the first
		 * visible hour for each column.
		 */
		public void run()
		{
			try
			{
				int x = 0;
				int y = 0;
				int intDay = 0;
				int intHour = intFirstArrayItemOnPage;

				// x steps over the column edges 40, 52, ..., 112, because the loop adds 1 and the
				// end of the body adds 11, and the loop stops once x passes 114. Likewise y steps
				// by 8 over 15, 23, 31 and 39 and stops before 46.
				for (x = SUNDAY; x < SATURDAY + 3; x++)
				{
					for (y = GRIDROW1; y < GRIDROW4 + 7; y++)
					{
						if (stop)
						{
							return;
						}

						// Example: x 64 and y 31 give column 2 and 0-based row 2 in dayFilled.
						int dayGridLoc = (x - SUNDAY) / 12;
						int hourGridLoc = (y - GRIDROW1) / 8;

						if ((dayFilled[dayGridLoc][hourGridLoc] != scheduleGrid[intDay][intHour].getCellIsFilled(scheduleGrid[intDay][intHour].getSchedule())) || (dayFilledInitialized == false))
						{
							if (scheduleGrid[intDay][intHour].getCellIsFilled(scheduleGrid[intDay][intHour].getSchedule()))
							{
								getNetwork().getComm().transmitNoResponse(new SerialLcdMessage(fillDayBox(x, y, false, 60)));
							}
							else
							{
								getNetwork().getComm().transmitNoResponse(new SerialLcdMessage(clearDayBox(x, y)));
							}
							sleep(80);
						}

						y = y + 7;
						intHour++;

						// The bar is redrawn after each cell because a box drawn over the selected
						// cell would cover it.
						if (!stop)
						{
							getNetwork().getComm().transmitNoResponse(new SerialLcdMessage(drawSelectionBar(UIGridDay, UIGridRow, !barType(UIGridDay, UIGridRow))));
						}
					}

					x = x + 11;
					y = GRIDROW1;
					intDay++;
					intHour = intFirstArrayItemOnPage;
				}

				// Only a pass that reaches every cell sets this, so a stopped first pass leaves
				// the next thread drawing all cells again.
				dayFilledInitialized = true;
			}
			catch (Exception e)
			{
				System.out.println("DrawGrid Thread Exception: " + e);
				e.printStackTrace();
			}
		}

		/**
		 * Draws a cell's interior as a line and three nested outlines that together cover x+1 to
		 * x+11 and y+1 to y+7, inside the grid lines at x, x+12, y and y+8. Drawn on, they fill
		 * the cell; drawn off, they empty it. Example: Monday row 2 (x 52, y 23) covers x 53 to 63
		 * and y 24 to 30. The fill is recorded in dayFilled at the column and row derived from the
		 * pixel edges.
		 */
		private SerialLcdCommand[] getDayBox (int day, int row, boolean filledIn) throws Exception
		{
			SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];

			int dayGridLoc = (day - SUNDAY) / 12;
			int hourGridLoc = (row - GRIDROW1) / 8;

			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdLineCommand(day + 4, row + 4, day + 9, row + 4, filledIn));
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand(day + 3, row + 3, day + 10, row + 5, filledIn));
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand(day + 2, row + 2, day + 11, row + 6, filledIn));
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdBoxCommand(day + 1, row + 1, day + 11, row + 7, filledIn));

			dayFilled[dayGridLoc][hourGridLoc] = filledIn;

			return tmpCommands;
		}

		/**
		 * clearDayBox and fillDayBox both go through getDayBox, so dayFilled is updated for every
		 * box the thread sends.
		 */
		private SerialLcdCommand[] clearDayBox (int day, int row) throws Exception
		{
			return getDayBox(day, row, false);
		}

		private SerialLcdCommand[] fillDayBox (int day, int row, boolean startOfSchedule, int filledMinutes) throws Exception
		{
			return getDayBox(day, row, true);
		}
	}

	/**
	 * Editor for one event of the selected cell, drawn on rows PREV_ROW to NEXT_ROW: a
	 * previous-event link, the day name, start and end times, a New/Delete choice and a next-event
	 * link. underlinePosition marks the current row, and inEditMode is set while a field on that
	 * row is being changed. The outer intEditItem then picks hour (0), minute (1) or AM/PM (2) on
	 * a time row, or New (0) or Delete (1) on the delete row. gridIndex selects the cell's event.
	 */
	private class EditMode extends SerialLcdPage
	{
		private static final int PREV_ROW = 1;
		private static final int DAY_ROW = 2;
		private static final int START_ROW = 3;
		private static final int END_ROW = 4;
		private static final int DEL_ROW = 5;
		private static final int NEXT_ROW = 6;

		boolean inEditMode = false;
		/**
		 * Pixel anchors: the underline spans x 31 to 100, and the arrows sit at x 27 near y 9 and
		 * y 54.
		 */
		private static final int xs = 21;
		private static final int ys = 7;
		private static final int ye = 56;
		private int underlinePosition = DAY_ROW;
		private int gridIndex = 0;
		private boolean hasPrevious;
		private boolean hasNext;

		public EditMode()
		{

		}

		public void displayPage()
		{

		}

		/**
		 * Leaves the editor. It clears boolInEditMode so the outer page takes presses again,
		 * rebuilds the selected day's cells so schedule changes show, and redraws the grid page.
		 */
		public void button1Pressed(int presses)
		{
			boolInEditMode = false;
			populateDay(UIGridDay);
			displayPageForFirstTime();
		}

		/**
		 * Left key. While a time field is edited, it moves the highlight one field left (AM/PM to
		 * minute, minute to hour) by reprinting the old field with style 1 and the new one with
		 * style 2. On the delete row it moves from Delete back to New. At the hour field or on New
		 * it changes nothing, and the underline is redrawn in every case.
		 */
		public void button2Pressed(int presses)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				if (inEditMode)
				{
					if (underlinePosition == START_ROW)
					{
						if (intEditItem == 1) // Hour
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 77, 2, 1, 3, (intStartMins < 10 ? "0" + intStartMins : "" + intStartMins)));
							// Single-digit hours print 5 pixels further right; 12 o'clock is 0
							// modulo 12 and shows as 12. Examples: hour 9 prints at x 69, hour 13
							// prints 1 at x 69, and hour 12 prints 12 at x 64.
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 64 + (intStartHour % 12 < 10 && (intStartHour % 12) != 0 ? 5 : 0), 2, 2, 3, (intStartHour % 12 == 0 ? "12" : "" + intStartHour % 12)));
							intEditItem--;
						}
						else if (intEditItem == 2) // Minute
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 77, 2, 2, 3, (intStartMins < 10 ? "0" + intStartMins : "" + intStartMins)));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 92, 2, 1, 3, strStartAmPm));
							intEditItem--;
						}
					}
					else if (underlinePosition == END_ROW)
					{
						if (intEditItem == 1) // End Hour
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 77, 2, 1, 3, (intFinishMins < 10 ? "0" + intFinishMins : "" + intFinishMins)));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 64 + (intFinishHour % 12 < 10 && (intFinishHour % 12) != 0 ? 5 : 0), 2, 2, 3, (intFinishHour % 12 == 0 ? "12" : "" + intFinishHour % 12)));
							intEditItem--;
						}
						else if (intEditItem == 2) // End Minute
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 77, 2, 2, 3, (intFinishMins < 10 ? "0" + intFinishMins : "" + intFinishMins)));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 92, 2, 1, 3, strFinishAmPm));
							intEditItem--;
						}
					}
					if (underlinePosition == DEL_ROW)
					{
						if (intEditItem == 1) // Just on Delete
						{
							intEditItem--;
							displayNew(true);
							displayDelete(false);
							drawUnderline();
						}
					}
				}

				drawUnderline();
				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Right key, the mirror of button2Pressed: hour to minute, minute to AM/PM, and New to
		 * Delete. Moving onto the minute reprints the hour with its colon in style 1. For an
		 * existing event, the minute shown is first reloaded from the stored event's start or
		 * finish.
		 */
		public void button3Pressed(int presses)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				if (inEditMode)
				{
					if (underlinePosition == START_ROW)
					{
						if (intEditItem == 0)
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 64 + (intStartHour % 12 < 10 && (intStartHour % 12) != 0 ? 5 : 0), 2, 1, 3, ((intStartHour % 12 == 0 ? "12" : "" + intStartHour % 12) + ":")));

							if (!boolNewEvent) intStartMins = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getStart().getMinute();

							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 77, 2, 2, 3, (intStartMins < 10 ? "0" + intStartMins : "" + intStartMins)));
							intEditItem++;
						}
						else if (intEditItem == 1)
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 77, 2, 1, 3, (intStartMins < 10 ? "0" + intStartMins : "" + intStartMins)));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 92, 2, 2, 3, strStartAmPm));
							intEditItem++;
						}
					}
					else if (underlinePosition == END_ROW)
					{
						if (intEditItem == 0)
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 64 + (intFinishHour % 12 < 10 && (intFinishHour % 12) != 0 ? 5 : 0), 2, 1, 3, ((intFinishHour % 12 == 0 ? "12" : "" + intFinishHour % 12) + ":")));

							if (!boolNewEvent) intFinishMins = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getFinish().getMinute();

							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 77, 2, 2, 3, (intFinishMins < 10 ? "0" + intFinishMins : "" + intFinishMins)));
							intEditItem++;
						}
						else if (intEditItem == 1)
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 77, 2, 1, 3, (intFinishMins < 10 ? "0" + intFinishMins : "" + intFinishMins)));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 92, 2, 2, 3, strFinishAmPm));
							intEditItem++;
						}
					}
					else if (underlinePosition == DEL_ROW)
					{
						if (intEditItem == 0) // Just on New
						{
							intEditItem++;
							displayNew(false);
							displayDelete(true);
							drawUnderline();
						}
					}
				}

				drawUnderline();
				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Back key. While a field is edited, it cancels: a time row is reloaded from the stored
		 * event and redisplayed, or the New/Delete highlight is removed, and field editing ends.
		 * Otherwise it leaves the editor and redraws the grid without rebuilding the day's cells.
		 */
		public void button4Pressed(int presses)
		{
			if (inEditMode)
			{
				try
				{
					if (underlinePosition == START_ROW)
					{
						intStartMins = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getStart().getMinute();
						intStartHour = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getStart().getHour();
						// Stored hours run 0 to 23, so 12 and above means PM; displayTime then
						// reduces hours above 12.
						strStartAmPm = (intStartHour >= 12 ? PM : AM);
						displayTime(START_ROW, intStartHour, intStartMins, strStartAmPm);
					}
					else if (underlinePosition == END_ROW)
					{
						intFinishMins = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getFinish().getMinute();
						intFinishHour = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getFinish().getHour();
						strFinishAmPm = (intFinishHour >= 12 ? PM : AM);
						displayTime(END_ROW, intFinishHour, intFinishMins, strFinishAmPm);
					}
					else if (underlinePosition == DEL_ROW)
					{
						displayNew(false);
						displayDelete(false);
					}

					drawUnderline();
					inEditMode = false;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				boolInEditMode = false;

				displayPageForFirstTime();
			}
		}

		/**
		 * Enter acts on the underlined row. On a time row it toggles between starting a field
		 * edit, which loads the working values and highlights the hour, and committing that edit.
		 * On the delete row it first highlights New, then runs New or Delete. The previous and
		 * next rows step gridIndex through the cell's events and update the arrows.
		 */
		public void buttonEnterPressed(int presses)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			// The edit field restarts at the hour, or at New, whenever Enter begins an edit rather
			// than ending one.
			if (!inEditMode) intEditItem = 0;

			try
			{
				switch (underlinePosition)
				{
					case (PREV_ROW):
						// Stepping back always leaves a later event, so the next link is shown; at
						// index 0 the up arrow is erased and its label blanked with spaces.
						if (--gridIndex == 0)
						{
							hasPrevious = false;
							commands = (SerialLcdCommand[]) ArrayUtil.add(commands, displayArrow(xs + 6, ys + 2, 1, false));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[PREV_ROW], xs + 12, 2, 1, 3, "                    "));
						}
						displayNextCommand();
						goToLine(START_ROW);
						displayInfo();
					break;

					case (DAY_ROW):
					break;

					case (START_ROW):
						if (!inEditMode)
						{
							inEditMode = true;

							if (!boolNewEvent)
							{
								intStartMins = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getStart().getMinute();
								intStartHour = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getStart().getHour();
								strStartAmPm = (intStartHour >= 12 ? PM : AM);
							}

							// Highlights the hour with style 2 to show editing has begun. For a
							// new event, the working values are the defaults set by displayInfo.
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 64 + (intStartHour % 12 < 10 && (intStartHour % 12) != 0 ? 5 : 0), 2, 2, 3, (intStartHour % 12 == 0 ? "12" : "" + intStartHour % 12)));
						}
						else
						{
							inEditMode = false;

							if (!boolNewEvent)
							{
								// The hour is held as 1..12 and taken modulo 12. 12 is added for
								// PM, so 12 PM stays 12. 12 AM is converted, so it becomes
								// hour 0.
								scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].setStart(BTime.make(intStartHour % 12 + (strStartAmPm.equals(PM) ? 12 : 0), intStartMins, 0));
								displayTime(START_ROW, scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getStart().toString());
							}
							else
							{
								// The new event is created and added to the cell's day schedule on
								// the first commit of either time, using the current working start
								// and finish. Later commits update that same object instead of
								// adding another.
								if (newEvent == null)
								{
									// Start and finish hours are taken modulo 12 and get +12 for
									// PM, so 12 PM makes hour 12 and 12 AM makes hour 0.
									newEvent = new BTimeSchedule(BTime.make(intStartHour % 12 + (strStartAmPm.equals(AM) ? 0 : 12), intStartMins, 0),
									                             BTime.make(intFinishHour % 12 + (strFinishAmPm.equals(PM) ? 12 : 0), intFinishMins, 0),
									                             new BStatusBoolean(true));

									scheduleGrid[UIGridDay][intSchedArrayHour].getSchedule().add(newEvent);
								}
								else
								{
									// Here the start hour gets the same AM/PM conversion as
									// the creation path above.
									newEvent.setStart(BTime.make(intStartHour % 12 + (strStartAmPm.equals(AM) ? 0 : 12), intStartMins, 0));
								}
								// For a new event, the working values are shown as entered, in
								// 12-hour form, instead of a stored time.
								displayTime(START_ROW, intStartHour, intStartMins, strStartAmPm);
							}
							drawUnderline();
						}
					break;

					case (END_ROW):
						if (!inEditMode)
						{
							inEditMode = true;

							if (!boolNewEvent)
							{
								intFinishMins = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getFinish().getMinute();
								intFinishHour = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getFinish().getHour();
								strFinishAmPm = (intFinishHour >= 12 ? PM : AM);
							}

							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 64 + (intFinishHour % 12 < 10 && (intFinishHour % 12) != 0 ? 5 : 0), 2, 2, 3, (intFinishHour % 12 == 0 ? "12" : "" + intFinishHour % 12)));
						}
						else
						{
							inEditMode = false;

							if (!boolNewEvent)
							{
								// Same 12-hour to 24-hour mapping as the start: 12 PM stays 12, 12
								// AM becomes 0, and 3 PM becomes 15.
								scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].setFinish(BTime.make(intFinishHour % 12 + (strFinishAmPm.equals(PM) ? 12 : 0), intFinishMins, 0));
								displayTime(END_ROW, scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getFinish().toString());
							}
							else
							{
								if (newEvent == null)
								{
									// Start and finish here add 0 for AM and 12 otherwise, which
									// gives the same result as testing for PM when only those two
									// texts occur.
									newEvent = new BTimeSchedule(BTime.make(intStartHour % 12 + (strStartAmPm.equals(AM) ? 0 : 12), intStartMins, 0),
									                             BTime.make(intFinishHour % 12 + (strFinishAmPm.equals(AM) ? 0 : 12), intFinishMins, 0),
									                             new BStatusBoolean(true));
									scheduleGrid[UIGridDay][intSchedArrayHour].getSchedule().add(newEvent);
								}
								else
								{
									newEvent.setFinish(BTime.make(intFinishHour % 12 + (strFinishAmPm.equals(AM) ? 0 : 12), intFinishMins, 0));
								}
								displayTime(END_ROW, intFinishHour, intFinishMins, strFinishAmPm);
							}
							drawUnderline();
						}
					break;

					case (DEL_ROW):
						if (inEditMode)
						{
							inEditMode = false;

							// New discards any event created earlier in this edit, resets the rows
							// to defaults and moves to the start row for entry.
							if (intEditItem == 0) // "New" was selected
							{
								boolNewEvent = true;
								newEvent = null;
								displayInfo();
								goToLine(START_ROW);
							}
							else if (intEditItem > 0 && scheduleGrid[UIGridDay][intSchedArrayHour].getEvents().length > 0) // "Delete" was selected
							{
								// The event is removed from the cell's schedule by its name. The
								// editor then closes and the day's cells are rebuilt so the grid
								// shows the removal.
								scheduleGrid[UIGridDay][intSchedArrayHour].getSchedule().remove(scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getName());

								boolInEditMode = false;
								populateDay(UIGridDay);
								displayPageForFirstTime();
							}
						}
						else if (!inEditMode)
						{
							// The first Enter on this row starts the choice with New highlighted,
							// since intEditItem was just reset to 0.
							inEditMode = true;
							displayNew(true);
						}
					break;

					case (NEXT_ROW):
						// Example: with three events, stepping from index 1 to 2 reaches the last
						// one, so the down arrow and its label are erased. The previous link is
						// then shown, since an earlier event exists.
						gridIndex++;

						if (gridIndex == scheduleGrid[UIGridDay][intSchedArrayHour].getEvents().length - 1)
						{
							hasNext = false;
							commands = (SerialLcdCommand[]) ArrayUtil.add(commands, displayArrow(xs + 6, ye - 2, 2, false));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[NEXT_ROW], xs + 12, 2, 1, 3, "                    "));
						}
						displayInfo();
						goToLine(START_ROW);
						displayPreviousCommand();
					break;
				}

				drawUnderline();
				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
			}
		}

		/**
		 * Up key. Outside a field edit it moves the underline. Inside one it increments the
		 * selected part with wraparound: hours 1 to 12, minutes 0 to 59, and AM/PM toggles.
		 */
		public void buttonUpPressed(int presses)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				if (!inEditMode)
				{
					moveUp();
				}
				else
				{
					switch (underlinePosition)
					{
						case (START_ROW):
							switch (intEditItem)
							{
								case(0): // Hour
									// A stored 24-hour value is first reduced modulo 12; for
									// example, 15 becomes 3 and then 4. 12 wraps to 1, and 0
									// becomes 1.
									if (intStartHour > 12) intStartHour = intStartHour % 12;
									if (intStartHour < 12) intStartHour++; else intStartHour = 1;

									// Clearing x 63 to 68 removes the tens digit, so a one-digit
									// hour printed at x 69 doesn't leave the 1 of 12 behind.
									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[START_ROW], 63, 68));
									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 64 + (intStartHour < 10 && intStartHour != 0 ? 5 : 0), 2, 2, 3, (intStartHour + "")));
								break;

								case(1): // Minute
									if (intStartMins < 59) intStartMins++; else intStartMins = 0;

									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 77, 2, 2, 3, (intStartMins < 10 ? "0" + intStartMins : intStartMins + "")));
								break;

								case(2): // AM/PM
									if (strStartAmPm.equals(AM))
									{
										strStartAmPm = PM;
										commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 92, 2, 2, 3, strStartAmPm));
									}
									else
									{
										strStartAmPm = AM;
										commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 92, 2, 2, 3, strStartAmPm));
									}
								break;
							}
						break;

						case(END_ROW):
							switch (intEditItem)
							{
								case (0): // Hour
									if (intFinishHour > 12) intFinishHour = intFinishHour % 12;
									if (intFinishHour < 12) intFinishHour++; else intFinishHour = 1;

									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[END_ROW], 63, 68));
									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 64 + (intFinishHour < 10 && intFinishHour != 0 ? 5 : 0), 2, 2, 3, (intFinishHour + "")));
								break;

								case (1): // Minute
									if (intFinishMins < 59) intFinishMins++; else intFinishMins = 0;

									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 77, 2, 2, 3, (intFinishMins < 10 ? "0" + intFinishMins : intFinishMins + "")));
								break;

								case (2): // AM/PM
									if (strFinishAmPm.equals(AM))
									{
										strFinishAmPm = PM;
										commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 92, 2, 2, 3, strFinishAmPm));
									}
									else
									{
										strFinishAmPm = AM;
										commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 92, 2, 2, 3, strFinishAmPm));
									}
								break;
							}
							break;

						case (DEL_ROW):
							break;

						case (NEXT_ROW):
						break;
					}
				}
				drawUnderline();
				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Down key, the mirror of buttonUpPressed: hours count down from 12 to 1 and wrap from 1
		 * to 12, minutes wrap from 0 to 59, and AM/PM toggles. Example: a stored 15 becomes 3 and
		 * then 2. Outside a field edit, moveDown draws its own underline, so nothing more is sent.
		 */
		public void buttonDownPressed(int presses)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				if (!inEditMode)
				{
					moveDown();
				}
				else
				{
					switch (underlinePosition)
					{
						case (START_ROW):
							switch(intEditItem)
							{
								case (0): // Hour
									if (intStartHour > 12) intStartHour = intStartHour % 12;
									if (intStartHour > 1) intStartHour--; else intStartHour = 12;

									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[START_ROW], 63, 68));
									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 64 + (intStartHour < 10 && intStartHour != 0 ? 5 : 0), 2, 2, 3, (intStartHour + "")));
								break;

								case (1): // Minute
									if (intStartMins > 0) intStartMins--; else intStartMins = 59;

									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 77, 2, 2, 3, (intStartMins < 10 ? "0" + intStartMins : intStartMins + "")));
								break;

								case (2): // AM/PM
									if (strStartAmPm.equals(AM))
									{
										strStartAmPm = PM;
										commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 92, 2, 2, 3, strStartAmPm));
									}
									else
									{
										strStartAmPm = AM;
										commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 92, 2, 2, 3, strStartAmPm));
									}
								break;
							}
						break;

						case (END_ROW):
							switch (intEditItem)
							{
								case (0): // Hour
									if (intFinishHour > 12) intFinishHour = intFinishHour % 12;
									if (intFinishHour > 1) intFinishHour--; else intFinishHour = 12;

									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[END_ROW], 63, 68));
									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 64 + (intFinishHour < 10 && intFinishHour != 0 ? 5 : 0), 2, 2, 3, (intFinishHour + "")));
								break;

								case (1): // Minute
									if (intFinishMins > 0) intFinishMins--; else intFinishMins = 59;

									commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 77, 2, 2, 3, (intFinishMins < 10 ? "0" + intFinishMins : intFinishMins + "")));
								break;

								case (2): // AM/PM
									if (strFinishAmPm.equals(AM))
									{
										strFinishAmPm = PM;
										commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 92, 2, 2, 3, strFinishAmPm));
									}
									else
									{
										strFinishAmPm = AM;
										commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 92, 2, 2, 3, strFinishAmPm));
									}
								break;
							}
							break;

						case (DEL_ROW):
						break;

						case (NEXT_ROW):
						break;
					}

					drawUnderline();
					getNetwork().sendCommands(commands);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public void popupClosed(int popupReturn)
		{
		}

		/**
		 * Erases the underline at the current row before changing row, because
		 * drawUnderline(false) reads underlinePosition; doing it after would leave the old line on
		 * screen.
		 */
		public void goToLine (int underlinePosition)
		{
			clearUnderline();
			this.underlinePosition = underlinePosition;
			drawUnderline();
		}

		/**
		 * Moves up one row from the end, delete and next rows. From the start row it jumps to
		 * PREV_ROW only when a previous-event link is shown. DAY_ROW is never reached, and
		 * PREV_ROW has no row above.
		 */
		public void moveUp()
		{
			if (underlinePosition > START_ROW)
			{
				goToLine(underlinePosition - 1);
			}
			else if (underlinePosition == START_ROW && hasPrevious)
			{
				goToLine(PREV_ROW);
			}
		}

		/**
		 * Moves down: PREV_ROW jumps over DAY_ROW to START_ROW, the start and end rows move one
		 * row, and the delete row reaches NEXT_ROW only when a next-event link is shown. From
		 * NEXT_ROW nothing happens.
		 */
		public void moveDown()
		{
			if (underlinePosition == PREV_ROW)
			{
				goToLine(START_ROW);
			}
			else if (underlinePosition < DEL_ROW || (underlinePosition == DEL_ROW && hasNext))
			{
				goToLine(underlinePosition + 1);
			}
		}


		public void drawUnderline()
		{
			drawUnderline(true);
		}

		public void clearUnderline()
		{
			drawUnderline(false);
		}

		/**
		 * Draws or erases the current row's underline as a line from x 31 to 100. Rows sit 8
		 * pixels apart at y 14, 30, 38, 46 and 54, and DAY_ROW has none.
		 */
		public void drawUnderline(boolean bool)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			try
			{
				switch (underlinePosition)
				{
					case (PREV_ROW):
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(xs + 10, ys + 7, xs + 79, ys + 7, bool));
					break;

					case (DAY_ROW):
						// No line for the day row
					break;

					case (START_ROW):
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(xs + 10, ys + 23, xs + 79, ys + 23, bool));
					break;

					case (END_ROW):
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(xs + 10, ys + 31, xs + 79, ys + 31, bool));
					break;

					case (DEL_ROW):
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(xs + 10, ys + 39, xs + 79, ys + 39, bool));
					break;

					case (NEXT_ROW):
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(xs + 10, ys + 47, xs + 79, ys + 47, bool));
					break;
				}

				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				System.out.println("Draw Underline: " + e);
				e.printStackTrace();
			}
		}

		/**
		 * Builds h:mm, then a space and the AM/PM text, reducing hours above 12; for example, 14,
		 * 5 and PM give 2:05 PM.
		 */
		public void displayTime (int row, int hours, int minutes, String AmPm) throws Exception
		{
			displayTime(row, "" + (hours > 12 ? hours % 12 : hours) + ":" + (minutes < 10 ? "0" : "") + minutes + " " + AmPm);
		}

		/**
		 * Clears x 64 to 86, then prints the text, shifted 5 pixels right when it is 7 characters
		 * long, as single-digit hours are elsewhere. With a two-character PM text, 2:05 PM has 7
		 * characters and prints at x 69.
		 */
		public void displayTime (int row, String time) throws Exception
		{
			getNetwork().sendCommand(new SerialLcdClearCommand(ROW[row], 64, 86));
			getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[row], 64 + (time.length() == 7 ? 5 : 0), 2, 1, 3, time));
		}

		/**
		 * Fills in the day name from the cell schedule's parent, then the start and end rows. An
		 * existing event shows its stored start and finish. For a new event, the start defaults to
		 * the cell's own hour with minute 0, and the finish to that same hour with the end time's
		 * minute, both with the start's AM/PM. Example: a 14:00 cell gives a start of 2:00 PM and
		 * a finish hour of 2 PM. New and Delete are then shown unhighlighted.
		 */
		public void displayInfo() throws Exception
		{
			getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[DAY_ROW], 33, 2, 1, 3, "" + ((BDailySchedule) scheduleGrid[UIGridDay][intSchedArrayHour].getSchedule().getParent()).getName()));

			if (!boolNewEvent)
			{
				String strStartTime = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getStart().toString();
				String strFinishTime = scheduleGrid[UIGridDay][intSchedArrayHour].getEvents()[gridIndex].getFinish().toString();

				getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[START_ROW], 33, 2, 1, 3, BSerialLcdNetwork.lex.getText("start")));
				displayTime(START_ROW, strStartTime);

				getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[END_ROW], 33, 2, 1, 3, BSerialLcdNetwork.lex.getText("end")));
				displayTime(END_ROW, strFinishTime);
			}
			else
			{
				getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[START_ROW], 33, 2, 1, 3, BSerialLcdNetwork.lex.getText("start")));

				intStartHour = scheduleGrid[UIGridDay][intSchedArrayHour].getStartTime().getHour();
				strStartAmPm = (intStartHour < 12 ? AM : PM);

				if (intStartHour > 12) intStartHour -= 12;

				intStartMins = 00;

				displayTime(START_ROW, "" + intStartHour + ":" + (intStartMins < 10 ? "0" : "") + intStartMins + " " + strStartAmPm);

				getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[END_ROW], 33, 2, 1, 3, BSerialLcdNetwork.lex.getText("end")));

				intFinishHour = intStartHour;

				if (intFinishHour > 12) intFinishHour -= 12;

				intFinishMins = scheduleGrid[UIGridDay][intSchedArrayHour].getEndTime().getMinute();
				strFinishAmPm = strStartAmPm;

				displayTime(END_ROW, "" + intFinishHour + ":" + (intFinishMins < 10 ? "0" : "") + intFinishMins + " " + strFinishAmPm);
			}

			displayNew(false);
			displayDelete(false);
			drawUnderline();
		}

		/**
		 * Prints the New label on the delete row, with style 2 when highlighted and 1 otherwise;
		 * displayDelete does the same for Delete further right.
		 */
		public void displayNew(boolean inverted) throws Exception
		{
			getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[DEL_ROW], 35, 2, (inverted ? 2 : 1), 3, BSerialLcdNetwork.lex.getText("new")));
		}

		public void displayDelete(boolean inverted) throws Exception
		{
			getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[DEL_ROW], 61, 2, (inverted ? 2 : 1), 3, BSerialLcdNetwork.lex.getText("delete")));
		}

		/**
		 * Draws the up arrow and previous-event label, and sets hasPrevious so moveUp can reach
		 * PREV_ROW.
		 */
		public void displayPreviousCommand() throws Exception
		{
			getNetwork().sendCommands(displayArrow(xs + 6, ys + 2, 1, true));
			getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[PREV_ROW], xs + 10, 2, 1, 3, BSerialLcdNetwork.lex.getText("prevPeriod")));

			hasPrevious = true;
		}

		/**
		 * Draws the down arrow and next-event label, and sets hasNext so moveDown can reach
		 * NEXT_ROW.
		 */
		public void displayNextCommand() throws Exception
		{
			getNetwork().sendCommands(displayArrow(xs + 6, ye - 2, 2, true));
			getNetwork().sendCommand(new SerialLcdPrintCommand(ROW[NEXT_ROW], xs + 12, 2, 1, 3, BSerialLcdNetwork.lex.getText("nextPeriod")));

			hasNext = true;
		}

		/**
		 * newEvent stays null until a new event's first time is committed. The working hours may
		 * hold a stored 0 to 23 value until the up or down keys reduce them to 1 to 12, and the
		 * AM/PM strings hold the localized texts.
		 */
		private BTimeSchedule newEvent = null;
		private int intStartHour = 0;
		private int intStartMins = 0;
		private String strStartAmPm;

		private int intFinishHour = 0;
		private int intFinishMins = 0;
		private String strFinishAmPm;

		/**
		 * Set by choosing New; the time rows then edit newEvent and the working fields instead of
		 * the event at gridIndex.
		 */
		private boolean boolNewEvent = false;

	}

	int intFirstArrayItemToDisplay = -1;

	String[] arrAlarmTitles = new String[1];

	private String pageName = BSerialLcdNetwork.lex.getText("schedDetails");

	private byte[] bytes;

	BWeeklySchedule schedule;
	/**
	 * Cells indexed by day, 0 (Sunday) to 6, and by hour, 0 to 23, filled by populateDay.
	 */
	private SerialLcdScheduleGrid[][] scheduleGrid = new SerialLcdScheduleGrid[7][24];
	/**
	 * Column 0 to 6 of the selected screen cell; UIGridRow is its visible row 1 to 4, and
	 * intFirstArrayItemOnPage is the hour shown in row 1.
	 */
	private int UIGridDay = ARRAY_SUNDAY;
	private int UIGridRow = 1;
	private int intSchedArrayDay = 0;
	private int intSchedArrayHour = 0;
	private int intFirstArrayItemOnPage = 0;

	/**
	 * Shared with EditMode: the part of the underlined row being edited.
	 */
	private int intEditItem = 0;
	/**
	 * While set, the outer key handlers forward presses to editWindow.
	 */
	private boolean boolInEditMode = false;

	private EditMode editWindow = new EditMode();

	/**
	 * Last fill drawn for each visible box, by column and 0-based row, written by DrawGrid and
	 * read by barType. dayFilledInitialized stays false until a full DrawGrid pass completes.
	 */
	boolean[][] dayFilled = new boolean[7][4];
	boolean dayFilledInitialized = false;

	/**
	 * Left pixel edge of each day column, 12 apart. The GRIDROW values are the top edges of the
	 * four visible rows, 8 apart, and the ARRAY values index days in scheduleGrid and dayFilled.
	 */
	public static int SUNDAY = 40;
	public static int MONDAY = 52;
	public static int TUESDAY = 64;
	public static int WEDNESDAY = 76;
	public static int THURSDAY = 88;
	public static int FRIDAY = 100;
	public static int SATURDAY = 112;
	public static int GRIDROW1 = 15;
	public static int GRIDROW2 = 23;
	public static int GRIDROW3 = 31;
	public static int GRIDROW4 = 39;
 	public static int ARRAY_SUNDAY = 0;
	public static int ARRAY_MONDAY = 1;
	public static int ARRAY_TUESDAY = 2;
	public static int ARRAY_WEDNESDAY = 3;
	public static int ARRAY_THURSDAY = 4;
	public static int ARRAY_FRIDAY = 5;
	public static int ARRAY_SATURDAY = 6;

	/**
	 * Localized AM and PM texts, compared with equals when toggling or converting hours.
	 */
	private static final String AM = BSerialLcdNetwork.lex.getText("am");
	private static final String PM = BSerialLcdNetwork.lex.getText("pm");

	/**
	 * The current cell-drawing thread, replaced on each full redraw or scroll.
	 */
	private DrawGrid drawGrid;
}
