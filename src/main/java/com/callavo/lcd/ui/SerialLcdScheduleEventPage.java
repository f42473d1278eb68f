/*
 * Drives the serial LCD screen that edits one event of a day's time schedule: its start time, end
 * time and output value. displayPage(grid, eventNumber) stores the grid and an index into
 * grid.getEvents(), then redraws; index -1 means a new event built from the grid's start and end
 * times. The button handlers share a small state machine. underlinePosition picks the row,
 * changingValue switches between moving between rows and editing the chosen field, and editColumn
 * picks the hour, minute or AM/PM part, or one character of a Numeric or String value. Most
 * handlers collect SerialLcdCommand objects into one array and send it in one call. Save (button
 * 2) turns the 12-hour fields back into BTime values, validates them, then updates the stored
 * event or adds a new one and returns to the schedule details page.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.point.BSerialLcdPointExtension;
import com.tridium.util.ArrayUtil;

import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BControlSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BTime;

/**
 * Event editor page. Everything it shows is rebuilt from the grid held in scheduleArray, so
 * displayPage(grid, eventNumber) must run before any button handler, or they dereference null
 * fields.
 */
public class SerialLcdScheduleEventPage extends SerialLcdPage
{
	/**
	 * Only stores the network; nothing is drawn until the two-argument displayPage is called.
	 */
	public SerialLcdScheduleEventPage(BSerialLcdNetwork network)
	{
		this.network = network;
	}
	
	/**
	 * Left empty because this page cannot draw without a grid and an event index; callers use the
	 * two-argument overload.
	 */
	public void displayPage() {}
	
	/**
	 * Both fields must be set before _displayPage runs, because it reads them to load the event.
	 * eventNumber is an index into scheduleArray.getEvents(), or -1 to build a new event.
	 */
	public void displayPage(SerialLcdScheduleGrid scheduleArray, int eventNumber)
	{
		this.scheduleArray = scheduleArray;
		this.eventNumber = eventNumber;
		_displayPage();
	}
	
