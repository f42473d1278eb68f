/*
 * Edits a BLinearUnitConversion as two text fields, scale and offset. Loading encodes each double
 * as text, and saving decodes both fields into a new conversion. Typing in either field marks the
 * editor modified, and Enter in either one fires this editor's actionPerformed.
 */
package com.callavo.control.fieldeditor;

import com.callavo.control.conversion.BLinearUnitConversion;

import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BLinearUnitConversionFE 
	
	extends BWbFieldEditor
{

	@Override
	public Type getType() {
		return TYPE;
	}	
	public static final Type TYPE = Sys.loadType(BLinearUnitConversionFE.class);
	
	
////////////////////////////////////////////////////////////////
// BWbFieldEditor
////////////////////////////////////////////////////////////////	
	
	BTextField scale = new BTextField("1", 10);
	/**
	 * Created in the constructor, unlike scale, so it stays null until construction finishes.
	 */
	BTextField offset;	
	
	@Override
	protected void doSetReadonly(boolean readonly) {
		scale.setEditable(!readonly);
		offset.setEditable(!readonly);
	}	
	
    protected void doLoadValue(BObject value, Context cx)
    {
		BLinearUnitConversion conversion = (BLinearUnitConversion)value;		
    	scale.setText(BDouble.encode(conversion.getScale()));
		offset.setText(BDouble.encode(conversion.getOffset()));
    }

    protected BObject doSaveValue(BObject value, Context cx)
		throws Exception
    {
    	// Text that BDouble.decode can't parse makes it throw, and the exception leaves
    	// doSaveValue; for example, scale "2" and offset "5" give a conversion with scale 2.0 and
    	// offset 5.0.
    	return BLinearUnitConversion.make(BDouble.decode(scale.getText()), BDouble.decode(offset.getText()));
    }	
    
    public BLinearUnitConversionFE() {
    		
		// The scale field already exists here because field initializers run before the
		// constructor body.
		linkTo(scale, BTextField.textModified, setModified);
		linkTo(scale, BTextField.actionPerformed, actionPerformed);		
		
		offset = new BTextField("0", 10);
		linkTo(offset, BTextField.textModified, setModified);
		linkTo(offset, BTextField.actionPerformed, actionPerformed);	    	

		BGridPane grid = new BGridPane(4);
		grid.add("a", new BLabel("Scale"));
		grid.add("b", scale);
		grid.add("c", new BLabel("Offset"));
		grid.add("d", offset);
		
		setContent(grid);  			
    }   

}
