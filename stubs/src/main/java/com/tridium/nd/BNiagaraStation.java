// Stand-in for the host framework (com.tridium.nd), written from what the project calls.
package com.tridium.nd;

import javax.baja.driver.BDevice;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.*;

/** Another station of the Niagara network: its address and the credentials this station logs in with. */
public class BNiagaraStation extends BDevice
{
  public static final Property address = newProperty(0, "", null);
  public String getAddress() { return getString(address); }
  public void setAddress(String v) { setString(address, v, null); }

  public static final Property credentials = newProperty(0, new BUsernameAndPassword(), null);
  public BUsernameAndPassword getCredentials() { return (BUsernameAndPassword)get(credentials); }
  public void setCredentials(BUsernameAndPassword v) { set(credentials, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraStation.class);
}
