// Stand-in for the host framework (com.tridium.history): a history kept in memory.
package com.tridium.history;

import java.io.*;
import java.util.*;
import javax.baja.history.*;
import javax.baja.naming.BOrdList;
import javax.baja.sys.*;

/**
 * The records of one history, each kept as the bytes that its write gives, in time order.
 * An appended record must be of the history's record type and later than the last one.
 */
public class BHistory extends BObject implements BIHistory, javax.baja.nav.BINavNode, javax.baja.space.BISpaceNode
{
  public BHistory(BHistoryConfig config) { this.config = config; }

  public synchronized BHistoryId getId() { return config.getId(); }
  public synchronized BHistoryConfig getConfig() { return (BHistoryConfig)config.newCopy(true); }

  public synchronized void setId(BHistoryId id) { config.setId(id); }
  public synchronized void reconfigure(BHistoryConfig c)
  {
    if (!c.getRecordType().equals(config.getRecordType()) && !times.isEmpty())
      throw new HistoryException("cannot change the record type of " + getId() + ", which holds records");
    config = c;
  }

  public synchronized void append(BHistoryRecord rec)
  {
    if (!rec.getType().getTypeSpec().equals(config.getRecordType()))
      throw new HistoryException("record " + rec.getType() + " does not suit " + getId() + " of " + config.getRecordType());
    long t = rec.getTimestamp().getMillis();
    if (!times.isEmpty() && t <= times.get(times.size() - 1))
      throw new HistoryException("out-of-order record for " + getId() + " at " + rec.getTimestamp());
    try
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      rec.write(new DataOutputStream(b));
      records.add(b.toByteArray());
      times.add(t);
    }
    catch (IOException e) { throw new HistoryException(e); }
  }

  public synchronized void clear() { records.clear(); times.clear(); }
  public synchronized int size() { return records.size(); }

  public synchronized BAbsTime getLastTimestamp() { return times.isEmpty() ? null : record(times.size() - 1).getTimestamp(); }

  /** The records from start to end, both included, read back into new records. */
  public synchronized BHistoryTable query(BAbsTime start, BAbsTime end)
  {
    List<BHistoryRecord> r = new ArrayList<>();
    for (int i = 0; i < times.size(); i++)
    {
      long t = times.get(i);
      if (start != null && !start.isNull() && t < start.getMillis()) continue;
      if (end != null && !end.isNull() && t > end.getMillis()) continue;
      r.add(record(i));
    }
    return new BHistoryTable(this, getConfig(), r);
  }

  private BHistoryRecord record(int i)
  {
    try
    {
      BHistoryRecord rec = (BHistoryRecord)config.getRecordType().getInstance();
      return rec.read(new DataInputStream(new ByteArrayInputStream(records.get(i))));
    }
    catch (IOException e) { throw new HistoryException(e); }
  }

  public String toString(Context cx) { return getId().encodeToString(); }

  // a node of the history space
  public String getNavName() { return getId().getHistoryName(); }
  public BIcon getNavIcon() { return BIcon.std("history.png"); }
  public javax.baja.naming.BOrd getNavOrd() { return getAbsoluteOrd(); }
  public javax.baja.naming.BOrd getOrdInSpace() { return getAbsoluteOrd(); }
  public String getNavDisplayName(Context cx) { return getDisplayName(cx); }
  public String getNavDescription(Context cx) { return null; }
  public boolean hasNavChildren() { return false; }
  public javax.baja.nav.BINavNode[] getNavChildren() { return new javax.baja.nav.BINavNode[0]; }
  public javax.baja.nav.BINavNode getNavChild(String name) { return null; }
  public javax.baja.nav.BINavNode getNavParent() { return null; }
  public javax.baja.nav.BINavNode resolveNavChild(String name) { return null; }

  /** Subscribes to the history's source (the last ord of its config's source): its changes reach the subscriber. */
  public void subscribe(Subscriber s, Context cx)
  {
    BOrdList src = getConfig().getSource();
    if (src.size() == 0) return;
    BObject o = src.get(src.size() - 1).get();
    if (o instanceof BComponent) { s.subscribe((BComponent)o); synchronized (this) { subscribers.add(s); } }
  }
  public void unsubscribe(Subscriber s, Context cx) { s.unsubscribeAll(); synchronized (this) { subscribers.remove(s); } }
  public synchronized boolean isSubscribed() { return !subscribers.isEmpty(); }
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistory.class);

  private BHistoryConfig config;
  private final List<byte[]> records = new ArrayList<>();
  private final List<Long> times = new ArrayList<>();
  private final List<Subscriber> subscribers = new ArrayList<>();
}
