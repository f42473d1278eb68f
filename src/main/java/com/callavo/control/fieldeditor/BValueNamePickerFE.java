/*
 * Offers a dropdown of every concrete BValue type spec in the registry plus a "{- null -}" entry,
 * and saves the chosen entry as a BString. Each load rebuilds and sorts the list and preselects
 * the current value; an unresolvable value other than the null marker falls back to "baja:String".
 * The selected tag is read back from the embedded BDynamicEnumFE on save.
 */
package com.callavo.control.fieldeditor;

import com.tridium.workbench.fieldeditors.BDynamicEnumFE;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.SortUtil;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * This field editor presents a dropdown list of the concrete BValue type names,
 * plus a null entry.
 * 
 */
public class BValueNamePickerFE
  extends BWbFieldEditor
{
  
  @Override
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BValueNamePickerFE.class);
  
////////////////////////////////////////////////////////////////
//Construction
////////////////////////////////////////////////////////////////

  public BValueNamePickerFE()
  {                         
    setContent(listbox);
        
    // Forwards the list's action and modification events so a change of choice counts as an edit
    // of this editor.
    linkTo("lk1", listbox, BDynamicEnumFE.actionPerformed, actionPerformed);
    linkTo("lk2", listbox, BDynamicEnumFE.pluginModified, setModified);
  }
  
  protected void doSetReadonly(boolean readonly)
  {
    listbox.setEnabled(!readonly);
    listbox.setReadonly(readonly);
  }
  
  /**
   * Marker for choosing no type; it is a list entry and is what save returns when nothing is
   * selected.
   */
  public static final String NULL = "{- null -}";
  
  protected void doLoadValue(BObject value, Context cx)
  {          
    if (cx != null && cx.getFacets() != null)
    {
      baseType = Sys.getRegistry().getType(cx.getFacets().gets("targetType", baseType.toString()));
    }
    
    String curValue = value.toString();
    try
    {
    	Type type = Sys.getType(SlotPath.unescape(curValue));
    	if (type.isAbstract() || type.isInterface())
    	{
    		throw new Exception();
    	}
    }
    catch (Exception e){
    	// The null marker does not resolve as a type, so it is kept as is and can be preselected;
    	// any other unresolvable, abstract or interface value becomes the escaped default.
    	if (!NULL.equals(curValue)) curValue = SlotPath.escape(defType);
    }
    
    int selected = 0;
    TypeInfo[] types = Sys.getRegistry().getConcreteTypes(BValue.TYPE.getTypeInfo());
    // One extra slot holds the null marker; sorting then places it among the type specs by its
    // text rather than keeping it at index 0.
    loadedTypes = new String[types.length+1];
    loadedTypes[0] = NULL;
    for( int i=1; i<=types.length; i++ )
    {
    	loadedTypes[i] = SlotPath.escape(types[i - 1].toString());
    }
    if( loadedTypes.length > 0 )
    	SortUtil.sort( loadedTypes );
    
    // The search runs after sorting, so selected indexes the same order given to BEnumRange; with
    // no match index 0, the first sorted entry, stays selected.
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
 	// With no selection the null marker is saved, so a later load selects that entry again.
 	return BString.make(NULL);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  
  private BDynamicEnumFE listbox = new BDynamicEnumFE();
  private String defType = "baja:String";
  private TypeInfo baseType = BValue.TYPE.getTypeInfo();
  private String[] loadedTypes;
}
