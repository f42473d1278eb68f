package com.callavo.control.select;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BNumericSelect implements the {@link BNarySelect} for the
 * {@link BStatusNumeric} status value.
 * </p>
 *
 */
public class BNumericSelect
    extends BNarySelect
{
    /*-
       class BNumericSelect
         {
         properties
            out: StatusNumeric
               {
               flags = readonly | transient | summary | operator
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
              new BStatusNumeric(0.0, BStatus.nullStatus), null);

  /**
   * Get the {@code out} property.
   * @see #out
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  /**
   * Set the {@code out} property.
   * @see #out
   */
  public void setOut(BStatusNumeric v) { set(out, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BNumericSelect.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * @return the status of the output {@link BStatusNumeric}.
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
    return new BStatusNumeric(0, BStatus.nullStatus);
  }

  @Override
  public void setOutput( BStatusValue value )
  {
    setOut ( (BStatusNumeric) value );
  }

  @Override
  public Type getInputType()
  {
    return BStatusNumeric.TYPE;
  }
}
