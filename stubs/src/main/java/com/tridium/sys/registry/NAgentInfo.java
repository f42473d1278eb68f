// Stand-in for the host framework (com.tridium.sys.registry): the registry's own agent information.
package com.tridium.sys.registry;

import javax.baja.agent.AgentInfo;
import javax.baja.registry.TypeInfo;

/** An agent as the registry knows it, with whether it needs an admin user. The stand-in's registry registers no admin agents. */
public class NAgentInfo extends AgentInfo
{
  public NAgentInfo(TypeInfo type, boolean admin) { super(type); this.admin = admin; }

  public static boolean isAdmin(AgentInfo agent) { return agent instanceof NAgentInfo && ((NAgentInfo)agent).admin; }

  private final boolean admin;
}
