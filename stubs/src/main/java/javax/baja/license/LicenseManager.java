// Stand-in for the host framework (javax.baja.license): grants no feature; every check is refused.
package javax.baja.license;

public class LicenseManager
{
  public static final LicenseManager INSTANCE = new LicenseManager();
  protected LicenseManager() {}

  public Feature checkFeature(String vendor, String feature) throws FeatureNotLicensedException
  {
    throw new FeatureNotLicensedException(vendor + ":" + feature);
  }
  public Feature getFeature(String vendor, String feature) { return null; }
  public Feature[] getFeatures() { return new Feature[0]; }
}
