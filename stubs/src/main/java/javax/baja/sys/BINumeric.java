// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;
public interface BINumeric { double getNumeric(); default BFacets getNumericFacets() { return BFacets.NULL; } Type TYPE = Sys.loadType(BINumeric.class); }
