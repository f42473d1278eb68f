// Stand-in for the host framework (com.tridium.bql.projection), written from what the project calls.
package com.tridium.bql.projection;

import java.util.*;
import javax.baja.collection.*;
import javax.baja.sys.*;

/** The answer of a BQL select in the station: one row per object found (its cursor's get()), with the selected columns. */
public class BProjectionTable extends BListTable
{
  public BProjectionTable(BListTable from)
  {
    super(Arrays.asList(from.getColumns().list()), from.getTableFacets());
    ColumnList cols = from.getColumns();
    for (int i = 0; i < from.size(); i++)
    {
      BObject[] cells = new BObject[cols.size()];
      for (int j = 0; j < cells.length; j++) cells[j] = from.get(i, cols.get(j));
      addRow(from.get(i).rowObject(), cells);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProjectionTable.class);
}
