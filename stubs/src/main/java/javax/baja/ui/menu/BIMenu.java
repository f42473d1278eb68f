// Stand-in for the host framework (javax.baja.ui.menu): a menu of a menu bar or popup.
package javax.baja.ui.menu;

public interface BIMenu
{
}
