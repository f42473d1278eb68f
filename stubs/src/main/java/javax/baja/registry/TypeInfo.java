// Stand-in for the host framework (javax.baja.registry): what the registry knows of a type.
package javax.baja.registry;

import javax.baja.agent.AgentInfo;
import javax.baja.sys.*;
import javax.baja.util.BTypeSpec;

public class TypeInfo
{
  protected TypeInfo(Type type) { this.type = type; }
  public static TypeInfo of(Type type) { return new TypeInfo(type); }

  public Type getTypeSpecType() { return type; }
  public Type getType() { return type; }
  public BTypeSpec getTypeSpec() { return type.getTypeSpec(); }
  public String getTypeName() { return type.getTypeName(); }
  public String getModuleName() { return type.getModuleName(); }
  public String getDisplayName(Context cx) { return type.getDisplayName(cx); }
  public BIcon getIcon(Context cx) { return type.getIcon(); }
  public boolean is(TypeInfo t) { return type.is(t.type); }
  public boolean is(Type t) { return type.is(t); }
  public boolean isAbstract() { return type.isAbstract(); }
  public boolean isConcrete() { return type.isConcrete(); }
  public BObject getInstance() { return type.getInstance(); }
  public AgentInfo getAgentInfo() { return new AgentInfo(this); }
  public boolean equals(Object o) { return o instanceof TypeInfo && ((TypeInfo)o).type == type; }
  public int hashCode() { return type.hashCode(); }
  public String toString() { return type.toString(); }

  private final Type type;
}
