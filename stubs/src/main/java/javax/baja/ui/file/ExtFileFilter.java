// Stand-in for the host framework (javax.baja.ui.file), written from what the project calls.
package javax.baja.ui.file;

import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;

/** Accepts directories and the files whose extension is one of the list (case ignored). */
public class ExtFileFilter implements IFileFilter
{
  public ExtFileFilter(String description, String[] extensions) { this.description = description; this.extensions = extensions.clone(); }

  public boolean accept(BIFile f)
  {
    if (f.isDirectory()) return true;
    for (String e : extensions) if (e.trim().equalsIgnoreCase(f.getExtension())) return true;
    return false;
  }
  public String getDescription(javax.baja.sys.Context cx) { return description; }
  public String[] getExtensions() { return extensions.clone(); }

  private final String description;
  private final String[] extensions;
}
