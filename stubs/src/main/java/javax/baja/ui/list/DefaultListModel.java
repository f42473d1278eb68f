// Stand-in for the host framework (javax.baja.ui.list), written from what the project calls.
package javax.baja.ui.list;

/** A list model over an array of items. */
public class DefaultListModel extends ListModel
{
  public DefaultListModel(Object[] items) { this.items = items.clone(); }

  public int getItemCount() { return items.length; }
  public Object getItem(int index) { return items[index]; }

  private final Object[] items;
}
