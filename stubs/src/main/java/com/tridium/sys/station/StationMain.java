// Stand-in for the host framework: the station that loads a config.bog, starts it, and prints it.
package com.tridium.sys.station;

import java.io.File;
import javax.baja.io.ValueDocDecoder;
import javax.baja.sys.*;

/**
 * Usage: StationMain [stationHome] [seconds]. Decodes stationHome/config.bog (stationHome
 * defaults to the system property baja.stationHome), starts the station, lets it run for the
 * seconds given (5 by default), then prints each component's slot path and property values.
 */
public final class StationMain
{
  public static void main(String[] args) throws Exception
  {
    if (args.length > 0) System.setProperty("baja.stationHome", new File(args[0]).getAbsolutePath());
    int seconds = args.length > 1 ? Integer.parseInt(args[1]) : 5;
    BStation station = load(new File(Sys.getStationHome(), "config.bog"));
    station.startStation();
    System.out.println("Station '" + station.getStationName() + "' started; running for " + seconds + "s");
    Thread.sleep(seconds * 1000L);
    print(station, System.out);
    station.stopStation();
  }

  public static BStation load(File bog) throws Exception
  {
    ValueDocDecoder d = new ValueDocDecoder(bog);
    try
    {
      BValue v = d.decodeDocument();
      if (!(v instanceof BStation)) throw new IllegalArgumentException(bog + " holds no station");
      return (BStation)v;
    }
    finally { d.close(); }
  }

  public static void print(BComponent c, java.io.PrintStream out)
  {
    out.println((c instanceof BStation ? "slot:/" : c.getSlotPath().toString()) + " (" + c.getType() + ")");
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v instanceof BComponent || v instanceof BLink) continue;
      out.println("    " + p.getName() + " = " + (v == null ? "null" : v.toString(null)));
    }
    for (BLink l : c.getLinks())
      out.println("    link " + l.getSourceOrd() + "." + l.getSourceSlotName() + " -> " + l.getTargetSlotName());
    for (BComponent k : c.getChildComponents()) print(k, out);
  }
}
