// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import com.tridium.ui.UiEnv;
import javax.baja.gx.BImage;
import javax.baja.sys.*;

/**
 * A modal window with a title, a content widget and buttons. Opening it hands it to the user of
 * the UI environment, whose answer is the result: the button pressed (OK, CANCEL, YES, NO), or 0
 * when closed.
 */
public class BDialog extends BWidgetShell
{
  public static final int OK = 1, CANCEL = 2, YES = 4, NO = 8;
  public static final int OK_CANCEL = OK | CANCEL, YES_NO = YES | NO;
  public static final BImage ERROR_ICON = BImage.make("module://icons/x32/error.png");
  public static final BImage QUESTION_ICON = BImage.make("module://icons/x32/question.png");
  public static final BImage INFO_ICON = BImage.make("module://icons/x32/info.png");

  public static final Property content = newProperty(0, new BNullWidget(), null);
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialog.class);

  public BDialog() {}
  public BDialog(BWidget owner, String title, BWidget content, int buttons, BImage icon)
  {
    this.owner = owner;
    this.title = title;
    this.buttons = buttons;
    this.icon = icon;
    if (content != null) setContent(content);
  }

  public BWidget getOwner() { return owner; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public int getButtons() { return buttons; }
  public BImage getImage() { return icon; }
  /** The message of an error dialog, and its cause. */
  public String getMessage() { return message; }
  public Throwable getCause() { return cause; }

  /** Shows the dialog until the user answers; the answer is the result. */
  public void open() { result = UiEnv.get().show(this); }
  public int getResult() { return result; }
  public void setBoundsCenteredOnOwner() {}
  public void close() {}

  public static int open(BWidget owner, String title, BWidget content, int buttons)
  {
    BDialog d = new BDialog(owner, title, content, buttons, null);
    d.open();
    return d.getResult();
  }

  public static void error(BWidget owner, String message) { error(owner, "Error", message, null); }
  public static void error(BWidget owner, String message, Throwable cause) { error(owner, "Error", message, cause); }
  public static void error(BWidget owner, String title, String message) { error(owner, title, message, null); }
  public static void error(BWidget owner, String title, String message, Throwable cause)
  {
    BDialog d = new BDialog(owner, title, new BLabel(message), OK, ERROR_ICON);
    d.message = message;
    d.cause = cause;
    d.open();
  }
  public static void error(BWidget owner, String title, BWidget content) { error(owner, title, content, null); }
  public static void error(BWidget owner, String title, BWidget content, Throwable cause)
  {
    BDialog d = new BDialog(owner, title, content, OK, ERROR_ICON);
    d.message = content instanceof BLabel ? ((BLabel)content).getText() : title;
    d.cause = cause;
    d.open();
  }

  private BWidget owner;
  private String title = "";
  private int buttons = OK;
  private BImage icon;
  private String message;
  private Throwable cause;
  private int result;
}
