// Stand-in for the host framework (com.tridium.platform.npsdk): the system platform service of an embedded board.
package com.tridium.platform.npsdk;

import com.tridium.platform.BSystemPlatformService;
import javax.baja.sys.*;

/** Holds the board's product name as it is given (in the station file or by a test). */
public class BSystemPlatformServiceNpsdk extends BSystemPlatformService
{
  public static final Property product = newProperty(Flags.READONLY, "", null);
  public String getProduct() { return getString(product); }
  public void setProduct(String v) { setString(product, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemPlatformServiceNpsdk.class);
}
