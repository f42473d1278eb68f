// Stand-in for the host framework (javax.baja.data): a value that a facet may hold.
package javax.baja.data;
public interface BIDataValue {}
