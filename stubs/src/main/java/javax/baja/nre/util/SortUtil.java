// Stand-in for the host framework (javax.baja.nre.util), written from what the project calls.
package javax.baja.nre.util;

import java.util.Arrays;

/** Sorting helpers. */
public final class SortUtil
{
  private SortUtil() {}

  /** Sorts the array in its natural order. */
  public static void sort(Object[] a) { Arrays.sort(a); }
}
