// Stand-in for the host framework (com.tridium.platform.ui.util), written from what the project calls.
package com.tridium.platform.ui.util;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A row of buttons; it holds them and draws nothing. */
public class BButtonPane extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButtonPane.class);

  public BButtonPane() {}

  public void add(BWidget button) { add(null, button); }
}
