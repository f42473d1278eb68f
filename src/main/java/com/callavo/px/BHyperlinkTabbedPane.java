/*
 * Tabbed pane that, during each layout, selects the first label pane whose content is not null,
 * and on tab selection navigates a Workbench shell to the ord of that tab's hyperlink label. Any
 * label pane added as a child without a hyperlink label has its label replaced by a placeholder
 * hyperlink label and its content replaced by a null widget.
 */
package com.callavo.px;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BHyperlinkLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.workbench.BWbShell;

/**
 * Tabbed pane whose tab labels are hyperlinks; selecting a tab
 * hyperlinks the shell to the label's ord.
 */
public class BHyperlinkTabbedPane
  extends BTabbedPane
{
  
  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
public Type getType() {return TYPE;}
public static final Type TYPE = Sys.loadType(BHyperlinkTabbedPane.class);



  @Override
  public void doLayout(BWidget[] kids)
  {
    // Select the first tab that has content
    for (int i=0; i<kids.length; ++i)
    {
      if (kids[i] instanceof BLabelPane)
      {
        // Panes whose content reports isNull are skipped; if none qualify, the current selection
        // is left unchanged.
        if (!((BLabelPane)kids[i]).getContent().isNull())
        {
          selectLabelPane(((BLabelPane)kids[i]));
          break;
        }
      }
    }
    super.doLayout(kids);
  }  

  @Override
  protected void selectionModified(BLabelPane tab)
  {
    if (tab.getLabel() instanceof BHyperlinkLabel)
    {
      BWidgetShell shell = getShell();
      BOrd bOrd = ((BHyperlinkLabel)(tab.getLabel())).getOrd();
      
      // Navigation happens only inside a Workbench shell with a non-null ord; otherwise the tab
      // change still reaches the superclass.
      if (bOrd != null && !bOrd.isNull() && shell instanceof BWbShell)
        ((BWbShell)shell).hyperlink(new HyperlinkInfo(bOrd));
    }
    super.selectionModified(tab);
  }  
  
  @Override
  public void added(Property prop, Context ctx)
  {
    if (get(prop) instanceof BLabelPane)
    {
      // This replacement discards whatever label and content the added pane already had.
      if (! (((BLabelPane)get(prop)).getLabel() instanceof BHyperlinkLabel))
      {
        ((BLabelPane)get(prop)).setLabel(new BHyperlinkLabel("Label", BOrd.DEFAULT));
        ((BLabelPane)get(prop)).setContent(new BNullWidget());
      }
    }
    super.added(prop, ctx);
  }

  
}
