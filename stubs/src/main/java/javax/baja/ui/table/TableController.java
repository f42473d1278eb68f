// Stand-in for the host framework (javax.baja.ui.table), written from what the project calls.
package javax.baja.ui.table;

/** What a table does with the user's clicks and keys. */
public class TableController
{
}
