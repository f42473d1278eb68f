package com.callavo.control.select;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BEnumSelect implements the {@link BNarySelect} for the
 * {@link BStatusEnum} status value.
 * </p>
 *
 */
public class BEnumSelect
    extends BNarySelect
{
    /*-
       class BEnumSelect
         {
         properties
            out: StatusEnum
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
              new BStatusEnum(BDynamicEnum.make(0), BStatus.nullStatus), null);

  /**
   * Get the {@code out} property.
   * @see #out
   */
  public BStatusEnum getOut() { return (BStatusEnum)get(out); }

  /**
   * Set the {@code out} property.
   * @see #out
   */
  public void setOut(BStatusEnum v) { set(out, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BEnumSelect.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * @return the status of the output {@link BStatusEnum}.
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
    // Mutates the status of the BStatusEnum held in out in place; no new value is set on the
    // property.
    getOut().setStatus( status );
  }

  @Override
  public BStatusValue initStatusValue()
  {
    // Used for new input slots and as the output when the selected input is missing, giving
    // ordinal 0 with null status.
    return new BStatusEnum(BDynamicEnum.make(0), BStatus.nullStatus);
  }

  @Override
  public void setOutput( BStatusValue value )
  {
    // The cast holds because calculate only passes values built from this class's input type or
    // initStatusValue.
    setOut ( (BStatusEnum) value );
  }

  @Override
  public Type getInputType()
  {
    // checkInputs counts only dynamic properties of this type, so inputs of another type are not
    // treated as existing inputs.
    return BStatusEnum.TYPE;
  }
}
