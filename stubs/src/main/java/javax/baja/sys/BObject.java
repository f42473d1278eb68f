// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

import javax.baja.agent.AgentList;

/** Root of every typed object. */
public abstract class BObject implements BIObject
{
  public static final Type TYPE = Sys.loadType(BObject.class);
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isComponent() { return this instanceof BComponent; }
  public boolean isComplex() { return this instanceof BComplex; }
  public boolean isSimple() { return this instanceof BSimple; }
  public boolean isValue() { return this instanceof BValue; }
  public BComponent asComponent() { return (BComponent)this; }
  public BComplex asComplex() { return (BComplex)this; }
  public BStruct asStruct() { return (BStruct)this; }
  public BSimple asSimple() { return (BSimple)this; }
  public BValue asValue() { return (BValue)this; }

  public boolean equivalent(Object o) { return equals(o); }
  public String toString() { return toString(null); }
  public String toString(Context cx) { return getType().toString(); }
  public BIcon getIcon() { return BIcon.DEFAULT; }
  public String getTypeDisplayName(Context cx) { return getType().getDisplayName(cx); }
  public AgentList getAgents(Context cx) { return Sys.getRegistry().getAgents(getType().getTypeInfo()); }
  public AgentList getAgents() { return getAgents(null); }
}
