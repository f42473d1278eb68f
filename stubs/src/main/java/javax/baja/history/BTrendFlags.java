// Stand-in for the host framework (javax.baja.history): the flag bits of a trend record.
package javax.baja.history;

import javax.baja.sys.*;

public final class BTrendFlags extends BSimple
{
  /** The record starts a run of collection. */
  public static final int START = 0x01;

  private BTrendFlags(int bits) { this.bits = bits; }
  public static BTrendFlags make(int bits) { return bits == 0 ? DEFAULT : new BTrendFlags(bits & 0xff); }

  public int getBits() { return bits; }
  public boolean isStart() { return (bits & START) != 0; }
  /** These flags with the bits of the mask set or cleared. */
  public BTrendFlags set(int mask, boolean on) { return make(on ? bits | mask : bits & ~mask); }

  public String encodeToString() { return Integer.toHexString(bits); }
  public BObject decodeFromString(String s) { return make(Integer.parseInt(s.trim(), 16)); }
  public String toString(Context cx)
  {
    if (bits == 0) return "{}";
    return "{" + (isStart() ? "start" : "") + ((bits & ~START) == 0 ? "" : (isStart() ? "," : "") + "0x" + Integer.toHexString(bits & ~START)) + "}";
  }
  public boolean equals(Object o) { return o instanceof BTrendFlags && ((BTrendFlags)o).bits == bits; }
  public int hashCode() { return bits; }
  public Type getType() { return TYPE; }

  public static final BTrendFlags DEFAULT = new BTrendFlags(0);
  public static final Type TYPE = Sys.loadType(BTrendFlags.class);
  private final int bits;
}
