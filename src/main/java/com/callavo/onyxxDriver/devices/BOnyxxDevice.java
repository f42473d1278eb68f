package com.callavo.onyxxDriver.devices;

import com.callavo.onyxxDriver.enums.BIoTypeEnum;
import com.callavo.onyxxDriver.point.BOnyxxPointDeviceExt;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An Onyxx IO board. Its points are kept in its point extension. The IO ports that the board
 * offers depend on its model: this base board has only its internal inputs, and each model's
 * class adds the ports on its terminals.
 */
@NiagaraType
public class BOnyxxDevice
  extends BDevice
{
/*-
class BOnyxxDevice
  {
   properties
    {
     points: BOnyxxPointDeviceExt
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BOnyxxPointDeviceExt getPoints() { return (BOnyxxPointDeviceExt)get(points); }
  public void setPoints(BOnyxxPointDeviceExt v) { set(points, v, null); }
  public static final Property points = newProperty(0, new BOnyxxPointDeviceExt(), null);
/*+ ------------ END BAJADOC ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxDevice.class);

////////////////////////////////////////////////////////////////
// IO
////////////////////////////////////////////////////////////////

  /**
   * The IO ports of the board in port address order: element 0 is port address 1.
   */
  public BIoTypeEnum[] getIoPorts()
  {
    // Only the four internal inputs, at addresses 1-4.
    return ports(0, 0, 0, 0, 0);
  }

  /**
   * The ports of a board with the given terminals: universal inputs first, then analog outputs,
   * boolean outputs, pressure inputs and digital inputs, and last the internal inputs that every
   * board has.
   */
  protected static BIoTypeEnum[] ports(int universalInputs, int analogOutputs, int booleanOutputs,
                                       int pressureInputs, int digitalInputs)
  {
    // The order fixes every port address, and points keep the address they were given. Inserting a
    // kind earlier in the list moves the addresses of all later ports.
    List<BIoTypeEnum> list = new ArrayList<>();
    add(list, BIoTypeEnum.universalInput, universalInputs);
    add(list, BIoTypeEnum.analogOutput, analogOutputs);
    add(list, BIoTypeEnum.booleanOutput, booleanOutputs);
    add(list, BIoTypeEnum.pressureInput, pressureInputs);
    add(list, BIoTypeEnum.digitalInput, digitalInputs);
    // There are always four internal inputs, placed after whatever terminals the model has.
    list.add(BIoTypeEnum.internalTemperatureInput);
    list.add(BIoTypeEnum.internalVoltageRegulator3_3VInput);
    list.add(BIoTypeEnum.internalVoltageRegulator5VInput);
    list.add(BIoTypeEnum.internalVoltageRegulator15VInput);
    return list.toArray(new BIoTypeEnum[list.size()]);
  }

  /**
   * A count of zero or less adds nothing.
   */
  private static void add(List<BIoTypeEnum> list, BIoTypeEnum ioType, int count)
  {
    for (int i = 0; i < count; i++)
      list.add(ioType);
  }
}
