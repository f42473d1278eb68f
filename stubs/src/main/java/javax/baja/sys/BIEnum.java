// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;
public interface BIEnum { BEnum getEnum(); default BFacets getEnumFacets() { return BFacets.NULL; } }
