/*
 * Shows a scrolling list of every alarm extension in the station on the serial LCD, six names at a
 * time, and lets the keypad move an underline through it and open the alarm console for the chosen
 * item's parent. The first draw runs a BQL query, caches the results in exts, and builds one batch
 * of clear, print, arrow, soft-button and underline commands for the network to send. Later key
 * presses change three shared navigation fields (top index, active screen row, selected index) and
 * send only the commands needed to redraw rows, arrows and the underline. The arrow helpers read
 * the top index, so it must be set before they are called.
 */
package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdBitmapCommand;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.point.BSerialLcdAlarmExtension;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.sys.Cursor;

public class SerialLcdAlarmPage extends SerialLcdPage {
	
	/*===========================================================================
	Constructor - saves reference to the network because it is needed throughout the page
	===========================================================================*/	
	public SerialLcdAlarmPage(BSerialLcdNetwork network) {
		// The network reference is kept in the inherited field and is used for every command send
		// and page change on this page.
		this.network = network;
	}
	

	/*===========================================================================
	Displays the Page
	===========================================================================*/	
	public void displayPage(){
		// Setting the top index to -1 marks the page as not yet drawn, so displayPage(0) takes the
		// full first-time path and re-runs the query instead of reusing the cached list.
		intFirstArrayItemToDisplay = -1;
		displayPage(0);
	}

	/*===========================================================================
	Displays the Page
	===========================================================================*/	

