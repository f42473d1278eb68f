// Stand-in for the host framework (com.tridium.ui), written from what the project calls.
package com.tridium.ui;

import java.util.*;
import javax.baja.ui.BWidget;

/**
 * The UI environment: the bubble help shown, and the user who answers the windows that the
 * widgets open. The stand-in shows no windows; each one (a dialog, a chooser, a Workbench dialog)
 * is handed to the user, who may pick in it and answers its result. Until a user is set (by the
 * start or a test), every window is closed at once without a choice (result 0).
 */
public class UiEnv
{
  /** The person at the screen. */
  public interface User
  {
    /** Looks at the window (and may pick in it), and answers the button pressed. */
    int answer(BWidget window);
  }

  public static UiEnv get() { return INSTANCE; }

  public boolean hasMouse() { return true; }

  public void openBubbleHelp(BWidget owner, double x, double y, String text) { bubble = text; }
  public void updateBubbleHelp(BWidget owner, double x, double y, String text) { bubble = text; }
  public void closeBubbleHelp() { bubble = null; }
  /** The text of the bubble help shown, or null. */
  public String getBubbleHelp() { return bubble; }

  public void setUser(User user) { this.user = user == null ? w -> 0 : user; }
  public User getUser() { return user; }

  /** Shows a window: the user answers it. */
  public int show(BWidget window) { shown.add(window); return user.answer(window); }
  /** The windows shown, oldest first. */
  public List<BWidget> getShown() { return new ArrayList<>(shown); }

  private static final UiEnv INSTANCE = new UiEnv();
  private volatile User user = w -> 0;
  private volatile String bubble;
  private final List<BWidget> shown = Collections.synchronizedList(new ArrayList<>());
}
