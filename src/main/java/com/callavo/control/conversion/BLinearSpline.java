package com.callavo.control.conversion;

import com.callavo.control.BExecutableComponent;

import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Table based conversion using linear interpolation to derive the out values.
 * The in value is compared with the first element value in each 
 * row of the point array.
 */
public abstract class BLinearSpline
  extends BExecutableComponent
  implements BIStatus, BINumeric
{


////////////////////////////////////////////////////////////////
//// Properties
////////////////////////////////////////////////////////////////

  
  /**
   * The facets of the point.
   */
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  
  /**
   * The output of the spline conversion.
   */
  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setOut(BStatusNumeric v) { set(out, v, null); }
  
  /**
   * The input of the spline conversion.
   */
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  public void setIn(BStatusNumeric v) { set(in, v, null); }
  

////////////////////////////////////////////////////////////////
//// BObject
////////////////////////////////////////////////////////////////

  /**
   * Type
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinearSpline.class);
  
  
  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
  /**
   * Facets, output value and input value.
   */
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
  public static final Property out = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusNumeric(Double.NaN), null);
  public static final Property in = 
      newProperty(520, new BStatusNumeric(Double.NaN, BStatus.nullStatus), null);

  ////////////////////////////////////////////////////////////////////////////
  // BIStatus
  ////////////////////////////////////////////////////////////////////////////

  @Override
  public BStatus getStatus()
  {
    // The component status is the status of out, so it follows whatever status doExecute leaves on
    // out.
    return getOut().getStatus();
  }

  ////////////////////////////////////////////////////////////////////////////
  // BINumeric
  ////////////////////////////////////////////////////////////////////////////

  @Override
  public double getNumeric()
  {
    // The numeric value reported to others is the last computed out value, NaN until the first
    // execute.
    return getOut().getValue();
  }

  @Override
  public BFacets getNumericFacets()
  {
    return getFacets();
  }

  ////////////////////////////////////////////////////////////////
  // Slot Facets
  ////////////////////////////////////////////////////////////////

  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    // Out takes the component facets so its units and precision follow the configured facets.
    if (slot == out)
      return getFacets();
    return super.getSlotFacets(slot);
  }
  
////////////////////////////////////////////////////////////////
  // Overriding doExecute
  ////////////////////////////////////////////////////////////////
  
  @Override
  public void doExecute()
  {
    // The table needs at least two rows, sorted by rising input, because the segment search and
    // the formula always read rows i and i+1.
    double inp = getIn().getValue();
    int i = 0;
    // find the segment containing the input; past the table the last segment is extended
    while(i < getPoints().length - 2 && getPoints()[i+1][0]<inp)
    {
      // Stops at the last segment, so an input above the table is extrapolated along it. An input
      // below the first row stays in segment 0 and is extrapolated the same way.
      i++;
    }
    
    // For example, with the R22 table an input of 25 falls between rows (23.9, 0) and (28.2, 5),
    // giving 5 * (25 - 23.9) / (28.2 - 23.9) = 1.28.
    double out = (getPoints()[i+1][1]-getPoints()[i][1])*
        (inp-getPoints()[i][0])/(getPoints()[i+1][0]-getPoints()[i][0])+getPoints()[i][1];
    // Only the value of out is changed here; its status is left as it is.
    getOut().setValue(out);
  }

  /**
   * Rows are {input, output}, sorted by rising input.
   */
  abstract float[][] getPoints();
}
