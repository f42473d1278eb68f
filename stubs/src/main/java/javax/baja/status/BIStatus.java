// Stand-in for the host framework (javax.baja.status).
package javax.baja.status;
public interface BIStatus { BStatus getStatus(); }
