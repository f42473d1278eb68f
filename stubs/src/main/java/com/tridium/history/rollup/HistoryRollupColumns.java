// Stand-in for the host framework (com.tridium.history.rollup): the columns of a rollup table.
package com.tridium.history.rollup;

import com.tridium.history.collection.PropertyColumn;
import java.util.ArrayList;
import javax.baja.collection.*;
import javax.baja.sys.*;

/**
 * One column per property of the rollup record; the value columns (min, max, avg, sum) take the
 * facets of the source table's value column, the timestamps those of its timestamp column.
 */
public class HistoryRollupColumns extends ColumnList
{
  public HistoryRollupColumns(int size) { super(new ArrayList<Column>(size)); }

  public void addColumn(Column c) { super.addColumn(c); }

  public static HistoryRollupColumns getColumns(BITable table)
  {
    Property[] props = new BHistoryRollupRecord().getPropertiesArray();
    HistoryRollupColumns r = new HistoryRollupColumns(props.length);
    ColumnList src = table.getColumns();
    Column valueCol = src.get("value"), tsCol = src.get("timestamp");
    for (Property p : props)
    {
      BFacets facets = null;
      if (valueCol != null && (p == BHistoryRollupRecord.min || p == BHistoryRollupRecord.max || p == BHistoryRollupRecord.avg || p == BHistoryRollupRecord.sum))
        facets = valueCol.getFacets();
      else if (tsCol != null && (p == BHistoryRollupRecord.timestamp || p == BHistoryRollupRecord.endTimestamp))
        facets = tsCol.getFacets();
      r.addColumn(new PropertyColumn(p, null, facets));
    }
    return r;
  }
}
