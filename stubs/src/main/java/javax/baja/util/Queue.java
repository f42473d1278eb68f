// Stand-in for the host framework (javax.baja.util): a first-in first-out queue shared between threads.
package javax.baja.util;

import java.util.ArrayDeque;

public class Queue
{
  public synchronized void enqueue(Object o) { items.addLast(o); }
  /** The oldest item, taken off the queue; null when it is empty. */
  public synchronized Object dequeue() { return items.pollFirst(); }
  public synchronized boolean isEmpty() { return items.isEmpty(); }
  public synchronized int size() { return items.size(); }

  private final ArrayDeque<Object> items = new ArrayDeque<>();
}
