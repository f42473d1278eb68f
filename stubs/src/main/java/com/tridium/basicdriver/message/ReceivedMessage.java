// Stand-in for the host framework (com.tridium.basicdriver.message): a message read from the device.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

/** A message that the comm's receiver has read; it is a response, or else unsolicited. */
public abstract class ReceivedMessage extends Message
{
  /** A received message is not sent. */
  public void write(OutputStream out) {}
}
