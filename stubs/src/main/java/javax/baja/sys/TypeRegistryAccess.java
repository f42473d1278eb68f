// Stand-in for the host framework (javax.baja.sys): lets the registry list the known types.
package javax.baja.sys;

import java.util.List;

public final class TypeRegistryAccess
{
  private TypeRegistryAccess() {}
  public static List<Type> allTypes() { return TypeRegistry.allTypes(); }
}
