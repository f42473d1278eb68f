// Stand-in for the host framework (com.tridium.ui), written from what the project calls.
package com.tridium.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.*;
import javax.baja.ui.*;

/**
 * A dialog with a message or content and a choice of buttons (the OK, CANCEL, YES, NO bits of
 * BDialog), each of which can be renamed or replaced by another button; and the host's message
 * and question dialogs. As every dialog of the stand-in, they are answered as BDialog tells; a
 * message is recorded among the dialogs shown by its text.
 */
public class BOptionDialog extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptionDialog.class);

  public BOptionDialog() {}
  public BOptionDialog(BWidget owner, String title, BWidget content, int buttons, BImage icon, String details)
  {
    super(owner, title, content, buttons, icon);
    if ((buttons & OK) != 0) okButton = new BButton("OK");
    if ((buttons & CANCEL) != 0) cancelButton = new BButton("Cancel");
    if ((buttons & YES) != 0) yesButton = new BButton("Yes");
    if ((buttons & NO) != 0) noButton = new BButton("No");
  }

  public static void info(BWidget owner, Object message) { message(owner, String.valueOf(message), message); }
  public static void error(BWidget owner, String message) { error(owner, message, (Object)message); }

  /** The button that the user closed the dialog with. */
  public int getResult() { return getAnswer(); }

  public BAbstractButton getOkButton() { return okButton; }
  public BAbstractButton getCancelButton() { return cancelButton; }
  public BAbstractButton getYesButton() { return yesButton; }
  public BAbstractButton getNoButton() { return noButton; }
  public void setOkButton(BAbstractButton b) { okButton = b; }
  public void setCancelButton(BAbstractButton b) { cancelButton = b; }
  public void setYesButton(BAbstractButton b) { yesButton = b; }
  public void setNoButton(BAbstractButton b) { noButton = b; }

  private BAbstractButton okButton, cancelButton, yesButton, noButton;
}
