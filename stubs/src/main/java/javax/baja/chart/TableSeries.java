// Stand-in for the host framework (javax.baja.chart), written from what the project calls.
package javax.baja.chart;

import java.util.*;
import javax.baja.collection.*;
import javax.baja.gx.BBrush;
import javax.baja.sys.*;

/** A series of a chart: the points of two columns (x, then y) of a table, one per row. */
public class TableSeries
{
  public TableSeries(String name, BITable<?> table, String xColumn, String yColumn)
  {
    this.name = name;
    this.table = table;
    ColumnList cols = table.getColumns();
    this.cols = new Column[] { cols.get(xColumn), cols.get(yColumn) };
    if (this.cols[0] == null || this.cols[1] == null) throw new IllegalArgumentException("no column " + xColumn + " or " + yColumn);
    BIRandomAccessTable<?> rows = Tables.slurp(table);
    for (int i = 0; i < rows.size(); i++)
      points.add(new BObject[] { rows.get(i).cell(this.cols[0]), rows.get(i).cell(this.cols[1]) });
  }

  public String getName() { return name; }
  public BITable<?> getTable() { return table; }
  public int size() { return points.size(); }
  /** The value of the dimension (0 x, 1 y) at the point. */
  public BObject get(int point, int dim) { return points.get(point)[dim]; }
  public BFacets getColumnFacets(int dim) { return cols[dim].getFacets(); }

  /** The largest value of the dimension (0 x, 1 y), or null for no points. */
  public BObject getMax(int dim) { return extreme(dim, 1); }
  public BObject getMin(int dim) { return extreme(dim, -1); }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  private BObject extreme(int dim, int sign)
  {
    BObject best = null;
    for (BObject[] p : points)
    {
      BObject v = p[dim];
      if (v == null) continue;
      if (best == null) { best = v; continue; }
      int c = v instanceof BINumeric && best instanceof BINumeric
        ? Double.compare(((BINumeric)v).getNumeric(), ((BINumeric)best).getNumeric())
        : ((Comparable)v).compareTo(best);
      if (c * sign > 0) best = v;
    }
    return best;
  }

  public void setBrush(BBrush b) { brush = b; }
  public BBrush getBrush() { return brush; }

  private final String name;
  private final BITable<?> table;
  private final Column[] cols;
  private final List<BObject[]> points = new ArrayList<>();
  private BBrush brush;
}
