/*
 * Collects six status-numeric inputs on a fixed schedule and appends them as one record to a
 * station history that it creates, adopts or renames. started forces the history config's record
 * type and interval, and atSteadyState then calls init: init opens the history through
 * initHistory, refreshes the status and calls scheduleCollection. scheduleCollection arms a
 * periodic ticket whose intervalElapsed action calls writeRecord. writeRecord formats the inputs
 * and refuses any record that is not more than one minute past the history's last timestamp.
 * Otherwise it appends the record through the connection that initHistory cached. status and
 * faultCause are rebuilt by updateStatus and setFault from the enabled flag, the history id,
 * initHistorySuccessful, nextValidThreshold and the interval.
 */
package com.callavo.control.util;

import javax.baja.agent.AgentList;
import javax.baja.history.BCollectionInterval;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BIHistorySource;
import javax.baja.history.BStringTrendRecord;
import javax.baja.history.HistoryException;
import javax.baja.history.HistoryNotFoundException;
import javax.baja.history.HistorySpaceConnection;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.space.BComponentSpace;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.BFormat;
import javax.baja.util.BTypeSpec;

/**
 * Serves as the history source: initHistory stores getSourceOrd and getHandleOrd in the config,
 * and historyConfigChanged reacts to edits of the embedded config.
 */
public class BDynamicHistoryComponent extends BComponent implements BIHistorySource
{
   
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  /**
   * Read-only and transient, so it is not persisted and is rebuilt by updateStatus and setFault
   * after each start.
   */
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  /**
   * Defaults to false, so no history is opened or written until it is turned on; changed handles
   * switching it on or off.
   */
  public static final Property enabled = newProperty(64, false, null);
  
  public BRelTime getInterval() { return (BRelTime)get(interval); }
  public void setInterval(BRelTime v) { set(interval, v, null); }
  /**
   * The minimum facet only guides editing; isValidInterval still rejects zero or less wherever the
   * interval is used.
   */
  public static final Property interval = newProperty(0, BRelTime.makeMinutes(15), BFacets.make("min", BRelTime.make(1)));

    
  public BStatusNumeric getDyn1() { return (BStatusNumeric)get(dyn1); }
  public void setDyn1(BStatusNumeric v) { set(dyn1, v, null); }
  /**
   * Each dynN input is formatted with its matching dynNFacets, both for display through
   * getSlotFacets and for the text that writeRecord stores.
   */
  public static final Property dyn1 = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  
  public BFacets getDyn1Facets() { return (BFacets)get(dyn1Facets); }
  public void setDyn1Facets(BFacets v) { set(dyn1Facets, v, null); }
  public static final Property dyn1Facets = newProperty(0, BFacets.makeNumeric(1), null);
  
  public BStatusNumeric getDyn2() { return (BStatusNumeric)get(dyn2); }
  public void setDyn2(BStatusNumeric v) { set(dyn2, v, null); }
  public static final Property dyn2 = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  
  public BFacets getDyn2Facets() { return (BFacets)get(dyn2Facets); }
  public void setDyn2Facets(BFacets v) { set(dyn2Facets, v, null); }
  public static final Property dyn2Facets = newProperty(0, BFacets.makeNumeric(1), null);
  
  public BStatusNumeric getDyn3() { return (BStatusNumeric)get(dyn3); }
  public void setDyn3(BStatusNumeric v) { set(dyn3, v, null); }
  public static final Property dyn3 = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  
  public BFacets getDyn3Facets() { return (BFacets)get(dyn3Facets); }
  public void setDyn3Facets(BFacets v) { set(dyn3Facets, v, null); }
  public static final Property dyn3Facets = newProperty(0, BFacets.makeNumeric(1), null);
  
  public BStatusNumeric getDyn4() { return (BStatusNumeric)get(dyn4); }
  public void setDyn4(BStatusNumeric v) { set(dyn4, v, null); }
  public static final Property dyn4 = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  
  public BFacets getDyn4Facets() { return (BFacets)get(dyn4Facets); }
  public void setDyn4Facets(BFacets v) { set(dyn4Facets, v, null); }
  public static final Property dyn4Facets = newProperty(0, BFacets.makeNumeric(1), null);

  public BStatusNumeric getDyn5() { return (BStatusNumeric)get(dyn5); }
  public void setDyn5(BStatusNumeric v) { set(dyn5, v, null); }
  public static final Property dyn5 = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  
  public BFacets getDyn5Facets() { return (BFacets)get(dyn5Facets); }
  public void setDyn5Facets(BFacets v) { set(dyn5Facets, v, null); }
  public static final Property dyn5Facets = newProperty(0, BFacets.makeNumeric(1), null);
  
