/*
 * A frozen Niagara enum of eighteen slot choices for a boolean writable point: ordinal 0 is out, 1
 * to 16 are the inputs, and 17 is fallback. The int constants give the ordinals, and the private
 * constructor creates one instance for each of them. The make factories look instances up by
 * ordinal or by tag through the range built from the NiagaraEnum annotation.
 * BSerialLcdEnum.getName turns these ordinals back into slot names.
 */
package com.callavo.lcd.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Slot choices for a boolean writable point: out, in1 to in16 and fallback.
 */
@NiagaraType
@NiagaraEnum(
  range = {@Range("out"),  @Range("in1"), @Range("in2"), @Range("in3"), @Range("in4"), @Range("in5"),
		@Range("in6"), @Range("in7"), @Range("in8"), @Range("in9"), 
		@Range("in10"), @Range("in11"), @Range("in12"), @Range("in13"), @Range("in14"), @Range("in15"),
	  @Range("in16"), @Range("fallback")}
)
public final class BBooleanWritableEnum extends BSerialLcdEnum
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

  // Fallback comes after the sixteen inputs. getName returns "fallback" for any ordinal of 17 or
  // more in this enum.
  public static final int FALLBACK = 17;

  // The constructor is private, so these are the only instances this class creates, one for each
  // ordinal.
  public static final BBooleanWritableEnum out = new BBooleanWritableEnum(OUT);
  public static final BBooleanWritableEnum in1 = new BBooleanWritableEnum(IN_1);
  public static final BBooleanWritableEnum in2 = new BBooleanWritableEnum(IN_2);
  public static final BBooleanWritableEnum in3 = new BBooleanWritableEnum(IN_3);
  public static final BBooleanWritableEnum in4 = new BBooleanWritableEnum(IN_4);
  public static final BBooleanWritableEnum in5 = new BBooleanWritableEnum(IN_5);
  public static final BBooleanWritableEnum in6 = new BBooleanWritableEnum(IN_6);
  public static final BBooleanWritableEnum in7 = new BBooleanWritableEnum(IN_7);
  public static final BBooleanWritableEnum in8 = new BBooleanWritableEnum(IN_8);
  public static final BBooleanWritableEnum in9 = new BBooleanWritableEnum(IN_9);
  public static final BBooleanWritableEnum in10 = new BBooleanWritableEnum(IN_10);
  public static final BBooleanWritableEnum in11 = new BBooleanWritableEnum(IN_11);
  public static final BBooleanWritableEnum in12 = new BBooleanWritableEnum(IN_12);
  public static final BBooleanWritableEnum in13 = new BBooleanWritableEnum(IN_13);
  public static final BBooleanWritableEnum in14 = new BBooleanWritableEnum(IN_14);
  public static final BBooleanWritableEnum in15 = new BBooleanWritableEnum(IN_15);
  public static final BBooleanWritableEnum in16 = new BBooleanWritableEnum(IN_16);
  public static final BBooleanWritableEnum fallback = new BBooleanWritableEnum(FALLBACK);
  
  public static BBooleanWritableEnum make(int ordinal)
  {
    // out is used only to reach the range that all the constants share.
    return (BBooleanWritableEnum)out.getRange().get(ordinal, false);
  }

  public static BBooleanWritableEnum make(String tag)
  {
    // This looks a constant up by its tag, such as "in3" or "fallback".
    return (BBooleanWritableEnum)out.getRange().get(tag);
  }

  private BBooleanWritableEnum(int ordinal)
  {
    super(ordinal);
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }
  
  // DEFAULT is out, ordinal 0.
  public static final BBooleanWritableEnum DEFAULT = BBooleanWritableEnum.out;
  public static final Type TYPE = Sys.loadType(BBooleanWritableEnum.class);
}
