// Stand-in for the host framework (javax.baja.file): the station's files, rooted at the station home.
package javax.baja.file;

import java.io.*;
import javax.baja.sys.*;

/** Paths starting "^" (or relative) name files under the station home; a path starting "/" is absolute. */
public class BFileSpace extends javax.baja.space.BSpace
{
  protected BFileSpace() {}

  public File getRoot() { return Sys.getStationHome().getAbsoluteFile(); }

  /** The local file that a path names, whether or not it exists. */
  public File toLocalFile(FilePath path)
  {
    File f = path.getBody().startsWith("/") ? new File("/") : getRoot();
    for (String n : path.getNames())
    {
      if (n.equals("..")) throw new IllegalArgumentException("path leaves the space: " + path);
      f = new File(f, n);
    }
    return f;
  }

  /** The file or directory at the path, or null if there is none. */
  public BIFile findFile(FilePath path)
  {
    File f = toLocalFile(path);
    if (!f.exists()) return null;
    return f.isDirectory() ? new BDirectory(path, f) : new BDataFile(path, f);
  }

  /** The file or directory of that name under the root of the space, or null. */
  public BIFile getNavChild(String name) { return findFile(new FilePath("^" + name)); }

  /** Makes the directory (and those above it) and answers it. */
  public BDirectory makeDir(FilePath path) throws IOException
  {
    File f = toLocalFile(path);
    if (!f.isDirectory() && !f.mkdirs()) throw new IOException("cannot make " + path);
    return new BDirectory(path, f);
  }

  /** Makes an empty file (replacing one that is there), with its folders, and answers it. */
  public BIFile makeFile(FilePath path) throws IOException { return makeFile(path, null); }
  public BIFile makeFile(FilePath path, Context cx) throws IOException
  {
    File f = toLocalFile(path);
    if (f.getParentFile() != null) f.getParentFile().mkdirs();
    new FileOutputStream(f).close();
    return new BDataFile(path, f);
  }

  public static final BFileSpace STATION = new BFileSpace();
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileSpace.class);
}
