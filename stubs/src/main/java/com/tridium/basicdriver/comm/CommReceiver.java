// Stand-in for the host framework (com.tridium.basicdriver.comm): the thread that reads the device's messages.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import java.io.InputStream;

/**
 * Runs on its own thread while its comm is started: reads one message after another with
 * {@link #receive()} and hands each to the comm, which gives it to the transaction that awaits
 * it or to the network's unsolicited receive handler.
 */
public abstract class CommReceiver implements Runnable
{
  /** Called before a message that expects a response is written. */
  public void initReceiveState(Message msg) {}

  /** Reads (blocking) the next whole message from the input stream. */
  protected abstract ReceivedMessage receive() throws Exception;

  public Comm getComm() { return comm; }
  public InputStream getInputStream() { return comm.getInputStream(); }

  public void run()
  {
    while (comm != null && comm.isStarted())
    {
      try
      {
        ReceivedMessage m = receive();
        if (m != null) comm.received(m);
      }
      catch (Exception e)
      {
        if (!comm.isStarted()) break;
        comm.getNetwork().getLog().error("receive failed", e);
      }
    }
  }

  void setComm(Comm comm) { this.comm = comm; }

  private volatile Comm comm;
}
