// Stand-in for the host framework (javax.baja.agent): an ordered list of agents.
package javax.baja.agent;

import java.util.*;

public class AgentList
{
  public void add(AgentInfo a) { if (!list.contains(a)) list.add(a); }
  public void add(int index, AgentInfo a) { list.remove(a); list.add(index, a); }
  /** Adds the agent of the type spec ("module:Type"). */
  public void add(String typeSpec) { add(new AgentInfo(javax.baja.sys.Sys.getType(typeSpec).getTypeInfo())); }
  public void remove(String id) { list.removeIf(a -> a.getAgentId().equals(id)); }
  public void remove(AgentInfo a) { list.remove(a); }
  public void remove(int index) { list.remove(index); }
  public void swap(int i, int j) { java.util.Collections.swap(list, i, j); }
  public int size() { return list.size(); }
  public AgentInfo get(int i) { return list.get(i); }
  public AgentInfo get(String id) { for (AgentInfo a : list) if (a.getAgentId().equals(id)) return a; return null; }
  public int indexOf(String id) { for (int i = 0; i < list.size(); i++) if (list.get(i).getAgentId().equals(id)) return i; return -1; }
  public AgentInfo getDefault() { return list.isEmpty() ? null : list.get(0); }
  public void toTop(String id) { AgentInfo a = get(id); if (a != null) add(0, a); }
  public void toBottom(String id) { AgentInfo a = get(id); if (a != null) { list.remove(a); list.add(a); } }
  public AgentInfo[] list() { return list.toArray(new AgentInfo[0]); }
  public String toString() { return list.toString(); }
  private final List<AgentInfo> list = new ArrayList<>();
}
