/*
 * Supplies the table model for a workbench manager view that lists and creates configuration
 * entries under the rapid integration service. makeColumns takes its column objects from the
 * owning manager, and newInstance builds a new entry filled with preset network, airflow and
 * input/output values. addInstances then moves the edited rows into their container as one mark
 * transfer. load keeps the loaded base as the service, and the names the transfer inserted are
 * held so getAddedNameArray can return them after an add.
 */
package com.callavo.onyxxASC.ui;

import com.callavo.onyxxASC.Util.BConfigurationEntry;
import com.callavo.onyxxASC.Util.BOnyxxRapidIntegrationService;
import com.callavo.onyxxASC.enums.BAnalogOutputConfigEnum;
import com.callavo.onyxxASC.enums.BAuxHeatEnum;
import com.callavo.onyxxASC.enums.BCo2Enum;
import com.callavo.onyxxASC.enums.BDigitalOutputEnum;
import com.callavo.onyxxASC.enums.BDischargeAirSensorEnum;
import com.callavo.onyxxASC.enums.BEcmMotorEnum;
import com.callavo.onyxxASC.enums.BExhaustFanEnum;
import com.callavo.onyxxASC.enums.BHotDeckPressureEnum;
import com.callavo.onyxxASC.enums.BPressureEnum;
import com.callavo.onyxxASC.enums.BSpaceSensorEnum;
import com.callavo.onyxxASC.enums.BUniversalInputConfigEnum;
import com.callavo.onyxxASC.enums.BVavConfigEnum;
import com.tridium.sys.transfer.TransferResult;

