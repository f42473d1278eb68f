// Stand-in for the host framework (com.tridium.history.rollup): gathers the records of one rollup interval.
package com.tridium.history.rollup;

import javax.baja.history.BHistoryRecord;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.sys.BAbsTime;

/**
 * Counts every record added, and takes the min, max, sum and average of the values of the
 * numeric ones (min, max and average are NaN when there is none).
 */
public class CollectiveRollupValue
{
  public final void addElement(BHistoryRecord element) { doAddElement(element); }

  protected synchronized void doAddElement(BHistoryRecord element)
  {
    count++;
    if (element instanceof BNumericTrendRecord)
    {
      double v = ((BNumericTrendRecord)element).getValue();
      numbers++;
      sum += v;
      min = Math.min(min, v);
      max = Math.max(max, v);
    }
  }

  public BHistoryRecord getValue(BAbsTime timestamp, BAbsTime endTimestamp)
  {
    boolean any = numbers > 0;
    return new BHistoryRollupRecord(timestamp, endTimestamp, count, any ? min : Double.NaN, any ? max : Double.NaN,
      any ? sum / numbers : Double.NaN, sum);
  }

  private int count, numbers;
  private double sum, min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
}
