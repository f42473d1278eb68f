// Stand-in for the host framework (javax.baja.ui.list), written from what the project calls.
package javax.baja.ui.list;

import javax.baja.gx.BImage;

/** The items that a list shows. */
public abstract class ListModel
{
  public abstract int getItemCount();
  public abstract Object getItem(int index);
  /** The icon of the item, or null. */
  public BImage getItemIcon(int index) { return null; }

  /** The index of the first item equal to the one given, or -1. */
  public int indexOf(Object item)
  {
    for (int i = 0; i < getItemCount(); i++) if (item == null ? getItem(i) == null : item.equals(getItem(i))) return i;
    return -1;
  }

  public void addItem(BImage icon, Object item) { throw new UnsupportedOperationException("list model is read-only"); }
  public void removeItem(int index) { throw new UnsupportedOperationException("list model is read-only"); }
  public void removeAllItems() { throw new UnsupportedOperationException("list model is read-only"); }
}
