// Stand-in for the host framework (javax.baja.spy): a diagnostics page of the station.
package javax.baja.spy;

/** A page that writes itself as HTML; the pages hang in a tree from {@link #ROOT}. */
public abstract class Spy
{
  public static final SpyDir ROOT = new SpyDir();

  public abstract void write(SpyWriter out) throws Exception;
}
