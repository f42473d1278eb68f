// Stand-in for the host framework: the "file:" ord scheme, over the files of this machine.
package com.tridium.ord;

import javax.baja.file.*;
import javax.baja.naming.*;
import javax.baja.sys.*;

/**
 * "file:" is the station's file space; "file:^a/b" a file or directory under the station home, "file:/a/b" an absolute one
 * (a file not yet there, in a folder that is, is the file that writing makes).
 */
public class FileScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx)
  {
    if (body.trim().isEmpty()) return BFileSpace.STATION;
    FilePath path = new FilePath(body);
    BIFile f = BFileSpace.STATION.findFile(path);
    java.io.File local = BFileSpace.STATION.toLocalFile(path);
    if (f == null && local.getParentFile() != null && local.getParentFile().isDirectory()) f = new BDataFile(path, local);
    if (f == null) throw new UnresolvedException("file:" + body);
    return (BObject)f;
  }
}
