// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

/** Something a user can do from a widget, with its label. */
public class Command
{
  public Command(BWidget owner, String label) { this.owner = owner; this.label = label; }
  /** A command whose label is the text of keyBase.label in the module's lexicon (else the key). */
  public Command(BWidget owner, javax.baja.sys.BModule module, String keyBase) { this(owner, javax.baja.util.Lexicon.make(module).getText(keyBase + ".label", keyBase)); }

  public BWidget getOwner() { return owner; }
  public String getLabel() { return label; }

  /** Does the work; the artifact, if any, can undo it. */
  public CommandArtifact doInvoke() throws Exception { return null; }

  private final BWidget owner;
  private final String label;
}
