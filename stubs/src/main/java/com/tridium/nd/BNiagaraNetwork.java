// Stand-in for the host framework (com.tridium.nd), written from what the project calls.
package com.tridium.nd;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.*;

/** The network of the other stations that this station talks to (niagaraDriver:NiagaraNetwork). */
public class BNiagaraNetwork extends BDeviceNetwork implements BIService
{
  public Type getDeviceType() { return BNiagaraStation.TYPE; }
  public Type getDeviceFolderType() { return BNiagaraStationFolder.TYPE; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraNetwork.class);
}
