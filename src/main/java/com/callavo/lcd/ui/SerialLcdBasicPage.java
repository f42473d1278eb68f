package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdBitmapCommand;
import com.callavo.lcd.command.SerialLcdBoxCommand;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdCommandException;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.point.BSerialLcdPointExtension;
import com.tridium.util.ArrayUtil;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringWritable;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BEnumRange;

/**
 * The Basic Page is the display to shown the basic points.
 *  The base SerialLcdPage has most of the dirty work.
 */
public class SerialLcdBasicPage extends SerialLcdPage
{
    /**
     * Creates a new SerialLcdBasicPage.
     * @param network  The network that runs this page.
     * @param pageName The user defined name that is displayed as the page name on the LCD
     */
    public SerialLcdBasicPage(BSerialLcdNetwork network, String pageName)
    {
        this.network = network;
        this.pageName = pageName;
        this.valueWidth = getNetwork().getMaxValueWidth(); 
    }
    
    /**
     * Called when this page is getting ready to be displayed.
     *  It initializes some variables, then makes a call to the
     *  displayPage function with a page number to be printed.
     *  That function takes care of the rest
     */
    @Override
    public void displayPage()
    {
        topDisplayedRow = -1;          //No row is displayed as the top row.
        bottomArrowsDisplayed = false; //We don't need the arrows yet, but when we do display them
        topArrowsDisplayed = false;    //These will start false.
        displayPage(0);
    }
    /**
     * Called AFTER displayPage if you need to display some
     *  other rows on the page.  This function cleans up the
     *  page (clears it), prints the names of each row to the
     *  page, prints each row's underlying point value to
     *  the page and sends the soft buttons.
     *
     * @param newTop Zero based number of the extension to
     *  display in the top row.  This ensures that a full page
     *  is displayed whenever there are enough rows.
     */
    private void displayPage(int newTop)
    {
        //Start setting up the commands we'll send to the LCD
        getNetwork().setStallOutput(false);  //First set up stall output to false so that we'll send all of our data before accepting new data
        // Six rows of points fit between the title row and the soft-button row, so the top index
        // is clamped to at most length - 6. With 10 points, newTop 7 becomes 4, which shows points
        // 4 through 9 and keeps the page full.
        if(newTop > exts.length - 6)    //make sure that we display a full page (in most cases bottom - 6)
            newTop = exts.length - 6;   //if the current (newTop) page is past that point, make sure we don't get there.
        // The clamp above goes negative whenever there are fewer than six points. For example, 3
        // points give 3 - 6 = -3, so this pulls it back to 0.
        if(newTop < 0)                  //If the new top is less than zero, make it 0
            newTop = 0;
        try
        {
            SerialLcdCommand[] commands = {};                                     //The command array we'll be storing our commands in
            // A topDisplayedRow of -1 means the screen holds nothing from this page yet. Only then
            // is the whole screen cleared and the title redrawn; scrolling reuses the title row.
            if(topDisplayedRow == -1)                                             //If we don't have a page to start with
            {
                commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[8], 0, 127));                    //Clear the screen
                commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[0], 0, 2, 1, 1, pageName));  //Print the page name
            }
            // The top arrows are redrawn only when their state must flip, never on every call. The
            // flag is toggled before getTopArrows runs, because that method decides between
            // drawing and clearing from the flag.
            if((!topArrowsDisplayed && newTop != 0) || (topArrowsDisplayed && newTop == 0))  //If we need the top arrows but they're not up, or if they're up and we don't need them.
            {
                topArrowsDisplayed = !topArrowsDisplayed;                                    //Toggle the displayed flag
                commands = (SerialLcdCommand[])ArrayUtil.add(commands, getTopArrows());      //Display or clear the top arrows as is appropriate
            }
            // The bottom arrows show whenever the page is longer than six points, and are cleared
            // once the last point sits on the bottom row, meaning length == newTop + 6. As with
            // the top arrows, the flag flips before getBottomArrows reads it.
            if((!bottomArrowsDisplayed && exts.length > 6) || (bottomArrowsDisplayed && exts.length == newTop + 6)) //If we need the bottom arrows but they're not displayed, or if they're visible and we don't need them
            {
                bottomArrowsDisplayed = !bottomArrowsDisplayed;                                                      //Toggle the displayed flag
                commands = (SerialLcdCommand[])ArrayUtil.add(commands, getBottomArrows());                           //Display or clear the bottom arrows as is appropriate
            }
            // On a scroll, the labels of all six rows are cleared in one command covering the
            // combined row mask. The value column is cleared per row inside the loop below.
            if(topDisplayedRow != - 1)                                                                                //If we're printing over an existing page (aka moving to the next or previous page)
                    commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(CombinedRows6, 0, 127 - valueWidth));  //Clear the labels of the points and then the next command will clear the points
            // At most six rows are drawn, and exts[i + newTop] stays in range because newTop was
            // clamped to length - 6 or to 0.
            for(int i = 0; i < (exts.length > 6 ? 6 : exts.length); i++) //For each of the rows we need to print (pick the smaller of 6 or extension.length)
            {
                String labelName = exts[i+newTop].getLabelText();        //Get the label text of the row
                // These marker label texts are replaced by the point's own name or its parent
                // component's name. Any other text is printed exactly as it is.
                if(labelName.equals("$FRIENDLY_PARENT_NAME$"))
                    labelName = TextUtil.toFriendly(exts[i+newTop].getParentComponent().getName());
                else if(labelName.equals("$FRIENDLY_NAME$"))
                    labelName = TextUtil.toFriendly(exts[i+newTop].getName());
                else if(labelName.equals("$PARENT_DISPLAY_NAME$"))
                    labelName = exts[i+newTop].getParentComponent().getDisplayName(null);
                else if(labelName.equals("$DISPLAY_NAME$"))
                    labelName = exts[i+newTop].getDisplayName(null);
                // Labels are cut to 25 characters so they fit the label column.
                if(labelName.length() > 25)                              //If we need to crop the name because it is too long for the screen
                    labelName = labelName.substring(0, 25);              //Crop the name
                commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 0, 2, 1, 0, labelName));          //Print the label name of the row
                commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[i+1], 127 - valueWidth, 127));          //Clear the value space of the row
                commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 0, 2, 1, 2, exts[i+newTop].getValue()));                 //Print the current value of the row
            }
            // A first display puts the cursor on point 0 and draws its underline. This must happen
            // before topDisplayedRow is overwritten, because drawUnderline works out the screen
            // row from currentActiveRow - topDisplayedRow.
            if(topDisplayedRow == -1)                                      //If no first row is displayed (aka this is the first time displaying this page
            {
                currentActiveRow = 0;                                      //Set the first row as the selected row.
                topDisplayedRow = 0;                                       //Set the first row as showing at the top of the page
                commands = (SerialLcdCommand[])ArrayUtil.add(commands, drawUnderline());   //Display the underline
                rowIsSelected = false;                                     //Set the row as still unselected (we just moved over it)
            }
            // When this is the first display, newTop is always 0 here, because the only caller for
            // a first display passes 0.
            topDisplayedRow = newTop;                                      //The first row to be displayed at the top of the page is whatever we were just told it was
            // The soft buttons are sent as separate batches after the page, so the page body is
            // drawn first.
            getNetwork().sendCommands(commands);                           //Actually send all of the commands we just created.
            sendSoftButtons();                                             //Send the soft button graphics
        }
        catch(Exception e)
        {
            System.err.println("Error Displaying Page - " + e.toString());
            e.printStackTrace();
        }
    }
    
    /**
     * Updates the values of the extensions without updating the
     * underline or any other text other than the value.  The
     * value is updated without printing out any optional current
     * value, and it extends all the way out to the end of the
     * point value area.
     */
    public void updateValues()
    {
        // Values are not refreshed while a row is being edited, so the edit in progress is not
        // overwritten. They are also not refreshed before the page has been displayed once.
        if(!rowIsSelected && topDisplayedRow > -1)
        {
            try
            {
                SerialLcdCommand[] commands = {};

                //Refresh the value width for the screen
                if(valueWidth < getNetwork().getMaxValueWidth())  //If recalculating the value width is necessary
                {
                    // The index i + topDisplayedRow relies on topDisplayedRow having been clamped
                    // by displayPage so that six rows fit.
                    for(int i=0; i < (exts.length > 6 ? 6 : exts.length); i++)       //For each of the rows we need to print (pick the smaller of 6 or extension.length)
                    {
                        int tmpWidth = BSerialLcdPointExtension.getPixelWidth(exts[i+topDisplayedRow].getValue()); //Figure out how many pixels wide this point's value is;
                        if( tmpWidth > valueWidth)                               //If the value is larger than the previous largest value
                            valueWidth = tmpWidth;                               //Reset the maximum value width counter to this new width
                    }
                }

                //Refresh the values of each row
                for(int i=0; i < (exts.length > 6 ? 6 : exts.length); i++)       //For each of the rows we need to print (pick the smaller of 6 or extension.length)
                {
                    commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdClearCommand(ROW[i+1], 127 - valueWidth, 127));          //Clear the value space of the row
                    commands = (SerialLcdCommand[])ArrayUtil.addOne(commands, new SerialLcdPrintCommand(ROW[i+1], 0, 2, 1, 2, exts[i+topDisplayedRow].getValue()));                 //Print the current value of the row
                }
                // This busy-waits in 5 ms steps while the network has stalled output, so a
                // periodic refresh does not interleave with a page draw. The draw itself turns the
                // stall flag off when it starts.
                while(getNetwork().getStallOutput())
                    Thread.sleep(5);     //Wait until output is no longer stalled
                getNetwork().sendCommands(commands);               //Actually send all of the commands we just created.
            }
            catch(Exception e)
            {
                System.err.println("Error Displaying Page - " + e.toString());
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Completely clears the LCD page (so that it can reset the splash page or the main menu).
     */
    public void clearPage()
    {
        try
        {
            // Stalled output is released first, so the clear is not held back behind a pending
            // stall.
            getNetwork().setStallOutput(false);
            ((BSerialLcdNetwork)getNetwork().getNetwork()).sendCommand(new SerialLcdClearCommand(ROW[8], 0, 127));  //Clear the screen
        }
        catch(Exception e)
        {
            System.err.println("Error Clearing Page - " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Keeps track of the down button. If we're currently navigating rows
     * then go to the next row.  If we're working with the current value then
     * change it to the next value.
     *
     * @param presses How many times the button was pressed
     */
    @Override
    public void buttonDownPressed(int presses)
    {
        // The up and down buttons have two modes. While a row is being edited, they step through
        // the point's values. Otherwise they move the cursor between rows.
        if(getRowIsSelected()) //If we're dinking with the value
            getNextValue();    //Get the next value and display it on the screen
        else                   //If we're navigating rows
            gotoNextRow(presses);    //Go to the next row (and if necessary the next page)
    }

    /**
     * Gets the next value in the list of values for this point (if applicable)
     * and then displays it on the screen.  If not applicable, then it doesn't
     * change anything in regards to the value.
     */
    private void getNextValue()
    {
        updateCurrentValue(getCurrentRow().getNextValue());  //Get the next value and update the screen
    }

    /**
     * Goes to the next row when the down arrow is pressed.  If the next row
     * is off screen then this scrolls the screen as well as changes the
     * underline on the screen.  If there are no more rows, then nothing
     * happens.
     *
     * @param presses How many times the down button was pressed
     *                (if it was too long for our program to keep track of individual counts)
     */
    private void gotoNextRow(int presses)
    {
        // On the last point, the down button does nothing.
        if(currentActiveRow < exts.length - 1)                                             //If we can actually go to a row farther down on the screen
        {
            SerialLcdCommand[] commands = {};
            try
            {
              // The cursor stays on the current page unless the bottom arrows are showing and the
              // target row would land below the sixth visible row, which is topDisplayedRow + 5.
              // For example, with top 0, current row 3 and 2 presses, 3 + 1 = 4 is less than 5, so
              // there is no scroll.
              if(!bottomArrowsDisplayed || (currentActiveRow + (presses - 1)) < topDisplayedRow + 5) //If we won't need to go to the next page
              {
                // The old underline is erased before currentActiveRow changes, since its screen
                // row comes from the old index. Erasing it always as a solid line also covers a
                // dotted underline, because the solid line spans the same pixels.
                commands = (SerialLcdCommand[])ArrayUtil.add(commands, getSolidUnderline(currentActiveRow - topDisplayedRow + 1, false));  //Turn off the old underline
                currentActiveRow += presses;                                                //Go to the next row(s)
                // Several presses can overshoot the list, so the cursor is clamped to the last
                // point.
                if(currentActiveRow > exts.length - 1)                       //We just skipped past the last point
                  currentActiveRow = exts.length - 1;                        //Make the last point active
                commands = (SerialLcdCommand[])ArrayUtil.add(commands, drawUnderline());                                      //Turn on the new underline
              }
              else//If we need to move to either the next page or a few pages down
              {
                // displayPage clamps the new top itself, so scrolling by presses cannot run past
                // the last full page. It also redraws the rows, which removes the old underline.
                displayPage(topDisplayedRow + presses);//Go to the next page (we know we won't hit the bottom this way)
                // The active row is updated after the redraw, because displayPage does not move
                // the cursor when a page is already showing.
                currentActiveRow += presses;                               //set our current active row to the extension we're at
                if(currentActiveRow > exts.length - 1)                       //We just skipped past the last point
                  currentActiveRow = exts.length - 1;                        //Make the last point active
                commands = (SerialLcdCommand[])ArrayUtil.add(commands, drawUnderline()); //underline the new active point
              }
            }
            catch(Exception e)
            {
                System.err.println("Error navigating rows (" + currentActiveRow + " : " + topDisplayedRow + " : " + presses + ") - " + e.toString());
                e.printStackTrace();
            }
            // Commands are sent even if an exception came partway through, so whatever was built
            // so far still reaches the display.
            getNetwork().sendCommands(commands);
        }
    }

    /**
     * Keeps track of the up button. If we're currently navigating rows
     * then go to the previous row.  If we're working with the current value then
     * change it to the previous value.
     *
     * @param presses How many times the button was pressed
     */
    @Override
    public void buttonUpPressed(int presses)
    {
        if(getRowIsSelected()) //If we're dinking with the value
            getPrevValue();    //Get the previous value and display it on the screen
        else                   //If we're navigating rows
            gotoPrevRow(presses);    //Go to the previous row (and if necessary the previous page)
    }

    /**
     * Gets the previous value in the list of values for this point (if applicable)
     * and then displays it on the screen.  If not applicable, then it doesn't
     * change anything in regards to the value.
     */
    private void getPrevValue()
    {
        updateCurrentValue(getCurrentRow().getPrevValue());
    }

    /**
     * Goes to the previous row when the up arrow is pressed.  If the previous row
     * is off screen then this scrolls the screen as well as changes the
     * underline on the screen.  If there are no more rows, then nothing
     * happens.
     *
     * @param presses How many times the button was pressed
     *                (if it was too long for our program to keep track of individual counts)
     */
    private void gotoPrevRow(int presses)
    {
        // On the first point, the up button does nothing.
        if(currentActiveRow > 0)                                             //Make sure we can go up (aka we're not on the first row)
        {
            SerialLcdCommand[] commands = {};
            try
            {                
                // The target row currentActiveRow - (presses - 1) is compared with the top row. A
                // page scroll happens only when the move would reach the top row or pass above it.
                if(currentActiveRow - (presses - 1) > topDisplayedRow)     //If the target row is still on the current page
                {                                                          //If the next row is on the screen
                    commands = (SerialLcdCommand[])ArrayUtil.add(commands, getSolidUnderline(currentActiveRow - topDisplayedRow + 1, false));  //Turn off the old underline
                    currentActiveRow -= presses;                                              //Move the current row up by the number of presses
                    if(currentActiveRow < 0)                                  //If we're going up too far (aka if we'd go to the top row)
                      currentActiveRow = 0;                                   //Make the first row active
                    commands = (SerialLcdCommand[])ArrayUtil.add(commands, drawUnderline());                                 //Turn on the new underline
                }
                else                 //If we're moving a page(s) up
                {
                    // displayPage clamps a negative top to 0.
                    displayPage(topDisplayedRow - presses);     //Scroll the page up by the number of presses
                    currentActiveRow -= presses;                             //Move the current row up by the number of presses
                    // Several presses can overshoot upward, so the cursor is clamped to the first
                    // point.
                    if(currentActiveRow < 0)                                  //If we're going up too far (aka if we'd go to the top row)
                      currentActiveRow = 0;                                   //Make the first row active
                    commands = (SerialLcdCommand[])ArrayUtil.add(commands, drawUnderline());                                 //Draw a new underline on that row
                }
            }
            catch(Exception e)
            {
                System.err.println("Error navigating rows (" + currentActiveRow + " : " + topDisplayedRow + " : " + presses + ") - " + e.toString());
                e.printStackTrace();
            }
            getNetwork().sendCommands(commands);
        }
    }

    /**
     * Called when the enter button is pressed.  This means that we're either selecting a
     * row to be modified, or that we're done editing the value of a particular row and
     * are saving the value as the new default value for that row.
     */
    @Override
    public void buttonEnterPressed(int presses)
    {
        // Enter toggles between choosing a row and committing the edited value.
        if(getRowIsSelected()) //If we're currently editing a value
            saveValue();       //Save the new value
        else                   //If we're not currently working with the value of the selected point
           selectPoint();      //Select the current point
    }

    /**
     * This function is called to actually save a value to whatever it is that 
     * we're saving it to. It also resets the display and warns the user
     * if the value was out of range for this row.
     */
    private void saveValue()
    {
        try
        {
            // setValue returns true when the value was out of range. A dialog then shows the
            // point's min and max, and the row display is reset either way.
            boolean outOfRange = getCurrentRow().setValue();   //Set the value of the point, and determine whether it is out of range
            if(outOfRange)                                     //If we're beyond the limit of the point's value
            {
                String[] minMax = getCurrentRow().getMinMax(); //Get the min and max
                // popupClosed redraws the page when this dialog is dismissed.
                getNetwork().openDialog(SerialLcdDialogBox.OK, BSerialLcdNetwork.lex.getText("rangeError", new String[] {minMax[0], minMax[1]}));  //And display a warning about the min and max
            }
            SerialLcdCommand[] tmpCommands = {};
            // The row's value area is cleared using the row's own value width, and the stored
            // value is reprinted.
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdClearCommand(ROW[currentActiveRow - topDisplayedRow + 1], 127 - getCurrentRow().getValueWidth(), 127));
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[currentActiveRow - topDisplayedRow + 1], 0, 2, 1, 2, getCurrentRow().getValue()));
            // The editing underline is erased across the full width first. The solid label
            // underline is then redrawn up to the value column.
            tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, getPointUnderline(currentActiveRow - topDisplayedRow + 1, false));
            // The pixel row is the screen row × 8 + 7, which is the bottom line of that 8-pixel
            // text row. For example, screen row 2 gives pixel y = 23.
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdLineCommand(0, (currentActiveRow - topDisplayedRow + 1) * 8 + 7, 127 - valueWidth, (currentActiveRow - topDisplayedRow + 1) * 8 + 7, true));
            // The flag is cleared before sendSoftButtons, so the navigation labels are drawn
            // instead of the editing labels.
            rowIsSelected = false;                 //Clear our row is selected flag
            getNetwork().sendCommands(tmpCommands);
            sendSoftButtons();
        }
        catch(Exception e)
        {
            System.err.println("Error saving value - " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * This function is called to actually select a point which can have its
     * value changed by the user.
     */
    private void selectPoint()
    {
        // The same rule as in isPointWritable applies: an enum writable with a null range facet
        // cannot be edited, because it has no values to step through. Any other non-writable row
        // ignores Enter.
        if(getCurrentRow().getWritable() && !(((getCurrentRow().getParentComponent() instanceof BEnumWritable)) && ((BEnumRange)((BControlPoint)getCurrentRow().getParentComponent()).getFacets().get("range")).isNull())) //If the point is something we can write to
        {
            try
            {
                // selected() must run before getValue and getPointUnderline, since it loads the
                // editing value that they read.
                getCurrentRow().selected();  //Let the point know it's selected so it can get the range values and the value
                SerialLcdCommand[] tmpCommands = {};  //Reinitialize our command array so that we don't send the same commands to the lcd more than once
                tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdClearCommand(ROW[currentActiveRow - topDisplayedRow + 1], 127 - getCurrentRow().getValueWidth(), 127)); //Clear the value space of the row
                tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[currentActiveRow - topDisplayedRow + 1], 0, 2, 1, 2, getCurrentRow().getValue()));                       //Print the current value of the row
                tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, getPointUnderline(currentActiveRow - topDisplayedRow + 1, true));                                                                                          //Print the underline
                // The flag is set before sendSoftButtons, which picks the button labels from it.
                rowIsSelected = true;   //Show that this is selected row and that the user is playing with the value
                getNetwork().sendCommands(tmpCommands);
                sendSoftButtons();
            }
            catch(Exception e)
            {
                System.err.println("Error selecting point - " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * This gets called when the first soft button is pressed.  This button
     * sets a null value.  If we're not editing a point, then it sends the
     * user to the main menu.
     */
    @Override
    public void button1Pressed(int presses)
    {
        // While editing, button 1 sets the value to null, but only if the point allows null.
        // Otherwise it opens the main menu, unless the menu is hidden.
        if(getRowIsSelected()){ //If we're dinking with the value and nothing else.
            if(getCurrentRow().getAllowNull())  //If the point is able to be nulled.
                saveValueNull();                //Actually save this as a null value
        }
        else                   //If we're not currently editing a value
            if(!getNetwork().getHideMainMenu())            //If we're allowing the user to display the menu
                getNetwork().displayMenuPage();            //Display the menu page
    }

  /**
   * This writes null to the point, ends the edit, restores the soft buttons and refreshes the
   * values. updateValues runs only after rowIsSelected is cleared, because it skips work while a
   * row is selected.
   */
  private void saveValueNull()
  {
    try
    {
      getCurrentRow().setNull();  //Have the point set a null value
      SerialLcdCommand[] tmpCommands = {};
      tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, getPointUnderline(currentActiveRow - topDisplayedRow + 1, false));
      rowIsSelected = false;                 //Clear our row is selected flag
      getNetwork().sendCommands(tmpCommands);
      sendSoftButtons();
      updateValues();
    }
    catch(Exception e)
    {
      System.err.println("Error saving value to null - " + e.toString());
      e.printStackTrace();
    }
  }

  /**
     * Catches the event caused by button2Pressed being true.  This
     * function moves the cursor to the left for point strings or others
     * that may need all of this screen's space.
     *
     * @param presses How many times button 2 was pressed.
     */
    @Override
    public void button2Pressed(int presses)
    {
        // While editing, button 2 moves the edit cursor left. Otherwise it goes to the previous
        // page.
        if(getRowIsSelected())
            moveCursorLeft();
        else 
            getNetwork().gotoPrevPage(presses);
    }

    /**
     * Moves the cursor for point values which are larger than the value width
     * that we give them and also require being editted.  The cursor moves to the
     * left.
     */
    private void moveCursorLeft()
    {
        try
        {
            // moveCharLeft returns the value after the move. If it is equal to the current value,
            // nothing moved, and only the underline is redrawn.
            if(!getCurrentRow().getCurrentValue().equals(getCurrentRow().moveCharLeft()))  //If moving the character left actually changed what we were editing
                updateCurrentValue(getCurrentRow().getCurrentValue());                     //Get just the value that now would be shown on the screen
            else                                                                           //If this did nothing
                getNetwork().sendCommands(getPointUnderline(currentActiveRow - topDisplayedRow + 1, true));   //Redraw the underline
        }
        catch(Exception e)
        {
            System.err.println("Error moving cursor left - " + e.toString());
            e.printStackTrace();
        }
    }
    
    /**
     * Catches the event caused by button3Pressed being true.  This
     * function moves the cursor to the right for point strings or others
     * that may need all of this screen's space.
     */
    @Override
    public void button3Pressed(int presses)
    {
        // While editing, button 3 moves the edit cursor right. Otherwise it goes to the next page.
        if(getRowIsSelected())
            moveCursorRight();
        else
            getNetwork().gotoNextPage(presses);
    }

    /**
     * Moves the cursor for point values which are larger than the value width
     * that we give them and also require being edited.  The cursor moves to the
     * right.
     */
    private void moveCursorRight()
    {
        try
        {
            // moveCharRight returns the value after the move. If it is equal to the current value,
            // nothing moved, and only the underline is redrawn.
            if(!getCurrentRow().getCurrentValue().equals(getCurrentRow().moveCharRight()))  //If moving the character right actually changed what we were editing
                updateCurrentValue(getCurrentRow().getCurrentValue());                      //Get just the value that now would be shown on the screen
            else                                                                            //If this did nothing
                getNetwork().sendCommands(getPointUnderline(currentActiveRow - topDisplayedRow + 1, true));     //Redraw the underline
        }
        catch(Exception e)
        {
            System.err.println("Error moving cursor right - " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Takes care of any fourth button events.  If we're currently editing a point
     * this function will cancel the edits and then keep the value the same.
     * If we're doing anything else, then this moves us to the last page.
     */
    @Override
    public void button4Pressed(int presses)
    {
        // While editing, button 4 cancels the edit. Otherwise it returns to the page shown before
        // this one.
        if(getRowIsSelected())
            cancelSelection();
        else //If we're only navigating through rows
            getNetwork().gotoLastPage();  //Go to the last page displayed
    }

    /**
     * @return whether this page cares about and checks to see if
     * the buttons are being pushed quickly multiple times.
     */
    @Override
    public boolean pageChecksForRapidPresses()
    {
        return true;
    }

    /**
     * Cancels the selected row
     */
    private void cancelSelection()
    {
        try
        {
            // canceled() restores the point's value from before the edit, and getValue below
            // prints that restored value.
            getCurrentRow().canceled();  //Reset the value of the point for the row
            SerialLcdCommand[] tmpCommands = {};
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdClearCommand(ROW[currentActiveRow - topDisplayedRow + 1], 127 - valueWidth, 127));
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[currentActiveRow - topDisplayedRow + 1], 0, 2, 1, 2, getCurrentRow().getValue()));
            tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, getPointUnderline(currentActiveRow - topDisplayedRow + 1, false));
            rowIsSelected = false;             //Show that we're doing something other than dinking with the value of a row
            getNetwork().sendCommands(tmpCommands);
            sendSoftButtons();
        }
        catch(Exception e)
        {
            System.err.println("Error saving value - " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Figures out which soft buttons need to be displayed.  First 1, then 2,
     * then 3, then 4.
     */
    private void sendSoftButtons() throws Exception
    {
        SerialLcdCommand[] tmpCommands = {};  //Reinitialize our command array so that we don't send the same commands to the lcd more than once
        boolean buttons2And3 = true;                                       //Buttons 2 and 3 are on
        // Buttons 2 and 3 move the cursor only for numeric and string writables. For other types,
        // their boxes are drawn in the off state while editing.
        if(getRowIsSelected() && !(getCurrentRow().getParentComponent() instanceof BNumericWritable) && !(getCurrentRow().getParentComponent() instanceof BStringWritable)) //If we're editing a value that is neither a numeric writable nor a string writable
            buttons2And3 = false;                                          //On other point types on the Basic Page, we'd really rather that 2 and 3 and only 2 and 3 not work
        boolean display; //Whether button 1 is shown
        if(getRowIsSelected())
           display = getCurrentRow().getAllowNull(); //Determine whether null is allowed as a value
        else
           display = !getNetwork().getHideMainMenu(); //Determine whether we're suppose to be able to go to the main menu or not
        // Each soft button is drawn as a filled 8-pixel-tall box, made of one line for each pixel
        // row from y 56 to 63 at the bottom of the screen. Button 1 covers x 0–26.
        tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[] {new SerialLcdLineCommand(0, 56, 26, 56, display), new SerialLcdLineCommand(0, 57, 26, 57, display), new SerialLcdLineCommand(0, 58, 26, 58, display), new SerialLcdLineCommand(0, 59, 26, 59, display), new SerialLcdLineCommand(0, 60, 26, 60, display), new SerialLcdLineCommand(0, 61, 26, 61, display), new SerialLcdLineCommand(0, 62, 26, 62, display), new SerialLcdLineCommand(0, 63, 26, 63, display)});//Button 1
        if (getRowIsSelected() && getCurrentRow().getAllowNull())
          tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 3, 2, 2, 3, BSerialLcdNetwork.lex.getText("null")));
        else if(!getNetwork().getHideMainMenu() && !getRowIsSelected()) //If we're in allow navigation mode with the Basic Pages
          tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 3, 2, 2, 3, BSerialLcdNetwork.lex.getText("menu")));
        getNetwork().sendCommands(tmpCommands);

        // Each button goes out in its own batch.
        tmpCommands = new SerialLcdCommand[] {};  //Reinitialize our command array so that we don't send the same commands to the lcd more than once
        // Button 2 covers x 34–60.
        tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[] {new SerialLcdLineCommand(34, 56, 60, 56, buttons2And3), new SerialLcdLineCommand(34, 57, 60, 57, buttons2And3), new SerialLcdLineCommand(34, 58, 60, 58, buttons2And3), new SerialLcdLineCommand(34, 59, 60, 59, buttons2And3), new SerialLcdLineCommand(34, 60, 60, 60, buttons2And3), new SerialLcdLineCommand(34, 61, 60, 61, buttons2And3), new SerialLcdLineCommand(34, 62, 60, 62, buttons2And3), new SerialLcdLineCommand(34, 63, 60, 63, buttons2And3)});//Button 2
        if (getRowIsSelected() && ((getCurrentRow().getParentComponent() instanceof BNumericWritable) || (getCurrentRow().getParentComponent() instanceof BStringWritable)))
          tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 46, 2, 2, 3, BSerialLcdNetwork.lex.getText("less")));  //Put less symbol for button 2 (only show for numeric writables and strings)
        else if(!getRowIsSelected()) //If we're in allow navigation mode with the Basic Pages
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 37, 2, 2, 3, BSerialLcdNetwork.lex.getText("prev")));  //Put prev symbol for button 2 (only when navigating rows)
        getNetwork().sendCommands(tmpCommands);
        
        tmpCommands = new SerialLcdCommand[] {};  //Reinitialize our command array so that we don't send the same commands to the lcd more than once
        // Button 3 covers x 68–94.
        tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[] {new SerialLcdLineCommand(68, 56, 94, 56, buttons2And3), new SerialLcdLineCommand(68, 57, 94, 57, buttons2And3), new SerialLcdLineCommand(68, 58, 94, 58, buttons2And3), new SerialLcdLineCommand(68, 59, 94, 59, buttons2And3), new SerialLcdLineCommand(68, 60, 94, 60, buttons2And3), new SerialLcdLineCommand(68, 61, 94, 61, buttons2And3), new SerialLcdLineCommand(68, 62, 94, 62, buttons2And3), new SerialLcdLineCommand(68, 63, 94, 63, buttons2And3)});//Button 3
        if (getRowIsSelected() && ((getCurrentRow().getParentComponent() instanceof BNumericWritable) || (getCurrentRow().getParentComponent() instanceof BStringWritable)))
          tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 81, 2, 2, 3, BSerialLcdNetwork.lex.getText("more")));  //Put more symbol for button 3 (only show for numeric writables/integers and strings)
        else if(!getRowIsSelected()) //If we're in allow navigation mode with the Basic Pages
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 71, 2, 2, 3, BSerialLcdNetwork.lex.getText("next")));  //Put next symbol for button 3 (only when navigating rows)
        getNetwork().sendCommands(tmpCommands);
        
        tmpCommands = new SerialLcdCommand[] {};  //Reinitialize our command array so that we don't send the same commands to the lcd more than once
        // Button 4, at x 102–127, is always drawn because it always does something: cancel while
        // editing, last page otherwise.
        tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, new SerialLcdCommand[] {new SerialLcdLineCommand(102, 56, 127, 56, true), new SerialLcdLineCommand(102, 57, 127, 57, true), new SerialLcdLineCommand(102, 58, 127, 58, true), new SerialLcdLineCommand(102, 59, 127, 59, true), new SerialLcdLineCommand(102, 60, 127, 60, true), new SerialLcdLineCommand(102, 61, 127, 61, true), new SerialLcdLineCommand(102, 62, 127, 62, true), new SerialLcdLineCommand(102, 63, 127, 63, true)});//Button 4
        if(getRowIsSelected())
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 105, 2, 2, 3, BSerialLcdNetwork.lex.getText("cancel")));     //Put cancel symbol for button 4 (for all types of points)
        else
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[7], 106, 2, 2, 3, BSerialLcdNetwork.lex.getText("last")));    //Put last symbol for button 4 (for all types of points)
        getNetwork().sendCommands(tmpCommands);
    }

    /**
     * Updates the value on the screen for this row.
     *
     * @param value  The current value to be displayed on the screen.
     */
    protected void updateCurrentValue(String value)
    {
        try
        {
            int tmpWidth = BSerialLcdPointExtension.getPixelWidth(value);  //Figure out how many pixels wide this point's value is;
            // The value column widens for a longer value only while it stays within the network
            // maximum. A wider value keeps the current column width.
            if( tmpWidth <= getNetwork().getMaxValueWidth() && tmpWidth > valueWidth)  //If the value will fit in the maximum value width and it is greater than our biggest collection of characters thus far
                valueWidth = tmpWidth;
            SerialLcdCommand[] tmpCommands = {};  //Reinitialize our command array so that we don't send the same commands to the lcd more than once
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdClearCommand(ROW[currentActiveRow - topDisplayedRow + 1], 127 - valueWidth, 127));    //Actually clear the value of the point
            tmpCommands = (SerialLcdCommand[])ArrayUtil.addOne(tmpCommands, new SerialLcdPrintCommand(ROW[currentActiveRow - topDisplayedRow + 1], 0, 2, 1, 2, value));       //Actually show the value for the point
            // The underline is redrawn with the editing cursor gap, since its position depends on
            // the new value.
            tmpCommands = (SerialLcdCommand[])ArrayUtil.add(tmpCommands, getPointUnderline(currentActiveRow - topDisplayedRow + 1, true));                                   //Show the underline in case they just navigated
            getNetwork().sendCommands(tmpCommands);
        }
        catch(Exception e)
        {
            System.err.println("Error getting next value - " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the point is writable or not.
     * @return Returns whether the point is writable or not.
     */
    private boolean isPointWritable()
    {
        // An enum writable with a null range facet is treated as read-only. Every other row
        // follows the extension's own writable flag.
        return getCurrentRow().getWritable() && !(((getCurrentRow().getParentComponent() instanceof BEnumWritable)) && ((BEnumRange)((BControlPoint)getCurrentRow().getParentComponent()).getFacets().get("range")).isNull()); //If the point is something we can write to
    }

    /**
     * Returns an appropriate underline based on whether we can write to the point or not
     * @return This returns a solid underline if we're writable, or a dotted underline
     *         if we're not.
     */
    private SerialLcdCommand[] drawUnderline() throws SerialLcdCommandException
    {
        // Writable points get a solid underline and read-only points a dotted one, so the user can
        // tell which rows can be edited.
        if(isPointWritable())  //If the point is something we can write to
            return getSolidUnderline(currentActiveRow - topDisplayedRow + 1, true);
        else
            return getDottedUnderline(currentActiveRow - topDisplayedRow + 1, true);
    }

    /**
     * Draws the underline for point that can have their values modified.
     *
     * @param row A number representing which row we need to underline.
     *            This number ranges from 1-6.
     * @param on  If true, then turn the pixels on, otherwise turn them off.
     * @return A command object which represents all of the line commands necessary to modify this point's underline.
     */
    private SerialLcdCommand[] getPointUnderline(int row, boolean on) throws SerialLcdCommandException
    {
        // While editing, the underline spans the whole row width. A gap is then cut under the
        // character being edited.
        SerialLcdCommand[] s = {new SerialLcdLineCommand(0, row * 8 + 7, 127, row * 8 + 7 , on)}; //Draw the underline below the row
        if(on && (getCurrentRow().getParentComponent() instanceof BStringWritable ||getCurrentRow().getParentComponent() instanceof BNumericWritable))
        {
            int start = 122;       //the leftmost point where we can start drawing a thick line on the bottom of the underline
            int stop = 125;        //the position where the line will end
            // For strings, a negative char index means no character is selected, and the default
            // gap at x 122–125 is used. For numbers, a character is always computed.
            if(!(getCurrentRow().getParentComponent() instanceof BStringWritable) || !(getCurrentRow().getCharIndex() <  0))
            {
                // The value is right-aligned, so the selected character begins at the screen's
                // right side minus the pixel width of the text from that character onward. The
                // constant 131 is the offset this layout uses; a result of 127 or more means the
                // gap would lie off screen.
                start = 131 - BSerialLcdPointExtension.getPixelWidth(getCurrentRow().getCurrentValue().substring(getCurrentRow().getCharIndex())); //Start the underline arrow at least off the edge of the screen, and then it will be returned back onto the screen
                stop = start + BSerialLcdPointExtension.getCharWidth(getCurrentRow().getCurrentValue().charAt(getCurrentRow().getCharIndex())) - 2; //End the line at the end of the selected character's space
            }
            if(start < 127)                                      //If we're not off the right edge of the screen
            {
                // Line endpoints are clamped to x 127, the last column of the 128-pixel-wide
                // display.
                if(stop > 127)            //If the end point will go off the edge of the screen.
                    stop = 127;           //Stop the drawing at the edge of the screen so that we don't get an error sent back to us
                s = (SerialLcdCommand[])ArrayUtil.addOne(s, new SerialLcdLineCommand(start, row * 8 + 7, stop, row * 8 + 7, false));  //Clear the part of the underline below the selected character
            }
        }
        return s;
    }

    /**
     * Draws a solid underline to extend the width of the point's value
     *
     * @param row A number representing which row we need to underline.
     *            This number ranges from 1-6.
     * @param on  If true, then turn the pixels on, otherwise turn them off.
     * @return A command object which represents all of the line commands necessary to modify this point's underline.
     */
    private SerialLcdCommand[] getSolidUnderline(int row, boolean on) throws SerialLcdCommandException
    {
        // The solid underline stops one pixel left of the value column, at 127 - valueWidth - 1,
        // so it never runs under the value.
        return new SerialLcdCommand[] {new SerialLcdLineCommand(0, row * 8 + 7, (127 - valueWidth - 1), row * 8 + 7 , on)};
    }

    /**
     * Draws a dotted underline.
     *
     * @param row A number representing which row we need to underline.
     *            This number ranges from 1-6.
     * @param on  If true, then turn the pixels on, otherwise turn them off.
     * @return A command object which represents all of the line commands necessary to modify this point's underline.
     */
    private SerialLcdCommand[] getDottedUnderline(int row, boolean on) throws SerialLcdCommandException
    {
        SerialLcdCommand[] command = {new SerialLcdLineCommand(4, row * 8 + 7, 7, row * 8 + 7 , on), new SerialLcdLineCommand(12, row * 8 + 7, 15, row * 8 + 7 , on), new SerialLcdLineCommand(20, row * 8 + 7, 23, row * 8 + 7 , on), new SerialLcdLineCommand(28, row * 8 + 7, 31, row * 8 + 7 , on), new SerialLcdLineCommand(36, row * 8 + 7, 39, row * 8 + 7 , on), new SerialLcdLineCommand(44, row * 8 + 7, 47, row * 8 + 7 , on), new SerialLcdLineCommand(52, row * 8 + 7, 55, row * 8 + 7 , on)};
        // Dashes are 4 pixels long on an 8-pixel pitch. Dashes further right are added only while
        // they stay clear of the value column; for example, the dash at 60–63 is drawn only when
        // valueWidth < 64.
        if(valueWidth < 64)
            command = (SerialLcdCommand[])ArrayUtil.addOne(command, new SerialLcdLineCommand(60, row * 8 + 7, 63, row * 8 + 7 , on));
        if(valueWidth < 56)
            command = (SerialLcdCommand[])ArrayUtil.addOne(command, new SerialLcdLineCommand(68, row * 8 + 7, 71, row * 8 + 7 , on));
        if(valueWidth < 48)
            command = (SerialLcdCommand[])ArrayUtil.addOne(command, new SerialLcdLineCommand(76, row * 8 + 7, 79, row * 8 + 7 , on));
        if(valueWidth < 40)
            command = (SerialLcdCommand[])ArrayUtil.addOne(command, new SerialLcdLineCommand(84, row * 8 + 7, 87, row * 8 + 7 , on));
        if(valueWidth < 32)
            command = (SerialLcdCommand[])ArrayUtil.addOne(command, new SerialLcdLineCommand(92, row * 8 + 7, 95, row * 8 + 7 , on));
        if(valueWidth < 24)
            command = (SerialLcdCommand[])ArrayUtil.addOne(command, new SerialLcdLineCommand(100, row * 8 + 7, 103, row * 8 + 7 , on));
        return command;
    }

    /**
     * This function returns the commands needed to display the top page arrows, if they should be displayed.
     *
     * @return A command array for self determining whether the arrows
     * need to be displayed or not.
     */
    private SerialLcdCommand[] getTopArrows() throws SerialLcdCommandException
    {
        if(topArrowsDisplayed)//If the top arrows should be shown
        {
            // How much room the title row has for arrows depends on the length of the page name.
            // Names under 11 characters get three arrows on each side, names under 16 get two, and
            // longer names get one.
            if(pageName.length() < 11)
                return new SerialLcdCommand[] {new SerialLcdBitmapCommand(ROW[0], 3, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 16, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 29, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 94, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 107, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 120, "0406070604"), new SerialLcdLineCommand(0, 4, 37, 4, true), new SerialLcdLineCommand(91, 4, 127, 4, true)};  //Draw the arrows and the lines beside the page name
            else if(pageName.length() < 16)
                return new SerialLcdCommand[] {new SerialLcdBitmapCommand(ROW[0], 3, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 16, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 107, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 120, "0406070604"), new SerialLcdLineCommand(0, 4, 24, 4, true), new SerialLcdLineCommand(104, 4, 127, 4, true)};  //Draw the arrows and the lines beside the page name
            else
                return new SerialLcdCommand[] {new SerialLcdBitmapCommand(ROW[0], 3, "0406070604"), new SerialLcdBitmapCommand(ROW[0], 120, "0406070604"), new SerialLcdLineCommand(0, 4, 11, 4, true), new SerialLcdLineCommand(117, 4, 127, 4, true)};  //Draw the arrows and the lines beside the page name
        }
        else
        {
            // Clearing uses the same length bands, so the pixels removed are the ones that were
            // drawn.
            if(pageName.length() < 11)
                return new SerialLcdCommand[] {new SerialLcdClearCommand(ROW[0], 0, 37), new SerialLcdClearCommand(ROW[0], 91, 127), new SerialLcdLineCommand(0, 4, 37, 4, false), new SerialLcdLineCommand(91, 4, 127, 4, false)}; //Clear the arrows and the lines beside the page name
            else if(pageName.length() < 16)
                return new SerialLcdCommand[] {new SerialLcdClearCommand(ROW[0], 0, 24), new SerialLcdClearCommand(ROW[0], 104, 127), new SerialLcdLineCommand(0, 4, 24, 4, false), new SerialLcdLineCommand(104, 4, 127, 4, false)}; //Clear the arrows and the lines beside the page name
            else
                return new SerialLcdCommand[] {new SerialLcdClearCommand(ROW[0], 0, 11), new SerialLcdClearCommand(ROW[0], 117, 127), new SerialLcdLineCommand(0, 4, 11, 4, false), new SerialLcdLineCommand(117, 4, 127, 4, false)}; //Clear the arrows and the lines beside the page name
        }
    }

    /**
     * Returns the command necessary for modifying or displaying the bottom page arrows
     * @return A command array for self determining whether the arrows
     * need to be displayed or not.
     */
    private SerialLcdCommand[] getBottomArrows() throws SerialLcdCommandException
    {
        // When the bottom arrows are turned off, the arrow bitmaps are erased with nested boxes
        // and lines over the same positions.
        if(bottomArrowsDisplayed)
            return new SerialLcdCommand[] {new SerialLcdBitmapCommand(ROW[7], 28, "2060E06020"), new SerialLcdBitmapCommand(ROW[7], 62, "2060E06020"), new SerialLcdBitmapCommand(ROW[7], 96, "2060E06020")};
        else
            return new SerialLcdCommand[] {new SerialLcdBoxCommand(28, 56, 32, 63, false), new SerialLcdBoxCommand(29, 57, 31, 62, false), new SerialLcdLineCommand(30, 58, 30, 61, false), new SerialLcdBoxCommand(62, 56, 66, 63, false), new SerialLcdBoxCommand(63, 57, 65, 62, false), new SerialLcdLineCommand(64, 58, 64, 61, false), new SerialLcdBoxCommand(96, 56, 99, 63, false), new SerialLcdBoxCommand(97, 57, 100, 62, false), new SerialLcdLineCommand(98, 58, 98, 61, false)};
    }

    /**
     * Tells other members of the hierarchy whether they should deal with the
     * value of a selected row or the rows themselves.
     * 
     * @return Whether the current row is selected or deselected by the user.
     */
    public boolean getRowIsSelected()
    {
        return rowIsSelected;
    }
    
    /**
     * Returns the point extension for a given row.
     *
     * @return The current row as reflected by the other methods in this class.
     */
    public BSerialLcdPointExtension getCurrentRow()
    {
        // This throws if called before the page is displayed, because currentActiveRow starts at
        // -1.
        return exts[currentActiveRow];
    }
    
    /**
     * Adds a new point to this page
     * @param ext the new point to add to this page.
     */
    public void addExtension(BSerialLcdPointExtension ext)
    {
        // Each extension added grows the array by one. The order of adding is the order the rows
        // are shown in.
        exts = (BSerialLcdPointExtension[])ArrayUtil.addOne(exts, ext);
    }

    /**
     * Sets the value width.
     * 
     * @param value The value that should be set as the new valueWidth
     */
    public void setValueWidth(int value)
    {
        valueWidth = value;
    }

    private BSerialLcdPointExtension[] exts = {};       //The list of points on this page
    private String pageName = BSerialLcdNetwork.lex.getText("page") + " #"; //Text that is displayed at the top of the page that defines the page for the user.
    private int topDisplayedRow = -1;                    //When we start, no row is the top row
    private int currentActiveRow = -1;                   //When we start, no row is selected
    private boolean rowIsSelected = false;               //Register that the row currently being used (represented by currentRow) is or is not active
    private boolean topArrowsDisplayed = false;          //This will start false.  Remember what the status is, we'll want to toggle it later
    private boolean bottomArrowsDisplayed = false;       //Start this at false. Whenever we need to display them remember to toggle this
    private int valueWidth;                              //The width of the second column (aka the displayed values).
    /**
     * This is a combined row value, summed from rows 1–6, passed to a single clear command. It
     * assumes the row values are distinct bit flags.
     */
    private final int CombinedRows6 = ROW[1]+ROW[2]+ROW[3]+ROW[4]+ROW[5]+ROW[6]; //Use this to clear the extent of the LCD bounded by rows 1 - 6.

    /**
     * Gets called when the Popup window is closed
     *
     * @param popupReturn The button selected by the user
     */
    @Override
    public void popupClosed(int popupReturn) //Called when the dialog is closed
    {
        // The current page is redrawn in place after a dialog, which covers whatever the dialog
        // drew over.
        int topRow = topDisplayedRow;
        int activeRow = currentActiveRow;
        topDisplayedRow = -1;          //Redraw the whole screen, title included
        topArrowsDisplayed = false;    //The clear removes the arrows, so they start off again
        bottomArrowsDisplayed = false;
        displayPage(topRow);
        if(activeRow > -1)             //Put the cursor back on the row it was on
        {
            currentActiveRow = activeRow;
            try
            {
                SerialLcdCommand[] commands = getSolidUnderline(1, false);  //Remove the underline drawn for the first row
                commands = (SerialLcdCommand[])ArrayUtil.add(commands, drawUnderline());
                getNetwork().sendCommands(commands);
            }
            catch(Exception e)
            {
                System.err.println("Error Displaying Page - " + e.toString());
                e.printStackTrace();
            }
        }
    }
}
