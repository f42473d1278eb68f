// Stand-in for the host framework (javax.baja.status).
package javax.baja.status;
public interface BIStatusValue extends BIStatus { BStatusValue getStatusValue(); default javax.baja.sys.BFacets getStatusValueFacets() { return javax.baja.sys.BFacets.NULL; } }
