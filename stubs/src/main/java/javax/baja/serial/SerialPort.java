// Stand-in for a serial port of the host machine: a two-way byte stream over a socket on 127.0.0.1.
package javax.baja.serial;

import java.io.*;
import java.net.*;
import javax.baja.log.Log;

/**
 * A serial port. The stand-in connects to 127.0.0.1 on the TCP port that the system property
 * {@code baja.serial.<portName>} names (e.g. {@code -Dbaja.serial.COM1=40001}), where a test or
 * a person with a terminal plays the device. Reads block until a byte comes; they never end the
 * stream: when the other end goes away, a read waits until the port is closed, then throws.
 * Without a setting or a listener the port is open but silent: writes go nowhere.
 */
public class SerialPort
{
  public SerialPort(String portName)
  {
    this.portName = portName;
    String tcp = System.getProperty("baja.serial." + portName);
    if (tcp == null || tcp.trim().isEmpty())
    {
      LOG.warning("serial port '" + portName + "': no setting baja.serial." + portName + ", nothing attached");
      return;
    }
    try
    {
      socket = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(tcp.trim()));
      socket.setTcpNoDelay(true);
      in = socket.getInputStream();
      out = socket.getOutputStream();
    }
    catch (Exception e)
    {
      LOG.warning("serial port '" + portName + "': cannot reach 127.0.0.1:" + tcp.trim() + ": " + e);
      socket = null;
    }
  }

  public String getPortName() { return portName; }

  public InputStream getInputStream() { return input; }
  public OutputStream getOutputStream() { return output; }

  public synchronized void close()
  {
    closed = true;
    try { if (socket != null) socket.close(); } catch (IOException ignored) { }
    notifyAll();
  }

  private synchronized void waitForClose() throws IOException
  {
    while (!closed) try { wait(); } catch (InterruptedException e) { throw new InterruptedIOException(); }
    throw new IOException("serial port " + portName + " closed");
  }

  private final InputStream input = new InputStream()
  {
    public int read() throws IOException
    {
      if (in != null && !closed)
      {
        try
        {
          int b = in.read();
          if (b >= 0) return b;
        }
        catch (IOException e)
        {
          if (closed) throw e;
        }
      }
      waitForClose();
      return -1;
    }
  };

  private final OutputStream output = new OutputStream()
  {
    public void write(int b) throws IOException { write(new byte[] { (byte)b }, 0, 1); }
    public void write(byte[] b, int off, int len) throws IOException
    {
      if (closed) throw new IOException("serial port " + portName + " closed");
      if (out == null) return;
      try { out.write(b, off, len); }
      catch (IOException e) { LOG.warning("serial port '" + portName + "': " + e); out = null; }
    }
    public void flush() throws IOException { if (out != null) out.flush(); }
  };

  private static final Log LOG = Log.getLog("serial");
  private final String portName;
  private Socket socket;
  private InputStream in;
  private volatile OutputStream out;
  private volatile boolean closed;
}
