// Stand-in for the host framework (javax.baja.history): one timestamped record of a history.
package javax.baja.history;

import java.io.*;
import javax.baja.sys.*;

/**
 * A record: its timestamp, then the fields of its subclass. The history database keeps each
 * record as the bytes that {@link #write} gives, and reads it back with {@link #read} into a
 * new record of the history's record type.
 */
public abstract class BHistoryRecord extends BStruct
{
  public static final Property timestamp = newProperty(Flags.SUMMARY, BAbsTime.NULL, null);
  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }

  public BHistoryRecord() {}
  public BHistoryRecord(BAbsTime timestamp) { setTimestamp(timestamp); }

  /** Writes the timestamp (millis and time zone) and then the subclass's fields. */
  public final void write(DataOutput out) throws IOException
  {
    out.writeLong(getTimestamp().getMillis());
    out.writeUTF(getTimestamp().getTimeZone().getId());
    doWrite(out);
  }

  /** Reads what {@link #write} wrote into this record. */
  public final BHistoryRecord read(DataInput in) throws IOException
  {
    long millis = in.readLong();
    setTimestamp(BAbsTime.make(millis, javax.baja.timezone.BTimeZone.getTimeZone(in.readUTF())));
    doRead(in);
    return this;
  }

  protected abstract void doWrite(DataOutput out) throws IOException;
  protected abstract void doRead(DataInput in) throws IOException;

  /** Whether each record of the type takes the same number of bytes. */
  public boolean isFixedSize() { return true; }

  /** Appends the text of the record's fields after its timestamp. */
  public void toDataSummary(StringBuffer s, Context cx) {}

  public String toString(Context cx) { return getTimestamp().toString(cx); }

  public static final BFacets TIMESTAMP_FACETS = BFacets.make(new String[] { BFacets.SHOW_SECONDS, BFacets.SHOW_MILLISECONDS },
    new javax.baja.data.BIDataValue[] { BBoolean.TRUE, BBoolean.TRUE });

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryRecord.class);
}
