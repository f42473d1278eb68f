// Stand-in for the host framework (com.tridium.workbench.fieldeditors): the host's editor of a simple value written as text (an ord, a format).
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.*;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** Its content is a text field: loading shows the value's encoding, saving decodes the text typed as a value of the same type. */
public class BSimpleTextFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleTextFE.class);

  public BSimpleTextFE()
  {
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
    setContent(field);
  }

  public BTextField getField() { return field; }

  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }
  protected void doLoadValue(BObject value, Context cx) throws Exception { field.setText(value.asSimple().encodeToString()); }
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    try { return getCurrentValue().asSimple().decodeFromString(field.getText()); }
    catch (RuntimeException e) { throw new CannotSaveException(field.getText() + ": " + e.getMessage()); }
  }

  private final BTextField field = new BTextField();
}
