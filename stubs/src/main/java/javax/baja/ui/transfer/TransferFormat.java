// Stand-in for the host framework (javax.baja.ui.transfer): a format that transferred data is asked for in.
package javax.baja.ui.transfer;

public final class TransferFormat
{
  private TransferFormat(String name) { this.name = name; }
  /** The objects themselves, as a mark. */
  public static final TransferFormat mark = new TransferFormat("mark");
  public String toString() { return name; }
  private final String name;
}
