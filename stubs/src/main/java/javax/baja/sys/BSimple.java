// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

import java.io.*;

/** An immutable value, shared between slots, that encodes to a string. */
public abstract class BSimple extends BValue implements javax.baja.data.BIDataValue
{
  public static final Type TYPE = Sys.loadType(BSimple.class);
  public String encodeToString() throws IOException { return getType().toString(); }
  public BObject decodeFromString(String s) throws IOException { throw new IOException("cannot decode " + getType()); }
  public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  public BObject decode(DataInput in) throws IOException { return decodeFromString(in.readUTF()); }
  public boolean equivalent(Object o) { return equals(o); }
  /** The one shared instance of this value: the first one of its type interned with the same encoding. */
  public BSimple intern()
  {
    String key;
    try { key = getClass().getName() + ":" + encodeToString(); } catch (IOException e) { return this; }
    BSimple prev = INTERNED.putIfAbsent(key, this);
    return prev == null ? this : prev;
  }
  private static final java.util.concurrent.ConcurrentHashMap<String, BSimple> INTERNED = new java.util.concurrent.ConcurrentHashMap<>();
  public String toString(Context cx)
  {
    try { return encodeToString(); } catch (IOException e) { return getType().toString(); }
  }
}
