package com.callavo.control.rollup;

import com.tridium.history.rollup.BHistoryRollupRecord;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * History rollup record that also carries the population and sample
 * standard deviation of the rolled up values.
 *
 */
public class BSDHistoryRollupRecord
  extends BHistoryRollupRecord
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "standardDeviation"

  /**
   * Slot for the {@code standardDeviation} property.
   * @see com.callavo.control.rollup.BSDHistoryRollupRecord#getStandardDeviation
   * @see com.callavo.control.rollup.BSDHistoryRollupRecord#setStandardDeviation
   */
  public static final Property standardDeviation = newProperty(Flags.SUMMARY, 0.0, null);
  
  /**
   * Get the {@code standardDeviation} property.
   * @see com.callavo.control.rollup.BSDHistoryRollupRecord#standardDeviation
   */
  public double getStandardDeviation() { return getDouble(standardDeviation); }
  
  /**
   * Set the {@code standardDeviation} property.
   * @see com.callavo.control.rollup.BSDHistoryRollupRecord#standardDeviation
   */
  public void setStandardDeviation(double v) { setDouble(standardDeviation, v, null); }

  //endregion Property "standardDeviation"

  //region Property "sampleStandardDeviation"

  /**
   * Slot for the {@code sampleStandardDeviation} property.
   * @see com.callavo.control.rollup.BSDHistoryRollupRecord#getSampleStandardDeviation
   * @see com.callavo.control.rollup.BSDHistoryRollupRecord#setSampleStandardDeviation
   */
  public static final Property sampleStandardDeviation = newProperty(Flags.SUMMARY, 0.0, null);
  
  /**
   * Get the {@code sampleStandardDeviation} property.
   * @see com.callavo.control.rollup.BSDHistoryRollupRecord#sampleStandardDeviation
   */
  public double getSampleStandardDeviation() { return getDouble(sampleStandardDeviation); }
  
  /**
   * Set the {@code sampleStandardDeviation} property.
   * @see com.callavo.control.rollup.BSDHistoryRollupRecord#sampleStandardDeviation
   */
  public void setSampleStandardDeviation(double v) { setDouble(sampleStandardDeviation, v, null); }

  //endregion Property "sampleStandardDeviation"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSDHistoryRollupRecord.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////

  /**
   * No-arg default constructor
   */
  public BSDHistoryRollupRecord()
  {
  }

  /**
   * Constructor with values
   */
  public BSDHistoryRollupRecord(BAbsTime timestamp, BAbsTime endTimestamp, int count, double min, double max, double avg, double sum,
                              double stdDev, double sampleStdDev)
  {
    // The base constructor fills the standard rollup fields, and this class adds only the two
    // deviation values.
    super(timestamp, endTimestamp, count, min,max,avg,sum);
    setStandardDeviation(stdDev);
    setSampleStandardDeviation(sampleStdDev);
  }

  //////////////////////////////////////////////////////
  // Util
  //////////////////////////////////////////////////////

  public BSDHistoryRollupRecord set(BAbsTime timestamp, BAbsTime endTimestamp, int count, double min, double max, double avg, double sum, double stdDev, double sampleStdDev)
  {
    setTimestamp(timestamp);
    setEndTimestamp(endTimestamp);
    setCount(count);
    setMin(min);
    setMax(max);
    setAvg(avg);
    setSum(sum);
    setStandardDeviation(stdDev);
    setSampleStandardDeviation(sampleStdDev);
    return this;
  }

  @Override
  public BSDHistoryRollupRecord set(BAbsTime timestamp, BAbsTime endTimestamp, int count, double min, double max, double avg, double sum)
  {
    // Callers that use the base signature get zero for both deviations.
    return set(timestamp, endTimestamp, count, min, max, avg, sum, 0, 0);
  }
}
