// Stand-in for the host framework (javax.baja.sys): a forward cursor.
package javax.baja.sys;

public interface Cursor<T> extends AutoCloseable
{
  boolean next();
  T get();
  default Context getContext() { return null; }
  default void close() {}
}
