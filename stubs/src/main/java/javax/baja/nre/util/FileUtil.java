// Stand-in for the host framework (javax.baja.nre.util), written from what the project calls.
package javax.baja.nre.util;

import java.io.*;

/** File helpers. */
public final class FileUtil
{
  private FileUtil() {}

  /** Copies the input to the output, and closes both. */
  public static void pipe(InputStream in, OutputStream out) throws IOException
  {
    try (InputStream i = in; OutputStream o = out) { i.transferTo(o); }
  }
}
