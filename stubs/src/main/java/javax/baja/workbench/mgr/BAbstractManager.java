// Stand-in for the host framework (javax.baja.workbench.mgr), written from what the project calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;
import javax.baja.workbench.view.BWbView;

/**
 * A Workbench view that manages the children of a component as the rows of a table: its model
 * gives the columns, the rows and the types that New makes; its controller runs the commands.
 * Loading a component makes both anew, shows the model's pane, and subscribes to the component:
 * each of its changes reaches handleComponentEvent.
 */
public abstract class BAbstractManager extends BWbView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);

  protected abstract MgrModel makeModel();
  protected abstract MgrController makeController();

  public MgrModel getModel() { return model; }
  public MgrController getController() { return controller; }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    subscriber.unsubscribeAll();
    model = makeModel();
    controller = makeController();
    model.load((BComponent)value);
    setContent(model.makePane());
    subscriber.subscribe((BComponent)value);
    controller.updateCommands();
  }

  /** A change of the managed component. */
  public void handleComponentEvent(BComponentEvent event) {}

  private MgrModel model;
  private MgrController controller;
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent e) { if (model != null) model.refreshRows(); handleComponentEvent(e); }
  };
}
