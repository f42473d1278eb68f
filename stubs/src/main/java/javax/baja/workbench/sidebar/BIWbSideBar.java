// Stand-in for the host framework (javax.baja.workbench.sidebar): a side bar of the Workbench.
package javax.baja.workbench.sidebar;

public interface BIWbSideBar extends javax.baja.sys.BIObject
{
}
