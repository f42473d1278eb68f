// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

import java.util.*;

/**
 * Receives the changes of the components that it subscribes: each change of a property of a
 * running subscribed component, or a property added, removed or renamed, reaches event().
 */
public class Subscriber
{
  public void subscribe(BComponent c) { if (c != null && subscribed.add(c)) c.subscribe(this); }
  public void unsubscribe(BComponent c) { if (c != null && subscribed.remove(c)) c.unsubscribe(this); }
  public void unsubscribeAll() { for (BComponent c : new ArrayList<>(subscribed)) unsubscribe(c); }
  public boolean isSubscribed(BComponent c) { return c != null && subscribed.contains(c); }
  public BComponent[] getComponents() { return subscribed.toArray(new BComponent[0]); }

  /** Called for each change of a subscribed component. */
  public void event(BComponentEvent event) {}

  private final Set<BComponent> subscribed = Collections.newSetFromMap(new IdentityHashMap<>());
}
