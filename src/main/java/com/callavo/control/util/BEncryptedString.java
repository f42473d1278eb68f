package com.callavo.control.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A string that is kept out of plain view in the station file: its encoded form is the Base64
 * text of its UTF-8 bytes, and decoding that form gives the string back. It is no secret, only
 * not readable at a glance.
 */
public final class BEncryptedString
  extends BSimple
{

  public static BEncryptedString make(String s)
  {
    // Null and empty both give the shared DEFAULT, so the held string is never null.
    if (s == null || s.length() == 0) return DEFAULT;
    return new BEncryptedString(s);
  }

  private BEncryptedString(String s)
  {
    this.s = s;
  }

  /**
   * The plain string.
   */
  public String getString() { return s; }

  ////////////////////////////////////////////////////////////////
  // Object
  ////////////////////////////////////////////////////////////////

  @Override
  public int hashCode() { return s.hashCode(); }

  @Override
  public boolean equals(Object o)
  {
    // Equality is by the plain string, matching hashCode.
    if (o instanceof BEncryptedString) return ((BEncryptedString)o).s.equals(s);
    return false;
  }

  ////////////////////////////////////////////////////////////////
  // I/O
  ////////////////////////////////////////////////////////////////

  public void encode(DataOutput out)
    throws IOException
  {
    // writeUTF limits the encoded text to 65535 bytes. Base64 grows data by a third, e.g. "abc"
    // becomes "YWJj", so very long strings fail here.
    out.writeUTF(encodeToString());
  }

  public BObject decode(DataInput in)
    throws IOException
  {
    return decodeFromString(in.readUTF());
  }

  public String encodeToString()
  {
    return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
  }

  public BObject decodeFromString(String text)
    throws IOException
  {
    try
    {
      // Surrounding whitespace is trimmed before decoding. The result goes through make, so it
      // follows the same null and empty rule.
      return make(new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8));
    }
    catch (IllegalArgumentException e)
    {
      // Text that is not valid Base64 is reported as an IOException that quotes the text.
      throw new IOException("Invalid encrypted string: " + text);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  public static final BEncryptedString DEFAULT = new BEncryptedString("");

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEncryptedString.class);

  private final String s;
}
