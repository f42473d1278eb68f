// Stand-in for the host framework (javax.baja.ui.list), written from what the project calls.
package javax.baja.ui.list;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A list of items from its model, with one selected item (index -1 for none). */
public class BList extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BList.class);

  public ListModel getModel() { return model; }
  public void setModel(ListModel m) { model = m; selected = -1; }

  public int getSelectedIndex() { return selected; }
  public void setSelectedIndex(int i) { selected = i >= 0 && i < model.getItemCount() ? i : -1; }
  public Object getSelectedItem() { return selected < 0 ? null : model.getItem(selected); }

  /** Adds an item at the end of the list. */
  public void addItem(Object item)
  {
    Object[] items = new Object[model.getItemCount() + 1];
    for (int i = 0; i < items.length - 1; i++) items[i] = model.getItem(i);
    items[items.length - 1] = item;
    int s = selected;
    setModel(new DefaultListModel(items));
    selected = s;
  }
  public void removeAllItems() { setModel(new DefaultListModel(new Object[0])); }

  private ListModel model = new DefaultListModel(new Object[0]);
  private int selected = -1;
}
