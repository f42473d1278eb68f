// Stand-in for the host framework: the "file:" ord scheme, over the files of this machine.
package com.tridium.ord;

import javax.baja.file.*;
import javax.baja.naming.*;
import javax.baja.sys.*;

/** "file:" is the station's file space; "file:^a/b" a file or directory under the station home, "file:/a/b" an absolute one. */
public class FileScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx)
  {
    if (body.trim().isEmpty()) return BFileSpace.STATION;
    BIFile f = BFileSpace.STATION.findFile(new FilePath(body));
    if (f == null) throw new UnresolvedException("file:" + body);
    return (BObject)f;
  }
}
