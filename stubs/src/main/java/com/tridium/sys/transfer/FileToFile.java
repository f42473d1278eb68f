// Stand-in for the host framework (com.tridium.sys.transfer), written from what the project calls.
package com.tridium.sys.transfer;

import javax.baja.file.BDirectory;

/** File copy helpers. */
public final class FileToFile
{
  private FileToFile() {}

  /** The name if no file of the directory has it, else the name with the first free number before its extension ("Chart1.px"). */
  public static String getUniqueFilename(BDirectory dir, String name)
  {
    if (dir.getNavChild(name) == null) return name;
    int dot = name.lastIndexOf('.');
    String base = dot < 0 ? name : name.substring(0, dot), ext = dot < 0 ? "" : name.substring(dot);
    for (int i = 1; ; i++) if (dir.getNavChild(base + i + ext) == null) return base + i + ext;
  }
}
