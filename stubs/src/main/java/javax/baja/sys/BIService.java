// Stand-in for the host framework (javax.baja.sys): a component that serves the station.
package javax.baja.sys;
public interface BIService { default Type[] getServiceTypes() { return new Type[] { ((BObject)this).getType() }; } default void serviceStarted() throws Exception {} default void serviceStopped() throws Exception {} default boolean isServiceEnabled() { return true; } }
