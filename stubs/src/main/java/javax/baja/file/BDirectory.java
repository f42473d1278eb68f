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
  /** The file space that the directory is in. */
  public BFileSpace getFileSpace() { return BFileSpace.STATION; }
  public BOrd getAbsoluteOrd() { return BOrd.make("local:|file:" + path.getBody()); }

  public String toString(Context cx) { return getOrd().toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDirectory.class);
  private final FilePath path;
  private final File dir;
}
