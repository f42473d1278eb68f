// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

public class Topic extends Slot
{
  Topic(int flags, Type eventType, BFacets facets) { super(flags, facets); this.eventType = eventType; }

  public Type getEventType() { return eventType; }

  final Type eventType;
}
