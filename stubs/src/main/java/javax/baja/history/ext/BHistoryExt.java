// Stand-in for the host framework (javax.baja.history.ext): the extension that collects its parent's value into a history.
package javax.baja.history.ext;

import javax.baja.history.*;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.*;
import javax.baja.util.BFormat;

/**
 * While enabled and running, every interval it appends a record of its parent's "out" value
 * to its history: a numeric record for a numeric value, a string record otherwise. The
 * history, "/&lt;station&gt;/&lt;historyName&gt;", is created in the station's history service when
 * first needed.
 */
public class BHistoryExt extends BComponent implements BIHistorySource
{
  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public static final Property historyName = newProperty(0, BFormat.make("%parent.name%"), null);
  public BFormat getHistoryName() { return (BFormat)get(historyName); }
  public void setHistoryName(BFormat v) { set(historyName, v, null); }

  public static final Property interval = newProperty(0, BRelTime.makeMinutes(15), null);
  public BRelTime getInterval() { return (BRelTime)get(interval); }
  public void setInterval(BRelTime v) { set(interval, v, null); }

  public static final Property historyConfig = newProperty(0, new BHistoryConfig(), null);
  public BHistoryConfig getHistoryConfig() { return (BHistoryConfig)get(historyConfig); }
  public void setHistoryConfig(BHistoryConfig v) { set(historyConfig, v, null); }

  public static final Action collect = newAction(Flags.HIDDEN, null);
  public void collect() { invoke(collect, null, null); }

  public void started() throws Exception { schedule(); }
  public void stopped() throws Exception { cancel(); }
  public void changed(Property p, Context cx) { if (isRunning() && p == interval) schedule(); }

  /** Appends a record of the parent's value, if enabled and running. */
  public void doCollect()
  {
    if (!getEnabled() || !isRunning()) return;
    BValue out = getParent() == null ? null : getParent().get("out");
    if (!(out instanceof BStatusValue)) return;
    BIHistory h = getHistory();
    if (h == null) return;
    BStatusValue v = (BStatusValue)out;
    BHistoryRecord rec = v instanceof BStatusNumeric
      ? new BNumericTrendRecord(Clock.time(), ((BStatusNumeric)v).getValue(), v.getStatus())
      : new BStringTrendRecord(Clock.time(), v.getValueValue().toString(null), v.getStatus());
    connection().append(h, rec);
  }

  /** The history of this extension, created if there is none yet; null without a history service. */
  public synchronized BIHistory getHistory()
  {
    HistorySpaceConnection c = connection();
    if (c == null) return null;
    BHistoryConfig config = getHistoryConfig();
    if (config.getId().isNull())
    {
      String name = getHistoryName().format(this);
      BHistoryId.validateName(name);
      config.setId(BHistoryId.make(Sys.getStation().getStationName(), name));
    }
    if (config.getRecordType().isNull())
    {
      BValue out = getParent() == null ? null : getParent().get("out");
      config.setRecordType((out instanceof BStatusNumeric ? BNumericTrendRecord.TYPE : BStringTrendRecord.TYPE).getTypeSpec());
    }
    BIHistory h = c.getHistory(config.getId());
    return h != null ? h : c.createHistory(config);
  }

  private HistorySpaceConnection connection()
  {
    try { return ((BHistoryService)Sys.getService(BHistoryService.TYPE)).getDatabase().getConnection(null); }
    catch (ServiceNotFoundException e) { return null; }
  }

  private synchronized void schedule()
  {
    cancel();
    BRelTime i = getInterval();
    if (i.getMillis() > 0) ticket = Clock.schedulePeriodically(this, i, collect, null);
  }

  private synchronized void cancel()
  {
    if (ticket != null) ticket.cancel();
    ticket = null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryExt.class);
  private Clock.Ticket ticket;
}
