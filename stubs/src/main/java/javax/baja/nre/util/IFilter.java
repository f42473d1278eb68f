// Stand-in for the host framework (javax.baja.nre.util): accepts or rejects an object.
package javax.baja.nre.util;

public interface IFilter
{
  boolean accept(Object o);
}
