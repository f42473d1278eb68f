// Stand-in for the host framework (javax.baja.ui.list), written from what the project calls.
package javax.baja.ui.list;

/** The items that a list shows. */
public abstract class ListModel
{
  public abstract int getItemCount();
  public abstract Object getItem(int index);

  /** The index of the first item equal to the one given, or -1. */
  public int indexOf(Object item)
  {
    for (int i = 0; i < getItemCount(); i++) if (item == null ? getItem(i) == null : item.equals(getItem(i))) return i;
    return -1;
  }
}
