// Stand-in for the host framework (javax.baja.units).
package javax.baja.units;
public class UnitException extends javax.baja.sys.BajaRuntimeException { public UnitException(String msg) { super(msg); } }
