/*
 * Turns changes to two integer properties into hex-string payloads and sends them as messages
 * through the Onyxx platform service. When offsetValue is set, changed builds a four-digit
 * two-byte payload and sends it with command "18". When calValue is set, it builds a ten-digit
 * payload of four magnitude bytes plus a sign byte and sends it with command "14". Both send paths
 * use the same address and service strings and log send failures to CAN_LOG at trace level. A
 * static LinkThread with its own queue is started on demand by doLinkToSlaves.
 */
package com.callavo.onyxxVAV.VAV;

import com.callavo.platOnyxx.BOnyxxPlatformService;

import javax.baja.log.Log;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

@NiagaraType
@NiagaraProperties( {

///////////////////////OnyxxPressureOffset//////////////////
///////////////////////Offset Value//////////////////
@NiagaraProperty(
name = "offsetValue",
type = "int",
defaultValue = "1",
flags = 8
),

///////////////////////Calibration Value//////////////////
@NiagaraProperty(
name = "calValue",
type = "int",
defaultValue = "1",
flags = 8
)


})
/*
 Sends the pressure offset and calibration values as CAN messages through the Onyxx platform service.
 */
public class BOnyxxPressureOffset
        extends BComponent
{

//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - offsetValue">
////////////////////////////////////////////////////////////////
// Property "offsetValue"
////////////////////////////////////////////////////////////////

  public static final Property offsetValue = newProperty(8,
          /*Initial Value*/1,  null);

  public int getOffsetValue() { return getInt(offsetValue); }

  public void setOffsetValue(int v) { setInt(offsetValue,v,null); }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="NiagaraProperty - calValue">
////////////////////////////////////////////////////////////////
// Property "calValue"
////////////////////////////////////////////////////////////////

  public static final Property calValue = newProperty(8,
          /*Initial Value*/ 1,  null);

  public int getCalValue() { return getInt(calValue); }

  public void setCalValue(int v) { setInt(calValue,v,null); }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc="NiagaraType">
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxPressureOffset.class);
  //</editor-fold>

  /**
   * Not Used.
   */
  @Override
  public void started() {
  }

  // Each set of offsetValue or calValue sends exactly one message. Any other property is ignored,
  // and super.changed is not called.
  public void changed(Property property, Context context) {
    if (property == offsetValue) {
      write_to_can(getOffsetValue());
    }
    else if (property == calValue)
    {
      write_calibration_to_can(getCalValue());
    }
  }

  /**
   *  Always returns an empty payload.
   * @param value
   */
  public  String generate_calibrate_payload(int value)
  {
    String payload = "";


    return payload;
  }

  // Splits the value into an upper and a lower byte by dividing by 256, each written as two
  // uppercase hex digits. For example, 300 gives upper 1 and lower 300 - 256 = 44, so the payload
  // is "012C". A value of 10 takes the else branch and gives "000A".
  public String generate_offset_payload(int value)
  {
    String payload = "";

    int upper_byte;
    int lower_byte;
    String formatted_upper_byte ;
    String formatted_lower_byte ;

    if (value >= 256)
    {
      upper_byte = ( value / 256);
      lower_byte = value - (256 * upper_byte);

      formatted_upper_byte = String.format("%02X", upper_byte);
      formatted_lower_byte = String.format("%02X", lower_byte);
    }
    else
    {
      upper_byte = 0;
      lower_byte = value;
      formatted_upper_byte = "00";
      formatted_lower_byte = String.format("%02X", lower_byte);
    }

    payload =   formatted_upper_byte + formatted_lower_byte ;
    return payload;
  }

  // Encodes the absolute value in four bytes, highest first, and appends a sign byte. The branch
  // chosen depends on the size of the magnitude. For example, -300 sets the sign to "01" and uses
  // the two-byte branch: byte_1 = 1 and byte_0 = 44, giving "0000012C01". As a second example,
  // 70000 takes the three-byte branch: byte_2 = 1, the remainder is 4464, byte_1 = 17 and byte_0 =
  // 112, giving "0001117000".
  public  String generate_calibration_payload(int value)
  {
    String payload = "";

    // take the value...
    // if < 0 then sign is negative
    // get absolute value
    // convert to 4 bytes
    // return
    // todo: Validate that the value has to be 4 bytes in length?  not sure  how the raw value comes in

    int negative = 0;
    int t_value = value;
    int byte_0, byte_1, byte_2, byte_3 = 0;
    String formatted_byte_0, formatted_byte_1, formatted_byte_2, formatted_byte_3 = "00";
    String formatted_negative = "00";

    // determine sign
    if (value < 0)
    {
      // get absolute value
      negative = 1;
      t_value = value * -1;
      formatted_negative = "01";
    }

    // Get bytes
    if(t_value >= 256 && t_value <= 65535)
    {
      // only need 2 bytes
      byte_1 = (t_value / 256);
      byte_0 = (t_value - (256 * byte_1));
      formatted_byte_3 = "00";
      formatted_byte_2 = "00";
      formatted_byte_1 = String.format("%02X", byte_1);
      formatted_byte_0 = String.format("%02X", byte_0);
    }
    else if(t_value >= 65535 && t_value <= 16777215)
    {
      //only need 3 bytes
      byte_2 = (t_value / 65536);
      t_value = t_value - (65536 * byte_2);
      byte_1 = (t_value / 256);
      byte_0 = (t_value - (256 * byte_1));
      formatted_byte_3 = "00";
      formatted_byte_2 = String.format("%02X", byte_2);
      formatted_byte_1 = String.format("%02X", byte_1);
      formatted_byte_0 = String.format("%02X", byte_0);
    }
    else if(t_value >= 16777216)
    {
      //need 4 bytes
      byte_3 = (t_value / 16777216);
      t_value = t_value - (16777216 * byte_3);

      byte_2 = (t_value / 65536);
      t_value = t_value - (65536 * byte_2);
      byte_1 = (t_value / 256);
      byte_0 = (t_value - (256 * byte_1));

      formatted_byte_3 = String.format("%02X", byte_3);
      formatted_byte_2 = String.format("%02X", byte_2);
      formatted_byte_1 = String.format("%02X", byte_1);
      formatted_byte_0 = String.format("%02X", byte_0);
    }
    else
    {
      //only need 1 byte
      byte_0 = t_value;
      formatted_byte_3 = "00";
      formatted_byte_2 = "00";
      formatted_byte_1 = "00";
      formatted_byte_0 = String.format("%02X", byte_0);
    }

    // The layout is byte_3, byte_2, byte_1, byte_0, then "01" for a negative input or "00"
    // otherwise.
    payload = formatted_byte_3 +  formatted_byte_2 +  formatted_byte_1 +  formatted_byte_0 + formatted_negative;
    return payload;
  }

  // Sends the offset payload with the fixed address "000001", service "35" and command "18".
  public void write_to_can(int value)
  {
// Address
    String address = "000001";
// service
    String canService = "35";
// command
    String  command = "18";
// payload
    String payload = "";

    payload = generate_offset_payload(value);

    // Now send the message
    try
    {
      // The platform service is looked up by TYPE on every send. An exception from the lookup, the
      // cast or the send is caught and only traced, so the caller never sees a failure.
      BOnyxxPlatformService service = (BOnyxxPlatformService) javax.baja.sys.Sys.getService(BOnyxxPlatformService.TYPE);
      service.doSendOnyxxMessage(address, canService, command, payload);
      System.out.println("Sending Can Message Address " + address + " Service "  + canService + " command " + command  + " Payload "  + payload);
    }
    catch (Exception e)
    {
      CAN_LOG.trace("Error sending CAN Message", e);
    }


  }

  // Same path as write_to_can, but with command "14" and the five-byte calibration payload.
  public void write_calibration_to_can(int value)
  {
// Address
    String address = "000001";
// service
    String canService = "35";
// command
    String  command = "14";
// payload
    String payload = "";

    payload = generate_calibration_payload(value);


    // Now send the message
    try
    {
      BOnyxxPlatformService service = (BOnyxxPlatformService) javax.baja.sys.Sys.getService(BOnyxxPlatformService.TYPE);
      service.doSendOnyxxMessage(address, canService, command, payload);
      System.out.println("Sending Can Message Address " + address + " Service "  + canService + " command " + command  + " Payload "  + payload);
    }
    catch (Exception e)
    {
      CAN_LOG.trace("Error sending CAN Message", e);
    }


  }

