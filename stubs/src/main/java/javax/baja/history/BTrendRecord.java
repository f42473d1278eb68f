// Stand-in for the host framework (javax.baja.history): a record of a value with its flags and status.
package javax.baja.history;

import java.io.*;
import javax.baja.status.BStatus;
import javax.baja.sys.*;

public abstract class BTrendRecord extends BHistoryRecord
{
  public static final Property trendFlags = newProperty(Flags.SUMMARY, BTrendFlags.DEFAULT, null);
  public BTrendFlags getTrendFlags() { return (BTrendFlags)get(trendFlags); }
  public void setTrendFlags(BTrendFlags v) { set(trendFlags, v, null); }

  public static final Property status = newProperty(Flags.SUMMARY, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public BTrendRecord() {}
  public BTrendRecord(BAbsTime timestamp, BStatus status) { super(timestamp); setStatus(status); }

  protected void doWrite(DataOutput out) throws IOException
  {
    out.writeByte(getTrendFlags().getBits());
    out.writeInt(getStatus().getBits());
  }

  protected void doRead(DataInput in) throws IOException
  {
    setTrendFlags(BTrendFlags.make(in.readByte() & 0xff));
    setStatus(BStatus.make(in.readInt()));
  }

  public String toString(Context cx)
  {
    StringBuffer s = new StringBuffer(super.toString(cx)).append(' ');
    toDataSummary(s, cx);
    return s.append(' ').append(getStatus().toString(cx)).toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTrendRecord.class);
}
