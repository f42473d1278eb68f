// Stand-in for the host framework (com.tridium.ui), written from what the project calls.
package com.tridium.ui;

import javax.baja.sys.*;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * The host's message and question dialogs. As every dialog of the stand-in, they are answered
 * with the answer that the user was set to give (BDialog.willAnswer), else closed; a message is
 * recorded among the dialogs shown by its text.
 */
public class BOptionDialog extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptionDialog.class);

  public static void info(BWidget owner, Object message) { message(owner, String.valueOf(message), message); }
  public static void error(BWidget owner, Object message) { error(owner, String.valueOf(message), message); }
  /** A Yes/No question; the answer is YES or NO (closing it answers NO). */
  public static int confirm(BWidget owner, String title, Object message) { return BDialog.confirm(owner, title, message, YES_NO); }
}