//<editor-fold defaultstate="collapsed" desc="Thread Utiities">

  public void atSteadyState() {

  }


  // Makes sure a worker thread exists, then queues this component on it.
  public void doLinkToSlaves(){
    checkThread();
    linkThread.addLink(this);
  }

  // A new thread is created when none exists yet or when the previous one has cleared its running
  // flag. running is set before start so that a second call does not start another thread.
  public void checkThread() {
    if ((linkThread == null) || (!linkThread.running)) {
      linkThread = new LinkThread();
      linkThread.running = true;
      linkThread.start();
    }
  }

  // One thread is shared by all instances of this class.
  static LinkThread linkThread;


  static class LinkThread extends Thread {

    /**
     * Repeatedly takes and releases the monitor on linkThread. The loop ends only through an
     * exception, which clears running so that checkThread will start a fresh thread.
     */
    public void run() {
      try {
        while (true) {
          synchronized (linkThread) {
            //Put stuff Here.
          }
        }
      } catch (Exception e) {
        running = false;
      }

    }

    boolean isEmpty() {
      return linkQueue.isEmpty();
    }

    /**
     * Enqueues first, then calls notify while holding the linkThread monitor, which notify
     * requires.
     */
    void addLink(BOnyxxPressureOffset link) {
      linkQueue.enqueue(link);
      synchronized (linkThread) {
        linkThread.notify();
      }
    }

    boolean running;
    Queue linkQueue = new Queue();
  }
//</editor-fold>
  public static Log CAN_LOG = Log.getLog(Sys.getModuleForClass(BOnyxxPressureOffset.class).getModuleName());
}
