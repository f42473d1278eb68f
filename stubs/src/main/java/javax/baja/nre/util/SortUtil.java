// Stand-in for the host framework (javax.baja.nre.util), written from what the project calls.
package javax.baja.nre.util;

import java.util.*;

/** Sorting helpers. */
public final class SortUtil
{
  private SortUtil() {}

  /** Sorts the array in its natural order. */
  public static void sort(Object[] a) { Arrays.sort(a); }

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

  /** Sorts the keys (strings and numbers by their natural order), and the values along with them. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static void sort(Object[] keys, Object[] values, boolean ascending)
  {
    Integer[] order = new Integer[keys.length];
    for (int i = 0; i < order.length; i++) order[i] = i;
    java.util.Comparator<Integer> c = (x, y) ->
    {
      Object a = keys[x], b = keys[y];
      if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) return ((Comparable)a).compareTo(b);
      return String.valueOf(a).compareTo(String.valueOf(b));
    };
    Arrays.sort(order, ascending ? c : c.reversed());
    Object[] k = keys.clone(), v = values.clone();
    for (int i = 0; i < order.length; i++) { keys[i] = k[order[i]]; values[i] = v[order[i]]; }
  }
}
