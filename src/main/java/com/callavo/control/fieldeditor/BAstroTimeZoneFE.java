package com.callavo.control.fieldeditor;

import com.callavo.control.BAstroClock;
import com.callavo.control.util.Util;
import com.tridium.workbench.fieldeditors.BTimeZoneFE;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.list.ListModel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 Time zone field for astro clocks.
 
 <p>
 This field consults the parent clock for its local time zone
 and a list of all the station's local time zones.
 The field lists the time zone values, and has a checkbox labeled
 <i>Use Station Time Zone</i>.  
 When checked, it retrieves the local time zone from the parent clock.
 Uncheck this box to manually choose a different time zone.
*/
public class BAstroTimeZoneFE extends BWbFieldEditor
{

  ///////////////////////////////////////////////////////////////////////
  // Actions
  ///////////////////////////////////////////////////////////////////////

  /*+ <BAstroTimeZoneFE update() default="invoke(update, null, null);" /> +*/
  public static final Action update = newAction(0, null);

  /**
   * Re-reads the checkbox state; fired when "Use Station Time Zone" is toggled.
   */
  public void update()
  {
    invoke(update, null, null);
  }

  //////////////////////////////////////////////////////////////////////////
  // Fox
  //////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAstroTimeZoneFE.class);

  //////////////////////////////////////////////////////////////////////////
  // Construction
  //////////////////////////////////////////////////////////////////////////

  /**
   Class to provide dropdown list model.
  */
  private static class ZoneListModel extends ListModel
  {
    public ZoneListModel(BVector zones)
    {
      // The list holds only the BTimeZone children of the vector, in their order.
      items = (BTimeZone[])zones.getChildren(BTimeZone.class);
    }

    public int getItemCount() { return items.length; }

    public BTimeZone getTimeZone(int i) { return items[i]; }

    public Object getItem(int i) { return getTimeZone(i); }

    BTimeZone[] items;
  }


  /**
   Construct initial UI.
  */
  public BAstroTimeZoneFE()
  {
    BGridPane grid = new BGridPane(2);
    grid.setColumnGap(6);
    
    final String checkBoxLabel = "Use Station Time Zone"; // TODO: Add to Lex
    grid.add(null, useLocal = new BCheckBox(checkBoxLabel));
    
    grid.add(null, timeZones = new BListDropDown());
    
    setContent(grid);

    // Toggling the checkbox goes through update, which enables or disables the list and marks the
    // editor modified.
    linkTo(useLocal, BCheckBox.actionPerformed, update);
    linkTo(timeZones, BListDropDown.valueModified, setModified);
  }

  //////////////////////////////////////////////////////////////////////////
  // Value mapping
  //////////////////////////////////////////////////////////////////////////

  public void doLoadValue(BObject value, Context cx)
  {
    if (!(value instanceof BTimeZone)) return;

    BTimeZone zone = (BTimeZone)value;
    
    // The clock is found by walking up the widget tree to the first editor whose current value is
    // a BAstroClock.
    BAstroClock clock = null;
    BWidget parent = getParentWidget();

    while (clock == null && parent != null && !parent.isNull())
    {
      if (parent instanceof BWbEditor 
        && ((BWbEditor)parent).getCurrentValue() instanceof BAstroClock)
      {
        clock = (BAstroClock)((BWbEditor)parent).getCurrentValue();
      }
      else
      {
        parent=parent.getParentWidget();
      }
    }

    // With no clock in the tree, the content is replaced by a stock time zone editor. useLocal,
    // timeZones and localTimeZone are then never loaded.
    if (clock == null)
    {
      Util.log.error("Could not find clock");
      BTimeZoneFE editor = new BTimeZoneFE();
      editor.loadValue(zone);
      setContent(editor);
      return;
    }
    localTimeZone = clock.getLocalTimeZone();
    // The box starts checked only when the loaded zone equals the clock's local zone.
    useLocal.setSelected(zone.equals(localTimeZone));
    timeZones.getList().setModel(new ZoneListModel(clock.getLocalTimeZones()));
    timeZones.setSelectedItem(zone);

    // Passing false keeps a load from marking the editor modified.
    doUpdate(false);
  }

  public void doUpdate()
  {
    doUpdate(true);
  }

  public void doUpdate( boolean modified )
  {
    timeZones.setEnabled(!useLocal.isSelected());

    if (modified) setModified();
  }

  public BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    // A checked box saves a copy of the clock's local zone, ignoring the list. Otherwise a copy of
    // the selected list item is saved.
    if (getContent() instanceof BTimeZoneFE)
      return ((BTimeZoneFE)getContent()).saveValue();
    return (useLocal.isSelected())
     ? localTimeZone.newCopy(true)
     : ((BTimeZone)(timeZones.getSelectedItem())).newCopy(true);
  }

  //////////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////////

  private BTimeZone localTimeZone;

  private BCheckBox useLocal;

  private BListDropDown timeZones;

}
