// Stand-in for the host framework (com.tridium.nd), written from what the project calls.
package com.tridium.nd;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.*;

/** A folder of stations in the Niagara network. */
public class BNiagaraStationFolder extends BDeviceFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraStationFolder.class);
}
