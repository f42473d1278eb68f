// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;

/** A push button. */
public class BButton extends BAbstractButton
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BButton.class);

  public BButton() {}
  public BButton(String text) { setText(text); }
  public BButton(Command command) { this.command = command; setText(command.getLabel()); }

  public Command getCommand() { return command; }

  public static final Property buttonStyle = newProperty(0, javax.baja.ui.enums.BButtonStyle.normal, null);
  public javax.baja.ui.enums.BButtonStyle getButtonStyle() { return (javax.baja.ui.enums.BButtonStyle)get(buttonStyle); }
  public void setButtonStyle(javax.baja.ui.enums.BButtonStyle v) { set(buttonStyle, v, null); }

  private Command command;
}
