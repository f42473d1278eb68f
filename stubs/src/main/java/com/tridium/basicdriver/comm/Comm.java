// Stand-in for the host framework (com.tridium.basicdriver.comm): a network's link to its devices.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;
import java.io.InputStream;
import java.io.OutputStream;
import javax.baja.sys.*;

/**
 * Writes messages to the device's output stream, one transaction at a time, and takes the
 * messages that its receiver reads: a transaction that expects a response waits for the first
 * received message that its message turns into a response (up to the timeout, retried as
 * asked); every other received message goes to the network's {@link BBasicUnsolicitedReceive}.
 */
public abstract class Comm
{
  public Comm(BBasicNetwork network, CommReceiver receiver)
  {
    this.network = network;
    this.receiver = receiver;
    receiver.setComm(this);
  }

  public BBasicNetwork getNetwork() { return network; }
  public CommReceiver getCommReceiver() { return receiver; }

  /** Opens the link to the device. */
  protected abstract void open() throws Exception;
  /** Closes the link to the device. */
  protected abstract void close();
  protected abstract InputStream getInputStream();
  protected abstract OutputStream getOutputStream();

  public void start() throws Exception
  {
    open();
    started = true;
    Thread t = new Thread(receiver, "CommReceiver:" + network.getName());
    t.setDaemon(true);
    t.start();
  }

  public void stop()
  {
    started = false;
    close();
  }

  public boolean isStarted() { return started; }

  public Message transmit(Message msg) { return transmit(msg, DEFAULT_TIMEOUT, DEFAULT_RETRIES); }

  /** Writes the message and, if it expects a response, waits for it; null if none came. */
  public Message transmit(Message msg, BRelTime responseTimeout, int responseRetries)
  {
    synchronized (transactions)
    {
      for (int attempt = 0; attempt <= responseRetries; attempt++)
      {
        if (msg.isResponseExpected()) receiver.initReceiveState(msg);
        synchronized (this) { pending = msg.isResponseExpected() ? msg : null; response = null; }
        write(msg);
        if (!msg.isResponseExpected()) return null;
        long end = System.currentTimeMillis() + responseTimeout.getMillis();
        synchronized (this)
        {
          while (response == null && System.currentTimeMillis() < end)
            try { wait(Math.max(1, end - System.currentTimeMillis())); } catch (InterruptedException e) { break; }
          Message r = response;
          pending = null;
          response = null;
          if (r != null) return r;
        }
      }
      return null;
    }
  }

  /** Writes the message now, without waiting for a transaction that awaits its response. */
  public void transmitNoResponse(Message msg)
  {
    write(msg);
  }

  /** A stopped comm writes nothing. */
  private void write(Message msg)
  {
    if (!started) return;
    try
    {
      OutputStream out = getOutputStream();
      synchronized (out) { msg.write(out); out.flush(); }
    }
    catch (Exception e)
    {
      network.getLog().error("transmit failed", e);
    }
  }

  /** A message that the receiver has read. */
  void received(ReceivedMessage m)
  {
    synchronized (this)
    {
      if (pending != null)
      {
        Message r = pending.toResponse(m);
        if (r != null) { response = r; pending = null; notifyAll(); return; }
      }
    }
    for (BComponent c : network.getChildComponents())
      if (c instanceof BBasicUnsolicitedReceive) { ((BBasicUnsolicitedReceive)c).receive(m); return; }
  }

  public static final BRelTime DEFAULT_TIMEOUT = BRelTime.makeSeconds(1);
  public static final int DEFAULT_RETRIES = 1;

  private final BBasicNetwork network;
  private final CommReceiver receiver;
  private final Object transactions = new Object();
  private volatile boolean started;
  private Message pending;
  private Message response;
}
