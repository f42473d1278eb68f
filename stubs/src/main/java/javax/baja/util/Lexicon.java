// Stand-in for the host framework (javax.baja.util): the text of a module, from its registered lexicon.
package javax.baja.util;

import java.text.MessageFormat;
import java.util.Properties;
import javax.baja.sys.*;

/**
 * Each make here ignores any Context or language argument, unlike Niagara, where a lexicon is
 * chosen per language.
 */
public class Lexicon
{
  private Lexicon(String module) { this.module = new BModule(module); this.props = TypeRegistry.lexicon(module); }

  public static Lexicon make(Class<?> cls) { return make(Sys.getModuleForClass(cls).getModuleName()); }
  public static Lexicon make(String module) { return new Lexicon(module); }
  public static Lexicon make(String module, Context cx) { return make(module); }
  public static Lexicon make(BModule module, Context cx) { return make(module.getModuleName()); }
  public static Lexicon make(BModule module, String language) { return make(module.getModuleName()); }
  public static Lexicon make(BModule module) { return make(module.getModuleName()); }

  public String get(String key) { return props.getProperty(key); }
  public String get(String key, String def) { return props.getProperty(key, def); }
  public String getText(String key) { return props.getProperty(key, key); }
  public String getText(String key, Object[] args)
  {
    String t = getText(key);
    return args == null ? t : MessageFormat.format(t.replace("'", "''"), args);
  }
  public String getText(String key, Object arg) { return getText(key, new Object[] { arg }); }
  public String getText(String key, String def) { return props.getProperty(key, def); }
  public String getModuleName() { return module.getModuleName(); }

  public final BModule module;
  private final Properties props;
}
