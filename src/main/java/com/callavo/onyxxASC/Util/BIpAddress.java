package com.callavo.onyxxASC.Util;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The IP address of another station, as the rapid integration service keeps the supervisor's.
 */
@NiagaraType
public class BIpAddress extends BStruct
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "ipAddress"

  public static final Property ipAddress = newProperty(0, "", null);
  /**
   * The address as text, empty by default. As the supervisor's address, it is the host that
   * doConfigureSupervisor connects to.
   */
  public String getIpAddress() { return getString(ipAddress); }
  public void setIpAddress(String v) { setString(ipAddress, v, null); }

  //endregion Property "ipAddress"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpAddress.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BIpAddress() {}
  /**
   * The text is stored as given; nothing checks that it is an address.
   */
  public BIpAddress(String ip) { setIpAddress(ip); }
}
