// Stand-in for the host framework (com.tridium.history.fox), written from what the project calls.
package com.tridium.history.fox;

import java.util.*;
import javax.baja.sys.*;

/** The history channel of a Fox connection: it also keeps the reports (Px documents) that the chart builder made, by index. */
public class BHistoryChannel extends BObject
{
  /** Keeps a report, and answers its index. */
  public synchronized int addReport(byte[] doc) { reports.add(doc.clone()); return reports.size() - 1; }
  /** The report of the index, or null. */
  public synchronized byte[] getReport(int index) { return index >= 0 && index < reports.size() ? reports.get(index).clone() : null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryChannel.class);

  private final List<byte[]> reports = new ArrayList<>();
}
