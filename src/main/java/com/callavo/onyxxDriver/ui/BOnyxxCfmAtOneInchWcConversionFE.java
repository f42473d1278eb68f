/*
 * Workbench field editor for a CFM-at-one-inch-water-column conversion, shown as one labelled text
 * field. Loading writes the conversion's value into the field as text. Saving parses the text and
 * builds a new conversion from it. Typing marks the editor modified.
 */
package com.callavo.onyxxDriver.ui;

import com.callavo.onyxxDriver.conv.BCfmAtOneInchWcConversion;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Workbench field editor used to view/edit CfmAtOneInchWcConversion
 */

/**
 * CfmAtOneInchWcConversionFE
 */
@NiagaraType(agent = @AgentOn(types = {"onyxxDriver:CfmAtOneInchWcConversion"}))
public class BOnyxxCfmAtOneInchWcConversionFE extends BWbFieldEditor
{

    public Type getType() {return TYPE;}

    public static final Type TYPE = Sys.loadType(BOnyxxCfmAtOneInchWcConversionFE.class);

// Starts as "0" with a width of 10 columns; doLoadValue replaces this text when a value is loaded.
BTextField cfm1inch = new BTextField("0", 10);

public BOnyxxCfmAtOneInchWcConversionFE()
{

    // Edits flag the editor as modified so Workbench knows there is something to save; Enter in
    // the field is forwarded as the editor's own action.
    linkTo(cfm1inch, BTextField.textModified, setModified);
    linkTo(cfm1inch, BTextField.actionPerformed, actionPerformed);

    BGridPane grid = new BGridPane(2);
    grid.add("a", new BLabel("CFM @ 1 in/wc"));
    grid.add("b", cfm1inch);
    setContent(grid);
}

protected void doSetReadonly(boolean readonly)
{
    cfm1inch.setEditable(!readonly);
}

protected void doLoadValue(BObject value, Context cx)
{
    // The cast assumes the agent registration only routes CfmAtOneInchWcConversion values here;
    // any other type throws ClassCastException.
    BCfmAtOneInchWcConversion conv = (BCfmAtOneInchWcConversion) value;
    cfm1inch.setText(BDouble.encode(conv.getcfm1inch()));
}

protected BObject doSaveValue(BObject value, Context cx) throws Exception
{
    // A new conversion is built from the parsed text, for example "12.5" gives make(12.5); any
    // exception from decoding propagates and the save fails.
    return BCfmAtOneInchWcConversion.make(BDouble.decode(cfm1inch.getText()));
}

}
