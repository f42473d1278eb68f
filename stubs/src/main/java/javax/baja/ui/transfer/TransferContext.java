// Stand-in for the host framework (javax.baja.ui.transfer), written from what the project calls.
package javax.baja.ui.transfer;

/** A paste or drop: the envelope that arrives. */
public class TransferContext
{
  public TransferContext(TransferEnvelope envelope) { this.envelope = envelope; }
  public TransferEnvelope getEnvelope() { return envelope; }
  /** A drag or drop at a point of the widget. */
  public TransferContext(TransferEnvelope envelope, double x, double y) { this(envelope); this.x = x; this.y = y; }
  public double getX() { return x; }
  public double getY() { return y; }
  private double x, y;
  private final TransferEnvelope envelope;
}
