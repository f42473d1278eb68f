// Stand-in for the host framework (com.tridium.platform): the platform service of the system.
package com.tridium.platform;

import javax.baja.sys.*;
import javax.baja.timezone.BTimeZone;

/**
 * Plain: it keeps the time zone and the IP settings that it is given and a reboot that it is
 * asked for; it sets no clock or interface and restarts nothing.
 */
public abstract class BSystemPlatformService extends BPlatformService
{
  public void setTimeZone(BTimeZone timeZone) { this.timeZone = timeZone; }
  public void reboot() { rebootRequested = true; }
  /** The time zone that it was last given, or null. */
  public BTimeZone getTimeZone() { return timeZone; }
  /** Whether a reboot was asked for. */
  public boolean isRebootRequested() { return rebootRequested; }

  public String getIpAddress() { return ipAddress; }
  public String getSubnetMask() { return subnetMask; }
  public String getDefaultGateway() { return defaultGateway; }
  public void setIpSettings(String address, String mask, String gateway)
  {
    ipAddress = address; subnetMask = mask; defaultGateway = gateway;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemPlatformService.class);

  private volatile BTimeZone timeZone;
  private volatile boolean rebootRequested;
  private volatile String ipAddress = "", subnetMask = "", defaultGateway = "";
}
