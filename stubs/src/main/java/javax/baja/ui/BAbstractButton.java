// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.Graphics;
import javax.baja.sys.*;
import javax.baja.ui.enums.BButtonStyle;

/**
 * A button with a text and an image, or a command that it stands for. A click (invokeAction, as
 * the host delivers it) runs the command, if any, and fires actionPerformed.
 */
public abstract class BAbstractButton extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v == null ? "" : v, null); }

  public static final Property image = newProperty(0, BImage.NULL, null);
  public BImage getImage() { return (BImage)get(image); }
  public void setImage(BImage v) { set(image, v, null); }

  public static final Property buttonStyle = newProperty(0, BButtonStyle.normal, null);
  public BButtonStyle getButtonStyle() { return (BButtonStyle)get(buttonStyle); }
  public void setButtonStyle(BButtonStyle v) { set(buttonStyle, v, null); }

  public static final Property padding = newProperty(0, BInsets.make(2), null);
  public BInsets getPadding() { return (BInsets)get(padding); }
  public void setPadding(BInsets v) { set(padding, v, null); }

  public static final Topic actionPerformed = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractButton.class);

  /** The command that the button runs; the flags say whether its label and icon are shown. */
  public void setCommand(Command command, boolean useLabel, boolean useIcon)
  {
    this.command = command;
    if (command != null && useLabel && command.getLabel() != null) setText(command.getLabel());
    if (command != null && useIcon && command.getIcon() != null && !command.getIcon().isNull()) setImage(command.getIcon());
  }
  public Command getCommand() { return command; }

  /** The user clicks the button. */
  public void invokeAction() { if (isEnabled()) doInvokeAction(new CommandEvent(this, null)); }

  /** Runs the command (an error is shown to the user) and fires actionPerformed. */
  public void doInvokeAction(CommandEvent event)
  {
    if (command != null)
    {
      try { command.invoke(event); }
      catch (Exception e) { BDialog.error(this, "Error", e.toString(), e); }
    }
    fire(actionPerformed, null, null);
  }

  public boolean isPressed() { return pressed; }
  public boolean isMouseOver() { return mouseOver; }
  public void mousePressed(javax.baja.ui.event.BMouseEvent e) { pressed = true; }
  public void mouseReleased(javax.baja.ui.event.BMouseEvent e) { pressed = false; }
  public void mouseEntered(javax.baja.ui.event.BMouseEvent e) { mouseOver = true; }
  public void mouseExited(javax.baja.ui.event.BMouseEvent e) { mouseOver = false; pressed = false; }

  /**
   * This body is empty in this stub, so no button background is painted; the framework's button
   * paints its background here.
   */
  public void paintBackground(Graphics g) {}

  private Command command;
  private boolean pressed, mouseOver;
}
