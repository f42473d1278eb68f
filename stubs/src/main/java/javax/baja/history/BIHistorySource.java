// Stand-in for the host framework (javax.baja.history): a component that writes a history.
package javax.baja.history;

import javax.baja.sys.BIObject;

public interface BIHistorySource extends BIObject
{
  BHistoryConfig getHistoryConfig();
  BIHistory getHistory();
}
