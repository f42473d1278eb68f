// Stand-in for the host framework (javax.baja.nre.util), written from what the project calls.
package javax.baja.nre.util;

import java.util.HashMap;

/** A map keyed by int. */
public class IntHashMap
{
  public Object get(int key) { return map.get(key); }
  public Object put(int key, Object value) { return map.put(key, value); }

  private final HashMap<Integer, Object> map = new HashMap<>();
}
