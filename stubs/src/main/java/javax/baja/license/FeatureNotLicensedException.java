// Stand-in for the host framework (javax.baja.license).
package javax.baja.license;
public class FeatureNotLicensedException extends javax.baja.sys.BajaRuntimeException { public FeatureNotLicensedException(String msg) { super(msg); } }
