// Stand-in for the host framework (javax.baja.sys): anything that is or acts as a BObject.
package javax.baja.sys;
public interface BIObject
{
  /** The object itself, as a BObject. */
  default BObject asObject() { return (BObject)this; }
}
