// Stand-in for the host framework (javax.baja.nre.util): sorting of parallel arrays.
package javax.baja.nre.util;

import java.util.*;

public final class SortUtil
{
  private SortUtil() {}

  /** Sorts the keys ascending (stable) and puts the values in the same order as their keys. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static void sort(Object[] keys, Object[] values)
  {
    Integer[] idx = new Integer[keys.length];
    for (int i = 0; i < idx.length; i++) idx[i] = i;
    Arrays.sort(idx, (x, y) -> ((Comparable)keys[x]).compareTo(keys[y]));
    Object[] k = keys.clone(), v = values.clone();
    for (int i = 0; i < idx.length; i++) { keys[i] = k[idx[i]]; values[i] = v[idx[i]]; }
  }
}
