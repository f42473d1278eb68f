package com.callavo.px;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.event.BMouseEvent;

/**
 * Simple tool tip widget which sets the text of every BToolTipReceiver
 * in the widget tree when the mouse enters its region, and clears it
 * when the mouse exits.
 */

@NiagaraType
@NiagaraProperty(
  name = "toolTip",
  type = "String",
  defaultValue = ""
)
public class BToolTipLabel extends BLabel
{
  
 
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//  Property "toolTip"
  
  /**
   * Slot for the toolTip property.
   * @see #getToolTip
   * @see #setToolTip
   */
  public static final Property toolTip = newProperty(0, "", null);
  
  /**
   * Get the toolTip property.
   * @see #toolTip
   */
  public String getToolTip() { return getString(toolTip); }
  
  /**
   * Set the toolTip property.
   * @see #toolTip
   */
  public void setToolTip(String v) { setString(toolTip, v, null); }


//  Type

  public Type getType() { return TYPE; }
  
  /** Get the type for this object. */
  public final static Type TYPE = Sys.loadType(BToolTipLabel.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  

  public boolean receiveInputEvents()
  {
    // Returning true makes this label get mouse events, which plain labels would not need.
    return true;
  }

  private void updateReceivers(BComponent root, String toolTip )
  {
    // Receivers get the text but their own children are not searched.
    BComponent comps[] = (BComponent[])root.getChildren(BComponent.class);
    for (int i = 0; i < comps.length; i++)
    {
      if (comps[i] instanceof BToolTipReceiver)
      {
        ((BToolTipReceiver)comps[i]).setText(toolTip);
      }
      else processChildren(comps[i], toolTip);
    }
  }

  private void processChildren(BComponent comp, String toolTip)
  {
    BComponent comps[] = (BComponent[])comp.getChildren(BComponent.class);
    for (int i = 0; i < comps.length; i++)
    {
      if (comps[i] instanceof BToolTipReceiver)
      {
        ((BToolTipReceiver)comps[i]).setText(toolTip);
      }
      else processChildren(comps[i], toolTip);
    }
  }
  
  public void mouseEntered(BMouseEvent e)
  {
    // Climbs to the root of the widget tree; top stays null if there is no parent.
    BComponent root = (BComponent)getParent();
    BComponent top = null;
    while (root != null)
    {
      top = root;
      root = (BComponent)root.getParent();
    }
    // Every receiver in the tree shows this label's tool tip while the mouse is over it.
    updateReceivers(top, getToolTip());
    super.mouseEntered(e);
  }

  public void mouseExited(BMouseEvent e)
  {
    BComponent root = (BComponent)getParent();
    BComponent top = null;
    while (root != null)
    {
      top = root;
      root = (BComponent)root.getParent();
    }
    // Exiting clears the text of every receiver.
    updateReceivers(top, "");
    super.mouseExited(e);
    
  }  
}
