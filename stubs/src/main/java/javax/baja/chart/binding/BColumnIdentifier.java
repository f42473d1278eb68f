// Stand-in for the host framework (javax.baja.chart.binding), written from what the project calls.
package javax.baja.chart.binding;

import javax.baja.sys.*;

/** Names a column of a table that a chart binding plots. */
public final class BColumnIdentifier extends BSimple
{
  private BColumnIdentifier(String name) { this.name = name; }
  public static BColumnIdentifier makeTableColumn(String name) { return new BColumnIdentifier(name); }
  public String getColumnName() { return name; }

  public String encodeToString() { return name; }
  public BObject decodeFromString(String s) { return makeTableColumn(s.trim()); }
  public boolean equals(Object o) { return o instanceof BColumnIdentifier && ((BColumnIdentifier)o).name.equals(name); }
  public int hashCode() { return name.hashCode(); }

  public Type getType() { return TYPE; }
  public static final BColumnIdentifier DEFAULT = new BColumnIdentifier("");
  public static final Type TYPE = Sys.loadType(BColumnIdentifier.class);
  private final String name;
}
