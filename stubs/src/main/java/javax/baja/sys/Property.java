// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

public class Property extends Slot
{
  Property(int flags, BValue def, BFacets facets) { super(flags, facets); this.def = def; }

  public BValue getDefaultValue() { return def; }
  public Type getType() { return def == null ? BValue.TYPE : def.getType(); }
  public boolean isEquivalentToDefaultValue(BValue v) { return def != null && def.equivalent(v); }

  final BValue def;
}
