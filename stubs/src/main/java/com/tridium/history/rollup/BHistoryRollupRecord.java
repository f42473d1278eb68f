// Stand-in for the host framework (com.tridium.history.rollup): the summary of the records of one interval.
package com.tridium.history.rollup;

import java.io.*;
import javax.baja.history.BHistoryRecord;
import javax.baja.sys.*;

/** From timestamp to endTimestamp: how many records, and the min, max, average and sum of their values. */
public class BHistoryRollupRecord extends BHistoryRecord
{
  public static final Property endTimestamp = newProperty(Flags.SUMMARY, BAbsTime.NULL, null);
  public BAbsTime getEndTimestamp() { return (BAbsTime)get(endTimestamp); }
  public void setEndTimestamp(BAbsTime v) { set(endTimestamp, v, null); }

  public static final Property count = newProperty(Flags.SUMMARY, 0, null);
  public int getCount() { return getInt(count); }
  public void setCount(int v) { setInt(count, v, null); }

  public static final Property min = newProperty(Flags.SUMMARY, 0.0, null);
  public double getMin() { return getDouble(min); }
  public void setMin(double v) { setDouble(min, v, null); }

  public static final Property max = newProperty(Flags.SUMMARY, 0.0, null);
  public double getMax() { return getDouble(max); }
  public void setMax(double v) { setDouble(max, v, null); }

  public static final Property avg = newProperty(Flags.SUMMARY, 0.0, null);
  public double getAvg() { return getDouble(avg); }
  public void setAvg(double v) { setDouble(avg, v, null); }

  public static final Property sum = newProperty(Flags.SUMMARY, 0.0, null);
  public double getSum() { return getDouble(sum); }
  public void setSum(double v) { setDouble(sum, v, null); }

  public BHistoryRollupRecord() {}
  public BHistoryRollupRecord(BAbsTime timestamp, BAbsTime endTimestamp, int count, double min, double max, double avg, double sum)
  {
    set(timestamp, endTimestamp, count, min, max, avg, sum);
  }

  public BHistoryRollupRecord set(BAbsTime timestamp, BAbsTime endTimestamp, int count, double min, double max, double avg, double sum)
  {
    setTimestamp(timestamp);
    setEndTimestamp(endTimestamp);
    setCount(count);
    setMin(min);
    setMax(max);
    setAvg(avg);
    setSum(sum);
    return this;
  }

  protected void doWrite(DataOutput out) throws IOException
  {
    out.writeLong(getEndTimestamp().getMillis());
    out.writeInt(getCount());
    out.writeDouble(getMin());
    out.writeDouble(getMax());
    out.writeDouble(getAvg());
    out.writeDouble(getSum());
  }

  protected void doRead(DataInput in) throws IOException
  {
    setEndTimestamp(BAbsTime.make(in.readLong(), getTimestamp().getTimeZone()));
    setCount(in.readInt());
    setMin(in.readDouble());
    setMax(in.readDouble());
    setAvg(in.readDouble());
    setSum(in.readDouble());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryRollupRecord.class);
}
