// Stand-in for the host framework (com.tridium.util): helpers of exceptions.
package com.tridium.util;

import java.io.*;

public final class ThrowableUtil
{
  private ThrowableUtil() {}

  /** The stack trace, as printed. */
  public static String dumpToString(Throwable t)
  {
    StringWriter s = new StringWriter();
    t.printStackTrace(new PrintWriter(s));
    return s.toString();
  }
}
