/*
 * Defines the fixed set of weather conditions as a frozen enum. Each int constant gives an
 * ordinal, and each static instance built from one becomes a member of the type's range. The two
 * make methods search that range by ordinal or by tag. BWeatherForecast stores one of these
 * members in its condition property, starting from notAvailable. The constructor is private, so
 * callers get members only through the constants or through make.
 */
package com.callavo.services.weather;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enumeration for various types of weather effects
 *
 */
public final class BWeatherCondition
  extends BFrozenEnum
{
  /**
   * Ordinals 0 through 47 run without gaps in declaration order. A new condition needs an unused
   * ordinal here and a matching instance below, since make looks only at instances in the range.
   */
  public static final int TORNADO             = 0;
  public static final int TROPICAL_STORM              = 1;
  public static final int HURRICANE        = 2;
  public static final int SEVERE_THUNDERSTORMS  = 3;
  public static final int THUNDERSTORMS       = 4;
  public static final int MIXED_RAIN_AND_SNOW    = 5;
  public static final int MIXED_RAIN_AND_SLEET = 6;
  public static final int MIXED_SNOW_AND_SLEET = 7;
  public static final int FREEZING_DRIZZLE  = 8;
  public static final int DRIZZLE      = 9;
  public static final int FREEZING_RAIN    = 10;
  public static final int LIGHT_SHOWERS   = 11;
  public static final int SHOWERS     = 12;
  public static final int SNOW_FLURRIES     = 13;
  public static final int LIGHT_SNOW_SHOWERS        = 14;
  public static final int BLOWING_SNOW          = 15;
  public static final int SNOW       = 16;
  public static final int HAIL        = 17;
  public static final int SLEET        = 18;
  public static final int DUST        = 19;
  public static final int FOGGY   = 20;
  public static final int HAZE       = 21;
  public static final int SMOKY = 22;
  public static final int BLUSTERY         = 23;
  public static final int WINDY        = 24;
  public static final int COLD         = 25;
  public static final int CLOUDY          = 26;
  /**
   * Several conditions come as separate night and day members, such as 27 and 28 for mostly
   * cloudy. Code that ignores the time of day has to treat both ordinals alike.
   */
  public static final int MOSTLY_CLOUDY_NIGHT = 27;
  public static final int MOSTLY_CLOUDY_DAY  = 28;
  public static final int PARTLY_CLOUDY_NIGHT       = 29;
  public static final int PARTLY_CLOUDY_DAY      = 30;
  public static final int CLEAR_NIGHT              = 31;
  public static final int SUNNY      = 32;
  public static final int FAIR_NIGHT    = 33;
  public static final int FAIR_DAY = 34;
  public static final int MIXED_RAIN_AND_HAIL  = 35;
  public static final int HOT      = 36;
  public static final int ISOLATED_THUNDERSTORMS  = 37;
  public static final int SCATTERED_THUNDERSTORMS          = 38;
  public static final int SCATTERED_THUNDERSHOWERS = 39;
  public static final int SCATTERED_SHOWERS  = 40;
  /**
   * Heavy and scattered variants have their own ordinals rather than modifying a base condition,
   * so heavy snow (43) and snow (16) are distinct members.
   */
  public static final int HEAVY_SNOW_SHOWERS    = 41;
  public static final int SCATTERED_SNOW_SHOWERS  = 42;
  public static final int HEAVY_SNOW      = 43;
  public static final int PARTLY_CLOUDY = 44;
  public static final int THUNDERSHOWERS    = 45;
  public static final int SNOW_SHOWERS  = 46;
  public static final int ISOLATED_THUNDERSHOWERS  = 47;
  /**
   * This is the only ordinal outside 0 to 47. It sits far past the last condition, so ordinals are
   * not a dense index: an array indexed by ordinal would need 3201 slots.
   */
  public static final int NOT_AVAILABLE  = 3200;

  /**
   * Each instance registers one member of the range under the ordinal it is given. The int
   * constants and these instances must stay in step, because make(int) returns whichever instance
   * was built with that ordinal; make(4), for example, yields Thunderstorms.
   */
  public static final BWeatherCondition tornado = new BWeatherCondition(TORNADO);
  public static final BWeatherCondition tropicalStorm = new BWeatherCondition(TROPICAL_STORM);
  public static final BWeatherCondition hurricane = new BWeatherCondition(HURRICANE);
  public static final BWeatherCondition severeThunderstorms = new BWeatherCondition(SEVERE_THUNDERSTORMS);
  public static final BWeatherCondition Thunderstorms = new BWeatherCondition(THUNDERSTORMS);
  public static final BWeatherCondition mixedRainAndSnow = new BWeatherCondition(MIXED_RAIN_AND_SNOW);
  public static final BWeatherCondition mixedRainAndSleet = new BWeatherCondition(MIXED_RAIN_AND_SLEET);
  public static final BWeatherCondition mixedSnowAndSleet = new BWeatherCondition(MIXED_SNOW_AND_SLEET);
  public static final BWeatherCondition freezingDrizzle = new BWeatherCondition(FREEZING_DRIZZLE);
  public static final BWeatherCondition drizzle = new BWeatherCondition(DRIZZLE);
  public static final BWeatherCondition freezingRain = new BWeatherCondition(FREEZING_RAIN);
  public static final BWeatherCondition lightShowers = new BWeatherCondition(LIGHT_SHOWERS);
  public static final BWeatherCondition showers = new BWeatherCondition(SHOWERS);
  public static final BWeatherCondition snowFlurries = new BWeatherCondition(SNOW_FLURRIES);
  public static final BWeatherCondition lightSnowShowers = new BWeatherCondition(LIGHT_SNOW_SHOWERS);
  public static final BWeatherCondition blowingSnow = new BWeatherCondition(BLOWING_SNOW);
  public static final BWeatherCondition snow = new BWeatherCondition(SNOW);
  public static final BWeatherCondition hail = new BWeatherCondition(HAIL);
  public static final BWeatherCondition  sleet= new BWeatherCondition(SLEET);
  public static final BWeatherCondition  dust= new BWeatherCondition(DUST);
  public static final BWeatherCondition foggy = new BWeatherCondition(FOGGY);
  public static final BWeatherCondition haze = new BWeatherCondition(HAZE);
  public static final BWeatherCondition  smoky= new BWeatherCondition(SMOKY);
  public static final BWeatherCondition blustery = new BWeatherCondition(BLUSTERY);
  public static final BWeatherCondition windy = new BWeatherCondition(WINDY);
  public static final BWeatherCondition cold = new BWeatherCondition(COLD);
  public static final BWeatherCondition  cloudy= new BWeatherCondition(CLOUDY);
  public static final BWeatherCondition mostlyCloudyNight = new BWeatherCondition(MOSTLY_CLOUDY_NIGHT);
  public static final BWeatherCondition mostlyCloudyDay = new BWeatherCondition(MOSTLY_CLOUDY_DAY);
  public static final BWeatherCondition partlyCloudyNight= new BWeatherCondition(PARTLY_CLOUDY_NIGHT);
  public static final BWeatherCondition partlyCloudyDay = new BWeatherCondition(PARTLY_CLOUDY_DAY);
  public static final BWeatherCondition  clearNight= new BWeatherCondition(CLEAR_NIGHT);
  public static final BWeatherCondition  sunny= new BWeatherCondition(SUNNY);
  public static final BWeatherCondition fairNight = new BWeatherCondition(FAIR_NIGHT);
  public static final BWeatherCondition fairDay = new BWeatherCondition(FAIR_DAY);
  public static final BWeatherCondition  mixedRainAndHail= new BWeatherCondition(MIXED_RAIN_AND_HAIL);
  public static final BWeatherCondition hot = new BWeatherCondition(HOT);
  public static final BWeatherCondition isolatedThunderstorms = new BWeatherCondition(ISOLATED_THUNDERSTORMS);
  public static final BWeatherCondition scatteredThunderstorms = new BWeatherCondition(SCATTERED_THUNDERSTORMS);
  public static final BWeatherCondition scatteredThundershowers= new BWeatherCondition(SCATTERED_THUNDERSHOWERS);
  public static final BWeatherCondition scatteredShowers = new BWeatherCondition(SCATTERED_SHOWERS);
  public static final BWeatherCondition  heavySnowShowers= new BWeatherCondition(HEAVY_SNOW_SHOWERS);
  public static final BWeatherCondition scatteredSnowShowers = new BWeatherCondition(SCATTERED_SNOW_SHOWERS);
  public static final BWeatherCondition heavySnow = new BWeatherCondition(HEAVY_SNOW);
  public static final BWeatherCondition partlyCloudy= new BWeatherCondition(PARTLY_CLOUDY);
  public static final BWeatherCondition thundershowers = new BWeatherCondition(THUNDERSHOWERS);
  public static final BWeatherCondition  snowShowers= new BWeatherCondition(SNOW_SHOWERS);
  public static final BWeatherCondition  isolatedThundershowers= new BWeatherCondition(ISOLATED_THUNDERSHOWERS);
  /**
   * notAvailable is the default value of the condition property in BWeatherForecast, so a forecast
   * whose condition was never set reports this member.
   */
  public static final BWeatherCondition notAvailable = new BWeatherCondition(NOT_AVAILABLE);

  /**
   * Any member's getRange returns the range shared by the whole type, so tornado serves only as a
   * handle. The lookup maps an ordinal such as 32 to sunny and 3200 to notAvailable.
   */
  public static BWeatherCondition make(int ordinal)
  {
    return (BWeatherCondition)tornado.getRange().get(ordinal, false);
  }

  /**
   * Looks up the member by its tag in the same shared range; it is the string counterpart of
   * make(int).
   */
  public static BWeatherCondition make(String tag)
  {
    return (BWeatherCondition)tornado.getRange().get(tag);
  }


  ////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Loaded once when the class initializes, and returned by getType for every instance.
   */
  public static final Type TYPE = Sys.loadType(BWeatherCondition.class);

  ////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private BWeatherCondition(int ordinal) { super(ordinal); }
}
