// Stand-in for the host framework (javax.baja.naming).
package javax.baja.naming;
public class IllegalNameException extends javax.baja.sys.BajaRuntimeException { public IllegalNameException(String msg) { super(msg); } public IllegalNameException(String msg, Throwable cause) { super(msg, cause); } }
