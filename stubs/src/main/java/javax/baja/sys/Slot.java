// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

/** A named member of a complex: a property, an action or a topic. */
public abstract class Slot
{
  Slot(int flags, BFacets facets) { this.flags = flags; this.facets = facets == null ? BFacets.NULL : facets; }

  public String getName() { return name; }
  public int getDefaultFlags() { return flags; }
  public int getFlags() { return flags; }
  public BFacets getFacets() { return facets; }
  public boolean isFrozen() { return frozen; }
  public boolean isDynamic() { return !frozen; }
  public boolean isProperty() { return this instanceof Property; }
  public boolean isAction() { return this instanceof Action; }
  public boolean isTopic() { return this instanceof Topic; }
  public Property asProperty() { return (Property)this; }
  public Action asAction() { return (Action)this; }
  public Topic asTopic() { return (Topic)this; }
  public Type getDeclaringType() { return declaringType; }
  /**
   * Unescaped name only; the framework also reads the declaring module's lexicon.
   */
  public String getDisplayName(Context cx) { return javax.baja.naming.SlotPath.unescape(name); }
  public String getDefaultDisplayName(Context cx) { return getDisplayName(cx); }
  public String toString() { return name; }

  String name;
  int flags;
  BFacets facets;
  boolean frozen;
  Type declaringType;
}
