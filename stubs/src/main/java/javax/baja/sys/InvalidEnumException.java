// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;
public class InvalidEnumException extends BajaRuntimeException { public InvalidEnumException(String msg) { super(msg); } }
