/*
 * Loads the value's text into one text field, marks the editor modified on each keystroke and
 * fires its action on enter. Saving checks the trimmed text and returns it as a string value.
 */
package com.callavo.cellrouter;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * The field editor of an IPv4 address held as a string (onyxxPortForwarding:IpAddressFE): a text
 * field whose text is saved only as four numbers 0 to 255 separated by dots.
 */
@NiagaraType
public class BIpAddressFE extends BWbFieldEditor
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpAddressFE.class);

  public BIpAddressFE()
  {
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
  }

  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    field.setText(value.toString(cx));
  }

  @Override
  protected BObject doSaveValue(BObject value, Context cx)
  {
    String text = field.getText().trim();
    // The -1 limit keeps trailing empty parts, so "1.2.3." gives four parts with an empty last
    // one, which then fails the digit check.
    String[] parts = text.split("\\.", -1);
    boolean ok = parts.length == 4;
    // The loop stops at the first bad part; the digit match runs before parseInt, so parseInt
    // never sees non-digit text.
    for (int i = 0; ok && i < 4; i++)
      ok = parts[i].matches("[0-9]{1,3}") && Integer.parseInt(parts[i]) <= 255;
    // Throwing here keeps the old value instead of saving the text.
    if (!ok) throw new CannotSaveException("\"" + text + "\" is not an IP address");
    return BString.make(text);
  }

  BTextField field = new BTextField("", 16);
}
