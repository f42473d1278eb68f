/*
 * Wraps a byte array, or a slice of one, as an input stream, inheriting all reading behavior from
 * ByteArrayInputStream unchanged.
 */
package com.callavo.lcd.messages;

import java.io.ByteArrayInputStream;

public class SerialLcdInputStream
  extends ByteArrayInputStream
{

  public SerialLcdInputStream(byte b[])
  {
    super(b);
  }

  public SerialLcdInputStream(byte b[], int off, int len)
  {
    super(b, off, len);
  }

}
