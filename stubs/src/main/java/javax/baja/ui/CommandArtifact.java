// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

/** What a command leaves behind, to undo or redo it. */
public interface CommandArtifact
{
}
