// Stand-in for the host framework (javax.baja.nre.util), written from what the project calls.
package javax.baja.nre.util;

import java.util.HashMap;

/** A map keyed by int. */
public class IntHashMap
{
  public IntHashMap() {}
  public IntHashMap(int capacity) {}

  public Object get(int key) { return map.get(key); }
  public int size() { return map.size(); }
  /** The values, in the order of their keys, in the array given (or a new one as large). */
  public Object[] toArray(Object[] a) { return new java.util.TreeMap<>(map).values().toArray(a); }
  public Object put(int key, Object value) { return map.put(key, value); }

  private final HashMap<Integer, Object> map = new HashMap<>();
}
