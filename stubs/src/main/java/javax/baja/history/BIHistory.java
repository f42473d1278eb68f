// Stand-in for the host framework (javax.baja.history): a history of the database.
package javax.baja.history;

import javax.baja.sys.Context;

import javax.baja.sys.BIObject;

public interface BIHistory extends BIObject
{
  BHistoryId getId();
  /** A copy of the history's configuration. */
  BHistoryConfig getConfig();

  /** "history:/device/name". */
  default javax.baja.naming.BOrd getAbsoluteOrd() { return javax.baja.naming.BOrd.make("history:" + getId().encodeToString()); }
  default String getDisplayName(Context cx) { return javax.baja.naming.SlotPath.unescape(getId().getHistoryName()); }
}
