// Stand-in for the host framework (javax.baja.file): a file or directory of a file space.
package javax.baja.file;

import java.io.*;
import javax.baja.sys.BIObject;

public interface BIFile extends BIObject
{
  FilePath getFilePath();
  /** The name with its extension. */
  String getFileName();
  /** The text after the last '.' of the name, or "". */
  String getExtension();
  boolean isDirectory();
  long getSize();
  InputStream getInputStream() throws IOException;
  /** The file of this machine that it stands for. */
  File getLocalFile();
}
