// Stand-in for the host framework (javax.baja.ui): modal dialogs.
package javax.baja.ui;

import java.util.*;

/**
 * Nothing is shown: each dialog is answered with the next answer that the user was set to give
 * ({@link #willAnswer}), else closed (CANCEL, or NO where the buttons offer no CANCEL). The
 * dialogs shown, by title, can be read back.
 */
public class BDialog extends BWidget
{
  public static final int OK = 0x01, CANCEL = 0x02, YES = 0x04, NO = 0x08;
  public static final int OK_CANCEL = OK | CANCEL, YES_NO = YES | NO, YES_NO_CANCEL = YES | NO | CANCEL;

  public static int open(BWidget owner, String title, Object content, int buttons) { return answer(title, buttons); }
  public static int confirm(BWidget owner, String title, Object message, int buttons) { return answer(title, buttons); }
  public static int confirm(BWidget owner, String title, Object message) { return answer(title, YES_NO); }
  public static void message(BWidget owner, String title, Object message) { shown(title); }
  public static void info(BWidget owner, String title, Object message) { shown(title); }
  public static void error(BWidget owner, String title, Object message) { shown(title); }
  public static void error(BWidget owner, String title, Object message, Throwable cause) { shown(title); }

  /** Stand-in: the user will answer the next dialog with this button. */
  public static synchronized void willAnswer(int button) { ANSWERS.add(button); }
  /** Stand-in: the titles of the dialogs shown, oldest first. */
  public static synchronized List<String> shown() { return new ArrayList<>(SHOWN); }

  private static synchronized int answer(String title, int buttons)
  {
    shown(title);
    Integer a = ANSWERS.poll();
    if (a != null) return a;
    return (buttons & CANCEL) != 0 ? CANCEL : NO;
  }
  protected static synchronized void shown(String title) { SHOWN.add(title); }

  public BDialog() {}
  public BDialog(BWidget owner, String title, boolean modal) { this.owner = owner; this.title = title; }

  public BWidget getOwner() { return owner; }
  public String getTitle() { return title; }
  public BWidget getContent() { return (BWidget)get("content"); }
  public void setContent(BWidget content)
  {
    if (get("content") != null) remove("content");
    add("content", content);
  }
  public void setBoundsCenteredOnScreen() {}

  /**
   * Shows the dialog; it returns when the dialog is closed. Stand-in: the user does in it what
   * {@link #willAct} set for the next dialog shown, then, if it is still open, closes it with the
   * window's close button.
   */
  public void open()
  {
    shown(title);
    isOpen = true;
    java.util.function.Consumer<BDialog> act;
    synchronized (BDialog.class) { act = ACTS.poll(); }
    if (act != null) act.accept(this);
    isOpen = false;
  }
  public void close() { isOpen = false; }
  public boolean isOpen() { return isOpen; }

  /** Stand-in: what the user will do in the next dialog that is opened as a window. */
  public static synchronized void willAct(java.util.function.Consumer<BDialog> act) { ACTS.add(act); }

  private BWidget owner;
  private String title;
  private volatile boolean isOpen;
  private static final Deque<java.util.function.Consumer<BDialog>> ACTS = new ArrayDeque<>();
  private static final Deque<Integer> ANSWERS = new ArrayDeque<>();
  private static final List<String> SHOWN = new ArrayList<>();

  public javax.baja.sys.Type getType() { return TYPE; }
  public static final javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BDialog.class);
}
