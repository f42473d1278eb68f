/*
 * Decides once, when the component starts, whether this family of components may run, and records
 * the answer in two places: the protected licensedComp flag that subclasses read through
 * getLicensedStatus, and the read-only isLicensed property that shows the result on the component.
 * Hosts whose id matches one of two prefixes are marked licensed directly; every other host asks
 * the station license manager for the feature. The flag stays false until started() has run.
 */
package com.callavo.onyxxprobloxx.bloxx;

import javax.baja.license.FeatureNotLicensedException;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.log.Log;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
  name = "isLicensed",
  type = "BStatusBoolean",
  defaultValue = "new BStatusBoolean(false, BStatus.ok)",
  flags = Flags.READONLY
)
public abstract class BOnyxxProBloxxLicenseComponent
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Property "isLicensed"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code isLicensed} property.
   * @see #getIsLicensed
   * @see #setIsLicensed
   */
  public static final Property isLicensed = newProperty(Flags.READONLY, new BStatusBoolean(false, BStatus.ok), null);
  
  /**
   * Get the {@code isLicensed} property.
   * @see #isLicensed
   */
  public BStatusBoolean getIsLicensed() { return  (BStatusBoolean) get(isLicensed); }
  
  /**
   * Set the {@code isLicensed} property.
   * @see #isLicensed
   */
  public void setIsLicensed(BStatusBoolean v) { set(isLicensed, v, null); }
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxProBloxxLicenseComponent.class);

  @Override
  public void started()
  {
    String hostId = Sys.getHostId();

    // These host id prefixes are treated as licensed without a license check
    if(hostId.startsWith("Lyx-LSM5") || hostId.startsWith("Lyx-L514"))
    {
      licensedComp = true;
      setIsLicensed(new BStatusBoolean(true, BStatus.ok));
    }
    else
    {
      try
      {
        // checkFeature reports failure by throwing, so the two lines after it run only when the
        // feature is licensed.
        Sys.getLicenseManager().checkFeature("callavo", "onyxxProBloxx");
        licensedComp = true;
        setIsLicensed(new BStatusBoolean(true, BStatus.ok));
      }
      catch(LicenseDatabaseException e)
      {
        // On failure the property gets fault status rather than plain false, so an unlicensed
        // block stands out from a merely inactive one; the reason goes to the module log.
        licensedComp = false;
        setIsLicensed(new BStatusBoolean(false, BStatus.fault));
        BLOXX_LOG.error("OnyxxProBloxx Feature is not licensed for use.");
        BLOXX_LOG.error(e.getLocalizedMessage());
      }
      catch(FeatureNotLicensedException e)
      {
        licensedComp = false;
        setIsLicensed(new BStatusBoolean(false, BStatus.fault));
        BLOXX_LOG.error("OnyxxProBloxx Feature is not licensed for use.");
        BLOXX_LOG.error(e.getLocalizedMessage());
      }
    }
  }

  /**
   * Returns the value cached by started() and does no new license check, so a license change takes
   * effect only on the next start.
   */
  protected boolean getLicensedStatus()
  {
    return licensedComp;
  }

  protected boolean licensedComp            = false;
  /**
   * The logger is named after the module that contains this class.
   */
  private static Log BLOXX_LOG              = Log.getLog(Sys.getModuleForClass(BOnyxxProBloxxLicenseComponent.class).getModuleName());
}
