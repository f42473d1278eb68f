// Stand-in for the host framework (javax.baja.serial): the serial port settings of a network.
package javax.baja.serial;

import javax.baja.sys.*;

/**
 * The port that a serial network uses, by name (e.g. COM1). The stand-in opens it as
 * {@link SerialPort}: a socket on 127.0.0.1 whose TCP port the system property
 * {@code baja.serial.<portName>} names.
 */
public class BSerialHelper extends BStruct
{
  public static final Property portName = newProperty(0, "", null);
  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }

  /** Opens the named port. */
  public SerialPort open() { return new SerialPort(getPortName()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialHelper.class);
}
