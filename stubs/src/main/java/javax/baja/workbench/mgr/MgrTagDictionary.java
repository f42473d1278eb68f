// Stand-in for the host framework (javax.baja.workbench.mgr): the tags that a manager offers for its rows.
package javax.baja.workbench.mgr;

public class MgrTagDictionary
{
}
