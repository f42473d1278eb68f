package com.callavo.control.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The ordinals equal the bit widths themselves, 4, 8, 16 and 32, so they are not contiguous. Code
 * should not treat them as indexes.
 */
public final class BBitSizeEnum
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// Ordinals
////////////////////////////////////////////////////////////////

/**
 * Ordinal constant for range "bits4".
 */
public static final int BITS_4 = 4;

/**
 * Ordinal constant for range "bits8".
 */
public static final int BITS_8 = 8;

/**
 * Ordinal constant for range "bits16".
 */
public static final int BITS_16 = 16;

/**
 * Ordinal constant for range "bits32".
 */
public static final int BITS_32 = 32;

  ////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BBitSizeEnum(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
// Tags
////////////////////////////////////////////////////////////////

  /**
   * Get the enum instance which corresponds to the 
   * ordinal value.
   */
  public static BBitSizeEnum make(int ordinal)
  {
    // Only 4, 8, 16 or 32 are accepted; values such as 0 or 1 are not valid ordinals here.
    return (BBitSizeEnum)bits4.getRange().get(ordinal, false);
  }
  
  /**
   * Get the enum instance which corresponds to the tag
   * name.
   */
  public static BBitSizeEnum make(String tag)
  {
    // The tag must match exactly one of bits4, bits8, bits16 or bits32.
    return (BBitSizeEnum)bits4.getRange().get(tag);
  }
  
////////////////////////////////////////////////////////////////
// Static Enum Singletons
////////////////////////////////////////////////////////////////

  /** 
   * Singleton instance for range "bits4".
   */
  public static final BBitSizeEnum bits4 = new BBitSizeEnum(4);

  /** 
   * Singleton instance for range "bits8".
   */
  public static final BBitSizeEnum bits8 = new BBitSizeEnum(8);

  /** 
   * Singleton instance for range "bits16".
   */
  public static final BBitSizeEnum bits16 = new BBitSizeEnum(16);

  /** 
   * Singleton instance for range "bits32".
   */
  public static final BBitSizeEnum bits32 = new BBitSizeEnum(32);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BBitSizeEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
