/*
 * Defines a three-member frozen enum for the pressure trend: steady, rising and falling, with
 * ordinals 0 to 2. The make methods return the existing shared instance from the type's range
 * rather than building a new one.
 */
package com.callavo.services.weather;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Atmospheric pressure
 *
 */
public final class BAtmosphericPressure
  extends BFrozenEnum
{
  public static final int STEADY = 0;
  public static final int RISING  = 1;
  public static final int FALLING = 2;

  public static final BAtmosphericPressure steady = new BAtmosphericPressure(STEADY);
  public static final BAtmosphericPressure rising  = new BAtmosphericPressure(RISING);
  public static final BAtmosphericPressure falling = new BAtmosphericPressure(FALLING);

  /**
   * Uses steady only to reach the range shared by the type; make(2), for example, returns falling.
   */
  public static BAtmosphericPressure make(int ordinal)
  {
    return (BAtmosphericPressure)steady.getRange().get(ordinal, false);
  }

  /**
   * Does the same lookup in the shared range, by tag instead of ordinal.
   */
  public static BAtmosphericPressure make(String tag)
  {
    return (BAtmosphericPressure)steady.getRange().get(tag);
  }


  ////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAtmosphericPressure.class);

  ////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BAtmosphericPressure(int ordinal) { super(ordinal); }
}
