// Stand-in for the host framework (javax.baja.ui): modal dialogs.
package javax.baja.ui;

import com.tridium.ui.UiEnv;
import java.util.*;
import java.util.function.Consumer;
import javax.baja.gx.BImage;
import javax.baja.sys.*;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.file.BFileChooser;

/**
 * A modal window with a title, a content widget and buttons. Nothing is shown: opening it hands
 * it to the user of the UI environment, whose answer is the result; what the user was set to do
 * in the next dialog of a kind ({@link #willAnswer}, {@link #willAct}) goes before that user. A
 * dialog closed without a choice answers CANCEL (or NO where the buttons offer no CANCEL). The
 * dialogs shown, by title, can be read back.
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
  /** A dialog whose content holds its own buttons (it has none of the OK, CANCEL, YES, NO ones). */
  public BDialog(BWidget owner, String title, boolean modal) { this(owner, title, null, 0, null); }

  public BWidget getOwner() { return owner; }
  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title; }
  public int getButtons() { return buttons; }
  public BImage getImage() { return icon; }
  /** The message of an error dialog, and its cause. */
  public String getMessage() { return message; }
  public Throwable getCause() { return cause; }

  /** Shows the dialog until the user answers or closes it; it returns when the dialog is closed. */
  public void open()
  {
    synchronized (BDialog.class) { SHOWN.add(title); }
    isOpen = true;
    answer = UiEnv.get().show(this);
    isOpen = false;
    if (answer == 0) answer = (buttons & CANCEL) != 0 ? CANCEL : (buttons & NO) != 0 ? NO : 0;
  }
  /** The button that the dialog was closed with. */
  protected int getAnswer() { return answer; }
  public void close() { isOpen = false; }
  public boolean isOpen() { return isOpen; }
  /**
   * Both do nothing in this stub because there is no window to place; the framework's dialog sets
   * its bounds in these calls.
   */
  public void setBoundsCenteredOnOwner() {}
  public void setBoundsCenteredOnScreen() {}

  public static int open(BWidget owner, String title, Object content, int buttons) { return show(owner, title, content, buttons, null); }
  /** A dialog with an icon and the error it tells of. */
  public static int open(BWidget owner, String title, Object content, int buttons, BImage icon, Throwable cause)
  {
    BDialog d = new BDialog(owner, title, widget(content), buttons, icon);
    d.cause = cause;
    d.open();
    return d.answer;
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

  /** Stand-in: the user will answer the next dialog that offers a choice of buttons (not a chooser) with this button. */
  public static void willAnswer(int button) { UiEnv.get().willAnswerNext(BDialog::offersChoice, w -> button); }
  /** Stand-in: what the user will do in the next dialog that holds its own buttons; then it is closed. */
  public static void willAct(Consumer<BDialog> act)
  {
    UiEnv.get().willAnswerNext(w -> w instanceof BDialog && ((BDialog)w).buttons == 0, w -> { act.accept((BDialog)w); return 0; });
  }
  /** Stand-in: the titles of the dialogs shown, oldest first. */
  public static synchronized List<String> shown() { return new ArrayList<>(SHOWN); }

  private static boolean offersChoice(BWidget w)
  {
    return w instanceof BDialog && !(w instanceof BFileChooser || w instanceof BDirectoryChooser) && Integer.bitCount(((BDialog)w).buttons) > 1;
  }

  private static int show(BWidget owner, String title, Object content, int buttons, BImage icon)
  {
    BDialog d = new BDialog(owner, title, widget(content), buttons, icon);
    d.open();
    return d.answer;
  }
  private static BWidget widget(Object content) { return content instanceof BWidget ? (BWidget)content : new BLabel(String.valueOf(content)); }

  private static final List<String> SHOWN = new ArrayList<>();

  private BWidget owner;
  private String title = "";
  private int buttons = OK;
  private BImage icon;
  private String message;
  private Throwable cause;
  private int answer;
  private volatile boolean isOpen;
}
