// Stand-in for the host framework (javax.baja.file): a file or directory of a file space.
package javax.baja.file;

import javax.baja.naming.BOrd;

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

  /** The space of the file: the station's files, or this machine's for an absolute path. */
  default BFileSpace getFileSpace() { return getFilePath().getBody().startsWith("/") ? BFileSystem.INSTANCE : BFileSpace.STATION; }
  default BOrd getAbsoluteOrd() { return BOrd.make("local:|file:" + getFilePath().getBody()); }
  default OutputStream getOutputStream() throws IOException { throw new IOException(getFilePath() + " cannot be written"); }
  /** Replaces the content of the file. */
  default void write(byte[] content) throws IOException { try (OutputStream out = getOutputStream()) { out.write(content); } }
}
