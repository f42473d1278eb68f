package com.callavo.onyxxASC.ui.views;

import com.callavo.onyxxASC.Util.BConfigurationEntry;
import com.callavo.onyxxASC.Util.BOnyxxRapidIntegrationService;

import javax.baja.log.Log;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbstractService;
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
import javax.baja.workbench.mgr.MgrTemplate;

/**
 * This is the main class that provides summary of the VAV Devices polled on the ASC.
 * I have tried to make this summary in the form of a spreadsheet and most of the code
 * is for UI that shows the summary properties. The different parts of the code's purpose
 * are as follows:
 * 		<br>1.) Starting with some basic classes and methods.
 * 		<br>2.) Initializing the object.
 * 		<br>3.) Abstract methods that need to be implemented.
 * 		<br>4.) Loading method to load the config_service for the ASC.
 * 		<br>5.) Defining the columns of the table.
 */
@NiagaraType(
		agent = @AgentOn(
				types = {"onyxxASC:OnyxxRapidIntegrationService"}
				)
		)
public class BOnyxxAscSummary extends BAbstractManager {

	//---------------------------------------------------------------------------
	// 1.) Start with some basic classes and methods
	//---------------------------------------------------------------------------
	
    /**
     * Returns the type of this object.
     */
	public Type getType() { return TYPE; }

	/**
	 * The type of this object.
	 */
	public static final Type TYPE = Sys.loadType(BOnyxxAscSummary.class);
	
	/**
	 * 	This is the config service on which we are running the manager UI.
	 */
	public BOnyxxRapidIntegrationService config_service;

	
	/**
	 * Constructor
	 */
	public BOnyxxAscSummary(){}

	//---------------------------------------------------------------------------
	// 2.) Initialization
	//---------------------------------------------------------------------------
	
	/**
	 * This method initializes the object.
	 */
	@Override
	protected void init() {
		// Nothing is added here; the base class still has to run its own setup.
		super.init();
	}
	

	//---------------------------------------------------------------------------
	// 3.) Abstract methods needed to be defined for extending the 
	// 		BAbstractManager Class
	//---------------------------------------------------------------------------
	
	/**
	 * Connecting the model class to this view class
	 */
	protected MgrModel makeModel() { return new OnyxxTableModel(this); }
	
	/**
	 * Connecting the controller class to this view class
	 */
	protected MgrController makeController() { return new OnyxxTableController(this); }
	
	/**
	 * 	Need not be implemented
	 */
	protected MgrTemplate makeTemplate() { return null; }

	/**
	 * 	Need not be implemented
	 */
	protected MgrLearn makeLearn() { return null; }
	
	/**
	 * 	Need not be implemented
	 */
	protected MgrTagDictionary makeTagDictionary() { return null; }
	
	
	//---------------------------------------------------------------------------
	// 4.) Loading method for loading the target
	//---------------------------------------------------------------------------
		
	/**
	 * Loading the target
	 */
	@Override
    public void doLoadValue(BObject obj, Context cx)
    {
          // The argument must be a BAbstractService and, on the next line, a
          // BOnyxxRapidIntegrationService; any other target throws ClassCastException before the
          // base class loads it.
          BAbstractService service = (BAbstractService) (Object) obj;
          // The service is kept before super.doLoadValue so the model and controller can reach it
          // while the base class builds the table.
          config_service = (BOnyxxRapidIntegrationService)obj;
          // The base manager loads the rows for the target only after config_service is set.
          super.doLoadValue(obj, cx);
    }

	//---------------------------------------------------------------------------
	// 5.) Define static log and Load the types of columns
	//---------------------------------------------------------------------------
	
