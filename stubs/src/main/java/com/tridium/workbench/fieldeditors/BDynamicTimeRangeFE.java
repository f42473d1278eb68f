// Stand-in for the host framework (com.tridium.workbench.fieldeditors), written from what the project calls.
package com.tridium.workbench.fieldeditors;

import com.tridium.bql.util.BDynamicTimeRange;
import javax.baja.sys.*;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.list.DefaultListModel;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * The host's editor of a time range: a drop-down of the named periods (and the fixed range
 * loaded, if any). Saving gives the period picked.
 */
public class BDynamicTimeRangeFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicTimeRangeFE.class);

  public BDynamicTimeRangeFE()
  {
    setContent(list);
    linkTo(list, BListDropDown.valueModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BDynamicTimeRange r = (BDynamicTimeRange)value;
    BDynamicTimeRange[] p = BDynamicTimeRange.getPeriods();
    ranges = r.isFixed() ? java.util.Arrays.copyOf(p, p.length + 1) : p;
    if (r.isFixed()) ranges[p.length] = r;
    list.getList().setModel(new DefaultListModel(ranges));
    list.setSelectedItem(r);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    int i = list.getSelectedIndex();
    return i < 0 ? value : ranges[i];
  }

  /** The list of ranges offered. */
  public BListDropDown getList() { return list; }

  private final BListDropDown list = new BListDropDown();
  private BDynamicTimeRange[] ranges = new BDynamicTimeRange[0];
}
