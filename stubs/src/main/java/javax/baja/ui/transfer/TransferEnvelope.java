// Stand-in for the host framework (javax.baja.ui.transfer), written from what the project calls.
package javax.baja.ui.transfer;

import javax.baja.space.Mark;

/** What a copy or drag carries. */
public class TransferEnvelope
{
  private TransferEnvelope(Mark mark) { this.mark = mark; }
  public static TransferEnvelope make(Mark mark) { return new TransferEnvelope(mark); }
  public Mark getMark() { return mark; }
  private final Mark mark;
}
