// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.*;

/** A push button. */
public class BButton extends BAbstractButton
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);

  public BButton() {}
  public BButton(String text) { setText(text); }
  public BButton(BImage image, String text) { setImage(image); setText(text); }
  public BButton(Command command) { setCommand(command, true, true); }
  public BButton(Command command, boolean useLabel, boolean useIcon) { setCommand(command, useLabel, useIcon); }
}