	public void displayPageForFirstTime() {  
		getNetwork().setStallOutput(false);

		try {            
			SerialLcdCommand[] commands = new SerialLcdCommand[0];        

			// Draw the Page
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));
			// The page title is printed on the header row, and its length later decides how many
			// scroll arrows fit beside it in getTopArrows.
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0], 0, 2, 1, 1, pageName));

			// Get the items
			BOrd ordQuery = BOrd.make("station:|slot:/|bql:select from lynxLCD:SerialLcdAlarmExtension");
			// The query is resolved against the network component and yields a table whose cursor
			// walks every matching extension.
			BITable result = (BITable)ordQuery.resolve(network).get();
			Cursor c = result.cursor();

			// Get the ext object from the BITable and store it in exts.
			exts = new BSerialLcdAlarmExtension[0];

			// Each row is appended with ArrayUtil.addOne, so exts keeps the order the query
			// returns and has no size cap; only six entries are shown at once.
			while (c.next()) {
				exts = (BSerialLcdAlarmExtension[])ArrayUtil.addOne(exts, (BSerialLcdAlarmExtension)c.get());
			} 
			
			String strDisplayName = "";

			// Only six list rows fit between the header and the soft-button row, so at most the
			// first six names are printed; with three extensions only rows 1 to 3 get text.
			if(exts.length > 6) {
				// Draw each object
				for(int i = 0; i < 6; i++) {   
					// Parent display names longer than 25 characters are cut to their first 24,
					// while a name of exactly 25 characters prints whole.
					strDisplayName = exts[i].getParent().getDisplayName(null).length() > 25 ? exts[i].getParent().getDisplayName(null).substring(0,24) :  exts[i].getParent().getDisplayName(null);
					commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 0,2,1,0,strDisplayName));
	
				}
			} else {
				for(int i = 0; i < exts.length; i++) {   
					strDisplayName = exts[i].getParent().getDisplayName(null).length() > 25 ? exts[i].getParent().getDisplayName(null).substring(0,24) :  exts[i].getParent().getDisplayName(null);
					commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 0,2,1,0,strDisplayName));
	
				}
				
			}

			// The navigation fields are set before the arrow helpers run because both helpers read
			// intFirstArrayItemToDisplay. With the top at 0 the top arrows are cleared, and with
			// 10 items the bottom arrows are drawn because 0 < 4.
			currentActiveRow = 1;
			intFirstArrayItemToDisplay = 0;
			intArrayItemDisplayedOnCurrentRow = 0;
			
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getBottomArrows());
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getTopArrows());

			// No row is selected initially
			rowIsSelected = false;
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getSoftButtons());        		
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(1, true));        		
			
			// Everything for the first draw goes out in a single sendCommands call.
			getNetwork().sendCommands(commands); 

		} catch(Exception e) {  
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}
	}


	/*===========================================================================
	Displays the Page
	===========================================================================*/	

	public void displayPage(int newTop) {
		getNetwork().setStallOutput(false);

		try {      
			SerialLcdCommand[] commands = new SerialLcdCommand[0];        

			// A top index of -1 means nothing is cached yet, so the full build with the query runs
			// instead of the incremental redraw below.
			if(intFirstArrayItemToDisplay == -1) {
				displayPageForFirstTime();
			} else {
				// Clear the old text. There could be old text left when scrolling down.
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[1] + ROW[2] + ROW[3] + ROW[4] + ROW[5] + ROW[6], 0, 127));

				// The stored top index is checked first, not newTop. If it points past the last
				// cached item it is pulled back to six before the end; otherwise newTop becomes
				// the new top.
				if(intFirstArrayItemToDisplay > exts.length - 1) {
					intFirstArrayItemToDisplay = exts.length - 6;
				} else {
					intFirstArrayItemToDisplay = newTop;
				}

				// Drawing restarts at screen row 1 with the selected index at the top item. Both
				// counters advance once per printed row, so after six rows they sit one past the
				// last row and item.
				currentActiveRow = 1;
				intArrayItemDisplayedOnCurrentRow = intFirstArrayItemToDisplay;

				// Prints six consecutive items starting at the top index, reading exts[top]
				// through exts[top+5].
				for(int i = intFirstArrayItemToDisplay; i < intFirstArrayItemToDisplay + 6; i++) {   
					commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[currentActiveRow], 0,2,1,0, exts[i].getParent().getDisplayName(null).length() > 25 ? exts[i].getParent().getDisplayName(null).substring(0,24) : exts[i].getParent().getDisplayName(null)));
					currentActiveRow++;
					intArrayItemDisplayedOnCurrentRow++;
				}
				
				// Underline Row
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, true));

				// Send Commands
				getNetwork().sendCommands(commands); 
			}

		} catch(Exception e) {  
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}
	}  
   
	// Opens the main menu unless it is hidden
	public void button1Pressed(int presses) {
		if(!getNetwork().getHideMainMenu())
			getNetwork().displayMenuPage();
	}

	// Opens the details page for the item on the current row
	public void button4Pressed(int presses) {
		// The length check keeps the index lookup off an empty list. The selected extension's
		// parent is cast to a console recipient for the alarm console page.
		if (exts.length > 0)
			getNetwork().displayAlarmConsolePage((BConsoleRecipient)exts[intArrayItemDisplayedOnCurrentRow].getParent()); 
	}


	public void buttonDownPressed(int presses){
		try {
			if (getRowIsSelected())
				getNextValue();
			else
				if(intArrayItemDisplayedOnCurrentRow < exts.length - 1) {
					// Nothing happens once the last item is selected. On the bottom screen row the
					// list scrolls; above it, only the underline moves. Example: with 10 items,
					// top 0 and row 6 selected (item 5), the list scrolls to show items 1 to 6.
					if(currentActiveRow > 5)
						redrawList("Down");
					else
						gotoNextRow();
				}
		} catch(Exception e) {   
			System.err.println("Error getting next menu item - " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * At row 1 with items hidden above, the whole list shifts up by one. At row 1 with top 0
	 * nothing happens, and on lower rows only the underline moves up.
	 */
	public void buttonUpPressed(int presses){
		try {
			// Need to move the List UP by 1 list item when Top is pressed and the active row is already at the top
			if(currentActiveRow <= 1 && intFirstArrayItemToDisplay > 0)
				redrawList("up");
			else
				if(currentActiveRow > 1) 
					gotoPreviousRow();

		} catch(Exception e) {   
			System.err.println("Error getting next menu item - " + e.toString());
			e.printStackTrace();
		}
	}



	/**
	 * Opens the same alarm console page as button 4 and is guarded the same way against an empty
	 * list.
	 */
	public void buttonEnterPressed(int presses){

		if (exts.length > 0)
			getNetwork().displayAlarmConsolePage((BConsoleRecipient)exts[intArrayItemDisplayedOnCurrentRow].getParent());
	}


	/**
	 * Moves the selection one row up and re-sends both scroll arrow sets so they match the current
	 * top index.
	 */
	private void gotoPreviousRow(){

			SerialLcdCommand[] commands = new SerialLcdCommand[0];
		
		try {
			// Deselect current selection
			if (currentActiveRow > 1) {
				// The old underline is erased before the row and item counters drop by one, so the
				// line drawn off and the line drawn on belong to different rows.
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, false));

				currentActiveRow--;
				intArrayItemDisplayedOnCurrentRow--;

				// Select Previous line
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, true));
			} else {
				// At row 1 the list is redrawn with the top index lowered by one, and row 1 is
				// underlined again.
				displayPage(intFirstArrayItemToDisplay - 1);

				currentActiveRow = 1;
				intArrayItemDisplayedOnCurrentRow--;
				// Select the top line
				
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, true));

			}

			// Arrows are rebuilt after any redraw so they reflect the top index just set.
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getBottomArrows());
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getTopArrows());

			// Send Commands
			getNetwork().sendCommands(commands); 

		} catch(Exception e) {
			System.err.println("Error navigating rows - " + e.toString());
			e.printStackTrace();
		}		
	}	



	/**
	 * Moves the selection one row down. buttonDownPressed calls it only while the active row is 5
	 * or less and a later item exists.
	 */
	private void gotoNextRow(){

			SerialLcdCommand[] commands = new SerialLcdCommand[0];
		
		try {
			if (currentActiveRow < 6) {
				// Deselect current selection
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, false));

				currentActiveRow++;
				intArrayItemDisplayedOnCurrentRow++;

				// Select Next line
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, true));
			} else {
				// On row 6 the top index is advanced first and then passed to displayPage, which
				// reprints the six rows from the new top.
				intFirstArrayItemToDisplay++;
				displayPage(intFirstArrayItemToDisplay);

				// Select Next line
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, true));

			}

			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getBottomArrows());
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getTopArrows());

			// Send Commands
			getNetwork().sendCommands(commands); 

		} catch(Exception e) {
			System.err.println("Error navigating rows - " + e.toString());
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Scrolls the list by one item and reprints all six rows. Only the exact string "up" scrolls
	 * up; any other value, such as the "Down" passed by buttonDownPressed, scrolls down.
	 */
	private void redrawList(String strDirection) {

		try {        		
			SerialLcdCommand[] commands = new SerialLcdCommand[0];        
			
			// Clear the old text
			commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[1] + ROW[2] + ROW[3] + ROW[4] + ROW[5] + ROW[6], 0, 127));


			if(strDirection.equals("up")) {
				// The top index is clamped: it drops only while above 0 and rises only while below
				// exts.length - 6, so with 10 items it stays within 0 to 4.
				if(intFirstArrayItemToDisplay > 0) 
					intFirstArrayItemToDisplay--;

			} else {
				if(intFirstArrayItemToDisplay < exts.length - 6)
					intFirstArrayItemToDisplay++;

			}
			
			
			currentActiveRow = 1;
			intArrayItemDisplayedOnCurrentRow = intFirstArrayItemToDisplay;

			for(int i = intFirstArrayItemToDisplay; i < intFirstArrayItemToDisplay + 6; i++) {   
				commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[currentActiveRow], 0,2,1,0, exts[i].getParent().getDisplayName(null).length() > 25 ? exts[i].getParent().getDisplayName(null).substring(0,24) : exts[i].getParent().getDisplayName(null)));
				currentActiveRow++;
				intArrayItemDisplayedOnCurrentRow++;
			}
			
			// After reprinting, the selection lands on the row the scroll came from. Going up, it
			// is row 1 showing the new top item; going down, it is row 6 showing item top+5.
			// Example: scrolling down from top 2 with 10 items gives top 3 and selects item 8 on
			// row 6.
			if(strDirection.equals("up")) {
				currentActiveRow = 1;
				intArrayItemDisplayedOnCurrentRow = intFirstArrayItemToDisplay;

				// Underline Row
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, true));
			} else {
				currentActiveRow = 6;
				intArrayItemDisplayedOnCurrentRow = intFirstArrayItemToDisplay + 5;
				// Underline Row
				commands = (SerialLcdCommand[])ArrayUtil.add(commands, getUnderline(currentActiveRow, true));
				
			}
			
			// Scroll Arrows
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getBottomArrows());
			commands = (SerialLcdCommand[])ArrayUtil.add(commands, getTopArrows());        		
			// Send Commands
			getNetwork().sendCommands(commands); 

		} catch(Exception e) {
			System.err.println("Error navigating rows - " + e.toString());
			e.printStackTrace();
		}		
	}

	// No values are edited on this page
	private void getNextValue() {

		

	}
	
	// =========================================================================    
	// Miscellaneous Line Drawing Methods
	// =========================================================================    
	
	/*===========================================================================
	Gets the underline command for a row
	===========================================================================*/	
	private SerialLcdCommand[] getUnderline(int row, boolean on) throws SerialLcdCommandException {
		// The underline runs from x 0 to 80 on the last pixel row of the text row, y = row * 8 +
		// 7; row 1 gives y 15 and row 6 gives y 55. Passing false draws the same line off to erase
		// it.
		return new SerialLcdCommand[] {
				new SerialLcdLineCommand(0,row * 8 + 7, 80, row * 8 + 7, on),
		};  
	}

	
	/*===========================================================================
	Gets the Functional Commands for the Operator Interface
	===========================================================================*/	
	private SerialLcdCommand[] getSoftButtons() throws Exception {

		// Eight stacked one-pixel lines, y 56 to 63 and x 0 to 26, form a solid block under the
		// menu label. They are drawn on when the main menu is shown and drawn off when it is
		// hidden, and the label is printed only when the menu is shown.
		SerialLcdCommand[] tmpCommands = new SerialLcdCommand[0];        

		// Left Hand Slide Lines
		tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[] {
				new SerialLcdLineCommand(0,56, 26,56, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0,57, 26,57, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0,58, 26,58, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0,59, 26,59, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0,60, 26,60, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0,61, 26,61, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0,62, 26,62, !getNetwork().getHideMainMenu()),
				new SerialLcdLineCommand(0,63, 26,63, !getNetwork().getHideMainMenu()),
		}); 
		
		// Draw Text Menu
		if(!getNetwork().getHideMainMenu())
			tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 3, 2, 2, 3, BSerialLcdNetwork.lex.getText("menu")));

		return tmpCommands;
	}

	/**
	 * Header arrows depend on both scroll state and title length. With items above the top, a
	 * title under 11 characters gets three bitmaps and a line on each side, 11 to 15 characters
	 * get two, and 16 or more get one. At top 0 the same side spans are cleared instead. Example:
	 * a 12-character title uses x 0 to 24 and 104 to 127.
	 */
	private SerialLcdCommand[] getTopArrows() throws SerialLcdCommandException {

		if(intFirstArrayItemToDisplay > 0) {
			if(pageName.length() < 11) {
				return new SerialLcdCommand[] {
						// Left Arrows
						new SerialLcdBitmapCommand(ROW[0],3,"0406070604"),
						new SerialLcdBitmapCommand(ROW[0],16,"0406070604"),
						new SerialLcdBitmapCommand(ROW[0],29,"0406070604"),

						// Right Arrows
						new SerialLcdBitmapCommand(ROW[0],94,"0406070604"),
						new SerialLcdBitmapCommand(ROW[0],107,"0406070604"),
						new SerialLcdBitmapCommand(ROW[0],120,"0406070604"),

						// Horizontal Lines
						new SerialLcdLineCommand(0,4, 37,4, true),
						new SerialLcdLineCommand(91,4, 127,4, true),
				}; 
			} else if(pageName.length() < 16) {
				return new SerialLcdCommand[] {
						// Left Arrow
						new SerialLcdBitmapCommand(ROW[0],3,"0406070604"),
						new SerialLcdBitmapCommand(ROW[0],16,"0406070604"),

						// Right Arrow
						new SerialLcdBitmapCommand(ROW[0],107,"0406070604"),
						new SerialLcdBitmapCommand(ROW[0],120,"0406070604"),

						// Horizontal Lines
						new SerialLcdLineCommand(0,4, 24,4, true),
						new SerialLcdLineCommand(104,4, 127,4, true),
				}; 
			} else {
				return new SerialLcdCommand[] {
						// Left Arrow
						new SerialLcdBitmapCommand(ROW[0],3,"0406070604"),

						// Right Arrow
						new SerialLcdBitmapCommand(ROW[0],120,"0406070604"),

						// Horizontal Lines
						new SerialLcdLineCommand(0,4, 11,4, true),
						new SerialLcdLineCommand(117,4, 127,4, true),
				}; 
			}
		} else {
			if(pageName.length() < 11) {
			return new SerialLcdCommand[] {
					// Clear Arrows
					new SerialLcdClearCommand(ROW[0],0,37),
					new SerialLcdClearCommand(ROW[0],91,127),
			};
			} else if(pageName.length() < 16) {
				return new SerialLcdCommand[] {
						// Clear Arrows
						new SerialLcdClearCommand(ROW[0],0,24),
						new SerialLcdClearCommand(ROW[0],104,127),
				};
			} else {
				return new SerialLcdCommand[] {
						// Clear Arrows
						new SerialLcdClearCommand(ROW[0],0,11),
						new SerialLcdClearCommand(ROW[0],117,127),
				};
			}

		}
	}

	private SerialLcdCommand[] getBottomArrows() throws SerialLcdCommandException {

		// Down arrows show only while items remain below the window, that is, while the top index
		// is less than exts.length - 6. Example: with 10 items, top 3 draws them and top 4 clears
		// x 28 to 127 on the bottom row.
		if(intFirstArrayItemToDisplay < exts.length - 6) {
			return new SerialLcdCommand[] {
					// Down Arrows
					new SerialLcdBitmapCommand(ROW[7],29,"2060E06020"),
					new SerialLcdBitmapCommand(ROW[7],42,"2060E06020"),
					new SerialLcdBitmapCommand(ROW[7],55,"2060E06020"),
					new SerialLcdBitmapCommand(ROW[7],68,"2060E06020"),
					new SerialLcdBitmapCommand(ROW[7],81,"2060E06020"),
					new SerialLcdBitmapCommand(ROW[7],94,"2060E06020"),
					new SerialLcdBitmapCommand(ROW[7],107,"2060E06020"),
					new SerialLcdBitmapCommand(ROW[7],120,"2060E06020"),

					// Horizontal Lines
					new SerialLcdLineCommand(28,58, 127,58, true),
			}; 
		} else {
			return new SerialLcdCommand[] {
					// Clear Down Arrows
					new SerialLcdClearCommand(ROW[7],28,127),
			};

		}
	}




	// =========================================================================       
	// Accessors 
	// =========================================================================    

	public boolean getRowIsSelected(){
		return rowIsSelected;
	}
	
	public void updateValues() {
		// No update is sent while a row is selected or before the page has been drawn, when the
		// top index is still -1.
		if(rowIsSelected || intFirstArrayItemToDisplay <= -1)
			return;
		
		try {        		
			SerialLcdCommand[] commands = new SerialLcdCommand[0];        

			getNetwork().sendCommands(commands); 

		} catch(Exception e) {
			System.err.println("Error Displaying Page - " + e.toString());
			e.printStackTrace();
		}		
	}
	




	// =========================================================================       
	// Attributes 
	// =========================================================================    
	
		private BSerialLcdAlarmExtension[] exts = new BSerialLcdAlarmExtension[0];

	
	// Navigation Fields
	private int currentActiveRow = -1;
	/**
	 * Index into exts of the item on screen row 1; -1 means the page has not been built and forces
	 * the first-time path.
	 */
	int	intFirstArrayItemToDisplay = -1;
	/**
	 * Index into exts of the underlined item, which button 4 and Enter open; it moves in step with
	 * currentActiveRow.
	 */
	int	intArrayItemDisplayedOnCurrentRow = -1;
	private boolean rowIsSelected = false; // Indicates if an item is currently selected
	
	/**
	 * Title text from the lexicon; its character count selects the arrow layout in getTopArrows.
	 */
	private String pageName = BSerialLcdNetwork.lex.getText("alarmMenu");


}
