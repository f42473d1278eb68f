// Stand-in for the host framework (com.tridium.basicdriver.serial): the comm of a serial network.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.serial.SerialPort;

/** A comm over the port that the network's serial port config names. */
public class SerialComm extends Comm
{
  public SerialComm(BSerialNetwork network, CommReceiver receiver)
  {
    super(network, receiver);
  }

  protected void open() { port = ((BSerialNetwork)getNetwork()).getSerialPortConfig().open(); }
  protected void close() { if (port != null) port.close(); }
  protected InputStream getInputStream() { return port.getInputStream(); }
  protected OutputStream getOutputStream() { return port.getOutputStream(); }

  private volatile SerialPort port;
}
