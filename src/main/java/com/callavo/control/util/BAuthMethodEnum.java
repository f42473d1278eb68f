package com.callavo.control.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frozen enum of authentication methods with ordinals 0 and 1. No DEFAULT constant is defined, so
 * the ordinal 0 instance, basic, is the first range entry.
 */
public final class BAuthMethodEnum
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Ordinals
////////////////////////////////////////////////////////////////

/**
 * Ordinal constant for range "basic".
 */
public static final int BASIC = 0;

/**
 * Ordinal constant for range "oauth".
 */
public static final int OAUTH = 1;

  ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BAuthMethodEnum(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
// Tags
////////////////////////////////////////////////////////////////

  /**
   * Get the enum instance which corresponds to the 
   * ordinal value.
   */
  public static BAuthMethodEnum make(int ordinal)
  {
    // Passing false means an ordinal other than 0 or 1 is not accepted here.
    return (BAuthMethodEnum)basic.getRange().get(ordinal, false);
  }
  
  /**
   * Get the enum instance which corresponds to the tag
   * name.
   */
  public static BAuthMethodEnum make(String tag)
  {
    // The tag must match exactly one of basic or oauth.
    return (BAuthMethodEnum)basic.getRange().get(tag);
  }
  
////////////////////////////////////////////////////////////////
// Static Enum Singletons
////////////////////////////////////////////////////////////////

  /** 
   * Singleton instance for range "basic".
   */
  public static final BAuthMethodEnum basic = new BAuthMethodEnum(0);

  /** 
   * Singleton instance for range "oauth".
   */
  public static final BAuthMethodEnum oauth = new BAuthMethodEnum(1);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BAuthMethodEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
