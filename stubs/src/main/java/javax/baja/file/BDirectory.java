// Stand-in for the host framework (javax.baja.file): a directory of a file space.
package javax.baja.file;

import java.io.*;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

public class BDirectory extends BObject implements BIFile
{
  public BDirectory(FilePath path, File dir) { this.path = path; this.dir = dir; }

  public FilePath getFilePath() { return path; }
  public String getFileName() { return dir.getName(); }
  public String getExtension() { return ""; }
  public boolean isDirectory() { return true; }
  public long getSize() { return 0; }
  public InputStream getInputStream() throws IOException { throw new IOException(dir + " is a directory"); }
  public File getLocalFile() { return dir; }
  public BOrd getOrd() { return BOrd.make("file:" + path.getBody()); }
  public BOrd getAbsoluteOrd() { return BOrd.make("local:|file:" + path.getBody()); }
  /** The file or directory of that name in this directory, or null. */
  public BIFile getNavChild(String name) { return getFileSpace().findFile(path.merge(name)); }
  /** The files and directories in this directory, by name. */
  public BIFile[] listFiles()
  {
    String[] names = dir.list();
    if (names == null) return new BIFile[0];
    java.util.Arrays.sort(names);
    java.util.List<BIFile> r = new java.util.ArrayList<>();
    for (String n : names) { BIFile f = getNavChild(n); if (f != null) r.add(f); }
    return r.toArray(new BIFile[0]);
  }

  public String toString(Context cx) { return getOrd().toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectory.class);
  private final FilePath path;
  private final File dir;
}
