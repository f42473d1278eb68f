/*
 * A frozen Niagara enum of nineteen slot choices for a writable point: ordinal 0 is out, 1 to 17
 * are the inputs, and 18 is fallback. The int constants give the ordinals, and the private
 * constructor creates one instance for each of them. The make factories look instances up by
 * ordinal or by tag through the range built from the NiagaraEnum annotation.
 */
package com.callavo.lcd.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Slot choices for a writable point: out, in1 to in17 and fallback.
 */
@NiagaraType
@NiagaraEnum(
  range = {@Range("out"),  @Range("in1"), @Range("in2"), @Range("in3"), @Range("in4"), @Range("in5"),
		@Range("in6"), @Range("in7"), @Range("in8"), @Range("in9"), 
		@Range("in10"), @Range("in11"), @Range("in12"), @Range("in13"), @Range("in14"), @Range("in15"),
	  @Range("in16"), @Range("in17"), @Range("fallback")}
)
public final class BWritableEnum extends BSerialLcdEnum
{
  // The ordinals follow the tag order in the range annotation, so each int has to equal the
  // position of its tag.
  public static final int OUT = 0;
  public static final int IN_1 = 1;
  public static final int IN_2 = 2;
  public static final int IN_3 = 3;
  public static final int IN_4 = 4;
  public static final int IN_5 = 5;
  public static final int IN_6 = 6;
  public static final int IN_7 = 7;
  public static final int IN_8 = 8;
  public static final int IN_9 = 9;
  public static final int IN_10 = 10;
  public static final int IN_11 = 11;
  public static final int IN_12 = 12;
  public static final int IN_13 = 13;
  public static final int IN_14 = 14;
  public static final int IN_15 = 15;
  public static final int IN_16 = 16;
  // In the boolean writable enum ordinal 17 is fallback, but here it is in17, so an ordinal alone
  // does not say which slot it means.
  public static final int IN_17 = 17;

  // Fallback is 18 here against 17 in the boolean writable enum, so code that compares ordinals
  // has to know which enum they came from.
  public static final int FALLBACK = 18;

  // The constructor is private, so these are the only instances this class creates, one for each
  // ordinal.
  public static final BWritableEnum out = new BWritableEnum(OUT);
  public static final BWritableEnum in1 = new BWritableEnum(IN_1);
  public static final BWritableEnum in2 = new BWritableEnum(IN_2);
  public static final BWritableEnum in3 = new BWritableEnum(IN_3);
  public static final BWritableEnum in4 = new BWritableEnum(IN_4);
  public static final BWritableEnum in5 = new BWritableEnum(IN_5);
  public static final BWritableEnum in6 = new BWritableEnum(IN_6);
  public static final BWritableEnum in7 = new BWritableEnum(IN_7);
  public static final BWritableEnum in8 = new BWritableEnum(IN_8);
  public static final BWritableEnum in9 = new BWritableEnum(IN_9);
  public static final BWritableEnum in10 = new BWritableEnum(IN_10);
  public static final BWritableEnum in11 = new BWritableEnum(IN_11);
  public static final BWritableEnum in12 = new BWritableEnum(IN_12);
  public static final BWritableEnum in13 = new BWritableEnum(IN_13);
  public static final BWritableEnum in14 = new BWritableEnum(IN_14);
  public static final BWritableEnum in15 = new BWritableEnum(IN_15);
  public static final BWritableEnum in16 = new BWritableEnum(IN_16);
  public static final BWritableEnum in17 = new BWritableEnum(IN_17);
  public static final BWritableEnum fallback = new BWritableEnum(FALLBACK);
  
  public static BWritableEnum make(int ordinal)
  {
    // out is used only to reach the range that all the constants share.
    return (BWritableEnum)out.getRange().get(ordinal, false);
  }

  public static BWritableEnum make(String tag)
  {
    // This looks a constant up by its tag, such as "in17" or "fallback".
    return (BWritableEnum)out.getRange().get(tag);
  }

  private BWritableEnum(int ordinal)
  {
    super(ordinal);
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }
  
  // DEFAULT is out, ordinal 0.
  public static final BWritableEnum DEFAULT = BWritableEnum.out;
  public static final Type TYPE = Sys.loadType(BWritableEnum.class);
}
