// Stand-in for the host framework (com.tridium.util): array helpers.
package com.tridium.util;

public final class ArrayUtil
{
  private ArrayUtil() {}

  /** A copy of the array with the int added at the end. */
  public static int[] addOne(int[] array, int item)
  {
    int[] r = java.util.Arrays.copyOf(array, array.length + 1);
    r[array.length] = item;
    return r;
  }

  /** A copy of the array, of the same component type, with the item added at the end. */
  public static Object[] addOne(Object[] array, Object item)
  {
    Object[] r = (Object[])java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), array.length + 1);
    System.arraycopy(array, 0, r, 0, array.length);
    r[array.length] = item;
    return r;
  }

  /** A copy of the array, of the same component type, without the first occurrence of the item (by equals). */
  public static Object[] removeOne(Object[] array, Object item)
  {
    int i = 0;
    while (i < array.length && !java.util.Objects.equals(array[i], item)) i++;
    if (i == array.length) return array;
    Object[] r = (Object[])java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), array.length - 1);
    System.arraycopy(array, 0, r, 0, i);
    System.arraycopy(array, i + 1, r, i, array.length - i - 1);
    return r;
  }

  /** A copy of the first array, of its component type, with the items of the second added at the end. */
  public static Object[] add(Object[] array, Object[] items)
  {
    Object[] r = (Object[])java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), array.length + items.length);
    System.arraycopy(array, 0, r, 0, array.length);
    System.arraycopy(items, 0, r, array.length, items.length);
    return r;
  }

  /** The index of the first item equal to the one given, or -1. */
  public static int indexOf(Object[] array, Object item)
  {
    for (int i = 0; i < array.length; i++) if (array[i] == null ? item == null : array[i].equals(item)) return i;
    return -1;
  }
}
