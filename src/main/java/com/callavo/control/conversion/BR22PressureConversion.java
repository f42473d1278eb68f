/*
 * Supplies a fixed 39-row table to the inherited linear spline, mapping the pressure input in
 * column 0 to the temperature output in column 1. Inputs ascend row by row, which the segment
 * search relies on. Example: input 25.0 lies between 23.9 and 28.2, giving 5 * (25.0 - 23.9) /
 * (28.2 - 23.9) ≈ 1.28. Inputs outside 0.5 to 381.5 extend the first or last segment, so 400 gives
 * about 154.1.
 */
package com.callavo.control.conversion;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Maps the transducer pressure to R22 temperatures.
 *
 */
public class BR22PressureConversion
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
  public static final Type TYPE = Sys.loadType(BR22PressureConversion.class);
  
  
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
    {0.500f,-40.000f},
    {2.600f,-35.000f},
    {4.900f,-30.000f},
    {7.400f,-25.000f},
    {10.100f,-20.000f},
    {13.200f,-15.000f},
    {16.500f,-10.000f},
    {20.000f,-5.000f},
    {23.900f,0.000f},
    {28.200f,5.000f},
    {32.800f,10.000f},
    {37.700f,15.000f},
    {43.000f,20.000f},
    {48.700f,25.000f},
    {54.900f,30.000f},
    {61.500f,35.000f},
    {68.500f,40.000f},
    {76.000f,45.000f},
    {84.000f,50.000f},
    {92.500f,55.000f},
    {101.600f,60.000f},
    {111.200f,65.000f},
    {121.400f,70.000f},
    {132.200f,75.000f},
    {143.600f,80.000f},
    {155.700f,85.000f},
    {168.400f,90.000f},
    {181.800f,95.000f},
    {195.900f,100.000f},
    {210.700f,105.000f},
    {226.300f,110.000f},
    {242.700f,115.000f},
    {259.900f,120.000f},
    {277.900f,125.000f},
    {296.800f,130.000f},
    {316.500f,135.000f},
    {337.200f,140.000f},
    {358.800f,145.000f},
    {381.500f,150.000f}};
  
}
