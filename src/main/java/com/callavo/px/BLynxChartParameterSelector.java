/*
 * Lets the user pick a dynamic time range and pushes it to a BLynxChartParameter child of the
 * enclosing BNiagaraWbShell, then refreshes that shell or dialog. started() reads the current
 * range from the first such child, or falls back to month-to-date. It loads that range into a
 * field editor and lays the editor out beside a Refresh button. The field editor is created only
 * in started(), so getRange, setRange and the refresh command rely on started() having run first.
 */
package com.callavo.px;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.workbench.shell.BNiagaraWbDialog;
import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

@NiagaraType
@NiagaraProperty(
  name = "selectedRange",
  type = "BDynamicTimeRange",
  defaultValue = "BDynamicTimeRange.MONTH_TO_DATE"
)
public class BLynxChartParameterSelector
  extends BConstrainedPane
{
  public static final Property selectedRange = newProperty(0, BDynamicTimeRange.MONTH_TO_DATE, null);
  public BDynamicTimeRange getSelectedRange() { return (BDynamicTimeRange)get(selectedRange);}
  public void setSelectedRange(BDynamicTimeRange v) {set(selectedRange,v,null);}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxChartParameterSelector.class);

  public void started()
    throws Exception
  {
    // The TODAY value only seeds the editor for the time range type; loadValue below replaces what
    // it shows.
    fieldEditor = BWbFieldEditor.makeFor(BDynamicTimeRange.TODAY);

    // walk up to the enclosing workbench shell
    BComponent component = (BComponent) getParent();
    // If no ancestor is a BNiagaraWbShell the loop ends at null, and selectedRange keeps whatever
    // value it already had.
    while(component!=null && !(component instanceof BNiagaraWbShell))
    {
      component = (BComponent) component.getParent();
    }
    if(component != null)
    {
      BLynxChartParameter[] parameters = (BLynxChartParameter[])component.getChildren(BLynxChartParameter.class);
      // Only the first BLynxChartParameter child is read; any others are ignored.
      if(parameters.length > 0) setSelectedRange(parameters[0].getSelectedRange());
      else setSelectedRange(BDynamicTimeRange.MONTH_TO_DATE);
    }

    fieldEditor.loadValue(getSelectedRange());
    BConstrainedPane pane = new BConstrainedPane();
    pane.setMaxWidth(300);
    BButton updateButton = new BButton(new RefreshCommand(this, "Refresh"));
    BGridPane gPane = new BGridPane(2);
    gPane.setHalign(BHalign.left);
    gPane.add("fe",fieldEditor);
    gPane.add("updateButton",updateButton);
    pane.setContent(gPane);
    this.setContent(pane);
    super.started();
  }

  /**
   * Commits the editor's value and clears its modified flag. Any save failure prints the stack
   * trace and yields MONTH_TO_DATE, so a bad entry falls back instead of throwing.
   */
  public BDynamicTimeRange getRange()
  {
    try
    {
      BDynamicTimeRange range = (BDynamicTimeRange)fieldEditor.saveValue();
      fieldEditor.clearModified();
      return range;
    }
    catch (CannotSaveException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return BDynamicTimeRange.MONTH_TO_DATE;
  }

  /**
   * Updates the property and the editor together, so the stored value and what the user sees stay
   * in step.
   */
  public void setRange(BDynamicTimeRange range)
  {
    setSelectedRange(range);
    fieldEditor.loadValue(range);
  }

  /**
   * Any property change clears the editor's modified flag; the null check covers changes made
   * before started() creates the editor.
   */
  public void changed(Property p, Context cx)
  {
    if(fieldEditor != null)fieldEditor.clearModified();

  }

  private class RefreshCommand
    extends Command
  {

    public RefreshCommand(BWidget owner,String key)
    {
      super(owner,key);
    }

    /**
     * If saving the editor fails, selectedRange keeps its previous value, and that older range is
     * still pushed to the shell below.
     */
    public CommandArtifact doInvoke()
      throws Exception
    {
      try
      {
        setSelectedRange((BDynamicTimeRange)fieldEditor.saveValue());
      }
      catch (CannotSaveException e)
      {
        e.printStackTrace();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

      BComponent component = BLynxChartParameterSelector.this.getParent().asComponent();
      while(component!= null && !(component instanceof BNiagaraWbShell))
      {
        component = (BComponent) component.getParent();
      }
      if(component != null)
      {
        // write the selected time range to the shell's parameter component
        BLynxChartParameter[] parameters = (BLynxChartParameter[])component.getChildren(BLynxChartParameter.class);
        // An existing parameter is updated in place; otherwise a new child named "range" is added,
        // filled by getRange(), which saves the editor a second time.
        if(parameters.length > 0)parameters[0].setSelectedRange(getSelectedRange());
        else
        {
          BLynxChartParameter parameter = new BLynxChartParameter();
          parameter.setSelectedRange(getRange());
          component.add("range",parameter);
        }
        BWbPlugin win = BWbShell.getWbShell(selector).getActiveView();
        win.clearModified();
        // A dialog uses its own refresh command; any other shell is refreshed through the
        // workbench shell found for the component.
        if(component instanceof BNiagaraWbDialog)
        {
          ((BNiagaraWbDialog)component).getRefreshCommand().invoke();
        }
        else
        ((BNiagaraWbShell)BWbShell.getWbShell((BWidget)component)).getRefreshCommand().invoke();
      }

      return null;
    }
  }

  BWbFieldEditor fieldEditor;
  /**
   * Alias of this, used from the inner command to look up the workbench shell.
   */
  BLynxChartParameterSelector selector = this;
}
