/*
 * Workbench device manager for Monnit devices: it opens in template mode and offers every concrete
 * BOnyxxMonnitDevice subtype for "New". It uses a custom model that appends device-specific
 * columns, including signal strength, to the standard device columns. It also uses a custom
 * controller that deploys a selected template instead of creating a blank device. No learn, state
 * or tag dictionary support is built.
 */
package com.callavo.onyxxMonnitDriver.ui;

import com.callavo.onyxxMonnitDriver.BOnyxxMonnitDevice;
import com.callavo.onyxxMonnitDriver.BOnyxxMonnitDeviceFolder;
import com.tridium.util.ArrayUtil;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTagDictionary;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BOnyxxMonnitDeviceManager
    extends BDeviceManager
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitDeviceManager.class);

  public void doLoadValue(BObject obj, Context cx)
  {
    // The base load runs first, then template selection is switched on.
    super.doLoadValue(obj, cx);

    // activate template selection mode
	getController().templateMode.setSelected(true);
  }

  /**
   * Returning null builds the manager without discovery (learn) support.
   */
  protected MgrLearn makeLearn() { return null; }
  protected MgrState makeState() { return null; }
  protected MgrTagDictionary makeTagDictionary() { return null; }
  
  protected MgrModel makeModel()
  {
    return new Model(this);
  }

  protected MgrController makeController()
  {
    return new OnyxxMonnitDeviceController(this);
  }
  
  /**
   * Asks the registry for all concrete types under BOnyxxMonnitDevice and returns them as manager
   * type infos; if none are registered, the result is an empty array.
   */
  public MgrTypeInfo[] toTypes()
  {
    List<TypeInfo> typesToReturn = new ArrayList<>();

    for(TypeInfo typeInfo : Sys.getRegistry().getConcreteTypes(BOnyxxMonnitDevice.TYPE.getTypeInfo()))
    {
      typesToReturn.add(typeInfo);
    }

    return MgrTypeInfo.makeArray(typesToReturn.toArray(new TypeInfo[] {}));
  }

  protected TypeInfo getDefaultType() { return BOnyxxMonnitDevice.TYPE.getTypeInfo(); }
  
   /**
    * Columns appended after the base device columns, in display order; the numeric second
    * arguments are column flags passed as given.
    */
   MgrColumn[] ourColumns =
  {
    new MgrColumn.Prop(BOnyxxMonnitDevice.deviceId, 1),
    new MgrColumn.Prop(BOnyxxMonnitDevice.securityCode, 1),
    new MgrColumn.Prop(BOnyxxMonnitDevice.devicePath, 4),
	new MgrColumn.Prop(BOnyxxMonnitDevice.expectedSensorType, 4),
	new MgrColumn.Prop(BOnyxxMonnitDevice.reportedSensorType, 4),
    new MgrColumn.Prop(BOnyxxMonnitDevice.batteryVoltage, 4),
	new MonnitRssiColumn(new BOnyxxMonnitDevice() {}, 4),
	new MgrColumn.Prop(BOnyxxMonnitDevice.lastUpdateTime, 4),
    new MgrColumn.Prop(BOnyxxMonnitDevice.expectedNextCheckIn, 4),
	new MgrColumn.Prop(BOnyxxMonnitDevice.heartbeatTimeReported, 4),
	new MgrColumn.Prop(BOnyxxMonnitDevice.heartbeatTimeSet, 1),
    new MgrColumn.Prop(BOnyxxMonnitDevice.awareHeartbeatTimeReported, 4),
	new MgrColumn.Prop(BOnyxxMonnitDevice.awareHeartbeatTimeSet, 1),
    new MgrColumn.Prop(BOnyxxMonnitDevice.recoveryLimitReported, 4),
    new MgrColumn.Prop(BOnyxxMonnitDevice.recoveryLimitSet, 1)
  };
  
  class Model
    extends DeviceModel
  {
    Model(BOnyxxMonnitDeviceManager manager)
    {
      super(manager);
    }

    MgrColumn[] ourModelCols;
    protected MgrColumn[] makeColumns()
    {

      // Keeps the base DeviceModel columns first and appends ourColumns after them.
      ourModelCols = super.makeColumns();
      ourModelCols = (MgrColumn[])ArrayUtil.add(ourModelCols, ourColumns);
      
      return ourModelCols;
    }
	

    /**
     * Folders created from this manager are BOnyxxMonnitDeviceFolder instances.
     */
    public Type getFolderType() { return BOnyxxMonnitDeviceFolder.TYPE; }
	
	private BOnyxxMonnitDeviceManager getOnyxxMonnitDeviceManager()
    {
        // The cast holds because makeModel always constructs Model with this manager.
        BOnyxxMonnitDeviceManager manager = (BOnyxxMonnitDeviceManager)(getManager());
        return manager;
    }
	
	public MgrTypeInfo[] getNewTypes()
  {
	// The New dialog offers the same type list as the manager's toTypes.
	return (getOnyxxMonnitDeviceManager()).toTypes();
  }
    
  }
}
