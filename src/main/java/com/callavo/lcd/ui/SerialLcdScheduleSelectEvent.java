/*
 * Lists, for one schedule grid, an "edit" and a "delete" option for each of its events, lets the
 * user move an underline over the first six options, and acts on the chosen one.
 * displayPage(SerialLcdScheduleGrid) must run first: it stores the grid, resets the selection and
 * builds optionsArray, which the key handlers then read. Enter parses the event number back out of
 * the selected option text and deletes the event or opens the event editor. The back soft key
 * returns to the schedule details page.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.util.ArrayUtil;

import javax.baja.nre.util.TextUtil;

public class SerialLcdScheduleSelectEvent extends SerialLcdPage{
	public SerialLcdScheduleSelectEvent(BSerialLcdNetwork network){
		this.network=network;
	}

	/**
	 * Does nothing; this page is shown through displayPage(SerialLcdScheduleGrid).
	 *
	 *  @see SerialLcdPage#displayPage
	 */
	@Override
	public void displayPage()
	{
	}

	/**
	 * Returns to the details page of the same schedule, the soft key labelled "back" by
	 * getSoftButtons.
	 */
	@Override
	public void button4Pressed(int numberOfPresses) {
		getNetwork().displaySchedDetailsPage(scheduleArray.getSchedule());
	}

	@Override
	public void buttonDownPressed(int numberOfPresses) {
		SerialLcdCommand[] commands = new SerialLcdCommand[0];

		try
		{
			// The selection stops at index 5, the last of the six list rows, or at the last option
			// if there are fewer; there is no scrolling. With 2 events there are 4 options, so
			// index 3 is the lowest reachable.
			if((currentActiveRow<5)&&currentActiveRow<(optionsArray.length-1))
			{
				commands = (SerialLcdCommand[])ArrayUtil.add(commands,drawUnderline(false));
				currentActiveRow+=1;
				commands = (SerialLcdCommand[])ArrayUtil.add(commands,drawUnderline(true));
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception thrown on down button");
			e.printStackTrace();
		}
		// Sent even when the selection did not move, in which case the batch is empty.
		getNetwork().sendCommands(commands);
	}

	@Override
	public void buttonUpPressed(int numberOfPresses) {
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		try
		{
			// Stops at index 0, the first option; topDisplayedRow stays 0, so nothing scrolls.
			if(currentActiveRow>0)
			{
				commands = (SerialLcdCommand[])ArrayUtil.add(commands,drawUnderline(false));
				currentActiveRow-=1;
				commands = (SerialLcdCommand[])ArrayUtil.add(commands,drawUnderline(true));
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception thrown on down button");
			e.printStackTrace();
		}
		getNetwork().sendCommands(commands);

	}

	@Override
	public void buttonEnterPressed(int numberOfPresses)
	{

		if(optionsArray.length==0)
			return;
		// Takes the text before the '-'. A delete option has no '-', so the whole label is kept.
		String[] temp = TextUtil.split(optionsArray[currentActiveRow], '-');

		// the event number is the last word before the '-'
		temp = TextUtil.split(temp[0].trim(), ' ');

		int eventNum = (new Integer(temp[temp.length-1])).intValue()-1;

		// edit or delete?
		if(optionsArray[currentActiveRow].indexOf(delete)>-1)
		{
			//we are going to remove the event
			scheduleArray.removeEvent(scheduleArray.getEvents()[eventNum].getName());
			// Redraws the details page so it reflects the grid after the removal.
			getNetwork().displaySchedDetailsPage(scheduleArray.getSchedule());
		}
		else if(optionsArray[currentActiveRow].indexOf(edit)>-1)
			getNetwork().displaySchedEventPage(scheduleArray,eventNum);
		else
			getNetwork().displaySchedEventPage(scheduleArray,-1);
	}

	public void displayPage(SerialLcdScheduleGrid scheduleArray)
	{
		// Resets the list to its top before anything is drawn, because drawUnderline offsets the
		// selected row by topDisplayedRow.
		topDisplayedRow = 0;
		this.scheduleArray=scheduleArray;
		startHour = scheduleArray.getStartTime().getHour();
		currentActiveRow = 0;

		try{
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			//erase any existing display

			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8],0,127));

		 //now we put up this pages header
			if(topDisplayedRow==-1)
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0],0,2,1,1,pageName));

			if(startHour>12) startHour=startHour%12;
			int eventsInHour=scheduleArray.getEvents().length;

			optionsArray=new String[0];
			// Adds two options per event in a fixed order, so index 2k edits event k+1 and index
			// 2k+1 deletes it.
			for (int i=0;i<eventsInHour;i++){
				optionsArray=(String[])ArrayUtil.addOne(optionsArray,edit+" "+(i+1)+" - "+scheduleArray.getEvents()[i].getStart());
				optionsArray=(String[])ArrayUtil.addOne(optionsArray,delete+" "+(i+1));
			}

			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0],0,2,1,1,pageName));

			// Prints at most six options, on LCD rows 1 to 6 below the header row.
			for(int i=0;i<optionsArray.length && i<=5;i++)
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1],0, 2,1,0, optionsArray[i]));

			commands = (SerialLcdCommand[])ArrayUtil.add(commands,drawUnderline(true));
			commands = (SerialLcdCommand[])ArrayUtil.add(commands,getSoftButtons());

			getNetwork().sendCommands(commands);
		}
		catch(Exception e)
		{
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}
	}

	private SerialLcdCommand[] getSoftButtons() throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];

		//	draw the border for the soft key
		tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]{ new SerialLcdLineCommand(102, 56, 127,56,true),
								new SerialLcdLineCommand(102, 57, 127,57,true),
								new SerialLcdLineCommand(102, 58, 127,58,true),
								new SerialLcdLineCommand(102, 59, 127,59,true),
								new SerialLcdLineCommand(102, 60, 127,60,true),
								new SerialLcdLineCommand(102, 61, 127,61,true),
								new SerialLcdLineCommand(102, 62, 127,62,true),
								new SerialLcdLineCommand(102, 63, 127,63,true)
							  });
		tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7],105,2,2,3,BSerialLcdNetwork.lex.getText("back")));

		return tmpCommands;
	}

	private SerialLcdCommand[] getSolidUnderline(int row, boolean on) throws SerialLcdCommandException{
       // y = row*8+7 is the bottom pixel line of an 8-pixel text row, so row 1 is underlined at y
       // 15.
       return new SerialLcdCommand[] { 	new SerialLcdLineCommand(0, (row*8)+7, 127-valueWidth-1,(row*8)+7, on)     };
	}

	private SerialLcdCommand[] drawUnderline(boolean on) throws SerialLcdCommandException
	{
		// Adds 1 because row 0 holds the page header, so option index 0 sits on LCD row 1.
		return getSolidUnderline(currentActiveRow-topDisplayedRow+1, on);
	}


	/**
	 * @return whether a row is selected; this page never sets it, so it stays false
	 */
	public boolean getRowIsSelected()
	{
		return rowIsSelected;
	}

	/**
	 * Option labels built by displayPage, alternating edit and delete entries.
	 */
	private String[] optionsArray =new String[0];

	private int startHour;
	private SerialLcdScheduleGrid scheduleArray;
	private String pageName = BSerialLcdNetwork.lex.getText("selectEvent");

	private int topDisplayedRow=-1;

	/**
	 * 0-based index into optionsArray of the underlined option; -1 until displayPage runs.
	 */
	private int currentActiveRow=-1;

	private boolean rowIsSelected = false;

	private int valueWidth;

	private final String edit = BSerialLcdNetwork.lex.getText("editEvent");
	private final String delete = BSerialLcdNetwork.lex.getText("deleteEvent");
}
