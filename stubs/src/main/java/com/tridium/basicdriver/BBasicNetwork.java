// Stand-in for the host framework (com.tridium.basicdriver): a network that talks to its devices through a comm.
package com.tridium.basicdriver;

import com.tridium.basicdriver.comm.Comm;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.*;

/** Makes its comm and starts it when the network starts; stops it when the network stops. */
public abstract class BBasicNetwork extends BDeviceNetwork
{
  protected abstract Comm makeComm();

  public Comm getComm() { return comm; }

  public void started() throws Exception
  {
    super.started();
    comm = makeComm();
    comm.start();
  }

  public void stopped() throws Exception
  {
    if (comm != null) comm.stop();
    super.stopped();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicNetwork.class);

  private volatile Comm comm;
}
