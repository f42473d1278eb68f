package com.callavo.onyxxConverter.util;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What an import job is asked to do: the IO device to import from, the Onyxx board to import
 * into (both by handle ord), and the discovery row of the IO device, or -1 for none.
 */
@NiagaraType
public class BOnyxxConverterParameters
  extends BStruct
{
/*-
class BOnyxxConverterParameters
  {
   properties
    {
     ioDeviceHandle: BOrd
     onyxxDeviceHandle: BOrd
     importRowIndex: int
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BOrd getIoDeviceHandle() { return (BOrd)get(ioDeviceHandle); }
  public void setIoDeviceHandle(BOrd v) { set(ioDeviceHandle, v, null); }
  /**
   * The import job resolves this ord in the station. Its string form is also what the board's
   * import tag records.
   */
  public static final Property ioDeviceHandle = newProperty(0, BOrd.NULL, null);

  public BOrd getOnyxxDeviceHandle() { return (BOrd)get(onyxxDeviceHandle); }
  public void setOnyxxDeviceHandle(BOrd v) { set(onyxxDeviceHandle, v, null); }
  public static final Property onyxxDeviceHandle = newProperty(0, BOrd.NULL, null);

  public int getImportRowIndex() { return getInt(importRowIndex); }
  public void setImportRowIndex(int v) { setInt(importRowIndex, v, null); }
  /**
   * The default, -1, means there is no discovery row.
   */
  public static final Property importRowIndex = newProperty(0, -1, null);
/*+ ------------ END BAJADOC ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxConverterParameters.class);

  public BOnyxxConverterParameters() {}

  /**
   * Takes the handles of the IO device and the Onyxx board, and the discovery row or -1.
   */
  public BOnyxxConverterParameters(BOrd ioDeviceHandle, BOrd onyxxDeviceHandle, int importRowIndex)
  {
    setIoDeviceHandle(ioDeviceHandle);
    setOnyxxDeviceHandle(onyxxDeviceHandle);
    setImportRowIndex(importRowIndex);
  }
}
