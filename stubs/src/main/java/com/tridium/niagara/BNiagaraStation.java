// Stand-in for the host framework (com.tridium.niagara, the niagaraDriver module), written from what the project calls.
package com.tridium.niagara;

import javax.baja.driver.BDevice;
import javax.baja.sys.*;

/** Another station, as a device of this station's Niagara network (niagaraDriver:NiagaraStation). */
public class BNiagaraStation extends BDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraStation.class);
}
