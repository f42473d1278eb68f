/*
 * Grid-pane widget with a set-point field, a value field and an Add button that keeps the float
 * properties setPoint and value in step with the typed text. Editing either field fires
 * textChanged and invokes updateText, which parses both fields into the properties. The button
 * invokes AddClick through a link, which enables both fields, hides the button and fires
 * actionPerformed. The no-argument constructor starts with the fields disabled and the button
 * active; the string constructor fills and parses the fields and hides the button.
 */
package com.callavo.control.ui;

import javax.baja.sys.Action;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;

public class BPointPane extends BGridPane
{

  /**
   * Holds the parsed text of m_SetPoint, written by doUpdateText.
   */
  public static final Property setPoint = newProperty(512, 0.0F, null);
  public float getSetPoint() { return getFloat(setPoint); }
  public void setSetPoint(float v) { setFloat(setPoint, v, null); }  
  
  /**
   * Holds the parsed text of m_Value, written by doUpdateText.
   */
  public static final Property value = newProperty(512, 0.0F, null);
  public float getValue() { return getFloat(value); }
  public void setValue(float v) { setFloat(value, v, null); }   
  
  /**
   * Read by doExecute to decide whether the fields are switched for set-point entry.
   */
  public static final Property editable = newProperty(512, false, null);
  public boolean getEditable() { return getBoolean(editable); }
  public void setEditable(boolean v) { setBoolean(editable, v, null); } 

  
  /**
   * Linked from the button's actionPerformed topic, so a click runs doAddClick.
   */
  public static final Action AddClick = newAction(0, null);
  public void AddClick() { invoke(AddClick, null, null); }
  
  /**
   * Linked from both fields' textModified topics, so any edit runs doUpdateText.
   */
  public static final Action updateText = newAction(0, null);
  public void updateText() { invoke(updateText, null, null); }
  
  public static final Topic actionPerformed = newTopic(0, null);
  public void fireActionPerformed(BWidgetEvent event) { fire(actionPerformed, event, null); }
  
  public static final Topic textChanged = newTopic(0, null);
  public void fireTextChanged(BWidgetEvent event) { fire(textChanged, event, null); }
    
  public void changed(){}
  
  public void doUpdateText()
  {
	  // Both fields are parsed on every edit of either; Float.parseFloat throws
	  // NumberFormatException on empty or non-numeric text, and then neither property is updated
	  // if the set-point parse fails.
	  setSetPoint(Float.parseFloat(m_SetPoint.getText()));
	  setValue(Float.parseFloat(m_Value.getText()));
  }
  
  public void doExecute()
  {
    // Only an editable pane is switched so that the set point can be typed while the value and the
    // button stay locked; otherwise nothing changes.
    if(this.getEditable())
      {
      m_Value.setEnabled(false);
      m_SetPoint.setEnabled(true);
      m_bAdd.setEnabled(false);
    }
  }
  
  public void doAddClick()
  {
    // The fields are enabled before the button is hidden and the event fired, so listeners of
    // actionPerformed see the fields already enabled.
    m_SetPoint.setEnabled(true);
    m_Value.setEnabled(true);
    m_bAdd.setEnabled(false);
    m_bAdd.setVisible(false);     
    this.fireActionPerformed(new BWidgetEvent(2, this));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointPane.class);
    
  public BPointPane()
  {
   
    m_SetPoint.setEnabled(false);
    m_Value.setEnabled(false);

    
    // Five columns are set, but only three widgets are added, so all of them fit in one row.
    setColumnCount(5);
    super.setColumnAlign(BHalign.center);
    setColumnGap(6);
    
    // The wrapper keeps the button at least 30 wide and 20 high.
    BConstrainedPane buttonPane = new BConstrainedPane(m_bAdd);
	buttonPane.setMinHeight(20);
	buttonPane.setMinWidth(30);
        
    add(null, m_SetPoint);
    add(null, m_Value);
    add(null, buttonPane );

    // Button clicks reach AddClick through this named link; text edits in both fields are linked
    // to both the textChanged topic and the updateText action.
    this.linkTo("testButtonLink", m_bAdd, BButton.actionPerformed, AddClick);
    this.linkTo(m_SetPoint, BTextField.textModified, textChanged);
    this.linkTo(m_Value, BTextField.textModified, textChanged);
    this.linkTo(m_SetPoint, BTextField.textModified, updateText);
    this.linkTo(m_Value, BTextField.textModified, updateText);

  }

  public BPointPane(String sSetPoint, String sValue)
  {
    
    setColumnCount(5);
    super.setColumnAlign(BHalign.center);
    setColumnGap(6);
    // The arguments must be parsable floats, or the constructor throws before any widget is added.
    this.setSetPoint(Float.parseFloat(sSetPoint));
    this.setValue(Float.parseFloat(sValue));
   
    m_SetPoint.setText(sSetPoint);
    m_Value.setText(sValue);
    // The button is disabled and hidden here, so AddClick can only run if invoked directly.
    m_bAdd.setEnabled(false);
    m_bAdd.setVisible(false);

    
    BConstrainedPane buttonPane = new BConstrainedPane(m_bAdd);
	buttonPane.setMinHeight(20);
	buttonPane.setMinWidth(30);
        
    add(null, m_SetPoint);
    add(null, m_Value);
    add(null, buttonPane );

    this.linkTo("testButtonLink", m_bAdd, BButton.actionPerformed, AddClick);
    this.linkTo(m_SetPoint, BTextField.textModified, textChanged);
    this.linkTo(m_Value, BTextField.textModified, textChanged);
    this.linkTo(m_SetPoint, BTextField.textModified, updateText);
    this.linkTo(m_Value, BTextField.textModified, updateText);
    
  }

    class AddCommand extends Command
    {
        AddCommand(BWidget bw) 
        { 
                super(bw, "Add");
        }

        /**
         * Does nothing and returns no artifact; the button's visible effect comes from the link to
         * AddClick.
         */
        public CommandArtifact doInvoke()
        {           

                return null;
        }
    }
    
    private AddCommand addCommand = new AddCommand(this);
  
  /**
   * Each field is sized for about 10 characters and starts empty in the no-argument constructor.
   */
  BTextField m_SetPoint = new BTextField("", 10);
  BTextField 	m_Value = new BTextField("", 10);
   
  
  BLabel m_lblSetPoint = new BLabel("Set Point");
  BLabel 	m_lblValue = new BLabel("Value");

  private BButton m_bAdd = new BButton(addCommand);
  int iCount = 0;
  
}
