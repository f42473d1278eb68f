/*
 * Passes in to out only when the input really changes: a different status, a NaN appearing or
 * going away, or a move larger than changeTolerance. Smaller moves leave out at its last forwarded
 * value. lastValue and lastStatus hold what was last forwarded; they are plain fields, so after a
 * new instance is made the first input change always forwards.
 */
package com.callavo.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericThrottle extends BComponent
{
/*-
class BNumericThrottle
  {
   properties
    {
     out: BStatusNumeric
     in: BStatusNumeric
     facets: BFacets
     changeTolerance: double(min=0)
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  ////////////////////////////////////////////////////////////////
  //out
  ////////////////////////////////////////////////////////////////

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setOut(BStatusNumeric v) { set(out, v, null); }
  public static final Property out = newProperty(11, new BStatusNumeric(0.0, BStatus.DEFAULT), null);

/*+ ------------ END BAJADOC ------------ +*/
  ////////////////////////////////////////////////////////////////
  //in
  ////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  public void setIn(BStatusNumeric v) { set(in, v, null); }
  public static final Property in = newProperty(10, new BStatusNumeric(0.0, BStatus.DEFAULT), null);

/*+ ------------ END BAJADOC ------------ +*/
  ////////////////////////////////////////////////////////////////
  //facets
  ////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public static final Property facets = newProperty(0, BFacets.makeNumeric(), null);
/*+ ------------ END BAJADOC ------------ +*/
  ////////////////////////////////////////////////////////////////
  //changeTolerance
  ////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public double getChangeTolerance() { return getDouble(changeTolerance); }
  public void setChangeTolerance(double v) { setDouble(changeTolerance, v, null); }
  public static final Property changeTolerance = newProperty(0, 0.0, BFacets.make(BFacets.MIN, BFloat.make(0.0f)));

/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericThrottle.class);
  
////////////////////////////////////////////////////////////////
//State Change Callbacks
////////////////////////////////////////////////////////////////

  @Override
  public void changed(final Property property, final Context context)
  {
    // Only changes to in are judged; editing changeTolerance or facets does not re-evaluate the
    // current input.
    if(property == in)
    {
      boolean valueChange = false;
      // A null lastStatus (nothing forwarded yet) or any status difference forwards the input
      // whatever its value.
      if (lastStatus == null || !lastStatus.equals(getIn().getStatus())) 
      {
        valueChange = true;
      } 
      else if (lastStatus.equals(getIn().getStatus())) 
      {
        double dIn = getIn().getNumeric();
        // Two NaNs under the same status count as no change, since NaN never equals NaN in the
        // subtraction test below.
        if (Double.isNaN(dIn) && Double.isNaN(lastValue)) 
        {
          valueChange = false;
        } 
        else if (Double.isNaN(dIn) || Double.isNaN(lastValue)) 
        {
          valueChange = true;
        } 
        else 
        {
          // The test is strictly greater. With tolerance 0.5 and last 20.0, an input of 20.5 is
          // held back and 20.6 is forwarded and becomes the new reference. Because the reference
          // moves only on forwarding, slow drift such as 20.3 then 20.6 still gets forwarded.
          valueChange = Math.abs(dIn - lastValue) > getChangeTolerance();
        }
      }
      if (valueChange) 
      {
        lastValue = getIn().getNumeric();
        lastStatus = getIn().getStatus();
        // A copy, not the input instance, is assigned to out.
        setOut((BStatusNumeric) getIn().newCopy());
      }
    }
  }
  
  /**
   * in and out share facets, so units set once apply to both.
   */
  public BFacets getSlotFacets(Slot slot) 
    {
    if(slot == out || slot == in)
      {
      return getFacets();
      }
    
    return super.getSlotFacets(slot);
    }
    
  /**
   * The initial 0 is never compared, because lastStatus stays null until the first forward.
   */
  private double lastValue = 0;
  private BStatus lastStatus = null;
}
