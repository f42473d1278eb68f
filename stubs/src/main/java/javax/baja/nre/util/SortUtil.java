// Stand-in for the host framework (javax.baja.nre.util), written from what the project calls.
package javax.baja.nre.util;

import java.util.*;

/** Sorting helpers. */
public final class SortUtil
{
  private SortUtil() {}

  /** Sorts the array in its natural order. */
  public static void sort(Object[] a) { Arrays.sort(a); }

  /** Sorts the keys in their natural order, ascending, and puts the values (an array as long) in the same order. */
  public static void sort(Object[] keys, Object[] values) { sort(keys, values, true); }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static void sort(Object[] keys, Object[] values, boolean ascending)
  {
    Integer[] idx = new Integer[keys.length];
    for (int i = 0; i < idx.length; i++) idx[i] = i;
    Comparator<Integer> c = (x, y) -> keys[x] == null ? (keys[y] == null ? 0 : -1) : keys[y] == null ? 1 : ((Comparable)keys[x]).compareTo(keys[y]);
    Arrays.sort(idx, ascending ? c : c.reversed());
    Object[] k = keys.clone(), v = values.clone();
    for (int i = 0; i < idx.length; i++) { keys[i] = k[idx[i]]; values[i] = v[idx[i]]; }
  }
}
