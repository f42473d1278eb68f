// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/** Lays its child widgets out in rows of columnCount cells, in their order. */
public class BGridPane extends BWidget
{
  /**
   * The stub only stores the grid settings and lays nothing out, unlike the host's grid pane,
   * which places its children by these columns, gaps and alignments.
   */
  public static final Property columnCount = newProperty(0, 2, null);
  public int getColumnCount() { return getInt(columnCount); }
  public void setColumnCount(int v) { setInt(columnCount, v, null); }

  public static final Property columnGap = newProperty(0, 4.0, null);
  public double getColumnGap() { return getDouble(columnGap); }
  public void setColumnGap(double v) { setDouble(columnGap, v, null); }

  public static final Property columnAlign = newProperty(0, BHalign.left, null);
  public BHalign getColumnAlign() { return (BHalign)get(columnAlign); }
  public void setColumnAlign(BHalign v) { set(columnAlign, v, null); }

  public static final Property rowGap = newProperty(0, 4.0, null);
  public double getRowGap() { return getDouble(rowGap); }
  public void setRowGap(double v) { setDouble(rowGap, v, null); }

  public static final Property rowAlign = newProperty(0, javax.baja.ui.enums.BValign.center, null);
  public javax.baja.ui.enums.BValign getRowAlign() { return (javax.baja.ui.enums.BValign)get(rowAlign); }
  public void setRowAlign(javax.baja.ui.enums.BValign v) { set(rowAlign, v, null); }

  public static final Property halign = newProperty(0, BHalign.left, null);
  public BHalign getHalign() { return (BHalign)get(halign); }
  public void setHalign(BHalign v) { set(halign, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGridPane.class);

  public BGridPane() {}
  public BGridPane(int columnCount) { setColumnCount(columnCount); }

  /** Removes every child widget. */
  public void removeAll()
  {
    for (Property p : getDynamicPropertiesArray()) if (get(p) instanceof BWidget) remove(p);
  }
}