  public BStatusNumeric getDyn6() { return (BStatusNumeric)get(dyn6); }
  public void setDyn6(BStatusNumeric v) { set(dyn6, v, null); }
  public static final Property dyn6 = newProperty(Flags.SUMMARY, new BStatusNumeric(), null);
  
  public BFacets getDyn6Facets() { return (BFacets)get(dyn6Facets); }
  public void setDyn6Facets(BFacets v) { set(dyn6Facets, v, null); }
  public static final Property dyn6Facets = newProperty(0, BFacets.makeNumeric(1), null);
    
  public BFormat getHistoryName() { return (BFormat)get(historyName); }
  public void setHistoryName(BFormat v) { set(historyName, v, null); }
  /**
   * Resolved against this component by resolveHistoryName; a change makes changed call
   * initHistory, which may rename the attached history.
   */
  public static final Property historyName = newProperty(0, BFormat.make("%name%"), null);

  public BHistoryConfig getHistoryConfig() { return (BHistoryConfig)get(historyConfig); }
  public void setHistoryConfig(BHistoryConfig v) { set(historyConfig, v, null); }
  /**
   * Embedded config kept in step with the database: initHistory fills in source, handle, time zone
   * and id, and doSyncConfig pushes later edits.
   */
  public static final Property historyConfig = newProperty(0, new BHistoryConfig(), null);
  
  public BHistoryRecord getLastRecord() { return (BHistoryRecord)get(lastRecord); }
  public void setLastRecord(BHistoryRecord v) { set(lastRecord, v, null); }
  /**
   * Holds a copy of the last appended record; until the first append it is an empty string trend
   * record.
   */
  public static final Property lastRecord = newProperty(Flags.READONLY, new BStringTrendRecord(), null);

  public void updateHistoryId() { invoke(updateHistoryId, null, null); }
  /**
   * Asynchronous; doUpdateHistoryId reinitializes only when the resolved id differs from the
   * configured one.
   */
  public static final Action updateHistoryId = newAction(Flags.ASYNC, null);

  public void syncConfig() { invoke(syncConfig, null, null); }
  /**
   * Queued from historyConfigChanged, so the database reconfigure does not run inside the config
   * change callback.
   */
  public static final Action syncConfig = newAction(Flags.ASYNC | Flags.HIDDEN, null);

