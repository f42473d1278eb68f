/*
 * Offers a dropdown of every concrete BSimple type in the registry, sorted by escaped type spec,
 * and saves the chosen spec as a BString. doLoadValue rebuilds the list on each load and
 * preselects the current value, and doSaveValue reads the selected tag back from the embedded
 * BDynamicEnumFE.
 */
package com.callavo.control.fieldeditor;

import com.tridium.workbench.fieldeditors.BDynamicEnumFE;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.SortUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * This field editor presents a dropdown list of the concrete BSimple type names.
 * 
 */
public class BSimpleNamePickerFE
  extends BWbFieldEditor
{
  
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BSimpleNamePickerFE.class);
  
////////////////////////////////////////////////////////////////
//Construction
////////////////////////////////////////////////////////////////

  public BSimpleNamePickerFE()
  {                         
    setContent(listbox);
        
    // Forwards the list's action and modification events so the host treats a change of choice as
    // an edit of this editor.
    linkTo("lk1", listbox, BDynamicEnumFE.actionPerformed, actionPerformed);
    linkTo("lk2", listbox, BDynamicEnumFE.pluginModified, setModified);
  }
  
  protected void doSetReadonly(boolean readonly)
  {
    listbox.setEnabled(!readonly);
    listbox.setReadonly(readonly);
  }
  
  protected void doLoadValue(BObject value, Context cx)
  {          
    if (cx != null && cx.getFacets() != null)
    {
      baseType = Sys.getRegistry().getType(cx.getFacets().gets("targetType", baseType.toString()));
    }
    
    String curValue = value.toString();
    // A value that does not name a loadable type, or names an abstract type or interface, is
    // replaced by the escaped default "baja:String", so the list tries to preselect that entry
    // instead.
    try
    {
    	Type type = Sys.getType(SlotPath.unescape(curValue));
    	if (type.isAbstract() || type.isInterface())
    	{
    		throw new Exception();
    	}
    }
    catch (Exception e){
    	curValue = SlotPath.escape(defType);
    }
    
    // Index 0 stays selected when no entry matches, so the first spec in sorted order is chosen.
    int selected = 0;
    TypeInfo[] types = Sys.getRegistry().getConcreteTypes(BSimple.TYPE.getTypeInfo());
    loadedTypes = new String[types.length];
    for( int i=0; i<types.length; i++ )
    {
    	// Specs are escaped here and in the fallback so the comparison with curValue, and the tags
    	// later saved, use the same escaped form.
    	loadedTypes[i] = SlotPath.escape(types[i].toString());
    }
    if( loadedTypes.length > 0 )
    	SortUtil.sort( loadedTypes );
    
    for( int i=0; i<loadedTypes.length; i++ )
    {
    	if( loadedTypes[i].equals( curValue ) )
    	{
    		selected = i;
    		break;
    	}
    }
    listbox.loadValue(BDynamicEnum.make(selected, BEnumRange.make(loadedTypes)));
    repaint();
  }
  
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception              
  {
    BDynamicEnum selected = (BDynamicEnum)listbox.saveValue();
    if( selected != null )
    {
    	return BString.make( selected.getTag() );
    }
 	// With no selection the editor saves the default BString.
 	return BString.DEFAULT;
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  
  private BDynamicEnumFE listbox = new BDynamicEnumFE();
  private String defType = "baja:String";
  private TypeInfo baseType = BSimple.TYPE.getTypeInfo();
  private String[] loadedTypes;
}
