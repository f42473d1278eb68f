// Stand-in for the host framework (javax.baja.history), written from what the project calls.
package javax.baja.history;

import javax.baja.naming.OrdQuery;

/** The "history:" query of an ord: a history id, with "?start=…;end=…" parameters. */
public class HistoryQuery extends OrdQuery
{
  public HistoryQuery(String body) { super("history", body); }
}
