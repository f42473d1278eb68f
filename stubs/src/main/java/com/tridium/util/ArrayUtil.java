// Stand-in for the host framework (com.tridium.util): helpers that grow typed arrays.
package com.tridium.util;

import java.lang.reflect.Array;

public final class ArrayUtil
{
  private ArrayUtil() {}

  /** A new array of the same component type with the value appended. */
  public static Object[] addOne(Object[] a, Object v)
  {
    Object[] r = (Object[])Array.newInstance(a.getClass().getComponentType(), a.length + 1);
    System.arraycopy(a, 0, r, 0, a.length);
    r[a.length] = v;
    return r;
  }

  /** The index of the first element equal to the value, or -1. */
  public static int indexOf(Object[] a, Object v)
  {
    for (int i = 0; i < a.length; i++) if (a[i] == null ? v == null : a[i].equals(v)) return i;
    return -1;
  }

  /** A new array of the first array's component type holding both arrays, in order. */
  public static Object[] add(Object[] a, Object[] b)
  {
    Object[] r = (Object[])Array.newInstance(a.getClass().getComponentType(), a.length + b.length);
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }
}
