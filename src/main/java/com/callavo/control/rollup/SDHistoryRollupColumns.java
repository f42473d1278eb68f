package com.callavo.control.rollup;

import com.tridium.history.collection.PropertyColumn;
import com.tridium.history.rollup.HistoryRollupColumns;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;

/**
 * SDHistoryRollupColumns maps the properties of a BSDHistoryRollupRecord
 * into a set of PropertyColumns. Value related columns take the facets of
 * the value column, and timestamp columns those of the timestamp column,
 * of the BITable being rolled up.
 *
 */
public class SDHistoryRollupColumns extends HistoryRollupColumns
{
  /**
   * Only the inherited sizing is used here, and getColumns builds the base type instead.
   */
  public SDHistoryRollupColumns(int size)
  {
    super(size);

  }

  public static HistoryRollupColumns getColumns(BITable table)
  {
    BSDHistoryRollupRecord rec = new BSDHistoryRollupRecord();
    Property[] props = rec.getPropertiesArray();
    HistoryRollupColumns r = new HistoryRollupColumns(props.length);

    ColumnList srcCols = table.getColumns();

    // either column may be missing from the source table
    Column valueCol = srcCols.get("value");
    Column tsCol = srcCols.get("timestamp");

    for (int i=0; i<props.length; i++)
    {
      Property p = props[i];
      BFacets facets = null;
      Column col = null;
      // Only these value properties take the facets of the source value column. The sample
      // deviation and count properties get no facets.
      if (valueCol != null && (p.equals(BSDHistoryRollupRecord.avg) ||
          p.equals(BSDHistoryRollupRecord.max) ||
          p.equals(BSDHistoryRollupRecord.min) ||
          p.equals(BSDHistoryRollupRecord.sum) ||
          p.equals(BSDHistoryRollupRecord.standardDeviation)))
        facets = valueCol.getFacets();
      else if (tsCol != null && (p.equals(BSDHistoryRollupRecord.timestamp) ||  p.equals(BSDHistoryRollupRecord.endTimestamp)))
        facets = tsCol.getFacets();

      // Every record property becomes a column, and where no facets were matched the column gets
      // null facets.
      col = new PropertyColumn(p, null, facets);
       r.addColumn(col);
    }
    return r;
  }

}
