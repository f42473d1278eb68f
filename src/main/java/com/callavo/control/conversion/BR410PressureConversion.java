/*
 * Supplies a fixed 39-row table to the inherited linear spline, with the pressure input in column
 * 0 and the temperature output in column 1, which rises in steps of 5 from -40 to 150. The input
 * column must keep ascending for the segment search to work. Example: input 50.0 falls between
 * 48.2 and 55.0, so the output is 5 * (50.0 - 48.2) / (55.0 - 48.2) ≈ 1.32. Inputs under 10.1
 * extend the first segment downward.
 */
package com.callavo.control.conversion;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Maps the transducer pressure to R410 temperatures.
 *
 */
public class BR410PressureConversion
        extends BLinearSpline
{

////////////////////////////////////////////////////////////////
//// BObject
////////////////////////////////////////////////////////////////

  /**
   * Type
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BR410PressureConversion.class);
  
  
  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
  @Override
  float[][] getPoints()
  {
    // The same static array is shared by every instance and is returned as is.
    return points;
  }
  
  /*
   * The points are indexed [row][0] for the pressure input and
   * [row][1] for the temperature output
   */
  static private float[][] points ={
    {10.100f,-40.000f},
    {13.500f,-35.000f},
    {17.2f,-30.000f},
    {21.400f,-25.000f},
    {25.900f,-20.000f},
    {31.100f,-15.000f},
    {36.100f,-10.000f},
    {42.100f,-5.000f},
    {48.200f,0.000f},
    {55.000f,5.000f},
    {62.300f,10.000f},
    {70.200f,15.000f},
    {78.700f,20.000f},
    {87.800f,25.000f},
    {97.500f,30.000f},
    {107.900f,35.000f},
    {118.900f,40.000f},
    {130.700f,45.000f},
    {142.300f,50.000f},
    {156.600f,55.000f},
    {170.700f,60.000f},
    {185.700f,65.000f},
    {201.500f,70.000f},
    {218.200f,75.000f},
    {235.900f,80.000f},
    {254.600f,85.000f},
    {274.300f,90.000f},
    {295.000f,95.000f},
    {316.900f,100.000f},
    {339.900f,105.000f},
    {364.100f,110.000f},
    {389.600f,115.000f},
    {416.400f,120.000f},
    {444.500f,125.000f},
    {474.000f,130.000f},
    {505.000f,135.000f},
    {537.600f,140.000f},
    {571.700f,145.000f},
    {607.600f,150.000f}};
  
}
