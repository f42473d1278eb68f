// Stand-in for the host framework (javax.baja.history): a history of the database.
package javax.baja.history;

import javax.baja.sys.BIObject;

public interface BIHistory extends BIObject
{
  BHistoryId getId();
  /** A copy of the history's configuration. */
  BHistoryConfig getConfig();
}
