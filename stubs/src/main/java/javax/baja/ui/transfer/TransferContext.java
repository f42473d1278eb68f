// Stand-in for the host framework (javax.baja.ui.transfer), written from what the project calls.
package javax.baja.ui.transfer;

/** A paste or drop: the envelope that arrives. */
public class TransferContext
{
  public TransferContext(TransferEnvelope envelope) { this.envelope = envelope; }
  public TransferEnvelope getEnvelope() { return envelope; }
  private final TransferEnvelope envelope;
}
