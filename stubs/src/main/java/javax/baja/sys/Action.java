// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

public class Action extends Slot
{
  Action(int flags, BValue param, BFacets facets) { super(flags, facets); this.param = param; }

  public BValue getParameterDefault() { return param; }
  public Type getParameterType() { return param == null ? null : param.getType(); }
  /**
   * Always null in this stub, even for an action that returns a value, unlike Niagara.
   */
  public Type getReturnType() { return null; }
  public boolean isAsync() { return Flags.isAsync(this); }

  final BValue param;
}
