package com.callavo.px;

import com.callavo.util.BLynxKitPxLicenseService;

import java.util.HashMap;
import java.util.Iterator;

import javax.baja.agent.AgentList;
import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.Tables;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.SortUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.binding.BTableBinding;
import javax.baja.ui.table.binding.BoundTableCellRenderer;
import javax.baja.ui.table.binding.BoundTableController;
import javax.baja.ui.table.binding.BoundTableHeaderRenderer;
import javax.baja.ui.table.binding.BoundTableSelection;

/**
 * BHistoryTable aggregates a set of histories into a single table.
 */
@NiagaraType

@NiagaraProperties(
{
  @NiagaraProperty(
    name = "nameHeader",
    type = "String",
    defaultValue = "History Name"
  ),
  @NiagaraProperty(
    name = "stripText",
    type = "String",
    defaultValue = ""
  )
})
public class BHistoryTable extends BTable
{

/*
*****************************************************************************
*                                                                           *
*    Niagara properties generated target - DO NOT EDIT MANUALLY             *
*                                                                           *
**--------------------------------------------------------------------------
vsrc.vm  [default]                                                                                                             
*                                                                           *
*****************************************************************************
*/

  ////////////////////////////////////////////////////////////////
// nameHeader
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>nameHeader</code> property.
   * @see BHistoryTable#getNameHeader
   * @see BHistoryTable#setNameHeader
   */
  public static final Property nameHeader = newProperty(0, "History Name", null);

  public String getNameHeader() { return getString(nameHeader); }

  public void setNameHeader(String v) { setString(nameHeader, v, null); }

////////////////////////////////////////////////////////////////
// stripText
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>stripText</code> property.
   * @see BHistoryTable#getStripText
   * @see BHistoryTable#setStripText
   */
  public static final Property stripText = newProperty(0, "", null);

  public String getStripText() { return getString(stripText); }

  public void setStripText(String v) { setString(stripText, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryTable.class);

///////////////////////////////////////////////////////////
// Constructor
///////////////////////////////////////////////////////////

  /**
   * Default constructor initializes components.
   */
  public BHistoryTable()
  {
    setController(new BoundTableController());
    setModel(new Model());
    setHeaderRenderer(new BoundTableHeaderRenderer());
    setCellRenderer(new BoundTableCellRenderer());
    setSelection(new BoundTableSelection());
  }

///////////////////////////////////////////////////////////
// BHistoryTable
///////////////////////////////////////////////////////////

  public Model getHistoryModel()
  {
    return (Model)getModel();
  }

///////////////////////////////////////////////////////////
// Events
///////////////////////////////////////////////////////////

  /**
   * Bindings have changed, so reload.
   */
  public void bindingsChanged()
  {
    getHistoryModel().rebind();
  }

  /**
   * Add TableBinding to the agent list and put it on top.
   */
  public AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    list.add("bajaui:TableBinding");
    list.toTop("bajaui:TableBinding");
    return list;
  }

///////////////////////////////////////////////////////////
// Model
///////////////////////////////////////////////////////////

  /**
   * Table model built from the rows and columns of all bound tables.
   */
  private class Model extends TableModel
  {
    public int getRowCount() { if (rows == null) return 0; return rows.length; }
    public int getColumnCount() { if (cols == null) return 0; return cols.length; }
    public String getColumnName(int col) { return cols[col]; }
    public Object getValueAt(int row, int col) { return rows[row].get(row, col); }
    public boolean isColumnSortable(int col) { return true; }
    public void sortByColumn(int col, boolean ascending)
    {
      Object[] keys = new Object[rows.length];
      for (int i=0; i<keys.length; ++i)
        keys[i] = rows[i].get(i, col);
      SortUtil.sort(keys, rows, ascending);
    }

    void rebind()
    {
      if (!BLynxKitPxLicenseService.isLicensed(BHistoryTable.this))
        return;
      BBinding[] bindings = getTable().getBindings();
      int n = 0;
      RowSet[] sets = new RowSet[bindings.length];
      for (int i=0; i<bindings.length; ++i)
      {
        if (!(bindings[i] instanceof BTableBinding)) continue;
        BTableBinding b = (BTableBinding)bindings[i];
        if (!b.isBound()) continue;

        String name = b.getOrd().toString();
        name = name.substring(name.lastIndexOf('/')+1);
        int index = name.indexOf('|');
        if (index > -1) name = SlotPath.unescape(name.substring(0, index));
        String[] strip = TextUtil.splitAndTrim(getStripText(), ',');
        for (int s=0; s<strip.length; ++s) name = TextUtil.replace(name, strip[s], "").trim();

        sets[n++] = new RowSet(name, (BITable)b.get());
      }

      int rowCount = 0;
      for (int i=0; i<n; ++i)
      {
        RowSet set = sets[i];
        set.offset = rowCount;
        BIRandomAccessTable rat = Tables.slurp(set.table);
        set.size = rat.size();
        rowCount += set.size;
      }

      Row[] rows = new Row[rowCount];
      for (int i=0; i<n; ++i)
      {
        RowSet set = sets[i];
        for (int j=0; j<set.size; ++j)
          rows[set.offset + j] = new Row(set, j);
      }

      HashMap allCols = new HashMap();
      allCols.put(getNameHeader(), new Integer(allCols.size()));
      for (int i=0; i<n; ++i)
      {
        ColumnList c1 = sets[i].table.getColumns();
        for (int j=0; j<c1.size(); ++j)
        {
          String displayName = c1.get(j).getDisplayName(null);
          if (allCols.get(displayName) == null)
            allCols.put(displayName, new Integer(allCols.size()));
        }
      }
      int colCount = allCols.size();
      String[] cols = new String[colCount];
      for(Iterator it = allCols.keySet().iterator(); it.hasNext();)
      {
        String name = (String)it.next();
        int index = ((Integer)allCols.get(name)).intValue();
        cols[index] = name;
      }
      for (int i=0; i<n; ++i)
      {
        RowSet set = sets[i];
        set.colMap = new Column[colCount];
        ColumnList c1 = sets[i].table.getColumns();
        for (int j=0; j<c1.size(); ++j)
        {
          Column col = c1.get(j);
          String name = col.getDisplayName(null);
          int index = ((Integer)allCols.get(name)).intValue();
          set.colMap[index] = col;
        }
      }

      this.rows = rows;
      this.cols = cols;
      updateTable();
    }

    Row[] rows;
    String[] cols;
  }

  static class RowSet
  {
    RowSet(String histName, BITable table) { this.histName = histName; this.table = table; }
    String histName;
    BITable table;
    int size;
    int offset;
    Column[] colMap;
  }

  static class Row
  {
    Row(RowSet set, int rowIndex) { this.set = set; this.rowIndex = rowIndex; }
    public final Object get(int modelRow, int modelCol)
    {
      if (modelCol > 0)
      {
        Column tableCol = set.colMap[modelCol];
        if (tableCol == null) return "";
        BIRandomAccessTable rat = Tables.slurp(set.table);
        javax.baja.collection.Row row = rat.get(rowIndex);
        return row.cell(tableCol);
      }
      else
      {
        return set.histName;
      }
    }

    RowSet set;
    int rowIndex;

  }

}
