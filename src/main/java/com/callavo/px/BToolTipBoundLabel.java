package com.callavo.px;

import com.tridium.kitpx.BBoundLabel;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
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
public class BToolTipBoundLabel extends BBoundLabel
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
  public final static Type TYPE = Sys.loadType(BToolTipBoundLabel.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private void updateReceivers(BComponent root, String toolTip )
  {
    // Only direct children whose type is a receiver are set; other children are searched deeper,
    // but children of a receiver are not.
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
    // Walks up to the topmost ancestor so receivers anywhere in the tree are reached; the casts
    // assume every ancestor is a component.
    BComponent root = (BComponent)getParent();
    BComponent top = null;
    while (root != null)
    {
      top = root;
      root = (BComponent)root.getParent();
    }
    // Receivers are updated before the superclass handles the event.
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
    // Clearing uses an empty string, so the receivers show no text after exit.
    updateReceivers(top, "");
    super.mouseExited(e);
    
  }

}
