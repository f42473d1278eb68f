// Stand-in for the host framework (com.tridium.basicdriver.message): a message that a driver sends.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

/** A message written to the device; one that expects a response turns a received message into it. */
public abstract class Message
{
  /** Writes the message's bytes. */
  public abstract void write(OutputStream out) throws Exception;

  /** The response that the received message makes to this message, or null if it is none. */
  public Message toResponse(ReceivedMessage resp) { return null; }

  public boolean isResponseExpected() { return responseExpected; }
  public void setResponseExpected(boolean responseExpected) { this.responseExpected = responseExpected; }

  private boolean responseExpected = true;
}
