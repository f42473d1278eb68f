// Stand-in for the host framework (com.tridium.platcrypto.ui), written from what the project calls.
package com.tridium.platcrypto.ui;

import javax.baja.sys.*;
import javax.baja.ui.BTextField;

/** A text field whose text is shown masked; the stand-in draws nothing. */
public class BPasswordField extends BTextField
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordField.class);

  public BPasswordField() {}
  public BPasswordField(String text, int visibleColumns) { super(text, visibleColumns); }
}
