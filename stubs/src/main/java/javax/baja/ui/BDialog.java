// Stand-in for the host framework (javax.baja.ui): modal dialogs.
package javax.baja.ui;

import com.tridium.ui.UiEnv;
import java.util.*;
import javax.baja.gx.BImage;
import javax.baja.sys.*;

/**
 * A modal window with a title, a content widget and buttons. Nothing is shown: opening it takes
 * the next answer that the user was set to give ({@link #willAnswer}), else hands it to the user
 * of the UI environment, whose answer is the result. A dialog closed without a choice answers
 * CANCEL (or NO where the buttons offer no CANCEL). The dialogs shown, by title, can be read back.
 */
public class BDialog extends BWidgetShell
{
  public static final int OK = 0x01, CANCEL = 0x02, YES = 0x04, NO = 0x08;
  public static final int OK_CANCEL = OK | CANCEL, YES_NO = YES | NO, YES_NO_CANCEL = YES | NO | CANCEL;
  public static final BImage ERROR_ICON = BImage.make("module://icons/x32/error.png");
  public static final BImage QUESTION_ICON = BImage.make("module://icons/x32/question.png");
  public static final BImage INFO_ICON = BImage.make("module://icons/x32/info.png");
  public static final String TITLE_ERROR = "Error";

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
  public void open()
  {
    Integer a;
    synchronized (BDialog.class) { SHOWN.add(title); a = ANSWERS.poll(); }
    result = a != null ? a : UiEnv.get().show(this);
    if (result == 0) result = (buttons & CANCEL) != 0 ? CANCEL : (buttons & NO) != 0 ? NO : 0;
  }
  public int getResult() { return result; }
  public void setBoundsCenteredOnOwner() {}
  public void close() {}

  public static int open(BWidget owner, String title, Object content, int buttons) { return show(owner, title, content, buttons, null); }
  /** A dialog with an icon and the error it tells of. */
  public static int open(BWidget owner, String title, Object content, int buttons, BImage icon, Throwable cause)
  {
    BDialog d = new BDialog(owner, title, widget(content), buttons, icon);
    d.cause = cause;
    d.open();
    return d.getResult();
  }
  public static int confirm(BWidget owner, String title, Object message, int buttons) { return show(owner, title, message, buttons, QUESTION_ICON); }
  public static int confirm(BWidget owner, String title, Object message) { return confirm(owner, title, message, YES_NO); }
  public static void message(BWidget owner, String title, Object message) { show(owner, title, message, OK, INFO_ICON); }
  public static void info(BWidget owner, String title, Object message) { show(owner, title, message, OK, INFO_ICON); }

  public static void error(BWidget owner, String message) { error(owner, "Error", message, null); }
  public static void error(BWidget owner, String message, Throwable cause) { error(owner, "Error", message, cause); }
  public static void error(BWidget owner, Throwable cause) { error(owner, "Error", String.valueOf(cause.getMessage() == null ? cause : cause.getMessage()), cause); }
  public static void error(BWidget owner, String title, Object message) { error(owner, title, message, null); }
  public static void error(BWidget owner, String title, Object message, Throwable cause)
  {
    BDialog d = new BDialog(owner, title, widget(message), OK, ERROR_ICON);
    d.message = message instanceof BLabel ? ((BLabel)message).getText() : message instanceof BWidget ? title : String.valueOf(message);
    d.cause = cause;
    d.open();
  }

  /** Stand-in: the user will answer the next dialog with this button. */
  public static synchronized void willAnswer(int button) { ANSWERS.add(button); }
  /** Stand-in: the titles of the dialogs shown, oldest first. */
  public static synchronized List<String> shown() { return new ArrayList<>(SHOWN); }

  private static int show(BWidget owner, String title, Object content, int buttons, BImage icon)
  {
    BDialog d = new BDialog(owner, title, widget(content), buttons, icon);
    d.open();
    return d.getResult();
  }
  private static BWidget widget(Object content) { return content instanceof BWidget ? (BWidget)content : new BLabel(String.valueOf(content)); }

  private static final Deque<Integer> ANSWERS = new ArrayDeque<>();
  private static final List<String> SHOWN = new ArrayList<>();

  private BWidget owner;
  private String title = "";
  private int buttons = OK;
  private BImage icon;
  private String message;
  private Throwable cause;
  private int result;
}
