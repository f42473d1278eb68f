// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/** A button that stays pressed or released; a click flips it. */
public class BToggleButton extends BAbstractButton
{
  public static final Property selected = newProperty(0, false, null);
  public boolean getSelected() { return getBoolean(selected); }
  public void setSelected(boolean v) { setBoolean(selected, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BToggleButton.class);

  public BToggleButton() {}
  public BToggleButton(Command command) { setCommand(command, true, true); }

  public void doInvokeAction(CommandEvent event) { setSelected(!getSelected()); super.doInvokeAction(event); }
}
