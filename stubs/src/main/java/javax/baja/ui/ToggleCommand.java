// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

/** A command with an on/off state, which each run flips. */
public class ToggleCommand extends Command
{
  public ToggleCommand(BWidget owner, String label) { super(owner, label); }
  public boolean isSelected() { return selected; }
  public void setSelected(boolean selected) { this.selected = selected; }
  public CommandArtifact invoke(CommandEvent event) throws Exception { selected = !selected; return super.invoke(event); }
  private boolean selected;
}
