package com.callavo.lcd.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.OutputStream;

/**
 * Request sent to check that a serial LCD device answers; unlike SerialLcdMessage, a reply is
 * expected.
 */
public class SerialLcdVerifyMessage
  extends Message
{   
  /**
   * Constructor
   */
  public SerialLcdVerifyMessage()
  {
    super.setResponseExpected(true);
  }
  /**
   * Write the verify request (SOH, '0', ETX) to a given output stream
   *
   * @param out The OutputStream used to transport this message
   */
  public void write(OutputStream out)
  {
    try
    {
      // Sent as a single three-byte write so the frame reaches the stream in one piece.
      out.write(new byte[] {0x01,0x30,0x03});
    }
    catch (Exception e){}
  }

  /**
   * Returns the received message as the response.
   *
   * @param resp
   * @return ReceivedMessage
   */
  public Message toResponse(ReceivedMessage resp)
  {
    // The raw received frame is handed back unchanged; any checking of its content happens in the
    // caller.
    return resp;
  }

}
