// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/** A check box; a click toggles it and fires actionPerformed. */
public class BCheckBox extends BAbstractButton
{
  public static final Property selected = newProperty(0, false, null);
  public boolean getSelected() { return getBoolean(selected); }
  public void setSelected(boolean v) { setBoolean(selected, v, null); }
  public boolean isSelected() { return getSelected(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCheckBox.class);

  public BCheckBox() {}
  public BCheckBox(String text) { setText(text); }
}