	/**
	 * 	Static log
	 */
	public static Log LOG = Log.getLog(Sys.getModuleForClass(BOnyxxAscSummary.class).getModuleName());
	
	
	/*
	 * The following column types will indicate how should the column be named in the table.
	 * The values correspond to the property that is fetched via the frozen slots
	 */
	public final MgrColumn STATION_NAME1 = new MgrColumn.Prop(BConfigurationEntry.stationNameSummary);
	// Each column reads one frozen summary property of BConfigurationEntry, so renaming or
	// removing that property breaks the column here.
	public final MgrColumn VAV_NAME1 = new MgrColumn.Prop(BConfigurationEntry.vavNameSummary);
	public final MgrColumn IP_ADDRESS1 = new MgrColumn.Prop(BConfigurationEntry.ipAddressSummary);
	public final MgrColumn MAC_ADDRESS1 = new MgrColumn.Prop(BConfigurationEntry.macAddressSummary);
	public final MgrColumn SUBNET_MASK1 = new MgrColumn.Prop(BConfigurationEntry.subnetMaskSummary);
	public final MgrColumn GATEWAY1 = new MgrColumn.Prop(BConfigurationEntry.gatewaySummary);
	public final MgrColumn HOST_ID1 = new MgrColumn.Prop(BConfigurationEntry.hostIdSummary);
	public final MgrColumn IMPORTANCE_MULTI1 = new MgrColumn.Prop(BConfigurationEntry.importanceMultiplierSummary);
	public final MgrColumn VAV_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.vavConfigSummary);
	public final MgrColumn ECM_MOTOR1 = new MgrColumn.Prop(BConfigurationEntry.ecmMotorSummary);
	public final MgrColumn VAV_MANUFACTURER_SIZE1 = new MgrColumn.Prop(BConfigurationEntry.vavManufacturerSizeSummary);
	// The trailing 1 is part of every field name here, so VAV_CFM_A_11 means the "CFM at 1" column
	// plus that suffix.
	public final MgrColumn VAV_CFM_A_11 = new MgrColumn.Prop(BConfigurationEntry.vavCfmAt1Summary);
	public final MgrColumn MIN_OCC1 = new MgrColumn.Prop(BConfigurationEntry.minOccFlowSummary);
	public final MgrColumn MAX_OCC1 = new MgrColumn.Prop(BConfigurationEntry.maxOccFlowSummary);
	public final MgrColumn REHEAT_MIN_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.reheatMinFlowSummary);
	public final MgrColumn REHEAT_MAX_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.reheatMaxFlowSummary);
	public final MgrColumn UNOCC_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.unoccFlowSummary);
	public final MgrColumn CO21 = new MgrColumn.Prop(BConfigurationEntry.cO2Summary);
	public final MgrColumn AUX_HEAT1 = new MgrColumn.Prop(BConfigurationEntry.auxHeatSummary);
	public final MgrColumn SPACE_SENSOR1 = new MgrColumn.Prop(BConfigurationEntry.spaceSensorSummary);
	public final MgrColumn DISCHARGE_AIR_SENSOR1 = new MgrColumn.Prop(BConfigurationEntry.dischargeAirSensorSummary);
	public final MgrColumn PRESSURE1 = new MgrColumn.Prop(BConfigurationEntry.pressureSummary);
	public final MgrColumn ROOM_NAME1 = new MgrColumn.Prop(BConfigurationEntry.roomNameSummary);
	public final MgrColumn SUPERVISOR_NAME1 = new MgrColumn.Prop(BConfigurationEntry.supervisorNameSummary);
	public final MgrColumn SUPERVISOR_IP1 = new MgrColumn.Prop(BConfigurationEntry.supervisorIpSummary);
	public final MgrColumn FLOOR_ZONE1 = new MgrColumn.Prop(BConfigurationEntry.floorZoneScheduleSummary);
	public final MgrColumn AHU_RTU_NAME1 = new MgrColumn.Prop(BConfigurationEntry.ahuRtuNameSummary);
	public final MgrColumn AHU_RTU_IP1 = new MgrColumn.Prop(BConfigurationEntry.ahuRtuIpSummary);
	// Hot deck columns read their own summary properties, separate from the main deck flow and
	// pressure columns.
	public final MgrColumn HOT_DECK_CFM_A_11 = new MgrColumn.Prop(BConfigurationEntry.hotDeckCfmAt1Summary);
	public final MgrColumn HOT_DECK_MIN_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.hotDeckMinOccFlowSummary);
	public final MgrColumn HOT_DECK_MAX_FLOW1 = new MgrColumn.Prop(BConfigurationEntry.hotDeckMaxOccFlowSummary);
	public final MgrColumn HOT_DECK_PRESSURE1 = new MgrColumn.Prop(BConfigurationEntry.hotDeckPressureSummary);
	public final MgrColumn EXHAUST_FAN1 = new MgrColumn.Prop(BConfigurationEntry.exhaustFanSummary);
	// The four k-factor columns split into main deck and hot deck, each with a max and a min.
	public final MgrColumn KFACTOR_MAX1 = new MgrColumn.Prop(BConfigurationEntry.kFactorMaxSummary);
	public final MgrColumn KFACTOR_MIN1 = new MgrColumn.Prop(BConfigurationEntry.kFactorMinSummary);
	public final MgrColumn KFACTOR_HD_MAX1 = new MgrColumn.Prop(BConfigurationEntry.kFactorHotDeckMaxSummary);
	public final MgrColumn KFACTOR_HD_MIN1 = new MgrColumn.Prop(BConfigurationEntry.kFactorHotDeckMinSummary);

	// The four digital output columns follow the same pattern, one per output numbered 1 to 4.
	public final MgrColumn DO11 = new MgrColumn.Prop(BConfigurationEntry.do1Summary);
	public final MgrColumn DO21 = new MgrColumn.Prop(BConfigurationEntry.do2Summary);
	public final MgrColumn DO31 = new MgrColumn.Prop(BConfigurationEntry.do3Summary);
	public final MgrColumn DO41 = new MgrColumn.Prop(BConfigurationEntry.do4Summary);

	// The six universal input configuration columns are numbered 1 to 6.
	public final MgrColumn UI1_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui1ConfigurationSummary);
	public final MgrColumn UI2_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui2ConfigurationSummary);
	public final MgrColumn UI3_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui3ConfigurationSummary);
	public final MgrColumn UI4_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui4ConfigurationSummary);
	public final MgrColumn UI5_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui5ConfigurationSummary);
	public final MgrColumn UI6_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ui6ConfigurationSummary);

	// The four analog output configuration columns are numbered 1 to 4.
	public final MgrColumn AO1_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ao1ConfigurationSummary);
	public final MgrColumn AO2_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ao2ConfigurationSummary);
	public final MgrColumn AO3_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ao3ConfigurationSummary);
	public final MgrColumn AO4_CONFIG1 = new MgrColumn.Prop(BConfigurationEntry.ao4ConfigurationSummary);
	
	
}
