// Stand-in for the host framework (com.tridium.data), written from what the project calls.
package com.tridium.data;

import javax.baja.collection.*;
import javax.baja.sys.*;

/** A row of a data table: a copy of the cells of a row of another table. */
public class BDataRow extends BObject
{
  public BDataRow(ColumnList columns, BObject[] cells) { this.columns = columns; this.cells = cells.clone(); }

  public BObject cell(Column c) { int i = columns.indexOf(c); return i < 0 ? null : cells[i]; }
  /** A copy of the row that keeps its cells when the cursor moves on. */
  public BDataRow safeCopy() { return new BDataRow(columns, cells); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataRow.class);

  private final ColumnList columns;
  private final BObject[] cells;
}
