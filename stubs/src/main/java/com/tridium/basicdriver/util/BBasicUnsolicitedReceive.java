// Stand-in for the host framework (com.tridium.basicdriver.util): the handler of a network's unsolicited messages.
package com.tridium.basicdriver.util;

import com.tridium.basicdriver.message.ReceivedMessage;
import java.util.concurrent.*;
import javax.baja.sys.*;

/**
 * A child of the network that takes the received messages that answer no transaction and
 * processes them one at a time, in order, on a thread of its own (so that processing may
 * itself transmit and wait for a response).
 */
public abstract class BBasicUnsolicitedReceive extends BComponent
{
  protected abstract void processUnsolicitedMessage(ReceivedMessage unsolicitedMsg);

  /** Queues a message for processing. */
  public void receive(ReceivedMessage msg)
  {
    worker.execute(() ->
    {
      try { processUnsolicitedMessage(msg); }
      catch (Throwable e) { System.err.println("unsolicited message failed: " + e); e.printStackTrace(); }
    });
  }

  private final ExecutorService worker = Executors.newSingleThreadExecutor(r ->
  {
    Thread t = new Thread(r, "UnsolicitedReceive");
    t.setDaemon(true);
    return t;
  });

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicUnsolicitedReceive.class);
}
