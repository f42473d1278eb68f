package com.callavo.control.select;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BStringSelect implements the {@link BNarySelect} for the
 * {@link BStatusString} status value.
 * </p>
 *
 */
public class BStringSelect
    extends BNarySelect
{
    /*-
       class BStringSelect
         {
         properties
            out: StatusString
               {
               flags = readonly|transient|summary|operator
               }
         }
     -*/

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code out} property.
   * @see #getOut
   * @see #setOut
   */
  public static final Property out = newProperty(267, 
              new BStatusString("", BStatus.nullStatus), null);

  /**
   * Get the {@code out} property.
   * @see #out
   */
  public BStatusString getOut() { return (BStatusString)get(out); }

  /**
   * Set the {@code out} property.
   * @see #out
   */
  public void setOut(BStatusString v) { set(out, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BStringSelect.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * @return the status of the output {@link BStatusString}.
   */
  @Override
  public BStatus getOutStatus()
  {
    return getOut().getStatus();
  }

  /**
   * @param status set the status of the output value.
   */
  @Override
  public void setOutStatus( BStatus status )
  {
    getOut().setStatus( status );
  }

  @Override
  public BStatusValue initStatusValue()
  {
    return new BStatusString("", BStatus.nullStatus);
  }

  @Override
  public void setOutput( BStatusValue value )
  {
    setOut ( (BStatusString) value );
  }

  @Override
  public Type getInputType()
  {
    return BStatusString.TYPE;
  }
}
