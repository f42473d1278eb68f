// Stand-in for the host framework (javax.baja.ui.list), written from what the project calls.
package javax.baja.ui.list;

import java.util.*;
import javax.baja.gx.BImage;

/** A list model of items (each with an optional icon) that can be added and removed. */
public class DefaultListModel extends ListModel
{
  public DefaultListModel() {}
  public DefaultListModel(Object[] items) { for (Object o : items) addItem(null, o); }

  public int getItemCount() { return items.size(); }
  public Object getItem(int index) { return items.get(index); }
  public BImage getItemIcon(int index) { return icons.get(index); }

  public void addItem(BImage icon, Object item) { items.add(item); icons.add(icon); }
  public void removeItem(int index) { items.remove(index); icons.remove(index); }
  public void removeAllItems() { items.clear(); icons.clear(); }

  private final List<Object> items = new ArrayList<>();
  private final List<BImage> icons = new ArrayList<>();
}
