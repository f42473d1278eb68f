// Stand-in for the host framework (com.tridium.kitpx), written from what the project calls.
package com.tridium.kitpx;

import javax.baja.sys.*;
import javax.baja.ui.BBinding;

/** A binding that opens its ord in a popup window when its widget is clicked. */
public class BPopupBinding extends BBinding
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPopupBinding.class);
}
