package com.callavo.px;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;

/**
 * Plain label that tool tip labels find by type and whose text they set on mouse enter and exit.
 */
public class BToolTipReceiver
    extends BLabel
{
       
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  /** Get the type for this object. */
  public final static Type TYPE = Sys.loadType(BToolTipReceiver.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
