// Stand-in for the host framework (javax.baja.ui.commands), written from what the project calls.
package javax.baja.ui.commands;

import javax.baja.naming.BOrd;
import javax.baja.ui.*;

/** Goes to an ord in the owner's shell, opened the given way, if the shell can follow hyperlinks. */
public class HyperlinkCommand extends Command
{
  public HyperlinkCommand(BWidget owner, BHyperlinkMode mode, BOrd ord) { super(owner, null); this.mode = mode; this.ord = ord; }

  public BOrd getOrd() { return ord; }

  public CommandArtifact doInvoke(CommandEvent event) throws Exception
  {
    BWidgetShell shell = getShell();
    if (shell instanceof BIHyperlinkShell)
      ((BIHyperlinkShell)shell).hyperlink(new HyperlinkInfo(ord, mode, event == null ? null : event.getInputEvent()));
    return null;
  }

  private final BHyperlinkMode mode;
  private final BOrd ord;
}
