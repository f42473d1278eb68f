/*
 * Field editor that edits a type name with a BQL extent-type chooser. Loading passes the text of a
 * type spec or string to the chooser, or the type of any other non-null value; a null value leaves
 * the chooser as it was. Saving returns the chooser's BQL as a string with its leading "type:"
 * removed.
 */
package com.callavo.px.editor;

import com.tridium.workbench.bql.builder.BExtentTypeChooser;

import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BExtentTypeFE extends BWbFieldEditor
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExtentTypeFE.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BExtentTypeFE()
  {
    setContent(chooser);
  }

  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    if ((value instanceof BTypeSpec) || (value instanceof BString))
      chooser.setExtent(value.toString());
    else if (value != null)
      chooser.setExtent(value.getType().toString());
  }

  public BObject doSaveValue(BObject value, Context cx)
  {
    // For example, "type:control:NumericPoint" is saved as "control:NumericPoint".
    return BString.make(chooser.toBql().substring("type:".length()));
  }
  
  private BExtentTypeChooser chooser = new BExtentTypeChooser();
}
