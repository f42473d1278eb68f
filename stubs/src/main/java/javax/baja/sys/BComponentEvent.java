// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

/** A change of a subscribed component: a property changed, added, removed or renamed. */
public class BComponentEvent extends BValue
{
  public static final int PROPERTY_CHANGED = 0, PROPERTY_ADDED = 1, PROPERTY_REMOVED = 2, PROPERTY_RENAMED = 3, TOPIC_FIRED = 4;

  public BComponentEvent() { this(PROPERTY_CHANGED, null, null); }
  public BComponentEvent(int id, BComponent source, Slot slot) { this.id = id; this.source = source; this.slot = slot; }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String getSlotName() { return slot == null ? null : slot.getName(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BComponentEvent.class);

  private final int id;
  private final BComponent source;
  private final Slot slot;
}
