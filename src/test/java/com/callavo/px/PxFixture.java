package com.callavo.px;

import com.tridium.ui.UiEnv;
import com.tridium.workbench.px.BWbPxView;
import com.tridium.workbench.shell.BNiagaraWbShell;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;
import javax.baja.sys.*;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/** A Workbench shell showing a Px page on a component of a running station, and the user who answers its windows. */
final class PxFixture
{
  private PxFixture() {}

  /** A shell whose active view shows the page, loaded with the value; no user answers its windows yet. */
  static BNiagaraWbShell shell(BComponent value, BWidget page)
  {
    // This clears any user left by an earlier test, so a stale answer cannot close this shell's
    // windows.
    UiEnv.get().setUser(null);
    BNiagaraWbShell shell = new BNiagaraWbShell();
    BWbPxView view = new BWbPxView(page);
    shell.setActiveView(view);
    view.loadValue(value);
    return shell;
  }

  /** The windows shown from now on, each answered by the user as given. */
  static List<BWidget> user(ToIntFunction<BWidget> answer)
  {
    List<BWidget> shown = new ArrayList<>();
    // Each window is recorded before the answer is computed, so it is listed even if the answer
    // throws.
    UiEnv.get().setUser(w -> { shown.add(w); return answer.applyAsInt(w); });
    return shown;
  }

  /** The messages of the error dialogs among the windows. */
  static List<String> errors(List<BWidget> shown)
  {
    List<String> r = new ArrayList<>();
    // Only dialogs that have a message are counted. Each becomes "title: message", for example
    // "Error: Page has expired.".
    for (BWidget w : shown) if (w instanceof BDialog && ((BDialog)w).getMessage() != null) r.add(((BDialog)w).getTitle() + ": " + ((BDialog)w).getMessage());
    return r;
  }

  /** A folder added to the parent under the name (its display name is the name unescaped). */
  static javax.baja.util.BFolder folder(BComponent parent, String name)
  {
    javax.baja.util.BFolder f = new javax.baja.util.BFolder();
    parent.add(name, f);
    return f;
  }
}
