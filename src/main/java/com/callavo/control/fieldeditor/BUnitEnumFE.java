/*
 * Edits a BAbstractUnitEnum as a number beside a unit choice, using two nested field editors in
 * one grid row. Loading splits the value into a BDouble and its unit enum; saving reads both
 * editors back and builds a new value through remake on the value passed in. A change in either
 * nested editor marks this editor modified.
 */
package com.callavo.control.fieldeditor;

import com.callavo.control.datatypes.BAbstractUnitEnum;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BUnitEnumFE control fieldEditor
 * 
 *
 */
public class BUnitEnumFE
        extends BWbFieldEditor
{
  
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BUnitEnumFE.class);
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

    /**
     * Builds a value editor and a unit editor side by side.
     */
    public BUnitEnumFE()
    {
        BGridPane grid = new BGridPane(2);
        // makeFor chooses each nested editor from a sample value, a BDouble and a BDynamicEnum,
        // which matches what load passes in and what save casts back.
        grid.add(null, valueEditor = makeFor(BDouble.DEFAULT));
        grid.add(null, unitEditor = makeFor(BDynamicEnum.DEFAULT));
        setContent(grid);
        linkTo(valueEditor,BWbPlugin.setModified,setModified);
        linkTo(unitEditor,BWbPlugin.setModified,setModified);
    }
    
    /**
     * Set the read-only state of both editors.
     */
    protected void doSetReadonly(boolean flag)
    {
        valueEditor.setReadonly(flag);
        unitEditor.setReadonly(flag);
    }
    
    /**
     * Load the property value into the field editor.
     */
    protected void doLoadValue(BObject value, Context cx)
    {
        // Values of any other type are ignored, leaving both nested editors as they were.
        if(!(value instanceof BAbstractUnitEnum))
        {
            return;
        }
        else
        {
            BAbstractUnitEnum unit = (BAbstractUnitEnum)value;
            // The number is loaded with valueFacets, whose fieldEditor facet names
            // ResizableFloatFE and whose fieldWidth of 6 that editor applies as visible columns;
            // the unit list uses the unit enum's own facets.
            valueEditor.loadValue(BDouble.make(unit.getValue()),valueFacets);
            unitEditor.loadValue(unit.getUnitsEnum(),unit.getUnitsEnum().getEnumFacets());        
        }
    }

    /**
     * Save the property value from the field editor so
     * it can be adapted to the current value of its property.
     * The returned object is used as the property value.
     */
    protected BObject doSaveValue(BObject value, Context cx)
      throws Exception              
    {
        if(!(value instanceof BAbstractUnitEnum))
        {
            // A value of another type is returned as a new copy, since nothing was edited for it.
            return ((BValue)value).newCopy(true);
        }
        else
        {
            BAbstractUnitEnum unit = (BAbstractUnitEnum)value;
            double r = ((BDouble)valueEditor.saveValue()).getDouble();
            int ordinal = ((BDynamicEnum)unitEditor.saveValue()).getOrdinal();
            BEnumRange range = unit.getUnitsEnum().getRange();
            // An ordinal outside the unit enum's range falls back to ordinal 0.
            if(!range.isOrdinal(ordinal)) ordinal = 0;
            // The tag is unescaped before remake because the range holds the unit names in escaped
            // form.
            BAbstractUnitEnum ue = unit.remake(r,SlotPath.unescape(range.getTag(ordinal)));
            return ue;
        }
    }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
    
    private static final BFacets valueFacets = BFacets.make("fieldEditor",BString.make("lynxKitControl:ResizableFloatFE"),"fieldWidth",BInteger.make(6));
    /**
     * Both nested editors are built in the constructor and used by every readonly, load and save
     * call.
     */
    protected BWbFieldEditor valueEditor;
    protected BWbFieldEditor unitEditor; 

}
