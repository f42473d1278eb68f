package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdBoxCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.tridium.util.ArrayUtil;

/**
 * A popup that asks the user to pick between one or two lexicon-keyed options. The result is
 * handed back to the page that opened it.
 */
public class SerialLcdDialogBox extends SerialLcdPage {
	
	// Return values
	static final int OK = 0;
	static final int CANCEL = 1;
	static final int YES = 2;
	static final int NO = 3;
	
	// Option sets
	static final int OK_CANCEL = 10;
	static final int YES_NO = 11;
	
	/*===========================================================================
	Constructor - saves reference to the network because it is needed throughout the page
	===========================================================================*/	
	public SerialLcdDialogBox(BSerialLcdNetwork network) {
		this.network = network;
	}

	/*===========================================================================
	Displays the Page
	===========================================================================*/	
	public void displayPage(){
		
	}
	
	/*===========================================================================
	Displays the popup with the given option set and text lines,
	returning to returnPage when closed
	===========================================================================*/	
	
	public void displayPage(int outputOptions, String[] outputText, SerialLcdPage returnPage) {

		// The options and text must be set before displayPopup, because drawing reads both.
		setOptions (outputOptions);
		this.outputText = outputText;
		this.prevPage = returnPage;
		
		try {
			displayPopup();
		} catch (Exception e) {
			System.out.println("Cannot open PopUp Page");
			e.printStackTrace();
		}
	}
	
		
	public void displayPopup() throws Exception {
		
		SerialLcdCommand[] commands = new SerialLcdCommand[0];  
		// Display the Popup Page
		int x=64, y=31, w=19;
		// Erases a box that grows by one pixel per step around the centre, clearing the area from
		// the middle outward before the new outline is drawn.
		for (int n=1; n<24; n++) {
			getNetwork().sendCommand(new SerialLcdLineCommand(63-w,31, 63+w+1,31, false));
			getNetwork().sendCommand(new SerialLcdBoxCommand(x-n-w, y-n, x+n+w, y+n, false));
		}
		
		
		// Draw Soft Buttons
		// Left Hand Slide Lines
				
		getNetwork().sendCommand(new SerialLcdLineCommand(0,56, 26,56, true));
		getNetwork().sendCommand(new SerialLcdLineCommand(0,57, 26,57, true));
		getNetwork().sendCommand(new SerialLcdLineCommand(0,58, 26,58, true));
		getNetwork().sendCommand(new SerialLcdLineCommand(0,59, 26,59, true));
		getNetwork().sendCommand(new SerialLcdLineCommand(0,60, 26,60, true));
		getNetwork().sendCommand(new SerialLcdLineCommand(0,61, 26,61, true));
		getNetwork().sendCommand(new SerialLcdLineCommand(0,62, 26,62, true));
		getNetwork().sendCommand(new SerialLcdLineCommand(0,63, 26,63, true));
		
		// New Popup Outline
		getNetwork().sendCommand(new SerialLcdBoxCommand(21, 7, 107, 56, true));
		
		// Initialize the page
			// Change the value of selectedOption to first option
			// selectedOption is used for both navigation AND the return value.
		selectedOption = 0;
		
		// Draw Text Popup Text
		for(int i = 0; i < outputText.length ; i++){
			// Text starts on row 1, and row 6 holds the options, so at most five text lines fit
			// without overlap.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 25, 2, 1, 1, outputText[i]));
		}
		
		// Draw Options
		if(options.length > 1){
			// Draw first option selected
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 45, 2, 2, 3, getLabel(options[0])));				
			// Draw second option unselected
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 70, 2, 1, 3, getLabel(options[1])));				
		}else{
			// Draw the single option
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 0, 2, 2, 1, getLabel(options[0])));				
		}
				
		
		// Draw Screen
		getNetwork().sendCommands(commands); 			

	}			

	/*===========================================================================
	Keypad Input
	===========================================================================*/	

	public void button2Pressed(int presses) {

		// Only two options are ever built, so moving left always goes from the right slot (x = 70)
		// to the left slot (x = 45).
		if(options.length > 1 && selectedOption > 0) {
			try {
				SerialLcdCommand[] commands = new SerialLcdCommand[0];        		
				// Deselect current option
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 70, 2, 1, 3, getLabel(options[selectedOption])));				
				// Select New Option
				selectedOption--;
				// Draw new option selected
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 45, 2, 2, 3, getLabel(options[selectedOption])));
				getNetwork().sendCommands(commands);
			} catch (Exception e){
				System.out.println("Could not select option:" + options[selectedOption]);
				e.printStackTrace();
			}
		}
	}
	
	public void button3Pressed(int presses) {
		if(options.length > 1 && selectedOption < options.length - 1){
			try {
				SerialLcdCommand[] commands = new SerialLcdCommand[0];        		
				// Deselect current option
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 45, 2, 1, 3, getLabel(options[selectedOption])));				
				// Select New Option
				selectedOption++;
				// Draw new option selected
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[6], 70, 2, 2, 3, getLabel(options[selectedOption])));
				getNetwork().sendCommands(commands);
			} catch (Exception e){
				System.out.println("Could not select option:" + options[selectedOption]);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The result is passed to the calling page before control returns to it, so popupClosed runs
	 * while the popup is still the current page.
	 */
	public void buttonEnterPressed(int presses) {
		// Return value back to the calling class
		prevPage.popupClosed(getReturnInt());
		// Set the page back to the calling page
		getNetwork().setPageViaPopup(prevPage);
	}
	
	private String getLabel(String option){
		return BSerialLcdNetwork.lex.getText(option);
	}
	
	public int getReturnInt(){
		// If the selected key matches none of these, the previous returnInt is kept. Before any
		// match that value is -1.
		if(options[selectedOption].equals("ok"))
			returnInt = OK;
		else if(options[selectedOption].equals("canc"))
			returnInt = CANCEL;
		else if(options[selectedOption].equals("yes"))
			returnInt = YES;
		else if(options[selectedOption].equals("no"))
			returnInt = NO;
		
		return returnInt;
	}
	
	public void setOptions(int optionsSet){
		options = new String[0];
		switch (optionsSet){
			case OK:
				options =(String[])ArrayUtil.addOne(options, "ok");
				break;
			case OK_CANCEL:
				options =(String[])ArrayUtil.addOne(options, "ok");
				options =(String[])ArrayUtil.addOne(options, "canc");
				break;
			case YES_NO:
				options =(String[])ArrayUtil.addOne(options, "yes");
				options =(String[])ArrayUtil.addOne(options, "no");
				break;
			// An unknown option-set code falls back to a single "ok" option rather than leaving
			// options empty, since the drawing code always reads options[0].
			default:
				System.out.println("Invalid option passed to the Dialog Box");
				System.out.println("Option set to OK");
				options =(String[])ArrayUtil.addOne(options, "ok");
				break;
		}
	}
	
	private int returnInt = -1;
	private int selectedOption = -1;
	
	private String[] options = new String[0];
	private String[] outputText = new String[0];
	SerialLcdPage prevPage;
}
