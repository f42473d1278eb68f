// Stand-in for the host framework (com.tridium.history.ui), written from what the project calls.
package com.tridium.history.ui;

import javax.baja.sys.*;

/** Subscribes to the sources of histories: each change of a source reaches historySourceEvent. */
public class HistorySourceSubscriber extends Subscriber
{
  public void event(BComponentEvent event) { historySourceEvent(event); }
  public void historySourceEvent(BComponentEvent event) {}

  /** The context of a subscription whose events are delivered as they come. */
  public static Context makeAsyncContext(Context base) { return base != null ? base : new BasicContext(); }
}
