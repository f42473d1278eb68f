// Stand-in for the host framework (javax.baja.ui.table), written from what the project calls.
package javax.baja.ui.table;

/** The rows selected in a table. */
public class TableSelection
{
}
