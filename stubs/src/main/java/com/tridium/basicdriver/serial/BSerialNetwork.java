// Stand-in for the host framework (com.tridium.basicdriver.serial): a basic network on a serial port.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.BBasicNetwork;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.*;

public abstract class BSerialNetwork extends BBasicNetwork
{
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);
  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }
  public void setSerialPortConfig(BSerialHelper v) { set(serialPortConfig, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialNetwork.class);
}
