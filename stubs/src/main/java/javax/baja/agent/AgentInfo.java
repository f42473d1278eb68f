// Stand-in for the host framework (javax.baja.agent): a view or editor that serves a type.
package javax.baja.agent;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.*;

public class AgentInfo
{
  public AgentInfo(TypeInfo type) { this.type = type; }
  public String getAgentId() { return type.toString(); }
  public TypeInfo getAgentType() { return type; }
  public String getDisplayName(Context cx) { return type.getDisplayName(cx); }
  public BObject getInstance() { return type.getInstance(); }
  public boolean equals(Object o) { return o instanceof AgentInfo && ((AgentInfo)o).type.equals(type); }
  public int hashCode() { return type.hashCode(); }
  public String toString() { return getAgentId(); }
  private final TypeInfo type;
}
