/*
 * Extends the rollup accumulator so each rolled-up record also carries population and sample
 * standard deviations. Numeric trend values are kept as records are added, and getValue takes the
 * count and average from the base class's record. It then sums squared deviations from that
 * average and divides by the count and by the count minus one.
 */
package com.callavo.control.rollup;

import com.tridium.history.rollup.BHistoryRollupRecord;
import com.tridium.history.rollup.CollectiveRollupValue;

import java.util.ArrayList;

import javax.baja.history.BHistoryRecord;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.sys.BAbsTime;

/**
 * Collective rollup value that also computes standard deviations
 * of the numeric values it collects.
 */
public class SDCollectiveRollupValue extends CollectiveRollupValue
{
  /**
   * Boxed values of the numeric trend records added; getValue reads them to sum squared
   * deviations.
   */
  private ArrayList hisvals = new ArrayList();

  @Override
  synchronized protected void doAddElement(BHistoryRecord element)
  {
    super.doAddElement(element);

    // Other record kinds still count in the base totals, but not in the deviation sums.
    if (element instanceof BNumericTrendRecord) {
      Double dval = new Double(((BNumericTrendRecord)element).getValue());
      hisvals.add(dval);
    }
  }

  public BHistoryRecord getValue(BAbsTime timestamp, BAbsTime endTimestamp)
  {
    BHistoryRollupRecord rec = (BHistoryRollupRecord)super.getValue(timestamp,endTimestamp);
    double sdsum = 0.0, ssdsum = 0.0;
    double curavg = rec.getAvg();
    for (int x = 0; x < hisvals.size(); x++) {
      sdsum += Math.pow(((Double)hisvals.get(x)).doubleValue() - curavg,2.0);
    }

    //sample SD
    ssdsum = sdsum;
    // For example, values 2 and 4 give average 3 and sum 2, so the population result is 1 and the
    // sample result is about 1.41.
    ssdsum /= (double)(rec.getCount() - 1);
    //pop SD
    sdsum /= (double)(rec.getCount());
    sdsum = Math.sqrt(sdsum);
    ssdsum = Math.sqrt(ssdsum);

    return new BSDHistoryRollupRecord(timestamp,endTimestamp, rec.getCount(),rec.getMin(),rec.getMax(),rec.getAvg(),rec.getSum(), sdsum, ssdsum);
  }
}
