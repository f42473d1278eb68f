// Stand-in for the host framework (javax.baja.sys): reads each module's module-include.xml and lexicon.
package javax.baja.sys;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/** The registered modules: their types, agents and lexicons, found under modules/NAME/ on the class path. */
public final class TypeRegistry
{
  public static final class Entry
  {
    public final String module, name, className;
    public final List<String> agentOn = new ArrayList<>();
    Entry(String module, String name, String className) { this.module = module; this.name = name; this.className = className; }
  }

  static final Map<String, Entry> byClass = new LinkedHashMap<>();
  static final Map<String, Entry> bySpec = new LinkedHashMap<>();
  static final Map<String, String> packageModule = new HashMap<>();
  static final Map<Class<?>, Type> loaded = new LinkedHashMap<>();
  static final Set<String> modules = new LinkedHashSet<>();

  /** Host modules of the stand-in, by package prefix (longest first wins). */
  private static final String[][] HOST_PACKAGES = {
    { "javax.baja.control", "control" }, { "com.tridium.kitControl", "kitControl" },
    { "com.tridium.history.rollup", "historyFunc" }, { "javax.baja.history", "history" }, { "com.tridium.history", "history" },
    { "javax.baja.alarm", "alarm" }, { "com.tridium.alarm", "alarm" },
    { "javax.baja.schedule", "schedule" }, { "javax.baja.email", "email" },
    { "javax.baja.driver", "driver" }, { "com.tridium.basicdriver", "basicDriver" },
    { "javax.baja.ui", "bajaui" }, { "javax.baja.workbench", "workbench" }, { "com.tridium.workbench", "workbench" },
    { "javax.baja.hx", "hx" }, { "javax.baja.gx", "gx" }, { "com.tridium.kitpx", "kitPx" },
    { "javax.baja.chart", "chart" }, { "com.tridium.report", "report" }, { "javax.baja.report", "report" },
    { "javax.baja.job", "baja" }, { "javax.baja.platform", "platform" }, { "com.tridium.platform", "platform" },
    { "com.tridium.nd", "niagaraDriver" }, { "com.tridium.fox", "fox" },
    { "javax.baja.web", "web" }, { "com.tridium.web", "web" }, { "nhaystack", "nhaystack" },
    { "com.tridium.file", "file" }, { "com.tridium.bql", "bql" }, { "com.tridium.fox", "fox" },
    { "javax.baja", "baja" }, { "com.tridium", "baja" },
  };

  static { load(); }

  private TypeRegistry() {}

  static String moduleOf(Class<?> c)
  {
    String pkg = c.getPackage() == null ? "" : c.getPackage().getName();
    String m = packageModule.get(pkg);
    if (m != null) return m;
    for (String[] hp : HOST_PACKAGES) if (pkg.equals(hp[0]) || pkg.startsWith(hp[0] + ".")) return hp[1];
    return pkg.substring(pkg.lastIndexOf('.') + 1);
  }

