// Stand-in for the host framework (javax.baja.ui.toolbar): a tool bar.
package javax.baja.ui.toolbar;

public interface BIToolBar
{
}
