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

  private ListModel model = new DefaultListModel(new Object[0]);
  private int selected = -1;
}
