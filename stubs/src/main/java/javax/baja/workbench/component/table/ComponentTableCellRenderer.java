// Stand-in for the host framework (javax.baja.workbench.component.table): paints the cells of a component table; draws nothing.
package javax.baja.workbench.component.table;

import javax.baja.ui.table.TableCellRenderer;

public class ComponentTableCellRenderer extends TableCellRenderer
{
}
