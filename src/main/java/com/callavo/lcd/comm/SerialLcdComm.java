/*
 * Serial comm for the Lcd network. It clears the SerialLcdCommReceiver buffer before every
 * transmit, with or without an expected reply, and then defers to the basic driver's serial
 * handling.
 */
package com.callavo.lcd.comm;

import com.callavo.lcd.BSerialLcdNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.serial.SerialComm;

import javax.baja.sys.BRelTime;

public class SerialLcdComm extends SerialComm
{
  public SerialLcdComm(BSerialLcdNetwork network, SerialLcdCommReceiver commReceiver)
  {
    super(network, commReceiver);

    // Kept so the transmit methods can reach resetReceiveBuffer.
    this.commReceiver = commReceiver;
  }

  public Message transmit(Message msg, BRelTime responseTimeout, int responseRetries)
  {
    // Clearing first keeps bytes buffered from an earlier, unfinished frame out of the reply to
    // this message.
    commReceiver.resetReceiveBuffer();

    return super.transmit(msg, responseTimeout, responseRetries);
  }

  public void transmitNoResponse(Message msg)
  {
    commReceiver.resetReceiveBuffer();

    super.transmitNoResponse(msg);
  }

  /////////////////////////////////////////////////////////////////
  // Private Fields
  /////////////////////////////////////////////////////////////////

  private SerialLcdCommReceiver commReceiver = null;
}
