// Stand-in for the host framework (javax.baja.sys).
package javax.baja.sys;
public interface BIComparable { int compareTo(Object o); }
