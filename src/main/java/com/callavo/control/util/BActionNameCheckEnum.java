package com.callavo.control.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frozen enum of name-matching modes with ordinals 0 to 2. The class default is smartCheck, not
 * ordinal 0.
 */
public final class BActionNameCheckEnum
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Ordinals
////////////////////////////////////////////////////////////////

/**
 * Ordinal constant for range "exact".
 */
public static final int EXACT = 0;

/**
 * Ordinal constant for range "caseInsensitive".
 */
public static final int CASE_INSENSITIVE = 1;

/**
 * Ordinal constant for range "smartCheck".
 */
public static final int SMART_CHECK = 2;

  ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BActionNameCheckEnum(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
// Tags
////////////////////////////////////////////////////////////////

  /**
   * Get the enum instance which corresponds to the 
   * ordinal value.
   */
  public static BActionNameCheckEnum make(int ordinal)
  {
    // Passing false means an ordinal outside 0 to 2 is not accepted here; no instance is made for
    // it.
    return (BActionNameCheckEnum)exact.getRange().get(ordinal, false);
  }
  
  /**
   * Get the enum instance which corresponds to the tag
   * name.
   */
  public static BActionNameCheckEnum make(String tag)
  {
    // The tag must match exactly one of exact, caseInsensitive or smartCheck.
    return (BActionNameCheckEnum)exact.getRange().get(tag);
  }
  
////////////////////////////////////////////////////////////////
// Static Enum Singletons
////////////////////////////////////////////////////////////////

  /** 
   * Singleton instance for range "exact".
   */
  public static final BActionNameCheckEnum exact = new BActionNameCheckEnum(0);

  /** 
   * Singleton instance for range "caseInsensitive".
   */
  public static final BActionNameCheckEnum caseInsensitive = new BActionNameCheckEnum(1);

  /** 
   * Singleton instance for range "smartCheck".
   */
  public static final BActionNameCheckEnum smartCheck = new BActionNameCheckEnum(2);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BActionNameCheckEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  public static final BActionNameCheckEnum DEFAULT = smartCheck;
}
