package com.callavo.onyxxDriver.fileIO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.callavo.onyxxDriver.network.BOnyxxNetwork;

/**
 * Reads or writes the small text files through which the board's scripts report to the station.
 */
public final class OnyxxFileAccess
{
  private OnyxxFileAccess() {}

  /**
   * With write false, returns the text of dir/file, its lines joined by "\n" (so without a
   * trailing line break), or null when the file cannot be read. With write true, writes data into
   * dir/file, creating dir when it is missing, and returns data, or null when it cannot be written.
   */
  public static String FileIO(String dir, String file, String data, boolean write)
  {
    File f = new File(dir, file);
    try
    {
      if (write)
      {
        // mkdirs returns false when dir already exists, and its result is ignored. A failure to
        // create dir shows up only as the IOException from the write.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data.getBytes(StandardCharsets.UTF_8));
        return data;
      }
      // readAllLines drops the line terminators, so a file that ends with a line break reads the
      // same as one that does not.
      return String.join("\n", Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      BOnyxxNetwork.LOG.error("cannot " + (write ? "write " : "read ") + f + ": " + e);
      return null;
    }
  }
}
