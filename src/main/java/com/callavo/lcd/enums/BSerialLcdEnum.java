package com.callavo.lcd.enums;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class of the point slot enums; maps an ordinal to its slot name.
 */
@NiagaraType
public abstract class BSerialLcdEnum extends BFrozenEnum
{

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BSerialLcdEnum.class);
  
  BSerialLcdEnum(int ordinal)
  {
    super(ordinal);
  }
  
  /**
   * Maps an ordinal to a slot name; ordinal 0 is out for every subclass.
   */
  public String getName() {
	  if (getOrdinal() == 0)
	  {
		  return "out";
	  }
	  else if (getOrdinal() > 0 && getOrdinal() < 6)
	  {
		  return "in" + getOrdinal();
	  }
	  else if (this instanceof BBooleanWritableEnum) {
		  // Ordinals 6 to 16 give in6 to in16, e.g. 6 gives in6.
		  if (getOrdinal() < 17)
		  {
			  return "in" + getOrdinal();
		  }
		  // otherwise fall through to fallback
	  }
	  else if (this instanceof BWritableEnum) {
		  // Ordinals 6 to 16 give in6 to in16; ordinals 17 and up give fallback.
		  if (getOrdinal() < 17)
		  {
			  return "in" + getOrdinal();
		  }
		  // otherwise fall through to fallback
	  }
	  else if (this instanceof BNonWritableEnum) {
		  // Returns null so a non-writable point never reports a fallback slot.
		  return null;
		  // Do not do a fallback here!
	  }
	  
	  return "fallback";
  }


}
