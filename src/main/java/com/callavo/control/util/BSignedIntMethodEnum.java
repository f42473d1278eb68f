/*
 * A fixed enumeration of four ways to encode signed integers, with ordinals 0 to 3 exposed both as
 * int constants and as shared instances. The make factories look values up through the frozen
 * range reached from signAndMagnitude, so each ordinal or tag maps back to one of these four
 * instances.
 */
package com.callavo.control.util;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSignedIntMethodEnum defines signed arithmetic methods used for point and slot facets.
 *
 */
public final class BSignedIntMethodEnum
  extends BFrozenEnum
{
      
  /**
   * The ordinals run from 0 to 3 without gaps, and each one is passed to exactly one instance
   * below. Renumbering them changes what stored ordinals decode to.
   */
  public static final int SIGN_AND_MAGNITUDE  = 0;
  public static final int ONES_COMPLEMENT     = 1;
  public static final int TWOS_COMPLEMENT     = 2;
  public static final int EXCESS_N            = 3;
  
  public static final BSignedIntMethodEnum signAndMagnitude = new BSignedIntMethodEnum(SIGN_AND_MAGNITUDE);
  public static final BSignedIntMethodEnum onesComplement   = new BSignedIntMethodEnum(ONES_COMPLEMENT);
  public static final BSignedIntMethodEnum twosComplement   = new BSignedIntMethodEnum(TWOS_COMPLEMENT);
  public static final BSignedIntMethodEnum excessN          = new BSignedIntMethodEnum(EXCESS_N);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSignedIntMethodEnum.class);
  
////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

   /**
   * Make an instance from an integer ordinal value.
   */
  public static BSignedIntMethodEnum make (int ordinal)
  { return (BSignedIntMethodEnum)signAndMagnitude.getRange().get(ordinal, false); }

  /**
   * Make an instance from a String tag/key string.
   */
  public static BSignedIntMethodEnum make (String tag)
  { return (BSignedIntMethodEnum)signAndMagnitude.getRange().get(tag); }
  
////////////////////////////////////////////////////////////////
// Enum Support
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BSignedIntMethodEnum(int ordinal)
  {
    // The constructor is private, so the four instances declared above are the only ones.
    super(ordinal);
  }
  
}
