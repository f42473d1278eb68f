// Stand-in for the host framework (javax.baja.sys): walks the slots of a complex.
package javax.baja.sys;

import java.util.*;

public class SlotCursor<T extends Slot> implements Cursor<T>
{
  SlotCursor(BComplex owner, List<T> slots) { this.owner = owner; this.slots = slots; }

  public boolean next() { return ++i < slots.size(); }
  public T get() { return slots.get(i); }
  public T slot() { return slots.get(i); }
  public BValue value() { return owner.get(slots.get(i).asProperty()); }
  public Property property() { return slots.get(i).asProperty(); }
  public boolean next(Class<?> cls)
  {
    while (next()) if (slots.get(i).isProperty() && cls.isInstance(value())) return true;
    return false;
  }
  public Object[] toArray() { return slots.toArray(); }
  public void close() {}

  private final BComplex owner;
  private final List<T> slots;
  private int i = -1;
}
