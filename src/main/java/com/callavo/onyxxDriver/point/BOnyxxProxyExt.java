package com.callavo.onyxxDriver.point;

import com.callavo.onyxxDriver.enums.BPointTypeEnum;

import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The proxy extension of a point on an Onyxx board: the port it uses, how often it is polled and
 * how the port is used. Each kind of port use has its own subclass, whose device facets carry
 * the units of the value that the board reads or drives.
 */
@NiagaraType
public abstract class BOnyxxProxyExt
  extends BProxyExt
{
/*-
class BOnyxxProxyExt
  {
   properties
    {
     portAddress: int
     pollFrequency: BPollFrequency
     pointType: BPointTypeEnum
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public int getPortAddress() { return getInt(portAddress); }
  public void setPortAddress(int v) { setInt(portAddress, v, null); }
  /**
   * Addresses cannot be negative. The default 0 is below the first discovered address of 1, so a
   * new proxy matches no port until its address is set.
   */
  public static final Property portAddress = newProperty(0, 0, BFacets.make(BFacets.MIN, 0));

  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }
  public static final Property pollFrequency = newProperty(0, BPollFrequency.DEFAULT, null);

  public BPointTypeEnum getPointType() { return (BPointTypeEnum)get(pointType); }
  public void setPointType(BPointTypeEnum v) { set(pointType, v, null); }
  /**
   * Starts at voltageInput in every subclass, so each proxy's type has to be set to match its port
   * use.
   */
  public static final Property pointType = newProperty(0, BPointTypeEnum.DEFAULT, null);
/*+ ------------ END BAJADOC ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxProxyExt.class);

  /**
   * Gives the proxy the units of the board's value on its port, by the unit's name.
   */
  protected void setDeviceUnits(String unitName)
  {
    // Called from subclass constructors, so each new instance has its units from the start. The
    // name is looked up in the station's unit database.
    setDeviceFacets(BFacets.make(BFacets.UNITS, BUnit.getUnit(unitName)));
  }
}