  static synchronized Type typeFor(Class<?> c)
  {
    Type t = loaded.get(c);
    if (t != null) return t;
    Entry e = byClass.get(c.getName());
    if (e != null) t = new Type(c, e.module, e.name);
    else
    {
      String n = c.getSimpleName();
      if (n.isEmpty()) n = c.getName().substring(c.getName().lastIndexOf('.') + 1);
      if (n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1))) n = n.substring(1);
      t = new Type(c, moduleOf(c), n);
    }
    loaded.put(c, t);
    if (BComplex.class.isAssignableFrom(c)) t.nameFrozenSlots();
    return t;
  }

  static Type typeFor(String spec)
  {
    Entry e = bySpec.get(spec);
    try
    {
      if (e != null) return Sys.loadType(Class.forName(e.className));
      synchronized (TypeRegistry.class) { for (Type t : loaded.values()) if (t.toString().equals(spec)) return t; }
      int colon = spec.indexOf(':');
      if (colon > 0)
      {
        String module = spec.substring(0, colon), name = spec.substring(colon + 1);
        for (String[] hp : HOST_PACKAGES)
        {
          if (!hp[1].equals(module)) continue;
          for (String pkg : candidates(hp[0]))
          {
            try { Type t = Sys.loadType(Class.forName(pkg + ".B" + name)); if (t.toString().equals(spec)) return t; }
            catch (ClassNotFoundException ignored) { }
          }
        }
      }
    }
    catch (ClassNotFoundException ex) { throw new TypeNotFoundException(spec); }
    throw new TypeNotFoundException(spec);
  }

  /** The stand-in's own packages under a prefix, found from the class path's folders and jars. */
  private static List<String> candidates(String prefix)
  {
    List<String> r = new ArrayList<>();
    r.add(prefix);
    try
    {
      String dir = prefix.replace('.', '/');
      Enumeration<URL> urls = TypeRegistry.class.getClassLoader().getResources(dir);
      while (urls.hasMoreElements())
      {
        URL u = urls.nextElement();
        if (!"file".equals(u.getProtocol())) continue;
        Path root = Paths.get(u.toURI());
        try (var s = Files.walk(root))
        {
          s.filter(Files::isDirectory).filter(p -> !p.equals(root))
           .forEach(p -> r.add(prefix + "." + root.relativize(p).toString().replace(File.separatorChar, '.')));
        }
      }
    }
    catch (Exception ignored) { }
    return r;
  }

  static synchronized List<Type> allTypes()
  {
    for (Entry e : new ArrayList<>(byClass.values()))
    {
      try { Sys.loadType(Class.forName(e.className)); } catch (Throwable ignored) { }
    }
    return new ArrayList<>(loaded.values());
  }

  public static List<Entry> entries() { return new ArrayList<>(byClass.values()); }

  /** Reads modules/NAME/NAME.lexicon of a module, or an empty set. */
  public static Properties lexicon(String module)
  {
    Properties p = new Properties();
    try (InputStream in = TypeRegistry.class.getClassLoader().getResourceAsStream("modules/" + module + "/" + module + ".lexicon"))
    {
      if (in != null) p.load(new InputStreamReader(in, "UTF-8"));
    }
    catch (IOException ignored) { }
    return p;
  }

  private static void load()
  {
    try
    {
      Enumeration<URL> roots = TypeRegistry.class.getClassLoader().getResources("modules");
      while (roots.hasMoreElements())
      {
        URL u = roots.nextElement();
        if ("file".equals(u.getProtocol()))
        {
          File[] dirs = new File(u.toURI()).listFiles(File::isDirectory);
          if (dirs == null) continue;
          for (File d : dirs)
          {
            File f = new File(d, "module-include.xml");
            if (f.isFile()) try (InputStream in = new FileInputStream(f)) { read(d.getName(), in); }
          }
        }
        else if ("jar".equals(u.getProtocol()))
        {
          JarURLConnection con = (JarURLConnection)u.openConnection();
          try (JarFile jar = con.getJarFile())
          {
            for (JarEntry je : Collections.list(jar.entries()))
            {
              String n = je.getName();
              if (n.startsWith("modules/") && n.endsWith("/module-include.xml"))
                try (InputStream in = jar.getInputStream(je)) { read(n.split("/")[1], in); }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot read the module registrations", e);
    }
  }

  private static void read(String module, InputStream in) throws Exception
  {
    modules.add(module);
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    NodeList types = doc.getElementsByTagName("type");
    for (int i = 0; i < types.getLength(); i++)
    {
      Element t = (Element)types.item(i);
      Entry e = new Entry(module, t.getAttribute("name"), t.getAttribute("class"));
      NodeList ons = t.getElementsByTagName("on");
      for (int j = 0; j < ons.getLength(); j++) e.agentOn.add(((Element)ons.item(j)).getAttribute("type"));
      byClass.put(e.className, e);
      bySpec.put(module + ":" + e.name, e);
      String pkg = e.className.substring(0, e.className.lastIndexOf('.'));
      packageModule.putIfAbsent(pkg, module);
    }
  }
}
