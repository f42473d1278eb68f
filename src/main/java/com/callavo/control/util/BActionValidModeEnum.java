package com.callavo.control.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frozen enum that chooses whether any single error or only all errors cause a fault. It defaults
 * to faultOnAnyError.
 */
public final class BActionValidModeEnum
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Ordinals
////////////////////////////////////////////////////////////////

/**
 * Ordinal constant for range "faultOnAnyError".
 */
public static final int FAULT_ON_ANY_ERROR = 0;

/**
 * Ordinal constant for range "faultOnAllErrors".
 */
public static final int FAULT_ON_ALL_ERRORS = 1;

  ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BActionValidModeEnum(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
// Tags
////////////////////////////////////////////////////////////////

  /**
   * Get the enum instance which corresponds to the 
   * ordinal value.
   */
  public static BActionValidModeEnum make(int ordinal)
  {
    // Passing false means an ordinal other than 0 or 1 is not accepted here.
    return (BActionValidModeEnum)faultOnAnyError.getRange().get(ordinal, false);
  }
  
  /**
   * Get the enum instance which corresponds to the tag
   * name.
   */
  public static BActionValidModeEnum make(String tag)
  {
    // The tag must match exactly one of faultOnAnyError or faultOnAllErrors.
    return (BActionValidModeEnum)faultOnAnyError.getRange().get(tag);
  }
  
////////////////////////////////////////////////////////////////
// Static Enum Singletons
////////////////////////////////////////////////////////////////

  /** 
   * Singleton instance for range "faultOnAnyError".
   */
  public static final BActionValidModeEnum faultOnAnyError = new BActionValidModeEnum(0);

  /** 
   * Singleton instance for range "faultOnAllErrors".
   */
  public static final BActionValidModeEnum faultOnAllErrors = new BActionValidModeEnum(1);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BActionValidModeEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public static final BActionValidModeEnum DEFAULT = faultOnAnyError;
}
