/*
 * Fixes the three deadband choices (cooling, econ and heating) as a frozen enum with ordinals 0 to
 * 2. The private constructor means the three static instances are the only values, and both make
 * factories look them up through the enum range.
 */
package com.callavo.control.hvac;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDeadbandEnum defines the available choices for which a deadband action can be.
 */
public final class BDeadbandEnum
  extends BFrozenEnum
{

  /**
   * These ordinals are the int keys that make(int) accepts, and each one backs one constant below.
   */
  public static final int COOLING_DEADBAND = 0;
  public static final int ECON_DEADBAND = 1;
  public static final int HEATING_DEADBAND = 2;

  public static final BDeadbandEnum CoolingDeadband = new BDeadbandEnum(COOLING_DEADBAND);
  public static final BDeadbandEnum EconDeadband = new BDeadbandEnum(ECON_DEADBAND);
  public static final BDeadbandEnum HeatingDeadband = new BDeadbandEnum(HEATING_DEADBAND);


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeadbandEnum.class);
  
  public static BDeadbandEnum make(int ordinal)
  {
    // CoolingDeadband is used only to reach the enum range, so the result does not depend on which
    // constant it is.
    return (BDeadbandEnum)CoolingDeadband.getRange().get(ordinal,false);
  }

  public static BDeadbandEnum make(String tag)
  {
    // The lookup goes by tag name rather than by ordinal.
    return (BDeadbandEnum)CoolingDeadband.getRange().get(tag);
  }
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BDeadbandEnum(int ordinal)
  {
    super(ordinal);
  }
}
