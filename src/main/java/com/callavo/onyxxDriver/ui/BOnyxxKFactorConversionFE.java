/*
 * Workbench field editor for a K-factor conversion with two numeric inputs, the K-factor and the
 * cross-sectional area. Loading copies both values into their text fields, and saving parses both
 * back into a new conversion. Editing either field marks the editor modified, and read-only mode
 * disables both fields together.
 */
package com.callavo.onyxxDriver.ui;

import com.callavo.onyxxDriver.conv.BKFactorConversion;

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
 * Workbench field editor used to view/edit KFactorConversion
 */

/**
 * KFactorConversionFE
 */
@NiagaraType(agent = @AgentOn(types = {"onyxxDriver:KFactorConversion"}))
public class BOnyxxKFactorConversionFE extends BWbFieldEditor
{

    public Type getType() {return TYPE;}

    public static final Type TYPE = Sys.loadType(BOnyxxKFactorConversionFE.class);

// Both fields default to "1" until a value is loaded.
BTextField k_factor = new BTextField("1", 10);
BTextField crossSectional = new BTextField("1", 10);


public BOnyxxKFactorConversionFE()
{

    // Either field's edits mark the editor modified and forward Enter as the editor action, so
    // both fields need the same two links.
    linkTo(k_factor, BTextField.textModified, setModified);
    linkTo(k_factor, BTextField.actionPerformed, actionPerformed);
    
    linkTo(crossSectional, BTextField.textModified, setModified);
	linkTo(crossSectional, BTextField.actionPerformed, actionPerformed);

    // Four columns put label, field, label and field on a single row.
    BGridPane grid = new BGridPane(4);
    grid.add("a", new BLabel("K-Factor"));
    grid.add("b", k_factor);
    grid.add("c", new BLabel("Cross-Sectional Area"));
    grid.add("d", crossSectional);

    setContent(grid);
}

// Both fields are switched together so the editor is never half editable.
protected void doSetReadonly(boolean readonly)
{
    k_factor.setEditable(!readonly);
    crossSectional.setEditable(!readonly);
}

protected void doLoadValue(BObject value, Context cx)
{
    // Assumes the value is a BKFactorConversion, as the agent registration implies.
    BKFactorConversion conv = (BKFactorConversion) value;
    k_factor.setText(BDouble.encode(conv.getK_factor()));
    crossSectional.setText(BDouble.encode(conv.getCrossSectional()));
}

protected BObject doSaveValue(BObject value, Context cx) throws Exception
{
    // Argument order is K-factor first, then cross-sectional area; if either text fails to decode,
    // the exception propagates and nothing is saved.
    return BKFactorConversion.make(BDouble.decode(k_factor.getText()),  BDouble.decode(crossSectional.getText()));
}

}
