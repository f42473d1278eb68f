// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

/** An event of a subscribed component, as a view is sent it. */
public class BComponentEvent extends BValue
{
  public BComponentEvent() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentEvent.class);
}
