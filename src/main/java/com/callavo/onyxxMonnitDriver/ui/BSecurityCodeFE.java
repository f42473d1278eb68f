/*
 * String field editor that refuses to save an empty security code by raising CannotSaveException.
 */
package com.callavo.onyxxMonnitDriver.ui;

import com.tridium.workbench.fieldeditors.BStringFE;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.CannotSaveException;

/**
 * We do not want an empty security code allowed to be entered
 */
@NiagaraType
public class BSecurityCodeFE extends BStringFE
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSecurityCodeFE.class);

@Override
protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException {
	// The base editor turns the text into a BString; only a zero-length string is rejected, so a
	// code such as " " still saves.
	BString theBString = (BString) super.doSaveValue(value,cx);
	if(theBString.getString().isEmpty()) {
		throw new CannotSaveException("Security code must not be empty");
	}
	return theBString;
}



}
