// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

public class BasicContext implements Context
{
  public BasicContext() { this("basic"); }
  BasicContext(String name) { this.name = name; this.facets = BFacets.NULL; }
  /**
   * The base context is dropped here, unlike the framework's BasicContext, which keeps it as its
   * base.
   */
  public BasicContext(Context base, BFacets facets) { this.name = "basic"; this.facets = facets == null ? BFacets.NULL : facets; }
  public BasicContext(BFacets facets) { this(null, facets); }

  public BFacets getFacets() { return facets == null ? BFacets.NULL : facets; }
  public String toString() { return name; }

  private final String name;
  private final BFacets facets;
}
