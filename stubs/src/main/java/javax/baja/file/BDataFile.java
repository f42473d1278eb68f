// Stand-in for the host framework (javax.baja.file): a plain file of a file space.
package javax.baja.file;

import java.io.*;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/**
 * Wraps a local file and streams it directly; its ord is "file:" followed by the path body.
 */
public class BDataFile extends BObject implements BIFile
{
  public BDataFile(FilePath path, File file) { this.path = path; this.file = file; }

  public FilePath getFilePath() { return path; }
  public String getFileName() { return file.getName(); }
  public String getExtension() { String n = file.getName(); int i = n.lastIndexOf('.'); return i < 0 ? "" : n.substring(i + 1); }
  public boolean isDirectory() { return false; }
  public long getSize() { return file.length(); }
  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
  public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }
  public File getLocalFile() { return file; }
  public BOrd getOrd() { return BOrd.make("file:" + path.getBody()); }
  public String toString(Context cx) { return getOrd().toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataFile.class);
  private final FilePath path;
  private final File file;
}
