/*
 * Nine kinds of IO port, as a frozen enum with one shared instance per kind. The int constants
 * give each kind's ordinal, and make turns an ordinal or a tag back into that same instance
 * through the enum's range. BOnyxxDevice.ports lays out a board's ports in this same order:
 * universal inputs first and the internal inputs last.
 */
package com.callavo.onyxxDriver.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Kinds of IO port that an Onyxx board offers. A discovered point entry carries one of these,
 * and the point manager offers the point types that the kind of port can hold.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("universalInput"),
    @Range("analogOutput"),
    @Range("booleanOutput"),
    @Range("pressureInput"),
    @Range("digitalInput"),
    @Range("internalTemperatureInput"),
    @Range("internalVoltageRegulator3_3VInput"),
    @Range("internalVoltageRegulator5VInput"),
    @Range("internalVoltageRegulator15VInput")
  }
)
public final class BIoTypeEnum extends BFrozenEnum {

  // Each constant equals the position of its tag in the range above. Adding a kind means keeping
  // the range, these numbers and the instances below in step.
  public static final int UNIVERSAL_INPUT                        = 0;
  public static final int ANALOG_OUTPUT                          = 1;
  public static final int BOOLEAN_OUTPUT                         = 2;
  public static final int PRESSURE_INPUT                         = 3;
  public static final int DIGITAL_INPUT                          = 4;
  public static final int INTERNAL_TEMPERATURE_INPUT             = 5;
  public static final int INTERNAL_VOLTAGE_REGULATOR_3_3V_INPUT  = 6;
  public static final int INTERNAL_VOLTAGE_REGULATOR_5V_INPUT    = 7;
  public static final int INTERNAL_VOLTAGE_REGULATOR_15V_INPUT   = 8;

  // Each kind has exactly one instance, so code such as the import job's freePort can compare
  // kinds with ==.
  public static final BIoTypeEnum universalInput                    = new BIoTypeEnum(UNIVERSAL_INPUT);
  public static final BIoTypeEnum analogOutput                      = new BIoTypeEnum(ANALOG_OUTPUT);
  public static final BIoTypeEnum booleanOutput                     = new BIoTypeEnum(BOOLEAN_OUTPUT);
  public static final BIoTypeEnum pressureInput                     = new BIoTypeEnum(PRESSURE_INPUT);
  public static final BIoTypeEnum digitalInput                      = new BIoTypeEnum(DIGITAL_INPUT);
  public static final BIoTypeEnum internalTemperatureInput          = new BIoTypeEnum(INTERNAL_TEMPERATURE_INPUT);
  public static final BIoTypeEnum internalVoltageRegulator3_3VInput = new BIoTypeEnum(INTERNAL_VOLTAGE_REGULATOR_3_3V_INPUT);
  public static final BIoTypeEnum internalVoltageRegulator5VInput   = new BIoTypeEnum(INTERNAL_VOLTAGE_REGULATOR_5V_INPUT);
  public static final BIoTypeEnum internalVoltageRegulator15VInput  = new BIoTypeEnum(INTERNAL_VOLTAGE_REGULATOR_15V_INPUT);

  // Looks up the kind through the range that every member shares, so make(3) gives pressureInput.
  public static BIoTypeEnum make(int ordinal) {
    return (BIoTypeEnum) universalInput.getRange().get(ordinal, false);
  }

  // Looks up the kind by its tag, so "digitalInput" gives the instance with ordinal 4.
  public static BIoTypeEnum make(String string) {
    return (BIoTypeEnum) universalInput.getRange().get(string);
  }

  private BIoTypeEnum(int ordinal) { super(ordinal); }

  // The default kind is universalInput, the kind with ordinal 0.
  public static final BIoTypeEnum DEFAULT = universalInput;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BIoTypeEnum.class);

}
