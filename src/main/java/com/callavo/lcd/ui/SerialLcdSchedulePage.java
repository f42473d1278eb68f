package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdBitmapCommand;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.point.BSerialLcdScheduleExtension;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.sys.BComplex;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Cursor;

/**
 * This page displays on the LCD a list of the schedules in the station that carry a
 * Serial LCD schedule extension. The user can use the up and down arrow keys to move
 * a selector to one of the currently displayed schedules, and can press enter to open
 * the details page of that schedule.
 * <p>
 * Because the maximum number of schedules that can be displayed on the page is
 * limited, if there are more schedules than can be displayed at one time, a mechanism
 * to scroll to the rest of the available schedules is provided. Hitting up or down
 * arrows when the selection is on the top-most or the bottom-most line will result
 * in another screenful of schedules being displayed.
 */
public class SerialLcdSchedulePage extends SerialLcdPage {
	public SerialLcdSchedulePage(BSerialLcdNetwork network) {
		this.network = network;
	}

	/**
	 * Marks the page as not yet displayed, so that the schedule list is built again
	 * and the first screenful is shown.
	 *
	 *  @see SerialLcdPage#displayPage
	 */
	@Override
	public void displayPage() {
		intFirstArrayItemToDisplay = -1;
		displayPage(0);
	}