	/**
	 * Full redraw, also used by popupClosed after a dialog. It resets changingValue and the cursor
	 * row and remakes workingEvent, so any start, end or value edits that were not saved are
	 * replaced by the stored values.
	 */
	public void _displayPage()
	{
		eventSchedule = scheduleArray.getEvents();
		// The page title uses the name of the parent component of the grid's schedule, followed by
		// the lexicon text for "event".
		daySelected = scheduleArray.getSchedule().getParent().getName();
		pageName = daySelected + " " + BSerialLcdNetwork.lex.getText("event");
		facetArray = scheduleArray.getFacetsArray();
		changingValue = false;
		// The cursor always starts on the start-time row after a redraw.
		underlinePosition = START_ROW;
		// An existing event is edited through a copy, so Enter on a time row changes only the
		// copy. Save writes the hour and minute fields straight into eventSchedule[eventNumber].
		if (eventNumber != -1)
			workingEvent = (BTimeSchedule)eventSchedule[eventNumber].newCopy();
		else
			workingEvent = new BTimeSchedule(scheduleArray.getStartTime(), scheduleArray.getEndTime());

		try 
		{
			// getValue also fills value, valueIndex and charArray as side effects. valueWidth
			// begins at the pixel width of the current value text.
			valueWidth = BSerialLcdPointExtension.getPixelWidth(getValue());
			// clearPage sends its own clear command at once, so the screen is blank before this
			// batch is sent.
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			clearPage();
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW-1],		0, 2, 1, 1, pageName));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW],0, 2, 1, 0, BSerialLcdNetwork.lex.getText("startTime")));
			// The next lines turn 24-hour time into 12-hour fields. For example 13:05 gives
			// startAmPm PM and startHour 1, and 0:30 gives AM with hour 0 shown as 12, so the text
			// is "12:30 AM".
			startHour = workingEvent.getStart().getHour();
			startMins = workingEvent.getStart().getMinute();
			startAmPm = (startHour<12)? AM:PM;
			startHour %= 12;
			if (startHour == 0)
				startHour = 12;
			// Minutes under 10 get a leading zero (5 becomes "05"). displayTime sends right away,
			// ahead of the batch built here.
			displayTime(START_ROW, "" +startHour + (":") + ((startMins<10)?"0":"")+startMins + (" ") +startAmPm);
			// The end time goes through the same 24-to-12-hour conversion as the start time above.
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW],  0, 2, 1, 0, BSerialLcdNetwork.lex.getText("endTime")));
			endHour = workingEvent.getFinish().getHour();
			endMins = workingEvent.getFinish().getMinute();
			endAmPm = (endHour<12)? AM:PM;
			endHour %= 12;
			if (endHour == 0)
				endHour = 12;
			displayTime(END_ROW, "" +endHour + (":") + ((endMins<10)?"0":"")+endMins + (" ") + endAmPm);
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW],0, 2, 1, 0, BSerialLcdNetwork.lex.getText("value")));
			// Must run before the branches below, which index VALUES and read valueIndex as filled
			// by buildValueArray.
			buildValueArray();			
			
			// With events present, the value is shown by type. Boolean shows the true or false
			// text from VALUES, and Enum treats value as an integer index into VALUES. If that
			// parse or index fails, it falls back to valueIndex.
			if (eventSchedule.length > 0) 
			{
				if (scheduleArray.type.equals("Boolean"))
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value.equals("true")? VALUES[1]:VALUES[0]));
				else if (scheduleArray.type.equals("Enum"))
				{
					try { commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, VALUES[new Integer(value).intValue()])); }
					catch(Exception e) { commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, VALUES[valueIndex])); }	
				}
				else if (scheduleArray.type.equals("Numeric"))
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value + (VALUES[0].equals("null")?"":(VALUES[0]))));
				else if (scheduleArray.type.equals("String"))
				{
					// A blank String value is printed as a single space.
					if (value.equals("")) 
						value = " ";
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));
				}	
			}
			else	
			{
				if (scheduleArray.type.equals("String"))
				{
					if (value.equals("")) 
						value = " ";
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));					
				}
				else	
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, scheduleArray.getOut()));					
			}
			// The normal soft keys go on the bottom rows, then an underline is drawn from x 0 to
			// 64 at y = row*8+7. For START_ROW 1 that is y 15.
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtons());
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, (underlinePosition*8)+7, 64, (underlinePosition*8)+7, true));
			// Any exception while building the batch is caught below, and then none of this batch
			// is sent.
			getNetwork().sendCommands(commands);			
		}
		catch (Exception e)
		{
			System.out.println("Error Displaying Schedule Event Page - " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Clears x 50 to 127 on the row and prints the time there. It sends immediately and does not
	 * add to the caller's batch.
	 */
	public void displayTime(int row, String time) throws Exception
	{
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[row], 50, 127));
		commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[row], 0, 2, 1, 2, time));
		getNetwork().sendCommands(commands);		
	}
	
	/**
	 * Button 1 leaves the page for the details of the grid's schedule, without saving. The save
	 * paths instead pass getSchedule().getParent().
	 */
	public void button1Pressed(int presses)
	{
		getNetwork().displaySchedDetailsPage(scheduleArray.getSchedule());
	}
	
	/**
	 * Button 2 has two roles. While a field is being edited it moves the cursor one field left:
	 * AM/PM to minute, or minute to hour. On the value row it moves one character left. Otherwise
	 * it acts as Save.
	 */
	public void button2Pressed(int presses) 
	{									  	        
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		
		try
		{
			if (changingValue) 
			{
				if (underlinePosition == START_ROW)
				{
					// Moving from minute to hour reprints the minutes with the argument pair (1,
					// 3) used for a field that is not selected. The hour is reprinted with (2, 3),
					// the pair used for the selected field.
					if (editColumn == 1) 
					{
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW], 102, 2, 1, 3, (startMins<10)? "0"+startMins: ""+startMins));
						// The hour's x position right-aligns it against the colon. Two-digit
						// 12-hour values and 0 start at x 89, and one-digit values at 94. For
						// example 7 prints "7" at 94 and 12 prints "12" at 89.
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW], 
								89+(((startHour>=10 && !(startHour>12 && startHour<22)) || (startHour==0))? 0:5), 2, 2, 3, (startHour%12==0? "12":""+(startHour%12))));
						editColumn -= 1;
					}
					 else if (editColumn == 2) 
					 {	
						 // Moving from AM/PM to minute reprints the minutes as selected and the
						 // AM/PM text at x 117 as not selected.
						 commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW], 102, 2, 2, 3, (startMins<10)? "0"+startMins:""+startMins));
						 commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW], 117,2, 1, 3, startAmPm));	
						 editColumn -= 1;
					 }
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
				}
				else if (underlinePosition == END_ROW) 
				{	
					if (editColumn == 1) 
					{
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW],  102, 2, 1, 3, (endMins<10)? "0"+endMins: ""+endMins));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW], 
								89+(((endHour>=10 && !(endHour>12 && endHour<22)) || (endHour==0))? 0:5), 2, 2, 3, (endHour%12==0? "12":""+(endHour%12))));
						editColumn -= 1;
					}
					 else if (editColumn == 2)
					 {	
						 commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW], 102, 2, 2, 3, (endMins<10)? "0"+endMins: ""+endMins));
						 commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW], 117,2, 1, 3, endAmPm));
						 editColumn -= 1;						 
					 }
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
				}
				
				else if((underlinePosition==VALUE_ROW) && (scheduleArray.type.equals("Numeric") || scheduleArray.type.equals("String")) && (charArray.length < 26))
				{
					// charArray holds the characters in reverse, so the highest index is the
					// leftmost character. At the left end a new character is added: "0" for
					// Numeric, "a" for String. For example "42" ( ["2","4"] ) with editColumn 1
					// becomes ["2","4","0"], shown as "042".
					if (editColumn+2 > charArray.length) 
					{
						if(scheduleArray.type.equals("Numeric"))
							charArray = (String[]) ArrayUtil.addOne(charArray, "0");
						else
							charArray = (String[]) ArrayUtil.addOne(charArray, "a");

						// value is rebuilt by reading charArray from its end back to index 0.
						value = "";
						for (int i = 0; i < charArray.length; i++) 
						{
							value += charArray[charArray.length - 1 - i];
						}	
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));
					}
					editColumn++;
					
					// The cursor never rests on a decimal point; it jumps one more place left.
					if (charArray[editColumn].equals(".")) 
						editColumn++;						
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands,updateCharUnderline());
				}	
				// While a field is being edited, the collected commands are sent here; the save
				// branch below sends nothing.
				getNetwork().sendCommands(commands);	
			}
			
			else 
			{
				// Turns 12-hour fields into 24-hour values: 12 AM becomes 0, 12 PM stays 12, and 1
				// PM becomes 13.
				int saveStartHour = startHour%12;
				if (startAmPm.equals(PM))
					saveStartHour += 12;
				
				int saveEndHour = endHour%12;
				if (endAmPm.equals(PM))
					saveEndHour += 12;
				
				BTime startTime = BTime.make(saveStartHour,startMins,0);
				BTime endTime = BTime.make(saveEndHour,endMins,0);
				
				// Validate start time is before end time
				if((!(endTime.equals(BTime.MIDNIGHT))) && (startTime.isAfter(endTime) || startTime.equals(endTime)))
					getNetwork().openDialog(SerialLcdDialogBox.OK, BSerialLcdNetwork.lex.getText("formatError"));
				// Validate new Event does not Conflict with another Event in the Schedule
				else if (!(scheduleArray.isNewEventValid(startTime, endTime, eventNumber)))
				{getNetwork().openDialog(SerialLcdDialogBox.OK, BSerialLcdNetwork.lex.getText("eventConflict"));
				}
				else if (eventNumber > -1) 
				{
					// An existing event is changed in place on the stored schedule object, not on
					// workingEvent.
					BTimeSchedule event = eventSchedule[eventNumber];
					event.setStart(startTime);
					event.setFinish(endTime);

					if (scheduleArray.type.equals("Boolean"))
						event.setEffectiveValue(new BStatusBoolean(valueIndex==1));				
					else if (scheduleArray.type.equals("Enum"))				
					{
						// The saved enum uses the ordinal at position valueIndex in valueOrdinals,
						// tied to the grid's "range" facet.
						event.setEffectiveValue(new BStatusEnum(BDynamicEnum.make(valueOrdinals[valueIndex], (BEnumRange)scheduleArray.getFacets().get("range"))));
					}
					else if (scheduleArray.type.equals("Numeric"))
					{
						try 
						{
							// If the number cannot be parsed, the error is printed and the event
							// keeps its old value. The new start and finish times are already set,
							// and the save continues.
							event.setEffectiveValue(new BStatusNumeric(new Double(value).doubleValue()));
						}
						catch (NumberFormatException e)
						{
							System.out.println("Could not save value.  Not a valid number: " + value);
							e.printStackTrace();
						}
					}
					else if (scheduleArray.type.equals("String"))						
						event.setEffectiveValue(new BStatusString(value.trim()));				
					else
						System.out.println("Error: Could not save, schedule type not found");

					// Climbs the parents while the current one is not a control schedule and its
					// parent is still a schedule. It stops at the first control schedule or at the
					// topmost schedule ancestor.
					BAbstractSchedule parent = (BAbstractSchedule) event.getParent();
					while (!parent.getType().is(BControlSchedule.TYPE) && parent.getParent().getType().is(BAbstractSchedule.TYPE))
						parent = (BAbstractSchedule) parent.getParent();
					// Execute the enclosing ControlSchedule, if one was found
					if(parent.getType().is(BControlSchedule.TYPE))
						((BControlSchedule)(Object)parent).doExecute();
					// After an edit, control returns to the details page of the grid schedule's
					// parent.
					getNetwork().displaySchedDetailsPage(scheduleArray.getSchedule().getParent());
				} 
				else // Add the new event to the Schedule
				{
					// A new event takes its value type from the grid. Any type that is not
					// Boolean, Enum or Numeric is stored as a string.
					BTimeSchedule newEvent;
					if (scheduleArray.type.equals("Boolean"))
					{
						BStatusBoolean boolVal = new BStatusBoolean();
						boolVal.setValue(valueIndex==1);
						newEvent = new BTimeSchedule(startTime, endTime, boolVal);
					}					
					else if (scheduleArray.type.equals("Enum"))				
					{
						BStatusEnum enumVal = new BStatusEnum();
						enumVal.setValue(BDynamicEnum.make(valueOrdinals[valueIndex], (BEnumRange)scheduleArray.getFacets().get("range")));						
						newEvent = new BTimeSchedule(startTime, endTime, enumVal);
					}					
					else if (scheduleArray.type.equals("Numeric"))						
					{
						BStatusNumeric numVal = new BStatusNumeric();
						// If value is not a number, new Double throws. The outer catch prints the
						// error, nothing is added, and the page stays open.
						numVal.setValue(new Double(value));
						newEvent = new BTimeSchedule(startTime, endTime, numVal);
					}
					else
					{
						BStatusString stringVal = new BStatusString();
						stringVal.setValue(value.trim());
						newEvent = new BTimeSchedule(startTime, endTime, stringVal);
					}
					
					// The new event is added to the grid's schedule. Unlike the edit branch, no
					// doExecute call is made here.
					scheduleArray.getSchedule().add(newEvent);	
					getNetwork().displaySchedDetailsPage(scheduleArray.getSchedule().getParent());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * Button 3 moves the cursor one field right while editing: hour to minute to AM/PM on time
	 * rows, or one character right on the value row. Outside edit mode it sends an empty batch.
	 */
	public void button3Pressed(int presses) 
	{ 
		SerialLcdCommand[] commands = new SerialLcdCommand[0];

		try
		{
			if (changingValue) 
			{
				if (underlinePosition == START_ROW)
				{
					if (editColumn == 0)
					{
						// Leaving the hour field reprints the hour with its colon in the form used
						// for a field that is not selected, then reprints the minutes as selected.
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW], 
								89+(((startHour>=10 && !(startHour>12 && startHour<22)) || (startHour==0))? 0:5), 2, 1, 3, ((startHour%12==0? "12":""+(startHour%12))+":")));

						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 102, 2, 2, 3, (startMins<10)? "0"+startMins: ""+startMins));
						editColumn += 1;
					}
					else if (editColumn == 1)
					{
						// Leaving the minute field reprints the minutes as not selected and the
						// AM/PM text at x 117 as selected.
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 102, 2, 1, 3, (startMins<10)? "0"+startMins: ""+startMins));

						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 117, 2, 2, 3, (startAmPm)));
						editColumn += 1;						
					}
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
				}
				else if (underlinePosition == END_ROW)
				{
					if (editColumn == 0)
					{
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 
								89+(((endHour>=10 && !(endHour>12 && endHour<22)) || (endHour==0))? 0:5), 2, 1, 3, ((endHour%12==0? "12":""+(endHour%12))+":")));

						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 102, 2, 2, 3, (endMins<10)? "0"+endMins: ""+endMins));
						editColumn += 1;
					}
					else if (editColumn == 1)
					{
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW], 102, 2, 1, 3, (endMins<10)? "0"+endMins: ""+endMins));

						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW], 117, 2, 2, 3, (endAmPm)));
						editColumn += 1;	
					}
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
				}
				else if((underlinePosition==VALUE_ROW) && (scheduleArray.type.equals("Numeric") || scheduleArray.type.equals("String")))
				{
					// Index 0 is the rightmost character, so at 0 nothing changes.
					if (editColumn>0)
					{
						editColumn--;
						// A decimal point is skipped, unless it is already at index 0. For example
						// "0.5" ( ["5",".","0"] ) moving from 2 lands on 0.
						if (charArray[editColumn].equals(".")) 
						{
							if (editColumn > 0)
								editColumn--;
						}
						commands = (SerialLcdCommand[]) ArrayUtil.add(commands,updateCharUnderline());
					}
				}
			}					
			getNetwork().sendCommands(commands);	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Button 4 is Cancel. During an edit it leaves edit mode and reloads the edited field.
	 * Otherwise it returns to the schedule details page without saving.
	 */
	public void button4Pressed(int presses)
	{
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		if (changingValue)
		{
			changingValue = false;
			editColumn = 0;

			try
			{
				if (underlinePosition == START_ROW)
				{
					// The time is reloaded from the grid's start time, not from the event.
					// startHour is left in 24-hour form (for example 14). The hour step handlers
					// reduce values above 12 with %12, and save applies %12.
					startHour = scheduleArray.getStartTime().getHour();
					startMins = scheduleArray.getStartTime().getMinute();
					startAmPm = (startHour>=12)? PM:AM;
					// Hours above 12 are shown minus 12, so 14:30 displays as "2:30 PM".
					displayTime(START_ROW, "" +((startHour>12)? startHour-12:startHour) + (":") + ((startMins<10)?"0":"")+startMins + (" ") +startAmPm);
				}
				else if (underlinePosition == END_ROW)
				{
					endHour = scheduleArray.getEndTime().getHour();
					endMins = scheduleArray.getEndTime().getMinute();
					endAmPm = (endHour>=12)? PM:AM;
					displayTime(END_ROW, "" +((endHour>12)? endHour-12:endHour) + (":") + ((endMins<10)?"0":"")+endMins + (" ") +endAmPm);
				}
				else
				{
					// Reloads value, valueIndex and charArray from the event or the grid output,
					// dropping any characters edited so far.
					getValue();
					// Clears the value area from x 64 to 127 before reprinting the stored value.
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdClearCommand(ROW[VALUE_ROW], 1*64, 127));
					if (scheduleArray.type.equals("Boolean")) 
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value.equals("true")? VALUES[1]:VALUES[0]));
					else if (scheduleArray.type.equals("Enum"))
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, VALUES[new Integer(valueIndex).intValue()]));
					else if (scheduleArray.type.equals("Numeric"))
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, ((value) + (VALUES[0].toString().toLowerCase().equals("null")?"":(" " + VALUES[0])))));
					else if(scheduleArray.type.equals("String"))
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));

					// Turns off the underline from x 64 to 127 on the value row, then puts back
					// the normal soft keys.
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(1*64, (underlinePosition*8)+7, 127 ,(underlinePosition*8)+7, false));
				}
				commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtons());
				getNetwork().sendCommands(commands);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
			getNetwork().displaySchedDetailsPage(scheduleArray.getSchedule());
	}	
	
	/**
	 * The Down button moves the cursor to the next row outside edit mode; while editing, it steps
	 * the selected field down.
	 */
	public void buttonDownPressed(int presses) 
	{		
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		try
		{
			if (changingValue)
			{
				switch (underlinePosition)
				{
				case START_ROW:		
					switch (editColumn)
					{				
					case 0:	
						// Hours are kept in 1 to 12. A 24-hour value left by Cancel is reduced
						// first, then 1 wraps to 12. For example 5 becomes 4, and 1 becomes 12.
						if (startHour>12) startHour = startHour%12;								
						if (startHour>1)	startHour--;
						else			startHour = 12;
						// Clears x 87 to 94 before reprinting the hour, so a one-digit hour does
						// not leave pixels from a two-digit one.
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[START_ROW], 87, 94));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW], 89+((startHour<10 && startHour!=0)? 5:0), 2, 2, 3, ""+startHour));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						break;
					case 1:
						// Minutes wrap from 0 to 59.
						if(startMins>0) startMins--;
						else 			startMins = 59;
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 102, 2, 2, 3, ""+((startMins<10)? "0"+startMins: ""+startMins) ));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						break;
					case 2:
						// On the AM/PM field both Down and Up toggle between the two lexicon
						// texts.
						if(startAmPm.equals(AM)){
							startAmPm = PM;
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 117,2, 2, 3, startAmPm));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						}
						else{
							startAmPm = AM;
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 117, 2, 2, 3, startAmPm));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						}
						break;
					}
					break;
				case END_ROW:		
					switch (editColumn)
					{				
					case 0:	
						if (endHour>12) endHour = endHour%12;								
						if (endHour>1)	endHour--;
						else			endHour = 12;
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[END_ROW], 87, 94));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW],  89+((endHour<10 && endHour!=0)? 5:0), 2, 2, 3, ""+endHour));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						break;
					case 1:
						if(endMins>0) endMins--;
						else 			endMins = 59;
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 102, 2, 2, 3, "" +((endMins<10)? "0"+endMins: ""+endMins)));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						break;
					case 2:

						if(endAmPm.equals(AM)){
							endAmPm = PM;
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 117, 2, 2, 3, endAmPm));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						}
						else{
							endAmPm = AM;
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 117, 2, 2, 3, endAmPm));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						}
						break;
					}
					break;
				case VALUE_ROW:
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,(((underlinePosition*8)+7)), true));
					if (scheduleArray.type.equals("Boolean"))
					{
						// valueIndex -1 means no choice yet (a Boolean with no event). Down picks
						// index 1 when the grid output is "false" or equals facet 0, otherwise
						// index 0, and returns without a further step.
						if (valueIndex == -1)
						{
							if(!((scheduleArray.getOut().equals("false")) || (scheduleArray.getOut().equals(scheduleArray.getFacetsArray()[0]))))
								valueIndex = 0;
							else
								valueIndex = 1;			
							updateCurrentValue(facetArray[valueIndex]);
							break;
						}						
						// After that, Down only moves from index 0 to 1; at 1 it stays.
						if ((valueIndex+1 <= facetArray.length) && (valueIndex >= 0) && (valueIndex<1))
							valueIndex = valueIndex+1;
						updateCurrentValue(facetArray[valueIndex]);
					}
					else if (scheduleArray.type.equals("Enum"))
					{
						// For a new Enum event, the start index is the grid output read as an
						// integer. If that is not a number, it is found by matching value against
						// the facet strings. Then it steps forward unless it is already at the
						// last facet.
						if (eventNumber == -1)
						{
							if (valueIndex == -1)
							{
								try
								{
									valueIndex = new Integer(scheduleArray.getOut());
								}
								catch (NumberFormatException numE)
								{
									for (int i = 0; i < facetArray.length; i++)
									{
										if (value.equals(facetArray[i]))
											valueIndex = i;
									}
								}
							}

							if (valueIndex < facetArray.length-1)
							{
								valueIndex++;
								updateCurrentValue(facetArray[valueIndex]);
							}
						}
						else
						{							
							// For an existing event, the index steps forward and stops at the last
							// facet.
							if ((valueIndex+1 <= facetArray.length-1) && (valueIndex >= 0))
								valueIndex++;	
							updateCurrentValue(facetArray[valueIndex]);
						}
					}					
					else if (scheduleArray.type.equals("Numeric"))					
					{		
						String newChar = "9";
						// Digits step down. Below 0 a digit wraps to 9, except in the leftmost
						// position, where it becomes "-". A character that is not a digit, such as
						// "-", becomes "9". For example "40" editing index 0 gives "49".
						if (!charArray[editColumn].equals("."))
						{
							try 
							{
								newChar = "" + (new Integer(charArray[editColumn]).intValue()-1);
								if (newChar.equals("-1"))
								{
									if (editColumn != charArray.length-1)
										newChar = "9";
									else
										newChar = "-";
								}
							}
							catch (NumberFormatException nfe) 
							{
								newChar = "9";
							}
						}
						else	System.out.println("Cannot Edit.");
						
						charArray[editColumn] = newChar;
						value = "";
						for (int i = 0; i < charArray.length; i++) {
							value += charArray[charArray.length-1-i];
						}
						// Clears the row from x 55 before reprinting the whole value, then redraws
						// the character cursor.
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdClearCommand(ROW[VALUE_ROW], 55, 127));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2,value));
						commands = (SerialLcdCommand[]) ArrayUtil.add(commands,updateCharUnderline());
					}
					else if (scheduleArray.type.equals("String"))
					{
						String newChar = "";
						char charValue = charArray[editColumn].charAt(0);
						// Down cycles through space, a–z, 0–9, then the punctuation "!" to "/",
						// ":" to "@", "[" to "`" and "{" to "~", then back to space. Capital
						// letters are not in the cycle. Other characters step by one code point.
						switch(charValue)
						{
						case ' ':
							newChar = "a";
							break;
						case '/':
							newChar = ":";
							break;
						case '9':
							newChar = "!";
							break;
						case '@':
							newChar = "[";
							break;
						case '`':
							newChar = "{";
							break;
						case 'z':
							newChar = "0";
							break;
						case '~':
							newChar = " ";
							break;
						default:
							newChar = ""+((char)(charValue+1));
							break;
						}
						charArray[editColumn] = newChar;
						value = "";
						for (int i = 0; i < charArray.length; i++) {
							value += charArray[charArray.length-1-i];
						}
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdClearCommand(ROW[VALUE_ROW], 55, 127));
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));
						commands = (SerialLcdCommand[]) ArrayUtil.add(commands,updateCharUnderline());
					}
					break;
				}
			}
			else
			{				
				// Navigation clears the underline on the current row and draws it one row lower.
				// It stops at VALUE_ROW.
				if (underlinePosition < VALUE_ROW)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 64 ,((underlinePosition*8)+7), false));
					underlinePosition++;
				}
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 64 ,((underlinePosition*8)+7), true));
			}
		}
		catch (Exception e)
		{
			System.out.println("Error with Down Button");
			e.printStackTrace();
		}
		
		// Sends whatever was collected, even after a caught exception.
		getNetwork().sendCommands(commands);
	} 
	
	/**
	 * The Enter button toggles edit mode for the row under the cursor. On the value row, leaving
	 * edit mode also confirms the chosen value.
	 */
	public void buttonEnterPressed(int presses)
	{	
		SerialLcdCommand[] commands = new SerialLcdCommand[0];

		try
		{
			switch (underlinePosition)
			{
			case START_ROW:		
				if (!changingValue) 
				{
					// Starting a time edit selects the hour. The hour shown comes from the grid's
					// start time, not from startHour, and it is printed in the selected form. The
					// edit soft keys replace the normal ones.
					editColumn = 0;
					changingValue = true;
					int intStartHour = scheduleArray.getStartTime().getHour();					
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW], 89+(((intStartHour>=10 && !(intStartHour>12 && intStartHour<22)) || (intStartHour==0))? 0:5),
							2, 2, 3, (intStartHour%12==0? "12":""+(intStartHour%12))));					
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtonsEdit(scheduleArray.type));
				}
				else 
				{
					changingValue = false;
					// As in the save path, 12 AM becomes 0 and 12 PM stays 12.
					workingEvent.setStart(BTime.make((startHour%12+(startAmPm.equals(PM)? 12:0)),startMins,0));
					// startHour is shown as it is, so the displayed text matches the 12-hour
					// fields just saved into workingEvent.
					displayTime(START_ROW, "" +startHour + (":") + ((startMins<10)?"0":"")+startMins + (" ") +startAmPm);
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtons());
				}
				break;
			case END_ROW:
				if (!changingValue) 
				{
					// Starting an end-time edit works like the start row: it selects the hour from
					// the grid's end time and shows the edit soft keys.
					editColumn = 0;
					changingValue = true;
					int intEndHour = scheduleArray.getEndTime().getHour();
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW], 89+(((intEndHour>=10 && !(intEndHour>12 && intEndHour<22)) || (intEndHour==0))? 0:5), 
							2, 2, 3, (intEndHour%12==0? "12":""+(intEndHour%12))));
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtonsEdit(scheduleArray.type));
				}
				else
				{
					changingValue = false;
					// Converts to 24-hour time as on the start row: 12 AM becomes 0 and 12 PM
					// stays 12.
					workingEvent.setFinish(BTime.make((endHour%12+(endAmPm.equals(PM)? 12:0)),endMins,0));
					displayTime(END_ROW, "" +endHour + (":") + ((endMins<10)?"0":"")+endMins + (" ") +endAmPm);
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtons());				
				}
				break;
			case VALUE_ROW:	
				// The value row is cleared across its full width and its label is reprinted as the
				// literal "Value: ", not the lexicon text.
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[underlinePosition], 0, 127));
					
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 0, "Value: "));
				if (scheduleArray.type.equals("Boolean") && (!changingValue))
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value.equals("true")? VALUES[1]:VALUES[0]));
				else if (scheduleArray.type.equals("Enum") && (!changingValue))
				{
					// With no index chosen, value is read as an integer index into VALUES. If it
					// is not a number, index 0 is shown.
					if (valueIndex == -1)
					{
						try
						{
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, VALUES[new Integer(value).intValue()]));
						}
						catch (NumberFormatException nfe)
						{
							System.out.println("Could not find:" + value + " in VALUES array and Could not convert it to an Integer passing 0");
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, VALUES[new Integer(0).intValue()]));
						}
					}
					else
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, VALUES[valueIndex]));
				}
				else if (scheduleArray.type.equals("Numeric") && (!changingValue))
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value + (VALUES[0].equals("null")?"":(VALUES[0]))));
				else if (scheduleArray.type.equals("String") && (!changingValue))
				{
					if (value==null)
						value = " ";
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));
				}
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
				if (!changingValue)
				{
					changingValue = true;
					if (scheduleArray.type.equals("Boolean")) 
					{
						String[] FACETVALUES = new String[2];
						FACETVALUES[0] = scheduleArray.getFacets().get("falseText").toString();
						FACETVALUES[1] = scheduleArray.getFacets().get("trueText").toString();
					}
					else if (scheduleArray.type.equals("Enum") && (eventSchedule.length < 1))
					{				
						
						// For an Enum grid with no events, the ordinals come from the range facet.
						// valueIndex is set to the first entry whose name matches value, ignoring
						// case.
						BEnumRange range = (BEnumRange)scheduleArray.getFacets().get("range");
						valueOrdinals = range.getOrdinals();
						String[] FACETVALUES = new String[valueOrdinals.length];
						for (int i = 0; i < valueOrdinals.length; i++)
						{
							FACETVALUES[i] = range.get(valueOrdinals[i]).toString();
							if (FACETVALUES[i].toLowerCase().equals((value!=null? value.toLowerCase():"")) && valueIndex == -1)
								valueIndex = i;
						}
					}
					else if (scheduleArray.type.equals("Numeric")) 
						commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtonsEdit(scheduleArray.type));
					else if (scheduleArray.type.equals("String"))
					{
						commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtonsEdit(scheduleArray.type));
						editColumn = 0;
					}
						
					// Numeric and String edits start on the leftmost character, index length-1 in
					// the reversed charArray. For example "42.5" gives editColumn 3, under the
					// "4". getValue turns a blank value into " ", so this index is never negative.
					if (scheduleArray.type.equals("Numeric") || scheduleArray.type.equals("String"))
					{						
						editColumn = value.length()-1;
						commands = (SerialLcdCommand[]) ArrayUtil.add(commands, updateCharUnderline());
					}
					break;
				}
				else // Saving Value Selection
				{
					// Confirming a Boolean prints the facet text for the chosen index: facet 1 for
					// index 1, else facet 0.
					if (scheduleArray.type.equals("Boolean")) 
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, valueIndex==1 ? scheduleArray.getFacetsArray()[1] : scheduleArray.getFacetsArray()[0]));
					else if (scheduleArray.type.equals("Enum"))
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, VALUES[new Integer(valueIndex).intValue()]));
					else if (scheduleArray.type.equals("Numeric"))		
					{
						editColumn = charArray.length-1;

						// validate Numeric Range
						double temp = Double.NaN;
						try
						{
							temp = new Double(value);
						}
						catch (NumberFormatException nfe)
						{
							getNetwork().openDialog(SerialLcdDialogBox.OK, BSerialLcdNetwork.lex.getText("numberFormatError"));
						}
						if (temp!=Double.NaN)
						{
							double min;
							// "-inf" and "+inf" bounds become Long.MIN_VALUE and Long.MAX_VALUE.
							// For example, with min "0" and max "100", a value of 150 opens the
							// range dialog with "0.0" and "100.0". The value is kept, and edit
							// mode still ends.
							if(VALUES[2].equals("-inf"))
								min = Long.MIN_VALUE;
							else
								min = new Double(VALUES[2]);
							double max;
							if(VALUES[3].equals("+inf"))
								max = Long.MAX_VALUE;
							else
								max = new Double(VALUES[3]);
							
							if ((temp < min) || (temp > max))
							{
								getNetwork().openDialog(SerialLcdDialogBox.OK, BSerialLcdNetwork.lex.getText("rangeError",new String[]{""+min, ""+max}));
							}
						}
						
						editColumn = value.length()-1;
						commands = (SerialLcdCommand[]) ArrayUtil.add(commands,updateCharUnderline());
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value + (VALUES[0].equals("null")?"":(VALUES[0]))));
					}
					else if (scheduleArray.type.equals("String"))
					{
						// A String value is reprinted as typed; it is trimmed only when the event
						// is saved.
						editColumn = charArray.length-1;
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));
					}
				
					changingValue = false;
					// Turns off the underline from x 65 to 127, then restores the normal soft
					// keys.
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(65, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), false));
					commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtons());
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Error while pressing Enter button");
			e.printStackTrace();
		}
		
		getNetwork().sendCommands(commands);
	}
	
	/**
	 * The Up button mirrors Down. It moves the cursor up one row outside edit mode and steps the
	 * selected field up while editing.
	 */
	public void buttonUpPressed(int presses) 
	{  	
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		try
		{			
			if (changingValue)
			{
				try
				{
					switch (underlinePosition)
					{
					case START_ROW:	
						switch (editColumn)
						{				
						case 0:	
							// Hours step up inside 1 to 12: 11 becomes 12, and 12 becomes 13,
							// reduced to 1.
							startHour++;			
							if (startHour>12) startHour = startHour%12;								
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[START_ROW], 87, 94));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[START_ROW], 89+((startHour<10 && startHour!=0)? 5:0), 2, 2, 3, ""+startHour));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
							break;
						case 1:
							// Minutes wrap from 59 to 0.
							if(startMins<59) startMins++;
							else 			startMins = 0;
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 102, 2, 2, 3, (""+((startMins<10)? "0"+startMins: ""+startMins))));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
							break;
						case 2:
							if(startAmPm.equals(AM)){
								startAmPm = PM;
								commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 117, 2, 2, 3, startAmPm));
								commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
							}
							else{
								startAmPm = AM;
								commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[START_ROW], 117, 2, 2, 3, startAmPm));
								commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
							}
							break;
						}
						break;
					case END_ROW:		
						switch (editColumn)
						{				
						case 0:	
							endHour++;			
							if (endHour>12) endHour = endHour%12;								
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[END_ROW], 87, 94));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[END_ROW], 89+((endHour<10 && endHour!=0)? 5:0), 2, 2, 3, ""+endHour));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
							break;
						case 1:
							if(endMins<59) endMins++;
							else 			endMins = 0;
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 102, 2, 2, 3, (""+((endMins<10)? "0"+endMins: ""+endMins))));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
							break;
						case 2:
							if(endAmPm.equals(AM)){
								endAmPm = PM;
								commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 117, 2, 2, 3, endAmPm));
								commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
							}
							else{
								endAmPm = AM;
								commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[END_ROW], 117, 2, 2, 3, endAmPm));
								commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
							}
							break;
						}
						break;
					case VALUE_ROW:	
						commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 127 ,((underlinePosition*8)+7), true));
						if (scheduleArray.type.equals("Boolean"))
						{
							// With no Boolean choice yet, Up picks index 0 when the grid output is
							// "false" or equals facet 0, otherwise index 1. After that it only
							// moves from 1 down to 0.
							if (valueIndex == -1)
							{
								if((scheduleArray.getOut().equals("false")) || (scheduleArray.getOut().equals(scheduleArray.getFacetsArray()[0])))
									valueIndex = 0;
								else
									valueIndex = 1;
								updateCurrentValue(facetArray[valueIndex]);
								break;
							}						
							if ((valueIndex <= facetArray.length) && (valueIndex-1 >= 0))
								valueIndex = valueIndex-1;
							updateCurrentValue(facetArray[valueIndex]);
						}
						else if (scheduleArray.type.equals("Enum"))
						{
							if (eventNumber == -1)
							{
								// A local copy of the facet strings is read fresh from the grid
								// for the new-event case. For an existing event the field
								// facetArray is used. In both cases the index stops at 0.
								String[] facetArray = scheduleArray.getFacetsArray();
								if (valueIndex == -1)
								{
									try
									{
										valueIndex = new Integer(scheduleArray.getOut());
									}
									catch (NumberFormatException numE)
									{									
										for (int i = 0; i < facetArray.length; i++)
										{
											if (value.equals(facetArray[i]))
												valueIndex = i;
										}
									}
								}

								if (valueIndex > 0)
								{
									valueIndex = valueIndex - 1;
									updateCurrentValue(facetArray[valueIndex]);
								}
							}
							else
							{							
								if ((valueIndex <= facetArray.length) && (valueIndex-1 >= 0))		
								{
									valueIndex = valueIndex - 1;
									updateCurrentValue(facetArray[valueIndex]);
								}
							}
						}
						else if (scheduleArray.type.equals("Numeric"))					
						{
							String newChar = "9";
							if (!charArray[editColumn].equals("."))
							{
								try 
								{
									// Digits step up. 9 wraps to 0, except in the leftmost
									// position, where it becomes "-". Anything that is not a
									// digit, such as "-", becomes "0".
									newChar = "" + (new Integer(charArray[editColumn]).intValue()+1);
									if (newChar.equals("10"))
									{
										if (editColumn != charArray.length-1)
											newChar = "0";
										else
											newChar = "-";
									}									
								}
								catch (NumberFormatException nfe) 
								{
									newChar = "0";
								}
							}
							else
								System.out.println("Cannot Edit .");
							charArray[editColumn] = newChar;
							value = "";
							for (int i = 0; i < charArray.length; i++) {
								value += charArray[charArray.length-1-i];
							}
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdClearCommand(ROW[VALUE_ROW],55, 127));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2,value));
							commands = (SerialLcdCommand[]) ArrayUtil.add(commands,updateCharUnderline());
						}
						else if (scheduleArray.type.equals("String"))
						{
							String newChar = "";
							char charValue = charArray[editColumn].charAt(0);
							// Up walks the Down cycle backwards. For example space becomes "~",
							// "a" becomes space, and "0" becomes "z".
							switch(charValue)
							{
							case ' ':
								newChar = "~";
								break;
							case '!':
								newChar = "9";
								break;
							case '0':
								newChar = "z";
								break;
							case ':':
								newChar = "/";
								break;
							case '[':
								newChar = "@";
								break;
							case 'a':
								newChar = " ";
								break;
							case '{':
								newChar = "`";
								break;
							default:
								newChar = ""+((char)(charValue-(char)1));
								break;
							}						
							charArray[editColumn] = newChar;
							value = "";
							for (int i = 0; i < charArray.length; i++) {
								value += charArray[charArray.length-1-i];
							}
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdClearCommand(ROW[VALUE_ROW], 55, 127));
							commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands,new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));
							commands = (SerialLcdCommand[]) ArrayUtil.add(commands,updateCharUnderline());
						}
						break;
					}
				}
				catch(Exception e) { e.printStackTrace(); }
			}
			else
			{
				// Navigation moves the underline up one row and stops at START_ROW.
				if (underlinePosition > START_ROW)
				{
					commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 64 ,((underlinePosition*8)+7), false));
					underlinePosition--;
				}
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((underlinePosition*8)+7), 64 ,((underlinePosition*8)+7), true));
			}
		}
		catch (Exception e)
		{
			System.out.println("Error with Up Button");
			e.printStackTrace();
		}

		getNetwork().sendCommands(commands);
	}
	
	/**
	 * Builds the normal soft keys on pixel rows 56 to 63. Each key box is eight one-pixel lines
	 * drawn on; the box at x 68 to 94 is drawn off and has no label. The labels are menu, save and
	 * cancel, printed on ROW[7].
	 */
	private SerialLcdCommand[] getSoftButtons() throws Exception
	{
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];
		
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.add(tmpCommands,new SerialLcdCommand[] {
				new SerialLcdLineCommand(0, 56, 26, 56, true),
				new SerialLcdLineCommand(0, 57, 26, 57, true),
				new SerialLcdLineCommand(0, 58, 26, 58, true),
				new SerialLcdLineCommand(0, 59, 26, 59, true),
				new SerialLcdLineCommand(0, 60, 26, 60, true),
				new SerialLcdLineCommand(0, 61, 26, 61, true),
				new SerialLcdLineCommand(0, 62, 26, 62, true),
				new SerialLcdLineCommand(0, 63, 26, 63, true)});
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands,new SerialLcdPrintCommand(ROW[7], 3, 
				2, 2, 3, BSerialLcdNetwork.lex.getText("menu")));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.add(tmpCommands,new SerialLcdCommand[] {
				new SerialLcdLineCommand(34, 56, 60, 56, true),
				new SerialLcdLineCommand(34, 57, 60, 57, true),
				new SerialLcdLineCommand(34, 58, 60, 58, true),
				new SerialLcdLineCommand(34, 59, 60, 59, true),
				new SerialLcdLineCommand(34, 60, 60, 60, true),
				new SerialLcdLineCommand(34, 61, 60, 61, true),
				new SerialLcdLineCommand(34, 62, 60, 62, true),
				new SerialLcdLineCommand(34, 63, 60, 63, true)});
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, 
				new SerialLcdPrintCommand(ROW[7], 37, 2, 2, 3, BSerialLcdNetwork.lex.getText("save")));
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.add(tmpCommands,new SerialLcdCommand[] {
				new SerialLcdLineCommand(68, 56, 94, 56, false),
				new SerialLcdLineCommand(68, 57, 94, 57, false),
				new SerialLcdLineCommand(68, 58, 94, 58, false),
				new SerialLcdLineCommand(68, 59, 94, 59, false),
				new SerialLcdLineCommand(68, 60, 94, 60, false),
				new SerialLcdLineCommand(68, 61, 94, 61, false),
				new SerialLcdLineCommand(68, 62, 94, 62, false),
				new SerialLcdLineCommand(68, 63, 94, 63, false)});
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.add(tmpCommands,new SerialLcdCommand[] {
				new SerialLcdLineCommand(102, 56, 127, 56, true),
				new SerialLcdLineCommand(102, 57, 127, 57, true),
				new SerialLcdLineCommand(102, 58, 127, 58, true),
				new SerialLcdLineCommand(102, 59, 127, 59, true),
				new SerialLcdLineCommand(102, 60, 127, 60, true),
				new SerialLcdLineCommand(102, 61, 127, 61, true),
				new SerialLcdLineCommand(102, 62, 127, 62, true),
				new SerialLcdLineCommand(102, 63, 127, 63, true)});
		tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands,new SerialLcdPrintCommand(ROW[7], 105, 
				2, 2, 3, BSerialLcdNetwork.lex.getText("cancel")));
		
		return tmpCommands;
	}
	
	/**
	 * Builds the edit soft keys: the first box is drawn off, and the boxes at x 34, 68 and 102 are
	 * labelled less, more and cancel. On an error the commands built so far are returned.
	 */
	private SerialLcdCommand[] getSoftButtonsEdit(String type)
	{
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		try
		{
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands,new SerialLcdCommand[] {
					new SerialLcdLineCommand(0,56, 26,56, false),
					new SerialLcdLineCommand(0,57, 26,57, false),
					new SerialLcdLineCommand(0,58, 26,58, false),
					new SerialLcdLineCommand(0,59, 26,59, false),
					new SerialLcdLineCommand(0,60, 26,60, false),
					new SerialLcdLineCommand(0,61, 26,61, false),
					new SerialLcdLineCommand(0,62, 26,62, false),
					new SerialLcdLineCommand(0,63, 26,63, false)});
			
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands,new SerialLcdCommand[] {
					new SerialLcdLineCommand(34,56, 60,56, true),
					new SerialLcdLineCommand(34,57, 60,57, true),
					new SerialLcdLineCommand(34,58, 60,58, true),
					new SerialLcdLineCommand(34,59, 60,59, true),
					new SerialLcdLineCommand(34,60, 60,60, true),
					new SerialLcdLineCommand(34,61, 60,61, true),
					new SerialLcdLineCommand(34,62, 60,62, true),
					new SerialLcdLineCommand(34,63, 60,63, true)});
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[7],
					46, 2, 2, 3, BSerialLcdNetwork.lex.getText("less")));
			
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands,new SerialLcdCommand[] {
					new SerialLcdLineCommand(68,56, 94,56, true),
					new SerialLcdLineCommand(68,57, 94,57, true),
					new SerialLcdLineCommand(68,58, 94,58, true),
					new SerialLcdLineCommand(68,59, 94,59, true),
					new SerialLcdLineCommand(68,60, 94,60, true),
					new SerialLcdLineCommand(68,61, 94,61, true),
					new SerialLcdLineCommand(68,62, 94,62, true),
					new SerialLcdLineCommand(68,63, 94,63, true)});
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[7], 81, 2, 2, 3, BSerialLcdNetwork.lex.getText("more")));			
			
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands,new SerialLcdCommand[] {
					new SerialLcdLineCommand(102,56, 127,56, true),
					new SerialLcdLineCommand(102,57, 127,57, true),
					new SerialLcdLineCommand(102,58, 127,58, true),
					new SerialLcdLineCommand(102,59, 127,59, true),
					new SerialLcdLineCommand(102,60, 127,60, true),
					new SerialLcdLineCommand(102,61, 127,61, true),
					new SerialLcdLineCommand(102,62, 127,62, true),
					new SerialLcdLineCommand(102,63, 127,63, true)});
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[7], 105, 2, 2, 3, BSerialLcdNetwork.lex.getText("cancel")));
			
		} 
		catch (Exception e)
		{
			System.out.println("Could not display Soft Keys for editing value");
			e.printStackTrace();
		}
		
		return commands;				
	}
	
	/**
	 * Turns stall output off on the network before sending the clear, so the command goes out
	 * directly through the network component.
	 */
	public void clearPage() 
	{
		try 
		{
			getNetwork().setStallOutput(false);
			((BSerialLcdNetwork)getNetwork().getNetwork()).sendCommand(new SerialLcdClearCommand(ROW[8], 0, 127));
		} 
		catch (Exception e) 
		{
			System.err.println("Error Clearing Page - " + e.toString());
			e.printStackTrace();
		}
	}	

	/**
	 * Loads the current value as a string, from the event or from the grid's output when there are
	 * no events or a new event is being built. It also sets valueIndex and fills charArray with the
	 * characters in reverse order.
	 * For example "42.5" gives ["5",".","2","4"].
	 */
	public String getValue()
	{
		// Returns the value text and also stores it in this.value. Callers such as button4Pressed
		// rely on that side effect and ignore the return value.
		String value = "";
		
		// A new event (eventNumber -1) takes the grid's output, as when there are no events.
		if (eventSchedule.length > 0 && eventNumber > -1)
			value = eventSchedule[eventNumber].getEffectiveValue().getValueValue().toString();
		else 
		{
			value = scheduleArray.getOut().toString();
		}
		// A blank value becomes one space, so charArray always has at least one entry and
		// editColumn = length-1 is never negative.
		if (value.equals(""))
			value = " ";
		
		// For an existing Enum event, valueIndex is the enum's ordinal. Otherwise it is the
		// position of the grid output among the facet strings.
		if (scheduleArray.type.equals("Enum"))
		{									
			if (eventSchedule.length > 0 && eventNumber > -1) 
				valueIndex = ((BStatusEnum)eventSchedule[eventNumber].getEffectiveValue()).getEnum().getOrdinal();
			else
				valueIndex = ArrayUtil.indexOf(facetArray, scheduleArray.getOut());
		}
		else if (scheduleArray.type.equals("Boolean"))
		{
			if (eventSchedule.length > 0 && eventNumber > -1)
			{
				if(((BStatusBoolean)eventSchedule[eventNumber].getEffectiveValue()).getBoolean())
					valueIndex = 1;
				else
					valueIndex = 0;											
			}
			else
				valueIndex = -1;
		}
		else if (scheduleArray.type.equals("String") || scheduleArray.type.equals("Numeric"))
		{						
			if (valueSelected && scheduleArray.type.equals("Numeric") && (value.indexOf(" ")>-1)) 
				value = value.substring(0, value.indexOf(" "));
			// Stores the characters in reverse. For example "-3.5" gives ["5",".","3","-"], so
			// index 0 is always the rightmost character.
			charArray = new String[0];
			
			for (int i =0 ;i<value.length(); i++)
				charArray = (String[]) ArrayUtil.addOne(charArray, ""+value.charAt(value.length()-1-i));			
		}		
		
		this.value = value;	
		return value;
	}

	/**
	 * Calls getValue first, then fills VALUES and valueOrdinals for the grid's type and settles
	 * valueIndex. The handlers read these for display and save.
	 */
	public void buildValueArray()
	{
		getValue();
		if (scheduleArray.type.equals("Boolean"))
		{
			VALUES = new String[2];
			valueOrdinals = new int[0];
			// Boolean labels default to "false" and "true" when the facets lack the texts.
			// valueIndex is 1 only when value equals the true text, ignoring case.
			VALUES[0] = scheduleArray.getFacets().gets("falseText", "false");
			VALUES[1] = scheduleArray.getFacets().gets("trueText", "true");		
			valueIndex = ((VALUES[1].toLowerCase().equals(((value!=null)? value.toLowerCase() : "")))? 1 : 0);
		}
		else if (scheduleArray.type.equals("Numeric"))
		{
			valueIndex = -1;
			VALUES = new String[4]; 
			valueOrdinals = new int[0];
			// Numeric VALUES holds, in order, units, precision, min and max as strings. Enter
			// reads positions 2 and 3 for the range check.
			VALUES[0] = scheduleArray.getFacets().get("units").toString();
			VALUES[1] = scheduleArray.getFacets().get("precision").toString();
			VALUES[2] = scheduleArray.getFacets().get("min").toString();
			VALUES[3] = scheduleArray.getFacets().get("max").toString();
		}
		else if (scheduleArray.type.equals("Enum"))
		{				
			valueIndex = -1;						
			BEnumRange range = (BEnumRange)scheduleArray.getFacets().get("range");
			valueOrdinals = range.getOrdinals();
			VALUES = new String[valueOrdinals.length];			
			
			// For an existing event, the value is read as an integer index first. If that fails,
			// its position among the facet strings is used. The name match in the loop below then
			// overrides either result.
			if (eventNumber > -1)
			{
				if (eventSchedule.length > 0)
				{	
					try{valueIndex = new Integer(eventSchedule[eventNumber].getEffectiveValue().getValueValue().toString());}
					catch(Exception e){valueIndex = ArrayUtil.indexOf(facetArray, eventSchedule[eventNumber].getEffectiveValue().getValueValue().toString());}
				}
				else
					valueIndex = ArrayUtil.indexOf(facetArray, scheduleArray.getOut());
			}
			for (int i = 0; i < valueOrdinals.length; i++)
			{			
				// VALUES holds the range's tag names in ordinal order, parallel to valueOrdinals.
				VALUES[i] = range.get(valueOrdinals[i]).toString();
				if (VALUES[i].toLowerCase().equals((value!=null? value.toLowerCase():"")))
					valueIndex =  i;						
			}				
		}	
		else if (scheduleArray.type.equals("String"))
		{
			// A String value has one entry in VALUES, the value itself, with index 0.
			valueIndex = 0;
			valueOrdinals = new int[0];
			VALUES = new String[1];
			VALUES[0] = value;		
		}
	}
	
	
	// ***** Helper Methods *****	
	protected void updateCurrentValue(String value)
	{
		try
		{			
			int tmpWidth = BSerialLcdPointExtension.getPixelWidth(value);
			if (64 > tmpWidth)
				tmpWidth = 64; 
			if ((tmpWidth <= getNetwork().getMaxValueWidth()) && (tmpWidth > valueWidth))
				valueWidth = tmpWidth;

			SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdClearCommand(ROW[VALUE_ROW], (127-tmpWidth), 127));
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[VALUE_ROW], 0, 2, 1, 2, value));
			tmpCommands = (SerialLcdCommand[]) ArrayUtil.add(tmpCommands, getPointUnderline(VALUE_ROW, true));
			getNetwork().sendCommands(tmpCommands);
		}
		catch(Exception e)
		{
			System.err.println("Error getting next value - " + e.toString());
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns an underline from x 64 to 127 on the row, drawn on or off. For a String when on, and
	 * always for a Numeric, a second segment drawn off is added at x 122 to 125.
	 */
	private SerialLcdCommand[] getPointUnderline(int row, boolean on) throws SerialLcdCommandException
	{
		SerialLcdCommand[] s = {
				new SerialLcdLineCommand(64, ((row*8)+7), 127, ((row*8)+7), on)
		};
		if ((on && scheduleArray.type.equals("String")) || (scheduleArray.type.equals("Numeric")))
		{
			int start = 122;
			int stop = 125;
			if (start < 127)
			{
				if (stop > 127)
					stop = 127;
				s = (SerialLcdCommand[]) ArrayUtil.addOne(s,new SerialLcdLineCommand(start, (row*8)+7, stop, (row*8)+7, false));	
			}
		}
		return s;
	}
	
	/**
	 * Returns a full underline on the value row, then an off segment under the cursor character.
	 * This gap marks the character being edited.
	 */
	private SerialLcdCommand[] updateCharUnderline() 
	{
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		try
		{
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(0, ((VALUE_ROW*8)+7), 127 ,((VALUE_ROW*8)+7), true));
			int start = 0;
			int stop = 0;
			try
			{				
				// stop is 131 minus the pixel width of the characters to the right of the cursor,
				// and start is stop minus the cursor character's width. For example, if those
				// widths are 10 and 6 pixels, the gap runs from x 115 to 121. An index error is
				// printed and leaves both at 0.
				stop = 131-BSerialLcdPointExtension.getPixelWidth(value.substring(value.length()-editColumn));				
				start = stop-BSerialLcdPointExtension.getCharWidth(charArray[editColumn].charAt(0));
			}
			catch(StringIndexOutOfBoundsException sobe){sobe.printStackTrace();}
			
			if (start < 127)
			{
				// stop is capped at 127 before the gap is drawn.
				if (stop > 127)
					stop = 127;			
				commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdLineCommand(start, ((VALUE_ROW*8)+7), stop ,((VALUE_ROW*8)+7), false));	
			}
		} 
		catch (Exception e){e.printStackTrace();}
		
		return commands;
	}
	
	//helper Variables
	private boolean changingValue = false;
	/**
	 * On time rows, 0 is the hour, 1 the minute and 2 AM/PM. On the value row it is an index into
	 * the reversed charArray, where 0 is the rightmost character.
	 */
	private int editColumn = 0;
	/**
	 * Position in VALUES and facetArray for Boolean and Enum values; -1 means none has been chosen
	 * yet.
	 */
	private int valueIndex;
	/**
	 * Index into eventSchedule, or -1 for a new event.
	 */
	private int eventNumber;
	/**
	 * Per-type value labels from buildValueArray; for Numeric this is units, precision, min and
	 * max.
	 */
	private String[] VALUES;
	/**
	 * The grid's facet strings, used as the choices when stepping Boolean and Enum values.
	 */
	private String[] facetArray;
	/**
	 * Widest value width in pixels seen so far. updateCurrentValue never lets it shrink.
	 */
	private int valueWidth;
	/**
	 * Enum ordinals parallel to VALUES; the saved enum uses valueOrdinals[valueIndex].
	 */
	private int[] valueOrdinals;
	private boolean valueSelected = false;
	/**
	 * Text of the value being shown or edited. It is rebuilt from charArray after every character
	 * step.
	 */
	private String value;
	/**
	 * Characters of value in reverse order, edited one at a time by the Up and Down buttons.
	 */
	private String[] charArray = new String[0];
	
	// ***** Member Variables *****
	private SerialLcdScheduleGrid scheduleArray;
	/**
	 * Events of the grid, reloaded on every redraw; eventNumber indexes into it.
	 */
	private BTimeSchedule[] eventSchedule;
	/**
	 * Copy used while editing the times; save never reads it.
	 */
	private BTimeSchedule workingEvent;
	/**
	 * Normally a 12-hour value from 1 to 12. Cancel can leave a 24-hour value, which later steps
	 * reduce with %12.
	 */
	private int startHour;
	private int startMins;
	/**
	 * Holds the lexicon AM or PM text and is compared against AM and PM with equals. The end-time
	 * fields follow the same rules.
	 */
	private String startAmPm;
	private int endMins;
	private int endHour;
	private String endAmPm;
	private String daySelected;
	private String pageName;
	/**
	 * Always one of START_ROW, END_ROW or VALUE_ROW. The underline's y position is row*8+7.
	 */
	private int underlinePosition = START_ROW;
	
	/**
	 * Row indexes into ROW. Their underlines sit at y 15, 23 and 31.
	 */
	private static final int START_ROW = 1;
	private static final int END_ROW = 2;
	private static final int VALUE_ROW = 3;
	/**
	 * Both texts are read once, when the class is first loaded.
	 */
	private static final String AM = BSerialLcdNetwork.lex.getText("am");
	private static final String PM = BSerialLcdNetwork.lex.getText("pm");

	/**
	 * After a dialog closes, the page is cleared and fully redrawn. Unsaved edits are reloaded
	 * from the event or grid, and the cursor returns to the start-time row.
	 */
	@Override
	public void popupClosed(int returnValue)
	{
		SerialLcdCommand[] commands = new SerialLcdCommand[0];
		try
		{
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(255, 0, 127));
		}
		catch (Exception e)
		{
			System.out.println("Could not clear page when closing popup.");
			e.printStackTrace();
		}
		// The clear is sent on its own first, and the redraw then sends its own commands.
		getNetwork().sendCommands(commands);
		_displayPage();
	}
}
