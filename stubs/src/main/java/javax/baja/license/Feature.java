// Stand-in for the host framework (javax.baja.license): a licensed feature and its attributes.
package javax.baja.license;

public interface Feature
{
  String getVendorName();
  String getFeatureName();
  String get(String attribute);
  default String get(String attribute, String def) { String v = get(attribute); return v == null ? def : v; }
  /**
   * Always true in this stub; the host's features report whether their expiry has passed.
   */
  default boolean isExpired() { return true; }
}
