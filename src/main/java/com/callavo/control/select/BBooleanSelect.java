package com.callavo.control.select;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BBooleanSelect implements the {@link BNarySelect} for the
 * {@link BStatusBoolean} status value.
 * </p>
 *
 */
public class BBooleanSelect
    extends BNarySelect
{
    /*-
       class BBooleanSelect
         {
         properties
            out: StatusBoolean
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
              new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the {@code out} property.
   * @see #out
   */
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  /**
   * Set the {@code out} property.
   * @see #out
   */
  public void setOut(BStatusBoolean v) { set(out, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BBooleanSelect.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * @return the status of the output {@link BStatusBoolean}.
   */
  @Override
  public BStatus getOutStatus()
  {
    // Reads the status straight off the current out value, so it reflects whatever calculate last
    // wrote, including the invalid-select facet.
    return getOut().getStatus();
  }

  /**
   * @param status set the status of the output value.
   */
  @Override
  public void setOutStatus( BStatus status )
  {
    // Mutates the status of the BStatusBoolean held in out in place; no new value is set on the
    // property.
    getOut().setStatus( status );
  }

  @Override
  public BStatusValue initStatusValue()
  {
    // Used both for new input slots and as the output when the selected input slot is missing, so
    // a missing input yields false with null status.
    return new BStatusBoolean(false, BStatus.nullStatus);
  }

  @Override
  public void setOutput( BStatusValue value )
  {
    // The cast holds because calculate only passes values built from this class's input type or
    // initStatusValue.
    setOut ( (BStatusBoolean) value );
  }

  @Override
  public Type getInputType()
  {
    // checkInputs counts only dynamic properties of this type, so inputs of another type are not
    // treated as existing inputs.
    return BStatusBoolean.TYPE;
  }
}
