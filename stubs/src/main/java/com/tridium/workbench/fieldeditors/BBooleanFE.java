// Stand-in for the host framework (com.tridium.workbench.fieldeditors), written from what the project calls.
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.*;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.list.DefaultListModel;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** The host's editor of a boolean: a drop-down of its trueText and falseText facets. */
public class BBooleanFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanFE.class);

  public BBooleanFE()
  {
    setContent(list);
    linkTo(list, BListDropDown.valueModified, setModified);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    BFacets f = cx == null ? BFacets.NULL : cx.getFacets();
    list.getList().setModel(new DefaultListModel(new Object[] { f.gets(BFacets.TRUE_TEXT, "true"), f.gets(BFacets.FALSE_TEXT, "false") }));
    list.setSelectedIndex(((BBoolean)value).getBoolean() ? 0 : 1);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    return BBoolean.make(list.getSelectedIndex() == 0);
  }

  protected void doSetReadonly(boolean readonly) { list.setEnabled(!readonly); }

  private final BListDropDown list = new BListDropDown();
}
