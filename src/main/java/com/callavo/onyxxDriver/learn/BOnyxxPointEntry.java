package com.callavo.onyxxDriver.learn;

import com.callavo.onyxxDriver.enums.BIoTypeEnum;
import com.callavo.onyxxDriver.enums.BPointTypeEnum;
import com.callavo.onyxxDriver.point.BOnyxxProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One IO port found on a board: its IO type and its port address.
 */
@NiagaraType
public class BOnyxxPointEntry
  extends BComponent
{
/*-
class BOnyxxPointEntry
  {
   properties
    {
     pointType: BIoTypeEnum
     address: int
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BIoTypeEnum getPointType() { return (BIoTypeEnum)get(pointType); }
  public void setPointType(BIoTypeEnum v) { set(pointType, v, null); }
  public static final Property pointType = newProperty(0, BIoTypeEnum.DEFAULT, null);

  public int getAddress() { return getInt(address); }
  public void setAddress(int v) { setInt(address, v, null); }
  public static final Property address = newProperty(0, 0, null);
/*+ ------------ END BAJADOC ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxPointEntry.class);

  public BOnyxxPointEntry() {}

  /**
   * The address is the port's position on the board counted from 1, as the discovery job sets it.
   */
  public BOnyxxPointEntry(BIoTypeEnum ioType, int address)
  {
    setPointType(ioType);
    setAddress(address);
  }

  /**
   * Whether the component is the proxy point of this port: a control point whose Onyxx proxy has
   * this port address and a point type that this kind of port can hold.
   */
  public boolean is(BComponent comp)
  {
    // Components that are not control points, or whose proxy is not an Onyxx one, never match.
    if (!(comp instanceof BControlPoint)) return false;
    if (!(((BControlPoint)comp).getProxyExt() instanceof BOnyxxProxyExt)) return false;
    BOnyxxProxyExt ext = (BOnyxxProxyExt)((BControlPoint)comp).getProxyExt();
    // Both the address and the type must agree. A point on the right port but of a type the port
    // cannot hold is not this port's point.
    return ext.getPortAddress() == getAddress() && holds(getPointType(), ext.getPointType());
  }

  /**
   * A universal input can be used as any of the analog or boolean inputs, a digital input as a
   * digital boolean input; every other port has the one point type of its own name.
   */
  private static boolean holds(BIoTypeEnum ioType, BPointTypeEnum pointType)
  {
    switch (ioType.getOrdinal())
    {
      case BIoTypeEnum.UNIVERSAL_INPUT:
        // Ordinals 0 to 7 are voltageInput through digitalBooleanInput, in the enum's declaration
        // order.
        return pointType.getOrdinal() <= BPointTypeEnum.DIGITAL_BOOLEAN_INPUT;
      case BIoTypeEnum.DIGITAL_INPUT:
        return pointType == BPointTypeEnum.digitalBooleanInput;
      case BIoTypeEnum.ANALOG_OUTPUT:
        return pointType == BPointTypeEnum.voltageOutput;
      default:
        // Matches by tag, so for these ports the tags of BIoTypeEnum and BPointTypeEnum must be
        // spelled exactly the same.
        return pointType.getTag().equals(ioType.getTag());
    }
  }
}
