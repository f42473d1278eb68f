// Stand-in for the host framework (com.tridium.workbench.fieldeditors), written from what the project calls.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.*;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.list.DefaultListModel;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * The host's editor of an enum: a drop-down of its range's display tags. Saving gives the range's
 * enum of the picked ordinal (a dynamic enum for a dynamic range).
 */
public class BDynamicEnumFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnumFE.class);

  public BDynamicEnumFE()
  {
    setContent(list);
    linkTo(list, BListDropDown.valueModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BEnum e = (BEnum)value;
    BFacets f = cx == null ? BFacets.NULL : cx.getFacets();
    range = f.get(BFacets.RANGE) instanceof BEnumRange ? (BEnumRange)f.get(BFacets.RANGE) : e.getRange();
    ordinals = range.getOrdinals();
    Object[] tags = new Object[ordinals.length];
    int selected = -1;
    for (int i = 0; i < ordinals.length; i++)
    {
      tags[i] = range.getDisplayTag(ordinals[i], cx);
      if (ordinals[i] == e.getOrdinal()) selected = i;
    }
    list.getList().setModel(new DefaultListModel(tags));
    list.setSelectedIndex(selected);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    int i = list.getSelectedIndex();
    return i < 0 ? value : range.get(ordinals[i]);
  }

  protected void doSetReadonly(boolean readonly) { list.setEnabled(!readonly); }

  private final BListDropDown list = new BListDropDown();
  private BEnumRange range = BEnumRange.DEFAULT;
  private int[] ordinals = new int[0];
}
