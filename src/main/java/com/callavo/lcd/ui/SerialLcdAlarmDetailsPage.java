/*
 * Shows one alarm record on a serial graphic LCD and maps four hardware buttons to menu,
 * acknowledge, acknowledge-and-return-to-normal, and cancel. A caller passes the alarm and a
 * console recipient to displayPage, which stores both and builds one command array. The array
 * holds a clear, the title, the soft-button boxes and labels, five field labels and five truncated
 * values, and goes to the network in a single sendCommands call. The stored alarm is shared by
 * drawing and by the button handlers. Buttons 2 to 4 end by asking the network to show the alarm
 * console page for the stored recipient.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.util.ArrayUtil;

import java.io.IOException;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.AlarmException;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BSourceState;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Clock;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;

public class SerialLcdAlarmDetailsPage
  extends SerialLcdPage
{
	public SerialLcdAlarmDetailsPage(BSerialLcdNetwork theNetwork)
	{
		network = theNetwork;
	}
  	
	/**
	 * The no-argument variant draws nothing; the page is only drawn through the overload that
	 * supplies an alarm record.
	 */
	public void displayPage()
	{
	}

	public void displayPage(BAlarmRecord alarm, BConsoleRecipient conRecipient)
	{
		// Alarm and recipient must be stored before drawing, because displayPageForFirstTime and
		// getSoftButtons both read almAlarm.
		intFirstArrayItemToDisplay = -1;
		almAlarm = alarm;
		consoleRecipient = conRecipient;
		displayPageForFirstTime();
	}
	
	public void displayPageForFirstTime()
	{
		try
		{
			// The commands are sent in array order, so the clear command goes ahead of every print
			// and line command and the whole screen is sent in one call.
			SerialLcdCommand[] commands = new SerialLcdCommand[0];
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0], 0, 2, 1, 1, pageName)); //Page Name
			commands = (SerialLcdCommand[]) ArrayUtil.add(commands, getSoftButtons()); // soft button commands

			// Labels print at column 0 on rows 2 to 6, and each value prints at column 43 on the
			// same row as its label.
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[2], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText("source"))); //Source
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[3], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText("state"))); //State
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[4], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText("time"))); //Time
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[5], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText("message"))); //Message
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 0, 2, 1, 0, BSerialLcdNetwork.lex.getText("ackInfor"))); //Ack Information

			// Each value falls back to a lexicon text when it is null and is cut to 17 characters.
			// For example, a 25-character source name keeps only its first 17 characters.
			String strSource = (almAlarm.getAlarmData().get("sourceName") != null ? almAlarm.getAlarmData().get("sourceName").toString() : BSerialLcdNetwork.lex.getText("noSource") );
				if (strSource.length() > 17)
					strSource = strSource.substring(0, 17);
			String strSourceState = (almAlarm.getSourceState().toString() != null ? almAlarm.getSourceState().toString() : BSerialLcdNetwork.lex.getText("noState") );
				if (strSourceState.length() > 17)
					strSourceState = strSourceState.substring(0, 17);
			String strTimeStamp = (almAlarm.getTimestamp().toString() != null ? almAlarm.getTimestamp().toString() : BSerialLcdNetwork.lex.getText("noTime") );
				if (strTimeStamp.length() > 17)
					strTimeStamp = strTimeStamp.substring(0, 17); 
			// The message also falls back to the "none" text when it is present but empty.
			String strMessage = (almAlarm.getAlarmData().get("msgText") != null && almAlarm.getAlarmData().get("msgText").toString().length()>0 ? almAlarm.getAlarmData().get("msgText").toString() : BSerialLcdNetwork.lex.getText("none") );
				if (strMessage.length() > 17)
					strMessage = strMessage.substring(0, 17); 
			String strAckState = (almAlarm.getAckState().toString() != null ? almAlarm.getAckState().toString() : BSerialLcdNetwork.lex.getText("none") );
				if (strAckState.length() > 17)
					strAckState = strAckState.substring(0, 17);
			
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[2], 43, 2, 1, 3, strSource));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[3], 43, 2, 1, 3, strSourceState));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[4], 43, 2, 1, 3, strTimeStamp));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[5], 43, 2, 1, 3, strMessage));
			commands = (SerialLcdCommand[]) ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 43, 2, 1, 3, strAckState));
			
			getNetwork().sendCommands(commands);
		}
		catch(Exception e)
		{
			// Any exception while building or sending the commands is only logged to standard
			// error and is not rethrown to the caller.
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * action for Button 1 (Menu)
	 */
	public void button1Pressed(int presses)
	{
		// Navigation happens only when the main menu is not hidden, the same condition under which
		// getSoftButtons prints the menu label.
		if(!getNetwork().getHideMainMenu())
			getNetwork().displayMenuPage();
	}
	
	/**
	 * action for Button 2 (Ack)
	 */
	public void button2Pressed(int presses)
	{
		// This is the same test that decides whether the ack box is drawn, so pressing the button
		// while no ack label shows does nothing. The ack state is matched by its string form
		// against "Acked".
		if(almAlarm.getAckRequired() && !almAlarm.getAckState().toString().equals("Acked"))
		{
			try{
				// One timestamp serves as both ack time and last-update time, so the two fields
				// always match.
				BAbsTime time = Clock.time();
			    
		    	almAlarm.ackAlarm("LCD");
			    almAlarm.setAckTime(time);
			    almAlarm.setLastUpdate(time);
						    
			    // The record is written to the alarm database before the service's ackAlarm is
			    // called. The connection is closed in the finally block even when update throws.
			    AlarmDbConnection conn = ((BAlarmService) Sys.getService(BAlarmService.TYPE)).getAlarmDb().getDbConnection(null);
			    try { conn.update(almAlarm); } finally { conn.close(); }
			    	    
			    ((BAlarmService) Sys.getService(BAlarmService.TYPE)).ackAlarm(almAlarm);
			}catch(AlarmException e){
		    	e.printStackTrace();
		    }catch(ServiceNotFoundException e){
		    	e.printStackTrace();
		    }catch(IOException e){
		    	e.printStackTrace();
		    }
			// The listed exceptions are only printed, so this still runs and returns to the
			// console page even when the ack failed.
			getNetwork().displayAlarmConsolePage(consoleRecipient);
		}
	}
	
	/**
	 * action for Button 3 (Normal)
	 */
	public void button3Pressed(int presses)
	{
		// Unlike button 2, this does not check whether an ack is required. It also sets the source
		// state to normal before the record is stored.
		try{
			BAbsTime time = Clock.time();
		    
	    	almAlarm.ackAlarm("LCD");
		    almAlarm.setAckTime(time);
		    almAlarm.setLastUpdate(time);
		    almAlarm.setSourceState(BSourceState.normal);
					    
		    AlarmDbConnection conn = ((BAlarmService) Sys.getService(BAlarmService.TYPE)).getAlarmDb().getDbConnection(null);
		    try { conn.update(almAlarm); } finally { conn.close(); }
		    	    
		    ((BAlarmService) Sys.getService(BAlarmService.TYPE)).ackAlarm(almAlarm);
		}catch(AlarmException e){
	    	e.printStackTrace();
	    }catch(ServiceNotFoundException e){
	    	e.printStackTrace();
	    }catch(IOException e){
	    	e.printStackTrace();
	    }
		getNetwork().displayAlarmConsolePage(consoleRecipient);
	}

	/**
	 * action for Button 4 (Cancel)
	 */
	public void button4Pressed(int presses)
	{
	  // Returns to the console page without changing the alarm.
	  getNetwork().displayAlarmConsolePage(consoleRecipient);
	}
	
	/**
	  * these are the commands to draw the lines around the virtual 
	  * buttons that are ready for use -- and the corresponding
	  * text.  The arrow lines that draw will depend on what page
	  * it is (virtual buttons change based on what page is displayed).
	  * @return (SerialLcdCommands[] tmpCommands) the commands to draw
	  * the lines and text.
	  */
	private SerialLcdCommand[] getSoftButtons() throws Exception
	{
	   // Four boxes are drawn as eight horizontal lines each at y 56 to 63, spanning x 0–26,
	   // 34–60, 68–94 and 102–127. Each label prints on ROW[7] a few columns inside its box.
	   SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];
	   
	   // Only the first box passes the inverted hide-main-menu setting as the flag on its lines;
	   // the other boxes pass true.
	   tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]
	   {
	      new SerialLcdLineCommand(0,56,26,56, (!getNetwork().getHideMainMenu())),
	      new SerialLcdLineCommand(0,57,26,57, (!getNetwork().getHideMainMenu())),
	      new SerialLcdLineCommand(0,58,26,58, (!getNetwork().getHideMainMenu())),
	      new SerialLcdLineCommand(0,59,26,59, (!getNetwork().getHideMainMenu())),
	      new SerialLcdLineCommand(0,60,26,60, (!getNetwork().getHideMainMenu())),
	      new SerialLcdLineCommand(0,61,26,61, (!getNetwork().getHideMainMenu())),
	      new SerialLcdLineCommand(0,62,26,62, (!getNetwork().getHideMainMenu())),
	      new SerialLcdLineCommand(0,63,26,63, (!getNetwork().getHideMainMenu()))
	   });
	   if(!getNetwork().getHideMainMenu())
	      tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 3, 2, 2, 3, BSerialLcdNetwork.lex.getText("menu")));
	
	   // The ack box and its label are added only when an ack is required and not yet "Acked". The
	   // result therefore holds 26 commands at least (8 menu lines plus 9 each for clear and
	   // cancel) and 36 at most.
	   if(almAlarm.getAckRequired() && !almAlarm.getAckState().toString().equals("Acked"))
	   {
		   tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]
 		   {
		      new SerialLcdLineCommand(34,56,60,56, true),
		      new SerialLcdLineCommand(34,57,60,57, true),
		      new SerialLcdLineCommand(34,58,60,58, true),
		      new SerialLcdLineCommand(34,59,60,59, true),
		      new SerialLcdLineCommand(34,60,60,60, true),
		      new SerialLcdLineCommand(34,61,60,61, true),
		      new SerialLcdLineCommand(34,62,60,62, true),
		   	  new SerialLcdLineCommand(34,63,60,63, true)
	   	});
	   	tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 40, 2, 2, 3, BSerialLcdNetwork.lex.getText("ack")));
	   }
	   //clear button
	   tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]
	   {
	      new SerialLcdLineCommand(68,56,94,56, true),
	      new SerialLcdLineCommand(68,57,94,57, true),
	      new SerialLcdLineCommand(68,58,94,58, true),
	      new SerialLcdLineCommand(68,59,94,59, true),
	      new SerialLcdLineCommand(68,60,94,60, true),
	      new SerialLcdLineCommand(68,61,94,61, true),
	      new SerialLcdLineCommand(68,62,94,62, true),
	      new SerialLcdLineCommand(68,63,94,63, true)
	   });
	   tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 70, 2, 2, 3, BSerialLcdNetwork.lex.getText("clear")));
	   
	   tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[]
	    {
	      new SerialLcdLineCommand(102,56,127,56, true),
	      new SerialLcdLineCommand(102,57,127,57, true),
	      new SerialLcdLineCommand(102,58,127,58, true),
	      new SerialLcdLineCommand(102,59,127,59, true),
	      new SerialLcdLineCommand(102,60,127,60, true),
	      new SerialLcdLineCommand(102,61,127,61, true),
	      new SerialLcdLineCommand(102,62,127,62, true),
	      new SerialLcdLineCommand(102,63,127,63, true)
	    });
	   tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 105, 2, 2, 3, BSerialLcdNetwork.lex.getText("cancel")));
	   
	   return tmpCommands;
	}
	/**
	 * Reset to -1 on each displayPage call with an alarm.
	 */
	int  intFirstArrayItemToDisplay = -1;
	
	String[] arrAlarmTitles = new String[1];
	
	/**
	 * The title text is looked up from the lexicon once, when the page object is created.
	 */
	private String pageName = BSerialLcdNetwork.lex.getText("alarmDetails");
	/**
	 * Set by displayPage. getSoftButtons and the button 2 and 3 handlers dereference it, so an
	 * alarm must be displayed before those buttons are pressed.
	 */
	private BAlarmRecord almAlarm;
	/**
	 * Handed back to the network whenever a button returns to the alarm console page.
	 */
	BConsoleRecipient consoleRecipient;
}
