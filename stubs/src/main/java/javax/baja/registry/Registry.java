// Stand-in for the host framework (javax.baja.registry): types and agents from the module registrations.
package javax.baja.registry;

import java.util.*;
import javax.baja.agent.*;
import javax.baja.sys.*;

public class Registry
{
  public static final Registry INSTANCE = new Registry();

  public TypeInfo getType(String spec) { return Sys.getType(spec).getTypeInfo(); }

  public TypeInfo[] getConcreteTypes(TypeInfo base)
  {
    List<TypeInfo> r = new ArrayList<>();
    for (Type t : TypeRegistryAccess.allTypes())
      if (t.isConcrete() && t.is(base.getType()) && !t.getTypeClass().isAnonymousClass()) r.add(t.getTypeInfo());
    return r.toArray(new TypeInfo[0]);
  }

  /** The agents registered on the type or one of its super types, nearest first. */
  public AgentList getAgents(TypeInfo info)
  {
    AgentList list = new AgentList();
    for (Type t = info.getType(); t != null; t = t.getSuperType())
      for (TypeRegistry.Entry e : TypeRegistry.entries())
        if (e.agentOn.contains(t.toString())) list.add(Sys.getType(e.module + ":" + e.name).getTypeInfo().getAgentInfo());
    return list;
  }
}
