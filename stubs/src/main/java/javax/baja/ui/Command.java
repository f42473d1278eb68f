// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.BModule;
import javax.baja.util.Lexicon;

/** Something a user can do from a widget, with its label. */
public class Command
{
  public Command(BWidget owner, String label) { this.owner = owner; this.label = label; }
  /** Label and icon from the module's lexicon: keyBase.label (else the key) and keyBase.icon. */
  public Command(BWidget owner, BModule module, String keyBase)
  {
    this(owner, Lexicon.make(module).getText(keyBase + ".label", keyBase));
    String i = Lexicon.make(module).get(keyBase + ".icon");
    if (i != null) icon = BImage.make(i);
  }

  /** Label and icon from the lexicon: keyBase.label (else the key) and keyBase.icon. */
  public Command(BWidget owner, Lexicon lex, String keyBase) { this(owner, lex.module, keyBase); }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }
  public BImage getIcon() { return icon; }
  /** The shell of the owner, or null. */
  public BWidgetShell getShell() { return owner == null ? null : owner.getShell(); }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** Runs the command as the user does; a disabled command does nothing. */
  /** The user invokes the command: an error it fails with is shown to the user, as the host does. */
  public CommandArtifact invoke()
  {
    try { return invoke(null); }
    catch (Exception e) { BDialog.error(owner, label, String.valueOf(e), e); return null; }
  }
  public CommandArtifact invoke(CommandEvent event) throws Exception { return enabled ? doInvoke(event) : null; }

  /** Does the work; the artifact, if any, can undo it. */
  public CommandArtifact doInvoke(CommandEvent event) throws Exception { return doInvoke(); }
  public CommandArtifact doInvoke() throws Exception { return null; }

  protected BImage icon = BImage.NULL;
  private final BWidget owner;
  private final String label;
  private boolean enabled = true;
}
