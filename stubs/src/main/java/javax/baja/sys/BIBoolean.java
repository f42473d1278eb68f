// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;
public interface BIBoolean { boolean getBoolean(); default BFacets getBooleanFacets() { return BFacets.NULL; } }
