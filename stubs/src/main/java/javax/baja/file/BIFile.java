// Stand-in for the host framework (javax.baja.file): a file of the station's file space.
package javax.baja.file;

import java.io.*;
import javax.baja.sys.BIObject;

public interface BIFile extends BIObject
{
  InputStream getInputStream() throws IOException;
}
