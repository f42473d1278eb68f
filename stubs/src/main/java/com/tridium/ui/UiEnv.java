// Stand-in for the host framework (com.tridium.ui), written from what the project calls.
package com.tridium.ui;

import java.util.*;
import java.util.function.Predicate;
import javax.baja.ui.BWidget;

/**
 * The UI environment: the bubble help shown, and the user who answers the windows that the
 * widgets open. The stand-in shows no windows; each one (a dialog, a chooser, a Workbench dialog)
 * is handed to the user, who may pick in it and answers its result. Until a user is set (by the
 * start or a test), every window is closed at once without a choice (result 0). An answer set for
 * the next window of a kind (willAnswerNext) goes before the user, once.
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

  /** Stand-in: the next window shown that the kind takes is answered so, instead of by the user. */
  public synchronized void willAnswerNext(Predicate<BWidget> kind, User answer) { planned.add(new Plan(kind, answer)); }

  /** Shows a window: the answer set for its kind, else the user, answers it. */
  public int show(BWidget window)
  {
    shown.add(window);
    User u = plannedFor(window);
    return (u != null ? u : user).answer(window);
  }

  private synchronized User plannedFor(BWidget window)
  {
    for (Iterator<Plan> i = planned.iterator(); i.hasNext(); )
    {
      Plan p = i.next();
      if (p.kind.test(window)) { i.remove(); return p.answer; }
    }
    return null;
  }

  /** The windows shown, oldest first. */
  public List<BWidget> getShown() { return new ArrayList<>(shown); }

  private static final UiEnv INSTANCE = new UiEnv();
  private volatile User user = w -> 0;
  private volatile String bubble;
  private final List<BWidget> shown = Collections.synchronizedList(new ArrayList<>());
  private final List<Plan> planned = new ArrayList<>();
  private record Plan(Predicate<BWidget> kind, User answer) {}
}
