// Stand-in for the host framework: the "module:" ord scheme, over the files that the modules ship.
package com.tridium.ord;

import java.io.File;
import java.net.URL;
import javax.baja.file.*;
import javax.baja.naming.*;
import javax.baja.sys.*;

/** "module://name/path" is the file path of module name: the resource modules/name/path of the class path. */
public class ModuleScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx)
  {
    URL u = body.startsWith("//") ? ModuleScheme.class.getClassLoader().getResource("modules/" + body.substring(2)) : null;
    // Files inside jars stay unresolved here, unlike Niagara.
    try { if (u != null && u.getProtocol().equals("file")) return new BDataFile(new FilePath(body), new File(u.toURI())); }
    catch (java.net.URISyntaxException e) { throw new UnresolvedException("module:" + body, e); }
    throw new UnresolvedException("module:" + body);
  }
}
