// Stand-in for the host framework (javax.baja.ui.table): paints the cells of a table; the stand-in draws nothing.
package javax.baja.ui.table;

import com.tridium.ui.theme.Theme;
import javax.baja.gx.*;
import javax.baja.ui.BWidget;

public class TableCellRenderer
{
  /** A cell being painted: its row and column, its size, and its value. */
  public static class Cell
  {
    public Cell(int row, int column, double width, double height, Object value)
    {
      this.row = row; this.column = column; this.width = width; this.height = height; this.value = value;
    }
    public final int row, column;
    public final double width, height;
    public final Object value;
  }

  public double getCellHeight() { return Math.max(Theme.table().getCellFont().getHeight() + 4, 16); }
  public double getPreferredCellWidth(Cell cell) { return getCellText(cell).length() * 7 + 4; }

  public void paintCell(Graphics g, Cell cell)
  {
    paintCellBackground(g, cell);
    g.setFont(getFont(cell));
    g.drawString(getCellText(cell), 2, getFont(cell).getAscent() + 2);
  }
  public void paintCellBackground(Graphics g, Cell cell) {}
  public BBrush getBackground(Cell cell) { return BBrush.NULL; }

  public BFont getFont(Cell cell) { return Theme.table().getCellFont(); }
  public String getCellText(Cell cell) { return cell.value == null ? "" : cell.value.toString(); }

  /** The table whose cells this paints. */
  public BWidget getTable() { return table; }
  public void setTable(BWidget table) { this.table = table; }

  private BWidget table;
}
