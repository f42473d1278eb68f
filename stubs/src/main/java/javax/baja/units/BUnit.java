// Stand-in for the host framework (javax.baja.units): a unit with its symbol and its scale to the base unit.
package javax.baja.units;

import java.util.*;
import javax.baja.sys.*;

public final class BUnit extends BSimple
{
  private BUnit(String name, String symbol, double scale, double offset, String dimension)
  {
    this.name = name; this.symbol = symbol; this.scale = scale; this.offset = offset; this.dimension = dimension;
  }
  public static synchronized BUnit make(String name, String symbol, double scale, double offset, String dimension)
  {
    BUnit u = BY_NAME.get(name);
    if (u == null) { u = new BUnit(name, symbol, scale, offset, dimension); BY_NAME.put(name, u); }
    return u;
  }
  public static synchronized BUnit getUnit(String name)
  {
    BUnit u = BY_NAME.get(name);
    if (u == null) throw new UnitException("unknown unit " + name);
    return u;
  }
  public String getUnitName() { return name; }
  public String getSymbol() { return symbol; }
  public double getScale() { return scale; }
  public double getOffset() { return offset; }
  public String getDimension() { return dimension; }
  public boolean isNull() { return this == NULL; }
  public boolean isConvertible(BUnit to) { return dimension.equals(to.dimension); }
  public double convertTo(BUnit to, double v)
  {
    if (!isConvertible(to)) throw new UnitException(name + " cannot convert to " + to.name);
    return ((v * scale + offset) - to.offset) / to.scale;
  }
  public String encodeToString() { return name; }
  public BObject decodeFromString(String s) { return s.trim().isEmpty() || s.trim().equals("null") ? NULL : getUnit(s.trim()); }
  public String toString(Context cx) { return symbol; }
  public Type getType() { return TYPE; }

  private static final Map<String, BUnit> BY_NAME = new LinkedHashMap<>();
  public static final BUnit NULL = make("null", "", 1, 0, "");
  public static final BUnit DEFAULT = NULL;
  static
  {
    make("celsius", "°C", 1, 273.15, "K");
    make("fahrenheit", "°F", 5.0 / 9.0, 255.3722222222222, "K");
    make("kelvin", "K", 1, 0, "K");
    make("percent", "%", 1, 0, "");
    make("second", "s", 1, 0, "s");
    make("minute", "min", 60, 0, "s");
    make("hour", "h", 3600, 0, "s");
    make("day", "d", 86400, 0, "s");
    make("kilowatt", "kW", 1000, 0, "W");
    make("watt", "W", 1, 0, "W");
    make("kilowatt_hour", "kWh", 3600000, 0, "J");
    make("ampere", "A", 1, 0, "A");
    make("volt", "V", 1, 0, "V");
    make("cubic feet per minute", "cfm", 0.00047194745, 0, "m3/s");
    make("mile", "mi", 1609.344, 0, "m");
    make("kilometer", "km", 1000, 0, "m");
    make("miles per hour", "mph", 0.44704, 0, "m/s");
    make("kilometers per hour", "km/h", 1 / 3.6, 0, "m/s");
    make("degrees angular", "°", Math.PI / 180, 0, "rad");
    make("kilowatt hour", "kWh", 3600000, 0, "J");
    make("horsepower", "hp", 745.7, 0, "W");
  }
  public static final Type TYPE = Sys.loadType(BUnit.class);
  private final String name, symbol, dimension;
  private final double scale, offset;
}