import java.util.ArrayList;
import java.util.List;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class RapidIntegrationModel extends MgrModel {

    /**
     * A single type info shared by getNewTypes, so the new-entry choice offers only configuration
     * entries; it is built once from a throwaway instance when the class loads.
     */
    public static final MgrTypeInfo ENTRY = MgrTypeInfo.make(new BConfigurationEntry());

    /**
     * Set in load by casting the base; it stays null until load runs, and the cast throws
     * ClassCastException if the base is any other component type.
     */
    BOnyxxRapidIntegrationService service;
    /**
     * Holds the names the last successful addInstances transfer reported for the inserted
     * components; it is null until the first add and is left unchanged when an add fails.
     */
    String [] addedNameArray;
    /**
     * The manager passed in must be a BRapidIntegrationServiceManager, because makeColumns casts
     * getManager() to that class to read its column fields.
     */
    public RapidIntegrationModel(BRapidIntegrationServiceManager mgr)  {
        super(mgr);
    }

    public Type getBaseNewType() {
        return BConfigurationEntry.TYPE;
    }

    @Override
    protected MgrColumn[] makeColumns() {
        // The order of the adds sets the table's left-to-right column order. Each column must be a
        // field defined on the manager, and the cast fails at run time if the model is owned by
        // another manager class.
        List<MgrColumn> list = new ArrayList<MgrColumn>();
        list.add(((BRapidIntegrationServiceManager)getManager()).NAME1);
        list.add(((BRapidIntegrationServiceManager)getManager()).STATION_NAME1);
        list.add(((BRapidIntegrationServiceManager)getManager()).VAV_NAME1);
        list.add(((BRapidIntegrationServiceManager)getManager()).IP_ADDRESS1);
        list.add(((BRapidIntegrationServiceManager)getManager()).MAC_ADDRESS1);
        list.add(((BRapidIntegrationServiceManager)getManager()).SUBNET_MASK1);
        list.add(((BRapidIntegrationServiceManager)getManager()).GATEWAY1);
        list.add(((BRapidIntegrationServiceManager)getManager()).HOST_ID1);
        list.add(((BRapidIntegrationServiceManager)getManager()).IMPORTANCE_MULTI1);

        list.add(((BRapidIntegrationServiceManager)getManager()).VAV_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).ECM_MOTOR1);
        list.add(((BRapidIntegrationServiceManager)getManager()).VAV_MANUFACTURER_SIZE1);
        list.add(((BRapidIntegrationServiceManager)getManager()).VAV_CFM_A_11);
        list.add(((BRapidIntegrationServiceManager)getManager()).MIN_OCC1);
        list.add(((BRapidIntegrationServiceManager)getManager()).MAX_OCC1);
        list.add(((BRapidIntegrationServiceManager)getManager()).REHEAT_MIN_FLOW1);
        list.add(((BRapidIntegrationServiceManager)getManager()).REHEAT_MAX_FLOW1);
        list.add(((BRapidIntegrationServiceManager)getManager()).UNOCC_FLOW1);
        list.add(((BRapidIntegrationServiceManager)getManager()).CO21);
        list.add(((BRapidIntegrationServiceManager)getManager()).AUX_HEAT1);
        list.add(((BRapidIntegrationServiceManager)getManager()).SPACE_SENSOR1);
        list.add(((BRapidIntegrationServiceManager)getManager()).DISCHARGE_AIR_SENSOR1);
        list.add(((BRapidIntegrationServiceManager)getManager()).PRESSURE1);
        list.add(((BRapidIntegrationServiceManager)getManager()).ROOM_NAME1);
        list.add(((BRapidIntegrationServiceManager)getManager()).SUPERVISOR_NAME1);
        list.add(((BRapidIntegrationServiceManager)getManager()).SUPERVISOR_IP1);
        list.add(((BRapidIntegrationServiceManager)getManager()).FLOOR_ZONE1);
        list.add(((BRapidIntegrationServiceManager)getManager()).AHU_RTU_NAME1);
        list.add(((BRapidIntegrationServiceManager)getManager()).AHU_RTU_IP1);
        list.add(((BRapidIntegrationServiceManager)getManager()).HOT_DECK_CFM_A_11);
        list.add(((BRapidIntegrationServiceManager)getManager()).HOT_DECK_MIN_FLOW1);
        list.add(((BRapidIntegrationServiceManager)getManager()).HOT_DECK_MAX_FLOW1);
        list.add(((BRapidIntegrationServiceManager)getManager()).HOT_DECK_PRESSURE1);
        list.add(((BRapidIntegrationServiceManager)getManager()).EXHAUST_FAN1);
        list.add(((BRapidIntegrationServiceManager)getManager()).KFACTOR_MAX1);
        list.add(((BRapidIntegrationServiceManager)getManager()).KFACTOR_MIN1);
        list.add(((BRapidIntegrationServiceManager)getManager()).KFACTOR_HD_MAX1);
        list.add(((BRapidIntegrationServiceManager)getManager()).KFACTOR_HD_MIN1);
        list.add(((BRapidIntegrationServiceManager)getManager()).DO11);
        list.add(((BRapidIntegrationServiceManager)getManager()).DO21);
        list.add(((BRapidIntegrationServiceManager)getManager()).DO31);
        list.add(((BRapidIntegrationServiceManager)getManager()).DO41);
        list.add(((BRapidIntegrationServiceManager)getManager()).UI1_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).UI2_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).UI3_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).UI4_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).UI5_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).UI6_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).AO1_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).AO2_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).AO3_CONFIG1);
        list.add(((BRapidIntegrationServiceManager)getManager()).AO4_CONFIG1);

        // The target array is sized to the list, so toArray fills it and returns that same array
        // rather than allocating a new one.
        return list.toArray(new MgrColumn[list.size()]);
    }

    public Type[] getIncludeTypes() {
        // Only BConfigurationEntry components under the loaded base are shown as rows.
        return new Type[] { BConfigurationEntry.TYPE };
    }

    /**
     * Components are subscribed to a depth of two levels below the base.
     */
    public int getSubscribeDepth() { return 2; }

    public BComponent newInstance(MgrTypeInfo info) throws Exception
    {
        // The cast assumes info describes a BConfigurationEntry, which holds for ENTRY, the only
        // type getNewTypes returns.
        BConfigurationEntry entry = (BConfigurationEntry) info.newInstance();
        // From here on, every property of the new entry is given a preset value, so a new row
        // never shows the type's own defaults.
        entry.setStationName("VAV1");
        entry.setVavName("VAV1");
        entry.setIpAddress("192.168.1.1");
        entry.setMacAddress("AA:AA:AA:AA:AA");
        entry.setSubnetMask("255.255.255.0");
        entry.setGateway("192.168.1.1");
        entry.setHostId("");
        entry.setImportanceMultiplier(1.0);

        // Device options start at the cooling-only configuration with no ECM motor, and airflow
        // values are preset numerically.
        entry.setVavConfig(BVavConfigEnum.coolingOnly);
        entry.setEcmMotor(BEcmMotorEnum.notAvailable);
        entry.setVavManufacturerSize("");
        entry.setVavCfmAt1(470.0);
        entry.setMinOccFlow(50.0);
        entry.setMaxOccFlow(35.0);
        entry.setReheatMinFlow(35.0);
        entry.setReheatMaxFlow(50.0);
        entry.setUnoccFlow(25.0);
        // Sensor and equipment options default to CO2 from a universal input, a 10K thermistor
        // space sensor, no discharge air sensor and pressure-dependent control, with auxiliary
        // heat, hot deck pressure and exhaust fan not available.
        entry.setCO2(BCo2Enum.co2FromUi);
        entry.setAuxHeat(BAuxHeatEnum.notAvailable);
        entry.setSpaceSensor(BSpaceSensorEnum.thermistor10K);
        entry.setDischargeAirSensor(BDischargeAirSensorEnum.noDischargeAirSensor);
        entry.setPressure(BPressureEnum.pressureDependent);
        entry.setRoomName("");
        entry.setSupervisorName("");
        entry.setSupervisorIp("");
        entry.setFloorZoneSchedule("");
        entry.setAhuRtuName("");
        entry.setAhuRtuIp("");
        entry.setHotDeckCfmAt1(470.0);
        entry.setHotDeckMinOccFlow(25.0);
        entry.setHotDeckMaxOccFlow(200.0);
        entry.setHotDeckPressure(BHotDeckPressureEnum.notAvailable);
        entry.setExhaustFan(BExhaustFanEnum.notAvailable);
        // All four K-factors start at 1.0.
        entry.setKFactorMax(1.0);
        entry.setKFactorMin(1.0);
        entry.setKFactorHotDeckMax(1.0);
        entry.setKFactorHotDeckMin(1.0);
        // The four digital outputs, six universal inputs and four analog outputs each start at
        // their enum's defaultSetting constant.
        entry.setDo1(BDigitalOutputEnum.defaultSetting);
        entry.setDo2(BDigitalOutputEnum.defaultSetting);
        entry.setDo3(BDigitalOutputEnum.defaultSetting);
        entry.setDo4(BDigitalOutputEnum.defaultSetting);
        entry.setUi1Configuration(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi2Configuration(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi3Configuration(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi4Configuration(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi5Configuration(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi6Configuration(BUniversalInputConfigEnum.defaultSetting);
        entry.setAo1Configuration(BAnalogOutputConfigEnum.defaultSetting);
        entry.setAo2Configuration(BAnalogOutputConfigEnum.defaultSetting);
        entry.setAo3Configuration(BAnalogOutputConfigEnum.defaultSetting);
        entry.setAo4Configuration(BAnalogOutputConfigEnum.defaultSetting);
        return entry;
    }

    public MgrTypeInfo[] getNewTypes() {

        // Returns a one-element array holding ENTRY.
        List<MgrTypeInfo> list = new ArrayList<MgrTypeInfo>();
        list.add(ENTRY);

        return list.toArray(new MgrTypeInfo[list.size()]);
    }

    @Override
    public void load(BComponent base) {
        // The superclass loads the base first; only then is the base kept as the service for later
        // use.
        super.load(base);
        service = (BOnyxxRapidIntegrationService) base;
    }
    /**
     * Accepts every component; which rows appear is instead limited by getIncludeTypes.
     */
    public boolean accept(BComponent component)
    {
        return true;
    }

    @Override
    public CommandArtifact addInstances(MgrEditRow[] rows, Context cx) throws Exception {
        try
        {
            // names[i] and obs[i] stay paired by index, and the Mark is built from both arrays
            // together.
            String[] names = new String[rows.length];
            BComponent[] obs = new BComponent[rows.length];
            for (int i = 0; i < rows.length; i++) {
                names[i] = rows[i].getName();
                obs[i] = rows[i].getTarget();

            }
            Mark mark = new Mark(obs, names);
            // The container is taken from the first row only; all rows are placed in that same
            // parent, and an empty rows array throws here and is rethrown below.
            BComponent parent = rows[0].getEdit().getAddContainer();
            // All targets are moved into the parent in one transfer rather than being added one at
            // a time.
            TransferResult results = mark.moveTo(parent, null);
            // The names are read back from the transfer result instead of the requested row names.
            addedNameArray = results.getInsertNames();


        } catch (Exception e) {
            // The failure is printed and then rethrown, so the caller still receives it and
            // addedNameArray keeps its earlier value.
            e.printStackTrace();
            throw e;
        }
        // No command artifact is returned for a completed add.
        return null;
    }
    @Override
    protected BMgrTable makeTable() {
        // Delegates unchanged to the default table.
        return super.makeTable();
    }
    /**
     * Returns the stored array itself rather than a copy; the result is null if no add has
     * succeeded yet.
     */
    protected String [] getAddedNameArray() {
        return addedNameArray;
    }
}
