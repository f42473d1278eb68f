// Stand-in for the host framework (javax.baja.nre.util): a growable buffer of bytes.
package javax.baja.nre.util;

import java.util.Arrays;

public class ByteBuffer
{
  public void write(int b)
  {
    if (length == buf.length) buf = Arrays.copyOf(buf, buf.length * 2);
    buf[length++] = (byte)b;
  }

  /** A copy of the bytes written since the last reset. */
  public byte[] getBytes() { return Arrays.copyOf(buf, length); }
  public int getLength() { return length; }
  public void reset() { length = 0; }

  private byte[] buf = new byte[64];
  private int length;
}
