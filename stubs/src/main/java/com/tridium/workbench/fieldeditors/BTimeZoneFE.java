// Stand-in for the host framework (com.tridium.workbench.fieldeditors), written from what the project calls.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.*;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** The host's editor of a time zone: a text field with the zone's id. */
public class BTimeZoneFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeZoneFE.class);

  public BTimeZoneFE()
  {
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx) { field.setText(((BTimeZone)value).getId()); }

  protected BObject doSaveValue(BObject value, Context cx) { return BTimeZone.make(field.getText().trim()); }

  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }

  private final BTextField field = new BTextField("", 20);
}
