// Stand-in for the host framework (javax.baja.ui.pane): a text editor in a scrolling pane of so many rows and columns.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.text.BTextEditor;

public class BTextEditorPane extends BPane
{
  public static final Property content = newProperty(0, new BTextEditor(), null);
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  /**
   * Only stored in this stub; the host's pane sizes itself from the visible rows and columns.
   */
  public static final Property visibleRows = newProperty(0, 10, null);
  public int getVisibleRows() { return getInt(visibleRows); }
  public void setVisibleRows(int v) { setInt(visibleRows, v, null); }

  public static final Property visibleColumns = newProperty(0, 40, null);
  public int getVisibleColumns() { return getInt(visibleColumns); }
  public void setVisibleColumns(int v) { setInt(visibleColumns, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextEditorPane.class);

  public BTextEditorPane() {}
  public BTextEditorPane(BTextEditor editor, int rows, int columns) { setContent(editor); setVisibleRows(rows); setVisibleColumns(columns); }
}
