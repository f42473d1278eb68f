package com.callavo.px;

import com.tridium.history.ui.chart.BChartEditor;
import com.tridium.history.ui.chart.BHistoryChartBuilder;

import javax.baja.history.BHistorySpace;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.ViewQuery;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPxTestView is a view on a BHistorySpace.
 * <p>
 * Without an "id" view parameter it shows the chart editor; with one it
 * shows the report of that id.
 */
public class BPxTestView
   extends BHistoryChartBuilder
{
  /**
   * Reuses the current content widget when it already has the right type, so repeated loads do not
   * rebuild it.
   */
  public void doLoadValue(BObject value, Context cx)
  {
    BHistorySpace historySpace = (BHistorySpace) value;
    OrdTarget view = getWbShell().getActiveOrdTarget();
    
    ViewQuery query = view.getViewQuery();
    
    String id = null;
    // The id view parameter selects a report; without a query there is no id.
    if (query != null) id  = query.getParameter("id", null);

    if (id == null)
    {
      if (getContent() instanceof BChartEditor)
      {
        ((BChartEditor)getContent()).load(historySpace);
      }
      else
      {
        BChartEditor editor = new BChartEditor(this);
        setContent(editor);
        editor.load(historySpace);
      }
      // The chart editor has no report to save, so saving is enabled only for a report page.
      getSaveCommand().setEnabled(false);
      setTransferWidget(((BChartEditor)getContent()).getTransferWidget());
    }
    else
    {
      // An id that is not an integer leaves -1, which is still passed to load.
      int i = -1;
      try
      {
        i = Integer.parseInt(id);
      }
      catch (Exception e) { e.printStackTrace(); }
      
      if (getContent() instanceof BPxTest)
      {
        ((BPxTest)getContent()).load(i);
      }
      else
      {
        BPxTest page = new BPxTest(this);
        setContent(page);
        page.load(i);
      }
      getSaveCommand().setEnabled(true);
      // Transfer follows the current content so copy acts on what is shown.
      setTransferWidget(((BPxTest)getContent()).getTransferWidget());
    }
  }

  /**
   * Saving writes the report shown to a file; the chart editor has nothing to save.
   */
  public BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    if (getContent() instanceof BPxTest) ((BPxTest)getContent()).save();
    return value;
  }
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Type for this view */
  public Type getType() { return TYPE; }
  
  /** Get the static Type for this object */
  public static final Type TYPE = Sys.loadType(BPxTestView.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