  public void intervalElapsed() { invoke(intervalElapsed, null, null); }
  /**
   * Invoked by the periodic clock ticket that scheduleCollection arms.
   */
  public static final Action intervalElapsed = newAction(Flags.HIDDEN, null);
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicHistoryComponent.class);
  
  /**
   * Returns null when the component is not mounted in a component space or that space has no
   * session ord; otherwise joins the session base with this component's slot path.
   */
  public BOrd getSourceOrd()
  {
    javax.baja.space.BComponentSpace cs = getComponentSpace();
    if (cs == null) return null;
    BOrd base = cs.getOrdInSession();
    if (base == null) return null;
    return BOrd.make(base, getSlotPathOrd());  
  }
  public void started()
      throws Exception
  {
    super.started();
    
    // The record type is forced on every start, so the history always stores BDynamicHistoryRecord
    // whatever config was saved.
    BTypeSpec ts = BDynamicHistoryRecord.TYPE.getTypeSpec();
    BHistoryConfig config = getHistoryConfig();
    if(!config.getRecordType().equals(ts))
      config.setRecordType(ts);
    
    BRelTime intervalRT = getInterval();
    // The interval is copied only when it is positive; otherwise the config keeps its old interval
    // and updateStatus reports the fault.
    if (isValidInterval(intervalRT)) {
      BCollectionInterval ci = BCollectionInterval.make(getInterval());
      if(!getHistoryConfig().getInterval().equals(ci))
        getHistoryConfig().setInterval(ci);
    }
  }

  /**
   * All history work waits for steady state; writeRecord also refuses to write before it.
   */
  public void atSteadyState() {
    init();
  }

  /**
   * Opens the history first so that updateStatus sees the result; an exception sets the fault and
   * skips scheduling.
   */
  private void init() {
    if (getEnabled())
    {
      try {
        initHistory();
      }
      catch(Exception ex) {
        setFault(ex);
        return;
      }
    }
    updateStatus();
    // Scheduling runs even while disabled, because writeRecord checks the enabled flag on every
    // tick.
    scheduleCollection();
  }

  public void stopped()
      throws Exception
  {
    super.stopped();

    // Clearing history makes writeRecord call initHistory again after a restart; the ticket is
    // cancelled under lock, the same monitor scheduleCollection uses when it replaces the ticket.
    history = null;
    synchronized (lock)
    {
      if (intervalTicket != null)
      {
        intervalTicket.cancel();
        intervalTicket = null;
      }
    }
  }

  public void changed(Property property, Context context) {
    // Changes applied while decoding, or made before the component runs, are ignored; started and
    // atSteadyState cover them instead.
    if (context == Context.decoding) return;
    if (!isRunning()) return;
    // Until a history service can be found, every property change is ignored.
    if (service == null) 
      try { service = (BHistoryService)Sys.getService(BHistoryService.TYPE); }
    catch(ServiceNotFoundException e) { return; }
    
    if (property.equals(enabled)) {
      // Enabling runs the full init; disabling only drops the history handle and leaves the ticket
      // armed, since writeRecord returns early while disabled.
      if (getEnabled()) {
        init();
      }
      else {
        history = null;
        updateStatus();
      }
    }
    else if (property.equals(historyName))
      initHistory();
    else if (property.equals(interval)) {
      // An invalid interval leaves both the config and the schedule untouched; updateStatus
      // reports it later.
      if(!isValidInterval(getInterval())) return;
      getHistoryConfig().setInterval(BCollectionInterval.make(getInterval()));
      scheduleCollection();
    }
    else if (!property.equals(status) && !property.equals(faultCause))
      updateStatus();
  }

  /**
   * The first matching case wins. Disabled gives disabled; an invalid id gives a fault; a
   * successful init with nextValidThreshold set gives a fault naming that time, and without it
   * gives ok. Before init succeeds, only the disabled bit is cleared, which keeps any fault bit
   * and cause left by setFault.
   */
  public void updateStatus()
  {
    // Verify Enabled and History Name
    if (!getEnabled()) {
      setStatus(BStatus.disabled);
      setFaultCause("");
    }
    else {
      boolean validName = getHistoryConfig().getId().isValid();
      if (!validName) {
        setStatus(BStatus.fault);
        setFaultCause("Invalid history name.");
      }
      else if (initHistorySuccessful) {
        if (nextValidThreshold != null) {
          setStatus(BStatus.fault);
          setFaultCause("Cannot append out-of-order or duplicate record. This could occur on a backwards " +
                        "system clock change. Next append can occur after " + nextValidThreshold);
        }
        else {
          setStatus(BStatus.ok);
          setFaultCause("");
        }
      }
      else
        setStatus(BStatus.makeDisabled(getStatus(), false));
    }

    // A fault found above takes precedence, so the interval check runs only when no fault is set.
    if (getStatus().isFault()) return;

    // Verify Interval
    if (!isValidInterval(getInterval())) {
      BStatus newStatus = BStatus.makeFault(getStatus(), true);
      // The status is written only when it actually changes, so repeated calls leave the status
      // and the cause as they are.
      if (!getStatus().equals(newStatus)) {
        setStatus(newStatus);
        setFaultCause("Invalid interval: " + getInterval().toString());
      }
    }
    else
      setFaultCause("");
  }

  public BIHistory getHistory() {
    return history;
  }

  /**
   * Unescaping before escaping makes the result escaped exactly once, whether or not the formatted
   * text already contained escapes.
   */
  public String resolveHistoryName()
  {
    BFormat pattern = getHistoryName();
    return SlotPath.escape(SlotPath.unescape(pattern.format(this)));
  }

  /**
   * Synchronized on this, the same monitor as doSyncConfig and the append block in writeRecord.
   * Errors become a fault instead of propagating. The flag is reset first, so the status reads as
   * not ready during a failed attempt and after it.
   */
  private synchronized void initHistory() throws ServiceNotFoundException
  {
    initHistorySuccessful = false;
    try
    {
      BHistoryService service = (BHistoryService)Sys.getService(BHistoryService.TYPE);
      BHistoryDatabase db = service.getDatabase();
      HistorySpaceConnection hsc = db.getConnection(Context.NULL);
      HistoryDatabaseConnection hdc = db.getDbConnection(Context.NULL);
      BHistoryConfig config = getHistoryConfig();
      BOrdList source = BOrdList.make(getSourceOrd());
      BOrd handleOrd = getHandleOrd();
      // Config slots are written only when they differ, so unchanged values raise no config change
      // events.
      if (!config.getSource().equals(source)) {
        config.setSource(source);
      }
      if (!config.getSourceHandle().equals(handleOrd)) 
        config.setSourceHandle(handleOrd);
      if(!(config.getTimeZone().equals(BTimeZone.getLocal())))
        config.setTimeZone(BTimeZone.getLocal());
      String historyName = resolveHistoryName();
      // Throws for a name that BHistoryId does not accept; the catch below turns this into the
      // fault cause.
      BHistoryId.validateName(historyName);

      BHistoryId newId = BHistoryId.make(Sys.getStation().getStationName(), historyName);

      BHistoryId id = config.getId();
      // When only the name part changes and an old id exists, the old history is renamed before
      // the config switches to the new id.
      if (!id.getHistoryName().equals(newId.getHistoryName()) && !id.isNull())
        renameAttachedHistory(db, id, newId);
      if (!id.equals(newId)) {
        config.setId(newId);
        id = newId;
      }

      // A missing history is created only while enabled; an existing one is adopted only if it
      // does not belong to another component.
      if ((!hsc.exists(id)) && (getEnabled()))
        hsc.createHistory(config);
      else if (hsc.exists(id))
      {
        BIHistory existing = hsc.getHistory(id);
        BHistoryConfig existingCfg = existing.getConfig();
        BOrdList historySrc = existingCfg.getSource();
        // An existing history with zero or several sources is treated as a duplicate and refused.
        if(historySrc.size() != 1) throw new HistoryException("Duplicate history id: " + config.getId() + ". Source mismatch.");
        BOrd extOrd = (BOrd)historySrc.get(0);

        BObject src = null;
        // If the stored source ord cannot be resolved, src stays null and the existing history is
        // adopted.
        try {
          src = extOrd.resolve(this).get();
        } catch (Exception ex) {
        }
        if (src != null) {
          if(src != this) {
            throw new HistoryException("Duplicate history id: " + config.getId());
          }
        }

        hdc.reconfigureHistory(config);
      }

      // The connection is cached in ghsc, which writeRecord uses for getLastTimestamp and append.
      if (getEnabled()) {
        history = hsc.getHistory(id);
        ghsc = hsc;
        if (history == null)  throw new HistoryException("Cannot open history: " + id);
      }
    }
    catch (Exception ex) {
      setFault(ex);
      return;
    }
    setFault(false, "");
    // The success flag is set only while enabled, so a disabled init leaves updateStatus on its
    // not-ready branch.
    if (getEnabled()) {
      initHistorySuccessful = true;
    }
  }
  
  public void historyConfigChanged(BHistoryConfig config, Property p)
  {
    // Only edits to this component's own config, made while running, refresh the status and queue
    // syncConfig.
    if (!isRunning()) return;
    if (config != getHistoryConfig()) return;
    updateStatus();
    syncConfig();
  }

  /**
   * If the target id already exists and belongs elsewhere, this throws. If the target is
   * compatible, it logs a warning and leaves the old history in place, and new data goes to the
   * target. Otherwise it renames the old history, provided that history is attached here.
   */
  private void renameAttachedHistory(BHistoryDatabase db, BHistoryId oldId, BHistoryId newId)
  {
    HistorySpaceConnection hsc = db.getConnection(Context.NULL);
    BIHistory newHistory = hsc.getHistory(newId);
    if (newHistory != null)
    {
      BHistoryConfig newCfg = newHistory.getConfig();
      BOrdList newSrc = newCfg.getSource();
      BOrd newHandle = newCfg.getSourceHandle();
      // && binds tighter than ||, so this throws when the target's source count is not one, or
      // when its handle is set and differs from this component's.
      if ((newSrc.size() != 1) || (!newHandle.isNull()) && (!newHandle.equals(getHandleOrd())))
      {
        throw new HistoryException("Cannot rename attached history.  The target id is already in use.");
      }

      log.warning("Rename failed for " + oldId + ".  New data will be written to " + newId);
      return;
    }

    BIHistory oldHistory = hsc.getHistory(oldId);
    if (oldHistory == null) return;

    BHistoryConfig config = oldHistory.getConfig();
    BOrdList src = config.getSource();
    BOrd handle = config.getSourceHandle();
    if (src.size() != 1) return;
    // A history with several sources, or with a handle that belongs to another component, is left
    // unrenamed.
    if ((!handle.isNull()) && (!handle.equals(getHandleOrd()))) return;
    hsc.renameHistory(oldId, newId.getHistoryName());
  }

  public void doUpdateHistoryId() { String newName = resolveHistoryName();
    BHistoryId id = getHistoryConfig().getId();
    BHistoryId newId = BHistoryId.make(Sys.getStation().getStationName(), newName);
    if (!id.equals(newId)) initHistory();
  }

  public synchronized void doSyncConfig() {
    // Skipped until initHistory has succeeded; until then, config edits stay local until the next
    // init.
    if (initHistorySuccessful) {
      BHistoryService service = (BHistoryService)Sys.getService(BHistoryService.TYPE);
      HistoryDatabaseConnection dbc = service.getDatabase().getDbConnection(Context.NULL);
      dbc.reconfigureHistory(getHistoryConfig());
    }
  }

  private void writeRecord()
  {
    if(!getEnabled()) return;
    if (!isRunning() || !Sys.atSteadyState()) return;
    // rec is reused for every write; the timestamp is taken now, and the start flag marks the
    // first record after startup.
    rec.set(BAbsTime.make(),
        writeVal(getDyn1().toString(getDyn1Facets())),
        writeVal(getDyn2().toString(getDyn2Facets())),
        writeVal(getDyn3().toString(getDyn3Facets())),
        writeVal(getDyn4().toString(getDyn4Facets())),
        writeVal(getDyn5().toString(getDyn5Facets())),
        writeVal(getDyn6().toString(getDyn6Facets())),
        start
        );
    // At most two passes: the first HistoryNotFoundException reopens the history and retries once.
    for(int i = 0; i < 2; i++)
    {
      try
      {
        synchronized(this)
        {
          // The history is reopened lazily after stopped, after disabling or after a failed init.
          if (history == null) initHistory();
          if (history != null)
          {
            BIHistory history = this.history;
            BAbsTime recTimestamp = rec.getTimestamp();
            BAbsTime lastTimestamp = ghsc.getLastTimestamp(history);
            // The append needs a timestamp strictly later than the last one plus one minute.
            // Example: with the last record at 10:00:00, a record at 10:01:00 is refused and one
            // at 10:01:01 is appended. A refused record sets nextValidThreshold, which
            // updateStatus reports as a fault.
            if ((lastTimestamp == null) || (lastTimestamp.isNull()) || 
                      (recTimestamp.isAfter(lastTimestamp.add(BRelTime.makeMinutes(1))))) {
              nextValidThreshold = null;
            }
            else nextValidThreshold = lastTimestamp;
            if (nextValidThreshold == null) {
              ghsc.append(history, rec);
              start = false;
              // A copy is stored because rec is overwritten on the next write.
              setLastRecord((BHistoryRecord)rec.newCopy());
            }
          }
        }
        if (history != null) {
          // The status is refreshed outside the monitor, so a refusal or an append shows up at
          // once.
          updateStatus();
        }
        return;
      }
      catch(HistoryNotFoundException ex)
      {
        if (i == 0)
        {
          initHistory();
        }
        else
        {
          boolean wasFault = getStatus().isFault();
          setFault(ex);
          // Throws only on the change into fault, so a failure that continues stays quiet after
          // the first report.
          if (!wasFault) throw ex;
          break;
        }
      }
      catch(Exception ex) {
        boolean wasFault = getStatus().isFault();
        setFault(ex);
        // Non-history exceptions are wrapped, so callers see only HistoryException.
        if (!wasFault) throw ((ex instanceof HistoryException) ? (HistoryException)ex : new HistoryException(ex));
        break;
      }
    }
  }
  
  /**
   * Keeps the text that comes before the first '{' and drops the character just ahead of it.
   * Example: "21.5 {ok}" gives "21.5". The string must have at least one character before a '{'.
   */
  private String writeVal(String val)
  {
    return val.substring(0,val.indexOf('{')-1);
  }

  private void setFault(boolean fault, String cause) {
    setStatus(BStatus.makeFault(getStatus(), fault));
    setFaultCause(cause);
  }

  /**
   * HistoryExceptions are expected outcomes and are not logged; others are logged under the
   * history id. An empty message falls back to the exception's class name.
   */
  private void setFault(Throwable ex) {
    if (!(ex instanceof HistoryException))
      log.error(getHistoryConfig().getId().toString(), ex);
    String msg = ex.getMessage();
    if ((msg == null) || (msg.length() == 0)) msg = ex.getClass().getName();
    setStatus(BStatus.makeFault(getStatus(), true));
    setFaultCause(msg);
  }

  public AgentList getAgents(Context cx) {
    AgentList list = super.getAgents(cx);
    // Puts the property sheet first among the views.
    list.toTop("workbench:PropertySheet");
    return list;
  }

  /**
   * Aligns collection times to the top of the hour. Example: at 10:07:23.456 with a 15-minute
   * interval, start goes to 10:00:00.000 and then steps to 10:15. A first run at 10:14:30 would
   * land within one minute of 10:15, so it moves to 10:30.
   */
  private void scheduleCollection()
  {
    BAbsTime start = null;
    BRelTime interval = getInterval();

    try
    {
      if (!isValidInterval(interval)) return;
      BAbsTime now = BAbsTime.make();
      // Strips milliseconds, then seconds, then minutes, leaving the start of the current hour.
      start = now.subtract(BRelTime.make(now.getMillisecond()));
      start = start.subtract(BRelTime.makeSeconds(start.getSecond()));
      start = start.subtract(BRelTime.makeMinutes(start.getMinute()));
      while (start.isBefore(now)) start = start.add(interval);
      // On the first run, an immediate record is written below. Without this bump, a tick within
      // one minute of that record would be refused by the one-minute rule in writeRecord.
      if ((this.start) && (BAbsTime.make().add(BRelTime.makeMinutes(1)).isAfter(start)))
        start = start.add(interval);
      String s = "Collection scheduled. (start=" + start.toString(BHistoryRecord.TIMESTAMP_FACETS) + ", interval=" + getInterval().toString(BHistoryRecord.TIMESTAMP_FACETS) + ")";
      log.message(s);
    }
    catch (RuntimeException e)
    {
      // On a runtime error, any old ticket is cancelled before rethrowing, so no stale schedule
      // survives.
      synchronized (lock)
      {
        if (intervalTicket != null)
        {
          intervalTicket.cancel();
          intervalTicket = null;
        }
      }
      throw e;
    }

    synchronized (lock)
    {
      if (intervalTicket != null)
      {
        intervalTicket.cancel();
        intervalTicket = null;
      }
      // The ticket is armed only while running, and any ticket it replaces is cancelled first.
      if (isRunning())
      {
        // The periodic ticket is armed first, so a failed synchronous first record does not stop
        // collection.
        intervalTicket = Clock.schedulePeriodically(this, start, interval, intervalElapsed, null);
        // Only the first schedule after startup writes at once; start becomes false after the
        // first append.
        if (this.start) writeRecord();
      }
    }
  }

  public void doIntervalElapsed()
  {
    try {
      // Exceptions are swallowed because writeRecord has already recorded them through setFault.
      writeRecord();
    } catch (Exception e) {
    }
  }

  public void clockChanged(BRelTime shift) throws Exception
  {
    super.clockChanged(shift);
    // After a clock shift, the schedule is rebuilt so that alignment follows the new wall time.
    scheduleCollection();
  }
  
  /** Rejects zero or negative collection intervals. */
  private boolean isValidInterval(BRelTime interval) {
    return interval.getMillis() > 0;
  }
  

  public BFacets getSlotFacets(Slot slot)
  {
    // Each dynN slot reports its matching dynNFacets; any other slot falls back to the default
    // facets.
    if ((slot == dyn1)) return getDyn1Facets();
    else if ((slot == dyn2)) return getDyn2Facets();
    else if ((slot == dyn3)) return getDyn3Facets();
    else if ((slot == dyn4)) return getDyn4Facets();
    else if ((slot == dyn5)) return getDyn5Facets();
    else if ((slot == dyn6)) return getDyn6Facets();
    else return super.getSlotFacets(slot);
  }
  
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std("history.png");
  public static final Log log = Log.getLog("vav.trend");
  /**
   * True until the first successful append; it marks the first record and triggers the immediate
   * write in scheduleCollection.
   */
  private boolean start = true;
  private BIHistory history;
  private HistorySpaceConnection ghsc = null;
  /**
   * Set only by a successful initHistory while enabled; doSyncConfig and updateStatus depend on
   * it.
   */
  private boolean initHistorySuccessful = false;
  /**
   * Last history timestamp when an append was refused; while it is set, updateStatus reports a
   * fault.
   */
  private BAbsTime nextValidThreshold = null;
  private Clock.Ticket intervalTicket;
  /**
   * Guards intervalTicket across scheduleCollection and stopped.
   */
  private Object lock = new Object();

private BDynamicHistoryRecord rec = new BDynamicHistoryRecord();
  /**
   * Looked up lazily in changed and used only there, as a check that a history service exists.
   */
  private BHistoryService service;
}
