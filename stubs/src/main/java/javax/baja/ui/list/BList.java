// Stand-in for the host framework (javax.baja.ui.list), written from what the project calls.
package javax.baja.ui.list;

import java.util.*;
import javax.baja.gx.BImage;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A list of items from its model, with the items selected (one, or several when multiple selection is on). */
public class BList extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BList.class);

  public ListModel getModel() { return model; }
  public void setModel(ListModel m) { model = m; selected.clear(); }

  public void addItem(Object item) { model.addItem(null, item); }
  public void addItem(BImage icon, Object item) { model.addItem(icon, item); }
  public void removeAllItems() { model.removeAllItems(); selected.clear(); }
  public int getItemCount() { return model.getItemCount(); }
  public Object getItem(int index) { return model.getItem(index); }

  public void setMultipleSelection(boolean v) { multiple = v; }
  public boolean isMultipleSelection() { return multiple; }

  /** The first item selected's index, or -1 for none. */
  public int getSelectedIndex() { return selected.isEmpty() ? -1 : selected.first(); }
  /** Selects the item alone (-1 or an index out of the list selects none). */
  public void setSelectedIndex(int i) { selected.clear(); if (i >= 0 && i < model.getItemCount()) selected.add(i); }
  /** Selects these items (the first alone unless multiple selection is on). */
  public void setSelectedIndices(int... indices)
  {
    selected.clear();
    for (int i : indices) if (i >= 0 && i < model.getItemCount() && (multiple || selected.isEmpty())) selected.add(i);
  }
  public Object getSelectedItem() { int i = getSelectedIndex(); return i < 0 ? null : model.getItem(i); }
  public int[] getSelectedIndices() { return selected.stream().mapToInt(Integer::intValue).toArray(); }
  public Object[] getSelectedItems() { return selected.stream().map(model::getItem).toArray(); }

  /** Removes the first item equal to the one given (the selection is cleared). */
  public void removeItem(Object item)
  {
    int i = model.indexOf(item);
    if (i >= 0) { model.removeItem(i); selected.clear(); }
  }

  /** Removes the items selected. */
  public void removeSelectedItems()
  {
    for (int i : selected.descendingSet()) model.removeItem(i);
    selected.clear();
  }

  private ListModel model = new DefaultListModel();
  private final TreeSet<Integer> selected = new TreeSet<>();
  private boolean multiple;
}
