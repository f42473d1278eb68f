// Stand-in for the host framework (javax.baja.workbench.mgr): a kind of component that a manager can make.
package javax.baja.workbench.mgr;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.*;

/** A kind of row that New or Add makes: its display name, how to make one, and what it matches. */
public abstract class MgrTypeInfo
{
  protected MgrTypeInfo() {}

  public abstract String getDisplayName();
  public abstract BComponent newInstance() throws Exception;

  /** Whether an existing component can be matched to a discovered row of this kind. */
  public boolean isMatchable(BComponent comp) { return false; }

  public String toString() { return getDisplayName(); }

  public static MgrTypeInfo make(TypeInfo type) { return new ForType(type); }
  public static MgrTypeInfo make(Type type) { return make(type.getTypeInfo()); }
  /** The kind of the prototype's type. */
  public static MgrTypeInfo make(BComponent prototype) { return make(prototype.getType().getTypeInfo()); }

  public static MgrTypeInfo[] makeArray(Type... types)
  {
    MgrTypeInfo[] r = new MgrTypeInfo[types.length];
    for (int i = 0; i < types.length; i++) r[i] = make(types[i].getTypeInfo());
    return r;
  }

  public static MgrTypeInfo[] makeArray(TypeInfo[] types)
  {
    MgrTypeInfo[] r = new MgrTypeInfo[types.length];
    for (int i = 0; i < types.length; i++) r[i] = make(types[i]);
    return r;
  }

  /** The kind of a registered type: a new instance of it; it matches the components of the type. */
  static final class ForType extends MgrTypeInfo
  {
    ForType(TypeInfo type) { this.type = type; }
    public String getDisplayName() { return type.getDisplayName(null); }
    public BComponent newInstance() { return (BComponent)type.getInstance(); }
    public boolean isMatchable(BComponent comp) { return comp.getType().is(type.getType()); }
    public TypeInfo getTypeInfo() { return type; }
    private final TypeInfo type;
  }
}
