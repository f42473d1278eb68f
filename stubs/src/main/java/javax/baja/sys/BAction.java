// Stand-in for the host framework (javax.baja.sys): a dynamic action, added to a component as the value of a property.
package javax.baja.sys;

/**
 * A value whose property on a component is also one of the component's actions, of the same
 * name: invoking that action runs {@link #invoke(BComponent, BValue)} with the component.
 */
public abstract class BAction extends BComplex
{
  /** Runs the action on the component that holds it; the result is the action's return value. */
  public abstract BValue invoke(BComponent target, BValue arg) throws Exception;

  public Type getParameterType() { return null; }
  public Type getReturnType() { return null; }
  public BValue getParameterDefault() { return null; }

  /** The action slot of this value, named as its property. */
  synchronized Action asSlot()
  {
    Property p = getPropertyInParent();
    if (p == null) return null;
    if (slot == null || !p.getName().equals(slot.name))
    {
      slot = new Action(p.flags, null, p.facets)
      {
        public BValue getParameterDefault() { return BAction.this.getParameterDefault(); }
        public Type getParameterType() { return BAction.this.getParameterType(); }
        public Type getReturnType() { return BAction.this.getReturnType(); }
      };
      slot.name = p.getName();
    }
    return slot;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAction.class);
  private Action slot;
}
