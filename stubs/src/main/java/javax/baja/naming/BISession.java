// Stand-in for the host framework (javax.baja.naming): the session through which a component is reached.
package javax.baja.naming;

public interface BISession extends javax.baja.sys.BIObject
{
  /** The ord of the session, that ords within it are relative to: this machine's. */
  default BOrd getAbsoluteOrd() { return BOrd.make("local:"); }
}
