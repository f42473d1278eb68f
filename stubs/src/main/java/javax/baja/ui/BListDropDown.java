// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;
import javax.baja.ui.list.BList;

/**
 * A drop-down that picks one item of its list. Selecting from code fires nothing; the user's
 * pick fires valueModified.
 */
public class BListDropDown extends BWidget
{
  public static final Topic valueModified = newTopic(0, null);
  /** The user's pick of an item (as the user sees it, an action on the list). */
  public static final Topic listActionPerformed = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListDropDown.class);

  public BList getList() { return list; }

  public Object getSelectedItem() { return list.getSelectedItem(); }
  public void setSelectedItem(Object item) { list.setSelectedIndex(list.getModel().indexOf(item)); }
  public int getSelectedIndex() { return list.getSelectedIndex(); }
  public void setSelectedIndex(int i) { list.setSelectedIndex(i); }

  private final BList list = new BList();
}
