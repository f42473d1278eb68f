// Stand-in for the host framework (com.tridium.sys), written from what the project calls.
package com.tridium.sys;

/** The host's runtime settings. */
public final class Nre
{
  private Nre() {}

  /** The system's unit conversion (an ordinal of javax.baja.units.BUnitConversion): none. */
  public static int unitConversion = 0;
}
