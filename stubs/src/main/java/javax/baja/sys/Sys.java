// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

import java.io.File;
import java.net.InetAddress;
import javax.baja.license.LicenseManager;
import javax.baja.registry.Registry;

/** Static access to types, services, the station and its home. */
public final class Sys
{
  private Sys() {}

  public static Type loadType(Class<?> cls) { return TypeRegistry.typeFor(cls); }
  public static Type getType(String spec) { return TypeRegistry.typeFor(spec.trim()); }
  public static BModule getModuleForClass(Class<?> cls) { return new BModule(TypeRegistry.moduleOf(cls)); }
  public static BModule loadModule(String name) { return new BModule(name); }
  public static Registry getRegistry() { return Registry.INSTANCE; }

  public static BStation getStation() { return station; }
  public static boolean isStationStarted() { return stationStarted; }
  public static boolean atSteadyState() { return steadyState; }
  public static String getLanguage() { return "en"; }
  public static long ticks() { return Clock.ticks(); }

  /** The station's folder: the system property baja.stationHome, else ./station. */
  public static File getStationHome() { return new File(System.getProperty("baja.stationHome", "station")); }
  public static File getProtectedStationHome() { return new File(getStationHome(), "shared"); }
  public static File getBajaHome() { return new File(System.getProperty("baja.home", ".")); }

  /** An id made from this machine's host name. */
  public static String getHostId()
  {
    String host;
    // Host-name based here, unlike the framework's licensing host id.
    try { host = InetAddress.getLocalHost().getHostName(); }
    catch (Exception e) { host = "localhost"; }
    return "Host-" + host;
  }

  public static LicenseManager getLicenseManager() { return LicenseManager.INSTANCE; }

  /** The first component of the running station whose type is the service type. */
  public static BComponent getService(Type type)
  {
    // Tree search here; the framework looks up registered services.
    BComponent c = station == null ? null : find(station, type);
    if (c == null) throw new ServiceNotFoundException(String.valueOf(type));
    return c;
  }

  private static BComponent find(BComponent c, Type type)
  {
    if (c.getType().is(type)) return c;
    for (BComponent kid : c.getChildComponents())
    {
      BComponent r = find(kid, type);
      if (r != null) return r;
    }
    return null;
  }

  static volatile BStation station;
  static volatile boolean stationStarted;
  static volatile boolean steadyState;
}
