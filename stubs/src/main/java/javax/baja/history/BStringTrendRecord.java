// Stand-in for the host framework (javax.baja.history): a record of a string value.
package javax.baja.history;

import java.io.*;
import javax.baja.status.BStatus;
import javax.baja.sys.*;

public class BStringTrendRecord extends BTrendRecord
{
  public static final Property value = newProperty(Flags.SUMMARY, "", null);
  public String getValue() { return getString(value); }
  public void setValue(String v) { setString(value, v, null); }

  public BStringTrendRecord() {}
  public BStringTrendRecord(BAbsTime timestamp, String value, BStatus status) { super(timestamp, status); setValue(value); }

  public boolean isFixedSize() { return false; }
  protected void doWrite(DataOutput out) throws IOException { super.doWrite(out); out.writeUTF(getValue()); }
  protected void doRead(DataInput in) throws IOException { super.doRead(in); setValue(in.readUTF()); }
  public void toDataSummary(StringBuffer s, Context cx) { s.append(getValue()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStringTrendRecord.class);
}
