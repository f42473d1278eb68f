// Stand-in for the host framework (javax.baja.workbench.component.table), written from what the project calls.
package javax.baja.workbench.component.table;

import javax.baja.sys.BComponent;

/** The components that a table's popup menu acts on: its selected rows. */
public class ComponentTableSubject
{
  public ComponentTableSubject(BComponent[] components) { this.components = components.clone(); }
  public BComponent[] getComponents() { return components.clone(); }
  private final BComponent[] components;
}
