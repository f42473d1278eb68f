package com.callavo.onyxxConverter;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An IO device found by the converter's discovery: its name, its type, the handle ord through
 * which it is reached, and the names of the Onyxx boards that its points were imported into,
 * separated by semicolons.
 */
@NiagaraType
public class BOnyxxImportDevice
  extends BComponent
{
/*-
class BOnyxxImportDevice
  {
   properties
    {
     deviceName: String
     deviceType: String
     deviceHandle: BOrd
     imported: String
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public String getDeviceName() { return getString(deviceName); }
  public void setDeviceName(String v) { setString(deviceName, v, null); }
  public static final Property deviceName = newProperty(0, "", null);

  public String getDeviceType() { return getString(deviceType); }
  public void setDeviceType(String v) { setString(deviceType, v, null); }
  public static final Property deviceType = newProperty(0, "", null);

  /**
   * Its string form is what the boards' import tags list, so it must match the handle given at
   * import.
   */
  public BOrd getDeviceHandle() { return (BOrd)get(deviceHandle); }
  public void setDeviceHandle(BOrd v) { set(deviceHandle, v, null); }
  public static final Property deviceHandle = newProperty(0, BOrd.NULL, null);

  /**
   * Empty when no board in the network has imported this device.
   */
  public String getImported() { return getString(imported); }
  public void setImported(String v) { setString(imported, v, null); }
  public static final Property imported = newProperty(0, "", null);
/*+ ------------ END BAJADOC ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxImportDevice.class);
}
