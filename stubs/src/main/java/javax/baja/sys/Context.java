// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

/** Carries the reason of a call (decoding, commit...) and its facets. */
public interface Context
{
  Context decoding = new BasicContext("decoding");
  Context encoding = new BasicContext("encoding");
  Context commit = new BasicContext("commit");
  Context NULL = new BasicContext("null");

  default BFacets getFacets() { return BFacets.NULL; }
  default BObject getFacet(String name) { return getFacets().get(name); }
  default String getLanguage() { return "en"; }
  default javax.baja.user.BUser getUser() { return null; }
}
