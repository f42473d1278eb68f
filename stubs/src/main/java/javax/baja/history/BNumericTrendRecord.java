// Stand-in for the host framework (javax.baja.history): a record of a numeric value.
package javax.baja.history;

import java.io.*;
import javax.baja.status.BStatus;
import javax.baja.sys.*;

public class BNumericTrendRecord extends BTrendRecord
{
  public static final Property value = newProperty(Flags.SUMMARY, 0.0, null);
  public double getValue() { return getDouble(value); }
  public void setValue(double v) { setDouble(value, v, null); }

  public BNumericTrendRecord() {}
  public BNumericTrendRecord(BAbsTime timestamp, double value, BStatus status) { super(timestamp, status); setValue(value); }

  protected void doWrite(DataOutput out) throws IOException { super.doWrite(out); out.writeDouble(getValue()); }
  protected void doRead(DataInput in) throws IOException { super.doRead(in); setValue(in.readDouble()); }
  public void toDataSummary(StringBuffer s, Context cx) { s.append(BDouble.toString(getValue(), cx)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumericTrendRecord.class);
}
