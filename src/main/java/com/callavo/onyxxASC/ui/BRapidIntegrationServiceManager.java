/*
 * Provides the Workbench manager view for the rapid integration service, tabulating configuration
 * entries through one column per entry property. The framework calls init and doLoadValue, both of
 * which cache the managed service in config_service. The model, controller and learn objects built
 * by the make methods each receive this manager, through which they can reach that cached service
 * and the column fields. Column fields are instance members, so every manager instance builds its
 * own set when it is constructed.
 */
package com.callavo.onyxxASC.ui;

import com.callavo.onyxxASC.Util.BConfigurationEntry;
import com.callavo.onyxxASC.Util.BOnyxxRapidIntegrationService;

import javax.baja.log.Log;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTagDictionary;

/**
 * The agent annotation registers this view for onyxxASC:OnyxxRapidIntegrationService, so it
 * becomes available when a component of that type is opened.
 */
@NiagaraType(agent = @AgentOn(types = { "onyxxASC:OnyxxRapidIntegrationService" }))
public class BRapidIntegrationServiceManager extends BAbstractManager
{
  // Returns the Type registered below; the framework uses it to identify the class as a Baja type.
  public @Override javax.baja.sys.Type getType() { return (TYPE); } 
  public static final javax.baja.sys.Type TYPE = Sys.loadType(BRapidIntegrationServiceManager.class);

  /*
   * It's a good idea to store a reference to the service being managed
   * by this Manager in a local variable
   * for easy access.
   */
  public BOnyxxRapidIntegrationService config_service;
  
  // Runs once the base manager has set itself up, then caches the current value as the managed
  // service.
  @Override
  protected void init()
  {
    super.init();
    try
    {
      // The cast raises ClassCastException if the current value is any other type; only
      // IllegalStateException is caught below.
      config_service = (BOnyxxRapidIntegrationService)getCurrentValue();
      if (getCurrentValue() != config_service)
      {
        registerForComponentEvents(config_service);
      }
    }
    catch(IllegalStateException t)
    {
      // Nothing to do for this case
    }
  }
  
  /*
   * All of the make<PanelName> methods are called 
   * to construct each panel displayed in the Manager's view.
   */
  @Override
  protected MgrTagDictionary makeTagDictionary()
  {
    return null;
  }

  @Override
  protected MgrModel makeModel()
  {
    // The model is handed this manager so it can read config_service and the column definitions.
    return new RapidIntegrationModel(this);
  }

  @Override
  protected MgrController makeController()
  {
    // The controller likewise gets the manager to act on the managed service.
    return new RapidIntegrationController(this);
  }

  @Override
  protected MgrLearn makeLearn()
  {
    // The learn pane is constructed against this manager as its owner.
    return new RapidIntegrationLearn(this);
  }

  @Override
  public void handleComponentEvent(BComponentEvent event)
  {
    // Only delegates to the base class; there is no extra handling for component events.
    super.handleComponentEvent(event);
  }

  @Override
  public void doLoadValue(BObject obj, Context cx)
  {
    // A value that is not a BAbstractService fails here with ClassCastException before anything is
    // loaded.
    BAbstractService abstractService = (BAbstractService)obj;
    // The cached service is refreshed before super.doLoadValue, so the field already refers to the
    // newly loaded service while the base class loads it.
    config_service = (BOnyxxRapidIntegrationService)obj;
    super.doLoadValue(obj, cx);
  }

  @Override
  public void updateContent()
  {
    // Delegates to the base class without changes.
    super.updateContent();
  }