	public void displayPageForFirstTime() {
		//turn off stall message
		getNetwork().setStallOutput(false);

		try {
			SerialLcdCommand[] commands = new SerialLcdCommand[0];

			//first we wipe out the entire display
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8],0,127));

			//now we put up this pages header
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0],0,2,1,1,pageName));

			// The BQL query is resolved against the station each time this runs, so the list
			// reflects extensions added or removed since the last full display.
			BOrd ordQuery = BOrd.make("station:|slot:/|bql:select from lynxLCD:SerialLcdScheduleExtension");
			BITable result = (BITable)ordQuery.resolve(getNetwork()).get();
			Cursor c = result.cursor();

			//next we collect every schedule extension returned by the query
			exts = new BSerialLcdScheduleExtension[0];

			while(c.next())
				exts = (BSerialLcdScheduleExtension[])ArrayUtil.addOne(exts,(BSerialLcdScheduleExtension)c.get());

			String strDisplayName = "";
			// Only six list rows (ROW[1] to ROW[6]) fit between the header and the soft-key row,
			// so at most six names are printed.
			for(int i=0;i<exts.length && i<6;i++)
			{
				// Names longer than 25 characters are cut to their first 24, here and in the scroll
				// redraw in displayPage(int).
				strDisplayName = (exts[i].getParent().getDisplayName(null).length()>25 ? exts[i].getParent().getDisplayName(null).substring(0,24) : exts[i].getParent().getDisplayName(null));
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 0, 2, 1, 0, strDisplayName));
			}

			currentActiveRow = 1;
			intFirstArrayItemToDisplay = 0;
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getBottomArrows());                                                                      //display some UI to help you navigate
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getTopArrows());
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getSoftButtons());
			// The selector starts on the first list row. With no schedules found, it is still
			// drawn on row 1.
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow,true));

			getNetwork().sendCommands(commands);
		}
		catch(Exception e)
		{
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Displays the screenful of schedules that contains the given list index. If the
	 * page has not been displayed yet, the schedule list is built first instead.
	 * @param newTop
	 */
	public void displayPage(int newTop)
	{
		//turn off stall message
		getNetwork().setStallOutput(false);

		try {
			SerialLcdCommand[] commands = new SerialLcdCommand[0];



			if(intFirstArrayItemToDisplay==-1) //hasn't been displayed for the first time
				displayPageForFirstTime();
			else
			{
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[1] + ROW[2] + ROW[3] + ROW[4] + ROW[5] + ROW[6],0,127)); // clear the list rows

				//so either we scrolled up, or we scrolled down this page
				if(newTop+5>exts.length-1)  //you scrolled to the bottom
				{
					if(exts.length>=6)
						intFirstArrayItemToDisplay = exts.length-6;
					else
						intFirstArrayItemToDisplay = 0;
				}
				else if(newTop<=0) //you scrolled to the top
					intFirstArrayItemToDisplay = 0;
				else
					intFirstArrayItemToDisplay = newTop - (newTop%6);


				for(int i=1;i<7;i++)
				{
					// Skips screen rows past the end of the list. Row i shows index first+i-1, so
					// the condition first+i <= length keeps that index in range.
					if(intFirstArrayItemToDisplay+i<=exts.length)
					{
						commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i],0, 2,1,0,(exts[intFirstArrayItemToDisplay+(i-1)].getParent().getDisplayName(null).length()>25 ? exts[intFirstArrayItemToDisplay+(i-1)].getParent().getDisplayName(null).substring(0,24) : exts[intFirstArrayItemToDisplay+(i-1)].getParent().getDisplayName(null))));
					}
				}

				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getBottomArrows());                                                                      //now that y'all have scrolled, we need to display some UI to help you navigate!
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getTopArrows());
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getSoftButtons());
				// currentActiveRow is 1-based across the whole list, so subtracting the window
				// start gives the screen row, 1 to 6, for the underline.
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow-intFirstArrayItemToDisplay,true));

				getNetwork().sendCommands(commands);
			}
		}
		catch(Exception e)
		{
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}

	}

	@Override
	public void button1Pressed(int presses)
	{
		if(!getNetwork().getHideMainMenu())
			getNetwork().displayMenuPage();
	}

	/**
	 * Moves the selector down by the number of presses, scrolling to the next
	 * screenful when the selection leaves the bottom of the list.
	 *
	 * @see SerialLcdPage#buttonDownPressed
	 */
	@Override
	public void buttonDownPressed(int presses)
	{
		gotoNextRow(presses);

	}

	/**
	 * Moves the selector up by the number of presses, scrolling to the previous
	 * screenful when the selection leaves the top of the list.
	 *
	 * @see SerialLcdPage#buttonUpPressed
	 */
	@Override
	public void buttonUpPressed(int presses)
	{
		gotoPreviousRow(presses);
	}

	/**
	 * Opens the details page of the selected schedule, unless it is an enum
	 * schedule without a defined range, in which case a dialog is shown.
	 *
	 * @see SerialLcdPage#buttonEnterPressed
	 */
	@Override
	public void buttonEnterPressed(int presses)
	{
		// currentActiveRow is 1-based, so it maps to array index currentActiveRow-1.
		if(currentActiveRow<1 || currentActiveRow>exts.length) return;
		BComplex selected = exts[currentActiveRow-1].getParent();

		if(selected instanceof BEnumSchedule)
		{
			// An enum schedule with an empty range has no values to pick, so a dialog is shown
			// instead of the details page.
			BEnumRange range = (BEnumRange)((BEnumSchedule)selected).getFacets().get("range");
			int[] rangeOrdinals = range.getOrdinals();

			if(rangeOrdinals.length==0)
				getNetwork().openDialog(SerialLcdDialogBox.OK,BSerialLcdNetwork.lex.getText("noRangeDefined"));
			else
				getNetwork().displaySchedDetailsPage(selected);
		}
		else
			getNetwork().displaySchedDetailsPage(selected);
	}

	@Override
	public boolean pageChecksForRapidPresses()
	{
		return true;
	}

	@Override
	public void popupClosed(int popupReturn)
	{
		// Closing a popup rebuilds the list and resets the selection to the first schedule.
		displayPageForFirstTime();
	}

	private void gotoPreviousRow(int presses)
	{
		if(currentActiveRow>1)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			try
			{
				// True when the moved selection stays below the top visible row, so only the
				// underline needs moving. Otherwise the window is redrawn around the new row.
				if(currentActiveRow-(presses-1)>intFirstArrayItemToDisplay+1)
				{
					//clear old
					commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow-intFirstArrayItemToDisplay,false));


					currentActiveRow-=presses;
					// Clamped so that large press counts cannot move the selection above the first
					// schedule.
					if(currentActiveRow<1) currentActiveRow=1;

					//set new
					commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow-intFirstArrayItemToDisplay,true));
				}
				else
				{
					currentActiveRow-=presses;
					if(currentActiveRow<1) currentActiveRow=1;

					//redraw screen and adjust arrows
					displayPage(currentActiveRow-1);


				}
			}
			catch(Exception e)
			{
				System.err.println("Error navigating rows (" + currentActiveRow + " : " + intFirstArrayItemToDisplay + " : " + presses + ") - " + e.toString());
				e.printStackTrace();
			}


			getNetwork().sendCommands(commands);
		}
	}


	private void gotoNextRow(int presses)
	{
		if(currentActiveRow<exts.length)
		{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			try
			{
				// True when the target row still falls within the six visible rows (first+1 to
				// first+6), so only the underline moves.
				if(currentActiveRow+(presses-1)<intFirstArrayItemToDisplay+6)
				{
					//erase old
					commands = (SerialLcdCommand[])ArrayUtil.add(commands,getUnderline(currentActiveRow-intFirstArrayItemToDisplay,false));

					currentActiveRow+=presses;
					// Clamped to the last schedule when the press count overshoots the list.
					if(currentActiveRow>exts.length) currentActiveRow=exts.length;

					//draw new
					commands = (SerialLcdCommand[])ArrayUtil.add(commands,getUnderline(currentActiveRow-intFirstArrayItemToDisplay,true));
				}
				else
				{
					currentActiveRow+=presses;
					if(currentActiveRow>exts.length) currentActiveRow=exts.length;

					//redraw screen and adjust arrows
					displayPage(currentActiveRow-1);
				}
			}
			catch(Exception e)
			{
				System.err.println("Error navigating rows (" + currentActiveRow + " : " + intFirstArrayItemToDisplay + " : " + presses + ") - " + e.toString());
				e.printStackTrace();
			}

			getNetwork().sendCommands(commands);
		}
	}

	private SerialLcdCommand[] getUnderline(int row, boolean on) throws SerialLcdCommandException
	{
		// Each text row is 8 pixels tall. The underline sits on that row's bottom pixel line, x 0
		// to 80. For example, row 2 gives y = 23.
		return new SerialLcdCommand[] { 	new SerialLcdLineCommand(0, (row*8)+7, 80,(row*8)+7, on)     };
	}

	private SerialLcdCommand[] getSoftButtons() throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];

	//	draw the border for the soft key
		tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]{ new SerialLcdLineCommand(0, 56, 26,56,(!getNetwork().getHideMainMenu())),
																						new SerialLcdLineCommand(0, 57, 26,57,(!getNetwork().getHideMainMenu())),
																						new SerialLcdLineCommand(0, 58, 26,58,(!getNetwork().getHideMainMenu())),
																						new SerialLcdLineCommand(0, 59, 26,59,(!getNetwork().getHideMainMenu())),
																						new SerialLcdLineCommand(0, 60, 26,60,(!getNetwork().getHideMainMenu())),
																						new SerialLcdLineCommand(0, 61, 26,61,(!getNetwork().getHideMainMenu())),
																						new SerialLcdLineCommand(0, 62, 26,62,(!getNetwork().getHideMainMenu())),
																						new SerialLcdLineCommand(0, 63, 26,63,(!getNetwork().getHideMainMenu()))
																					  });

		if(!getNetwork().getHideMainMenu())
			tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7],3,2,2,3,"menu"));

		return tmpCommands;
	}

	private SerialLcdCommand[] getTopArrows() throws SerialLcdCommandException
	{
		if(intFirstArrayItemToDisplay>0) //then we are scrolled down and we should put up these little arrows
		{
			// The arrow count and underline width shrink as the header name gets longer, so the
			// decorations do not overlap the centred title text.
			if(pageName.length()<11)
			{
				return new SerialLcdCommand[]
				{
					//draw arrows
					new SerialLcdBitmapCommand(ROW[0],3,"0406070604"),  //up arrow
					new SerialLcdBitmapCommand(ROW[0],16,"0406070604"), //up arrow
					new SerialLcdBitmapCommand(ROW[0],29,"0406070604"), //up arrow
					new SerialLcdBitmapCommand(ROW[0],94,"0406070604"), //up arrow
					new SerialLcdBitmapCommand(ROW[0],107,"0406070604"), //up arrow
					new SerialLcdBitmapCommand(ROW[0],120,"0406070604"), //up arrow
					//draw the underline
					new SerialLcdLineCommand(0, 4, 37,4, true),
					new SerialLcdLineCommand(91, 4, 127,4, true)
				};
			}
			else if(pageName.length()<16)
			{
				return new SerialLcdCommand[]
				{
					//draw arrows
					new SerialLcdBitmapCommand(ROW[0],3,"0406070604"),  //up arrow
					new SerialLcdBitmapCommand(ROW[0],16,"0406070604"), //up arrow
					new SerialLcdBitmapCommand(ROW[0],107,"0406070604"), //up arrow
					new SerialLcdBitmapCommand(ROW[0],120,"0406070604"), //up arrow
					//draw the underline
					new SerialLcdLineCommand(0, 4, 24,4, true),
					new SerialLcdLineCommand(104, 4, 127,4, true)
				};
			}
			else
			{
				return new SerialLcdCommand[]
				{
					//draw arrows
					new SerialLcdBitmapCommand(ROW[0],3,"0406070604"),  //up arrow
					new SerialLcdBitmapCommand(ROW[0],120,"0406070604"), //up arrow
					//draw the underline
					new SerialLcdLineCommand(0, 4, 11,4, true),
					new SerialLcdLineCommand(117, 4, 127,4, true)
				};
			}
		}
		else
		{
			//erase arrows
			if(pageName.length()<11)
			{
				return new SerialLcdCommand[]
				{
					new SerialLcdClearCommand(ROW[0],0,37),
					new SerialLcdClearCommand(ROW[0],91,127)
				};
			}
			else if(pageName.length()<16)
			{
				return new SerialLcdCommand[]
				{
					new SerialLcdClearCommand(ROW[0],0,24),
					new SerialLcdClearCommand(ROW[0],104,127)
				};
			}
			else
			{
				return new SerialLcdCommand[]
				{
					new SerialLcdClearCommand(ROW[0],0,11),
					new SerialLcdClearCommand(ROW[0],117,127)
				};
			}
		}
	}

	private SerialLcdCommand[] getBottomArrows() throws SerialLcdCommandException
	{
		// True when the six-row window ends before the last schedule. With six or fewer schedules
		// the result is always false, and the arrows are cleared.
		if(intFirstArrayItemToDisplay<exts.length-6) //then there are more entries below and we should put up these little arrows
		{
			return new SerialLcdCommand[]
			{
				//draw arrows
				new SerialLcdBitmapCommand(ROW[7], 29,"2060E06020"),  //down arrow
				new SerialLcdBitmapCommand(ROW[7], 42,"2060E06020"),  //down arrow
				new SerialLcdBitmapCommand(ROW[7], 55,"2060E06020"),  //down arrow
				new SerialLcdBitmapCommand(ROW[7], 68,"2060E06020"),  //down arrow
				new SerialLcdBitmapCommand(ROW[7], 81,"2060E06020"),  //down arrow
				new SerialLcdBitmapCommand(ROW[7], 94,"2060E06020"),  //down arrow
				new SerialLcdBitmapCommand(ROW[7], 107,"2060E06020"),  //down arrow
				new SerialLcdBitmapCommand(ROW[7], 120,"2060E06020"),  //down arrow
				//draw the underline
				new SerialLcdLineCommand(28, 58, 127,58, true)
			};
		}
		else
			return new SerialLcdCommand[] { 	new SerialLcdClearCommand(ROW[7], 28,127)     };
	}


	/**
	 * Once the page has been displayed, sends an empty command batch; the list
	 * itself has no values to refresh.
	 *
	 *  @see SerialLcdPage#updateValues
	 */
	public void updateValues()
	{
		// Sends nothing until the page has been built at least once.
		if(intFirstArrayItemToDisplay>-1) //it's been initalized
		{
			try
			{
				SerialLcdCommand[] commands = new SerialLcdCommand[0];

				getNetwork().sendCommands(commands);
			}
			catch(Exception e)
			{
				System.err.println("Error Displaying Page - " + e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * The schedule extensions found by the query, in display order.
	 */
	private BSerialLcdScheduleExtension[] exts  = new BSerialLcdScheduleExtension[0];

	/**
	 * The current row being highlighted in this page, as a 1-based index into the
	 * list of schedules.
	 */
	private int currentActiveRow = -1;

	/**
	 * When the page is in scroll mode, (ex: there are more schedules than can fit on one
	 * screen page) this variable states which list index the screen is displaying as
	 * the first entry. A value of -1 means the page has not been displayed yet.
	 */
	int intFirstArrayItemToDisplay = -1;

	private String pageName = "Schedule Menu";
}
