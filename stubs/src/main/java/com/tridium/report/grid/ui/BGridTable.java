// Stand-in for the host framework (com.tridium.report.grid.ui): the grid table view, a table of a grid's model.
package com.tridium.report.grid.ui;

import javax.baja.naming.BOrd;
import javax.baja.report.grid.*;
import javax.baja.sys.*;
import javax.baja.ui.table.TableModel;
import javax.baja.workbench.view.BWbComponentView;

/**
 * A view on a grid: its content is a table of the grid's model (drawn by nothing). Its hyperlink
 * is where a double click on a row goes (null: nowhere). The components it registers for send
 * their changes and topics to handleComponentEvent.
 */
public class BGridTable extends BWbComponentView
{
  public static final Property hyperlink = newProperty(0, BOrd.NULL, null);
  public BOrd getHyperlink() { return (BOrd)get(hyperlink); }
  public void setHyperlink(BOrd v) { set(hyperlink, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridTable.class);

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    setContent(new javax.baja.ui.table.BTable(new Model(this, ((BGrid)value).resolve(value, cx), cx)));
  }

  public void registerForComponentEvents(BComponent c) { subscriber.subscribe(c); }
  public void registerForComponentEvents(BComponent[] comps, int depth) { for (BComponent c : comps) registerForComponentEvents(c); }
  public void handleComponentEvent(BComponentEvent event) {}

  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent event) { handleComponentEvent(event); }
  };

  /** The table model of a grid model: each cell is the cell's object shown through its column's format. */
  public static class Model extends TableModel
  {
    public Model(BGridTable view, GridModel model, Context cx) { this.view = view; this.model = model; this.cx = cx; }

    public GridModel getGridModel() { return model; }
    public BGridTable getView() { return view; }
    public int getRowCount() { return model.getRowCount(); }
    public int getColumnCount() { return model.getColumnCount(); }
    public String getColumnName(int col) { return model.getColumnName(col); }
    public Object getValueAt(int row, int col) { return model.getColumnFormat(col).format(model.getObjectAt(row, col), cx); }

    private final BGridTable view;
    private final GridModel model;
    private final Context cx;
  }
}
