// Stand-in for the host framework (javax.baja.license).
package javax.baja.license;
public class LicenseDatabaseException extends javax.baja.sys.BajaRuntimeException { public LicenseDatabaseException(String msg) { super(msg); } }
