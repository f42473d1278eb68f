// Stand-in for the host framework (javax.baja.ui.table), written from what the project calls.
package javax.baja.ui.table;

/** How a table draws its column headers. */
public class TableHeaderRenderer
{
}
