// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.sys.*;

/** Tabs: its label panes (each a label and content), one of which is selected. */
public class BTabbedPane extends BPane
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTabbedPane.class);

  public BLabelPane[] getLabelPanes() { return getChildren(BLabelPane.class); }
  public BLabelPane getSelectedLabelPane() { return selected; }

  /** Selects the tab (as a user's click does); a change of the selection calls selectionModified. */
  public void selectLabelPane(BLabelPane tab)
  {
    if (tab == selected) return;
    selected = tab;
    selectionModified(tab);
  }

  /** Called when another tab has been selected. */
  protected void selectionModified(BLabelPane tab) {}

  private BLabelPane selected;
}
