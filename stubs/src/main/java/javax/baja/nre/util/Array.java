// Stand-in for the host framework (javax.baja.nre.util): a growable typed array.
package javax.baja.nre.util;

import java.util.*;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class Array<T>
{
  public Array(Class<T> cls) { this.cls = cls; }
  // The capacity is ignored in this stub; a capacity only reserves room ahead of time, so the
  // array starts empty either way.
  public Array(Class<T> cls, int capacity) { this.cls = cls; }
  public Array(T[] items) { this.cls = (Class<T>)items.getClass().getComponentType(); list.addAll(Arrays.asList(items)); }

  public Array<T> add(T v) { list.add(v); return this; }
  public Array<T> addAll(T[] v) { list.addAll(Arrays.asList(v)); return this; }
  public T get(int i) { return list.get(i); }
  public int size() { return list.size(); }
  public boolean isEmpty() { return list.isEmpty(); }
  public boolean contains(T v) { return list.contains(v); }
  public int indexOf(T v) { return list.indexOf(v); }
  public T remove(int i) { return list.remove(i); }
  public boolean remove(T v) { return list.remove(v); }
  public void clear() { list.clear(); }
  public T first() { return list.isEmpty() ? null : list.get(0); }
  public T last() { return list.isEmpty() ? null : list.get(list.size() - 1); }
  public Array<T> sort()
  {
    List<T> c = new ArrayList<>(list);
    c.sort((a, b) -> a instanceof Comparable ? ((Comparable)a).compareTo(b) : String.valueOf(a).compareTo(String.valueOf(b)));
    Array<T> r = new Array<>(cls);
    r.list.addAll(c);
    return r;
  }
  /** A new array of the items that the filter accepts. */
  public Array<T> filter(IFilter f)
  {
    Array<T> r = new Array<>(cls);
    for (T v : list) if (f.accept(v)) r.list.add(v);
    return r;
  }
  public T[] trim() { return list.toArray((T[])java.lang.reflect.Array.newInstance(cls, list.size())); }
  public Iterator<T> iterator() { return list.iterator(); }

  private final Class<T> cls;
  private final List<T> list = new ArrayList<>();
}
