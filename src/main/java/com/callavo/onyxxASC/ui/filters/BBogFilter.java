/*
 * Lets file choosers show only files with the extension "bog", and gives a label for that choice.
 */
package com.callavo.onyxxASC.ui.filters;

import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BBogFilter extends BComponent implements IFileFilter {
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BBogFilter.class);

    @Override
    public boolean accept(BIFile file) {
        // The comparison is case-sensitive, so "BOG" is rejected, and a null extension returns
        // false before equals is called.
        if (file.getExtension() != null && file.getExtension().equals("bog")) return true;
        return false;
    }

    @Override
    public String getDescription(Context cx) {
        return "Bog Files (*.bog)";
    }
}
