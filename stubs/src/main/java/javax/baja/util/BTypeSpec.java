// Stand-in for the host framework (javax.baja.util): a "module:TypeName" reference to a type.
package javax.baja.util;

import javax.baja.sys.*;

public final class BTypeSpec extends BSimple
{
  private BTypeSpec(String spec) { this.spec = spec; }
  public static BTypeSpec make(String spec) { return spec == null || spec.isEmpty() ? NULL : new BTypeSpec(spec.trim()); }
  public static BTypeSpec make(String module, String name) { return new BTypeSpec(module + ":" + name); }
  public static BTypeSpec make(Type t) { return make(t.getModuleName(), t.getTypeName()); }
  public String getModuleName() { int i = spec.indexOf(':'); return i < 0 ? "" : spec.substring(0, i); }
  public String getTypeName() { int i = spec.indexOf(':'); return spec.substring(i + 1); }
  public Type getResolvedType() { return Sys.getType(spec); }
  public javax.baja.registry.TypeInfo getTypeInfo() { return getResolvedType().getTypeInfo(); }
  public BObject getInstance() { return getResolvedType().getInstance(); }
  public boolean isNull() { return spec.isEmpty(); }
  public String encodeToString() { return spec; }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString(Context cx) { return spec; }
  public boolean equals(Object o) { return o instanceof BTypeSpec && ((BTypeSpec)o).spec.equals(spec); }
  public int hashCode() { return spec.hashCode(); }
  public Type getType() { return TYPE; }
  public static final BTypeSpec NULL = new BTypeSpec("");
  public static final BTypeSpec DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);
  private final String spec;
}
