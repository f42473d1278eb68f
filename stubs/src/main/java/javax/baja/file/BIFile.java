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
  /** A stream that writes the file anew. */
  default OutputStream getOutputStream() throws IOException { return new FileOutputStream(getLocalFile()); }
  /** Writes the bytes as the file's content. */
  default void write(byte[] content) throws IOException { try (OutputStream out = getOutputStream()) { out.write(content); } }
}