  // Static logger named after the module that contains BOnyxxRapidIntegrationService, so its
  // output appears under that module's log name.
  public static Log LOG = Log.getLog(Sys.getModuleForClass(BOnyxxRapidIntegrationService.class).getModuleName());

  
  // Shows each row component's own name rather than one of its properties.
  public final MgrColumn NAME1 = new MgrColumn.Name();
  // Each Prop column binds one BConfigurationEntry property and passes the same flag value, 1, as
  // every other column here.
  public final MgrColumn STATION_NAME1 = new MgrColumn.Prop(BConfigurationEntry.stationName,1);
  public final MgrColumn VAV_NAME1 = new MgrColumn.Prop(BConfigurationEntry.vavName,1);
  public final MgrColumn IP_ADDRESS1 = new MgrColumn.Prop(BConfigurationEntry.ipAddress,1);
  public final MgrColumn MAC_ADDRESS1 = new MgrColumn.Prop(BConfigurationEntry.macAddress,1);
  public final MgrColumn SUBNET_MASK1 = new MgrColumn.Prop(BConfigurationEntry.subnetMask,1);
  public final MgrColumn GATEWAY1 = new MgrColumn.Prop(BConfigurationEntry.gateway,1);
  public final MgrColumn HOST_ID1 = new MgrColumn.Prop(BConfigurationEntry.hostId,1);
  public final MgrColumn IMPORTANCE_MULTI1 = new MgrColumn.Prop(BConfigurationEntry.importanceMultiplier,1);
  public final MgrColumn VAV_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.vavConfig,1);
  public final MgrColumn ECM_MOTOR1 = new MgrColumn.Prop(BConfigurationEntry.ecmMotor,1);
  public final MgrColumn VAV_MANUFACTURER_SIZE1 = new MgrColumn.Prop(BConfigurationEntry.vavManufacturerSize,1);
  // Airflow columns continue with the CFM-at-1 value and the occupied, reheat and unoccupied flow
  // limits.
  public final MgrColumn VAV_CFM_A_11 = new MgrColumn.Prop(BConfigurationEntry.vavCfmAt1,1);
  public final MgrColumn MIN_OCC1 = new MgrColumn.Prop(BConfigurationEntry.minOccFlow,1);
  public final MgrColumn MAX_OCC1 = new MgrColumn.Prop(BConfigurationEntry.maxOccFlow,1);
  public final MgrColumn REHEAT_MIN_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.reheatMinFlow,1);
  public final MgrColumn REHEAT_MAX_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.reheatMaxFlow,1);
  public final MgrColumn UNOCC_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.unoccFlow,1);
  public final MgrColumn CO21 = new MgrColumn.Prop(BConfigurationEntry.cO2,1);
  public final MgrColumn AUX_HEAT1 = new MgrColumn.Prop(BConfigurationEntry.auxHeat,1);
  public final MgrColumn SPACE_SENSOR1 = new MgrColumn.Prop(BConfigurationEntry.spaceSensor,1);
  public final MgrColumn DISCHARGE_AIR_SENSOR1 = new MgrColumn.Prop(BConfigurationEntry.dischargeAirSensor,1);
  public final MgrColumn PRESSURE1 = new MgrColumn.Prop(BConfigurationEntry.pressure,1);
  // Site context columns: room, supervisor, floor zone schedule and the AHU/RTU the entry belongs
  // to.
  public final MgrColumn ROOM_NAME1 = new MgrColumn.Prop(BConfigurationEntry.roomName,1);
  public final MgrColumn SUPERVISOR_NAME1 = new MgrColumn.Prop(BConfigurationEntry.supervisorName,1);
  public final MgrColumn SUPERVISOR_IP1 = new MgrColumn.Prop(BConfigurationEntry.supervisorIp,1);
  public final MgrColumn FLOOR_ZONE1 = new MgrColumn.Prop(BConfigurationEntry.floorZoneSchedule,1);
  public final MgrColumn AHU_RTU_NAME1 = new MgrColumn.Prop(BConfigurationEntry.ahuRtuName,1);
  public final MgrColumn AHU_RTU_IP1 = new MgrColumn.Prop(BConfigurationEntry.ahuRtuIp,1);
  // Hot deck columns mirror the primary airflow ones for the second deck.
  public final MgrColumn HOT_DECK_CFM_A_11 = new MgrColumn.Prop(BConfigurationEntry.hotDeckCfmAt1,1);
  public final MgrColumn HOT_DECK_MIN_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.hotDeckMinOccFlow,1);
  public final MgrColumn HOT_DECK_MAX_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.hotDeckMaxOccFlow,1);
  public final MgrColumn HOT_DECK_PRESSURE1 = new MgrColumn.Prop(BConfigurationEntry.hotDeckPressure,1);
  public final MgrColumn EXHAUST_FAN1 = new MgrColumn.Prop(BConfigurationEntry.exhaustFan,1);
  // K-factor bounds come in pairs, primary first and then hot deck.
  public final MgrColumn KFACTOR_MAX1 = new MgrColumn.Prop(BConfigurationEntry.kFactorMax,1);
  public final MgrColumn KFACTOR_MIN1 = new MgrColumn.Prop(BConfigurationEntry.kFactorMin,1);
  public final MgrColumn KFACTOR_HD_MAX1 = new MgrColumn.Prop(BConfigurationEntry.kFactorHotDeckMax,1);
  public final MgrColumn KFACTOR_HD_MIN1 = new MgrColumn.Prop(BConfigurationEntry.kFactorHotDeckMin,1);
  // One column for each of the four digital outputs.
  public final MgrColumn DO11 = new MgrColumn.Prop(BConfigurationEntry.do1,1);
  public final MgrColumn DO21 = new MgrColumn.Prop(BConfigurationEntry.do2,1);
  public final MgrColumn DO31 = new MgrColumn.Prop(BConfigurationEntry.do3,1);
  public final MgrColumn DO41 = new MgrColumn.Prop(BConfigurationEntry.do4,1);
  // One column for each of the six universal input configurations.
  public final MgrColumn UI1_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui1Configuration,1);
  public final MgrColumn UI2_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui2Configuration,1);
  public final MgrColumn UI3_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui3Configuration,1);
  public final MgrColumn UI4_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui4Configuration,1);
  public final MgrColumn UI5_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui5Configuration,1);
  public final MgrColumn UI6_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui6Configuration,1);
  // One column for each of the four analog output configurations.
  public final MgrColumn AO1_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ao1Configuration,1);
  public final MgrColumn AO2_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ao2Configuration,1);
  public final MgrColumn AO3_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ao3Configuration,1);
  public final MgrColumn AO4_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ao4Configuration,1);
}
