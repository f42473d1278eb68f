// Stand-in for the host framework (javax.baja.ui.transfer), written from what the project calls.
package javax.baja.ui.transfer;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;

/** A widget that takes part in copy, paste and drag: it gives and takes transfer envelopes. */
public abstract class BTransferWidget extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransferWidget.class);

  public void setCopyEnabled(boolean v) { copyEnabled = v; }
  public boolean isCopyEnabled() { return copyEnabled; }

  public TransferEnvelope getTransferData() throws Exception { return null; }
  public CommandArtifact insertTransferData(TransferContext cx) throws Exception { return null; }
  public CommandArtifact removeTransferData(TransferContext cx) throws Exception { return null; }


  public CommandArtifact doDuplicate() throws Exception { return null; }
  public CommandArtifact doDelete() throws Exception { return null; }
  public CommandArtifact doRename() throws Exception { return null; }

  /** A drag over the widget: nonzero accepts a drop here. */
  public int dragOver(TransferContext cx) { return 0; }
  public void dragExit(TransferContext cx) {}
  /** The drop of a drag that dragOver accepted. */
  public CommandArtifact drop(TransferContext cx) throws Exception { return null; }

  private boolean copyEnabled;
}
