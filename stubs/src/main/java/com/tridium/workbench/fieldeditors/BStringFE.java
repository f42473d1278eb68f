// Stand-in for the host framework (com.tridium.workbench.fieldeditors): the host's editor of a string.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.*;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** Its content is a text field: loading shows the string, saving gives back the text typed. */
public class BStringFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringFE.class);

  public BStringFE()
  {
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
    setContent(field);
  }

  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }
  protected void doLoadValue(BObject value, Context cx) { field.setText(((BString)value).getString()); }
  protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException { return BString.make(field.getText()); }

  private final BTextField field = new BTextField();
}
