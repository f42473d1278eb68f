// Stand-in for the host framework (javax.baja.ui.transfer), written from what the project calls.
package javax.baja.ui.transfer;

/** What is dropped on a widget, and how. */
public class TransferContext
{
}
