// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.naming.*;
import javax.baja.sys.*;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

/**
 * A binding of a widget (its parent) to the object that its ord names. It binds when it starts
 * and when its ord changes: getOrd() is resolved against the value of the outermost view that
 * shows the widget (or that view's session), else against the running station. While bound, a
 * change of the target's component binds it again, as the host's subscription does; each binding
 * calls targetChanged() and then the widget's bindingsChanged().
 */
public abstract class BBinding extends BComponent
{
  public static final Property ord = newProperty(0, BOrd.NULL, null);
  public BOrd getOrd() { return (BOrd)get(ord); }
  public void setOrd(BOrd v) { set(ord, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBinding.class);

  public boolean isParentLegal(BComponent parent) { return parent instanceof BWidget; }

  /** The bound widget: the binding's parent. */
  public BWidget getWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }
  public BWidgetShell getShell() { BWidget w = getWidget(); return w == null ? null : w.getShell(); }

  public boolean isBound() { return target != null; }
  public OrdTarget getTarget() { return target; }
  /** The bound object, or null. */
  public BObject get() { return target == null ? null : target.get(); }
  public boolean isDegraded() { return !isBound(); }

  /** Called after each binding of the target. */
  public void targetChanged() {}
  /** An action of the widget has run (true when the binding handled it). */
  public boolean invokedOnWidget(Action action, BValue arg, Context cx) { return false; }
  /** A topic of the widget has fired (true when the binding handled it). */
  public boolean firedOnWidget(Topic topic, BValue event, Context cx) { return false; }
  /** Saves what the user changed in the widget to the target. */
  public void save(Context cx) throws Exception {}

  public void started() { bind(); }
  public void stopped() { subscriber.unsubscribeAll(); }
  public void changed(Property p, Context cx) { if (p == ord && isRunning()) bind(); }

  /** Resolves the ord again and tells the binding and the widget. */
  public void bind()
  {
    subscriber.unsubscribeAll();
    target = null;
    BOrd o = getOrd();
    if (o != null && !o.isNull())
    {
      try { target = o.resolve(base()); }
      catch (RuntimeException e) { target = null; }
    }
    if (target != null && target.getComponent() != null) subscriber.subscribe(target.getComponent());
    targetChanged();
    BWidget w = getWidget();
    if (w != null) w.bindingsChanged();
  }

  private BObject base()
  {
    BWbView view = null;
    for (BComplex c = getWidget(); c != null; c = c.getParent()) if (c instanceof BWbView) view = (BWbView)c;
    if (view != null && view.getCurrentValue() != null) return view.getCurrentValue();
    if (view != null && view.getCurrentValueSession() != null) return view.getCurrentValueSession().asObject();
    BWbShell shell = getWidget() == null ? null : BWbShell.getWbShell(getWidget());
    if (shell != null && shell.getSession() != null) return shell.getSession().asObject();
    return Sys.getStation();
  }

  private OrdTarget target;
  private final Subscriber subscriber = new Subscriber()
  {
    public void event(BComponentEvent e) { if (isRunning()) bind(); }
  };
}
