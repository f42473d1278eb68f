/*
 * Defines the fixed set of ways a proxy point can use a port, as a frozen Baja enum with ordinals
 * 0 to 14 and one shared instance per ordinal. The int constants name the ordinals and the static
 * instances wrap them. Both make methods look an instance up through the range that the framework
 * builds from the annotation's tags. Ordinal order is relied on elsewhere: BOnyxxPointEntry
 * accepts any ordinal up to DIGITAL_BOOLEAN_INPUT on a universal input.
 */
package com.callavo.onyxxDriver.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * How a proxy point uses its port: the signal that the board reads or drives on it.
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("voltageInput"),
    @Range("resistiveInput"),
    @Range("currentInput"),
    @Range("resistivePulseInput"),
    @Range("booleanResistiveInput"),
    @Range("booleanVoltageInput"),
    @Range("booleanCurrentInput"),
    @Range("digitalBooleanInput"),
    @Range("voltageOutput"),
    @Range("booleanOutput"),
    @Range("pressureInput"),
    @Range("internalTemperatureInput"),
    @Range("internalVoltageRegulator3_3VInput"),
    @Range("internalVoltageRegulator5VInput"),
    @Range("internalVoltageRegulator15VInput")
  }
)
public final class BPointTypeEnum extends BFrozenEnum {

  public static final int VOLTAGE_INPUT                          = 0;
  public static final int RESISTIVE_INPUT                        = 1;
  public static final int CURRENT_INPUT                          = 2;
  public static final int RESISTIVE_PULSE_INPUT                  = 3;
  public static final int BOOLEAN_RESISTIVE_INPUT                = 4;
  public static final int BOOLEAN_VOLTAGE_INPUT                  = 5;
  public static final int BOOLEAN_CURRENT_INPUT                  = 6;
  // Last of the uses a universal input can hold, because BOnyxxPointEntry accepts ordinals 0
  // through 7 there. A new input use inserted before this one would widen that set.
  public static final int DIGITAL_BOOLEAN_INPUT                  = 7;
  // Outputs and board-internal readings start at 8, so a universal input port never matches them.
  public static final int VOLTAGE_OUTPUT                         = 8;
  public static final int BOOLEAN_OUTPUT                         = 9;
  public static final int PRESSURE_INPUT                         = 10;
  public static final int INTERNAL_TEMPERATURE_INPUT             = 11;
  public static final int INTERNAL_VOLTAGE_REGULATOR_3_3V_INPUT  = 12;
  public static final int INTERNAL_VOLTAGE_REGULATOR_5V_INPUT    = 13;
  public static final int INTERNAL_VOLTAGE_REGULATOR_15V_INPUT   = 14;

  // One instance per ordinal, created when the class loads. The private constructor means no
  // others exist, so instances can be compared with ==, as BOnyxxPointEntry does.
  public static final BPointTypeEnum voltageInput                      = new BPointTypeEnum(VOLTAGE_INPUT);
  public static final BPointTypeEnum resistiveInput                    = new BPointTypeEnum(RESISTIVE_INPUT);
  public static final BPointTypeEnum currentInput                      = new BPointTypeEnum(CURRENT_INPUT);
  public static final BPointTypeEnum resistivePulseInput               = new BPointTypeEnum(RESISTIVE_PULSE_INPUT);
  public static final BPointTypeEnum booleanResistiveInput             = new BPointTypeEnum(BOOLEAN_RESISTIVE_INPUT);
  public static final BPointTypeEnum booleanVoltageInput               = new BPointTypeEnum(BOOLEAN_VOLTAGE_INPUT);
  public static final BPointTypeEnum booleanCurrentInput               = new BPointTypeEnum(BOOLEAN_CURRENT_INPUT);
  public static final BPointTypeEnum digitalBooleanInput               = new BPointTypeEnum(DIGITAL_BOOLEAN_INPUT);
  public static final BPointTypeEnum voltageOutput                     = new BPointTypeEnum(VOLTAGE_OUTPUT);
  public static final BPointTypeEnum booleanOutput                     = new BPointTypeEnum(BOOLEAN_OUTPUT);
  public static final BPointTypeEnum pressureInput                     = new BPointTypeEnum(PRESSURE_INPUT);
  public static final BPointTypeEnum internalTemperatureInput          = new BPointTypeEnum(INTERNAL_TEMPERATURE_INPUT);
  public static final BPointTypeEnum internalVoltageRegulator3_3VInput = new BPointTypeEnum(INTERNAL_VOLTAGE_REGULATOR_3_3V_INPUT);
  public static final BPointTypeEnum internalVoltageRegulator5VInput   = new BPointTypeEnum(INTERNAL_VOLTAGE_REGULATOR_5V_INPUT);
  public static final BPointTypeEnum internalVoltageRegulator15VInput  = new BPointTypeEnum(INTERNAL_VOLTAGE_REGULATOR_15V_INPUT);

  // Reaches the shared range through any constant and looks the instance up by ordinal; for
  // example, make(9) gives booleanOutput.
  public static BPointTypeEnum make(int ordinal) {
    return (BPointTypeEnum) voltageInput.getRange().get(ordinal, false);
  }

  // Looks the instance up by its annotation tag, such as "pressureInput", not by the upper-case
  // constant name.
  public static BPointTypeEnum make(String string) {
    return (BPointTypeEnum) voltageInput.getRange().get(string);
  }

  private BPointTypeEnum(int ordinal) { super(ordinal); }

  // Must come after voltageInput, because static fields initialize in order and an earlier DEFAULT
  // would be null. BOnyxxProxyExt uses it as the default point type.
  public static final BPointTypeEnum DEFAULT = voltageInput;

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BPointTypeEnum.class);

}
