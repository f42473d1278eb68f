/*
 * Backs the manager table of configuration entries: it defines the columns, builds each new entry
 * with preset values, and moves added rows into the manager's add container. Columns are taken
 * from the owning summary view, so the model and that view share one set of column objects. The
 * loaded component is kept as the integration service, and the names given to the last added rows
 * are kept for later lookup.
 */
package com.callavo.onyxxASC.ui.views;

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

public class OnyxxTableModel extends MgrModel {
    /**
     * Built once from a prototype entry and offered by getNewTypes as the only kind of row a user
     * can create.
     */
    public final static MgrTypeInfo ENTRY = MgrTypeInfo.make(new BConfigurationEntry());
    /**
     * Set by load; stays null until a component has been loaded.
     */
    BOnyxxRapidIntegrationService service;
    /**
     * Filled by addInstances with the names the moved rows finally got, in row order; null until
     * the first successful add.
     */
    String[] addedNameArray;
    /**
     * The manager is expected to be the summary view, because makeColumns casts getManager() to
     * that type to read its column fields.
     */
    public OnyxxTableModel(BOnyxxAscSummary manager) {
        super(manager);
    }

    @Override
    public Type getBaseNewType() {
        // New rows are always configuration entries, matching getIncludeTypes and ENTRY.
        return BConfigurationEntry.TYPE;
    }

    @Override
    protected MgrColumn[] makeColumns() {
        // The order of additions here is the left-to-right column order of the table; all 51
        // columns come from fields on the manager, so adding or reordering a column means adding a
        // matching field there too.
        List<MgrColumn> columns = new ArrayList<MgrColumn>();
        columns.add(((BOnyxxAscSummary) getManager()).STATION_NAME1);
        columns.add(((BOnyxxAscSummary) getManager()).VAV_NAME1);
        columns.add(((BOnyxxAscSummary) getManager()).IP_ADDRESS1);
        columns.add(((BOnyxxAscSummary) getManager()).MAC_ADDRESS1);
        columns.add(((BOnyxxAscSummary) getManager()).SUBNET_MASK1);
        columns.add(((BOnyxxAscSummary) getManager()).GATEWAY1);
        columns.add(((BOnyxxAscSummary) getManager()).HOST_ID1);
        columns.add(((BOnyxxAscSummary) getManager()).IMPORTANCE_MULTI1);
        columns.add(((BOnyxxAscSummary) getManager()).VAV_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).ECM_MOTOR1);
        columns.add(((BOnyxxAscSummary) getManager()).VAV_MANUFACTURER_SIZE1);
        columns.add(((BOnyxxAscSummary) getManager()).VAV_CFM_A_11);
        columns.add(((BOnyxxAscSummary) getManager()).MIN_OCC1);
        columns.add(((BOnyxxAscSummary) getManager()).MAX_OCC1);
        columns.add(((BOnyxxAscSummary) getManager()).REHEAT_MIN_FLOW1);
        columns.add(((BOnyxxAscSummary) getManager()).REHEAT_MAX_FLOW1);
        columns.add(((BOnyxxAscSummary) getManager()).UNOCC_FLOW1);
        columns.add(((BOnyxxAscSummary) getManager()).CO21);
        columns.add(((BOnyxxAscSummary) getManager()).AUX_HEAT1);
        columns.add(((BOnyxxAscSummary) getManager()).SPACE_SENSOR1);
        columns.add(((BOnyxxAscSummary) getManager()).DISCHARGE_AIR_SENSOR1);
        columns.add(((BOnyxxAscSummary) getManager()).PRESSURE1);
        columns.add(((BOnyxxAscSummary) getManager()).ROOM_NAME1);
        columns.add(((BOnyxxAscSummary) getManager()).SUPERVISOR_NAME1);
        columns.add(((BOnyxxAscSummary) getManager()).SUPERVISOR_IP1);
        columns.add(((BOnyxxAscSummary) getManager()).FLOOR_ZONE1);
        columns.add(((BOnyxxAscSummary) getManager()).AHU_RTU_NAME1);
        columns.add(((BOnyxxAscSummary) getManager()).AHU_RTU_IP1);
        columns.add(((BOnyxxAscSummary) getManager()).HOT_DECK_CFM_A_11);
        columns.add(((BOnyxxAscSummary) getManager()).HOT_DECK_MIN_FLOW1);
        columns.add(((BOnyxxAscSummary) getManager()).HOT_DECK_MAX_FLOW1);
        columns.add(((BOnyxxAscSummary) getManager()).HOT_DECK_PRESSURE1);
        columns.add(((BOnyxxAscSummary) getManager()).EXHAUST_FAN1);
        columns.add(((BOnyxxAscSummary) getManager()).KFACTOR_MAX1);
        columns.add(((BOnyxxAscSummary) getManager()).KFACTOR_MIN1);
        columns.add(((BOnyxxAscSummary) getManager()).KFACTOR_HD_MAX1);
        columns.add(((BOnyxxAscSummary) getManager()).KFACTOR_HD_MIN1);
        columns.add(((BOnyxxAscSummary) getManager()).DO11);
        columns.add(((BOnyxxAscSummary) getManager()).DO21);
        columns.add(((BOnyxxAscSummary) getManager()).DO31);
        columns.add(((BOnyxxAscSummary) getManager()).DO41);
        columns.add(((BOnyxxAscSummary) getManager()).UI1_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).UI2_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).UI3_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).UI4_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).UI5_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).UI6_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).AO1_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).AO2_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).AO3_CONFIG1);
        columns.add(((BOnyxxAscSummary) getManager()).AO4_CONFIG1);


        // Passing an array already sized to the list lets toArray fill it in place; the cast is
        // redundant but harmless.
        return (MgrColumn[]) columns.toArray(new MgrColumn[columns.size()]);
    }

    @Override
    public Type[] getIncludeTypes() {
        // Only configuration entries under the loaded component are listed as rows.
        return new Type[] { BConfigurationEntry.TYPE };
    }

    @Override
    public int getSubscribeDepth() {
        // Depth used when the model subscribes to the loaded component tree, so entries nested up
        // to five levels below it stay live.
        return 5;
    }

    @Override
    public BComponent newInstance(MgrTypeInfo info) throws Exception {
        // The type info creates a blank entry; every summary property is then given a starting
        // value so a new row is never shown with unset fields.
        BConfigurationEntry entry = (BConfigurationEntry) info.newInstance();
        // Network values such as station, address, mask and gateway are placeholders the user is
        // expected to overwrite in the row editor.
        entry.setStationNameSummary("VAV1");
        entry.setVavNameSummary("VAV1");
        entry.setIpAddressSummary("192.168.1.1");
        entry.setMacAddressSummary("AA:AA:AA:AA:AA");
        entry.setSubnetMaskSummary("255.255.255.0");
        entry.setGatewaySummary("192.168.1.1");
        entry.setHostIdSummary("");
        entry.setImportanceMultiplierSummary(1);
        entry.setVavConfigSummary(BVavConfigEnum.coolingOnly);
        entry.setEcmMotorSummary(BEcmMotorEnum.notAvailable);
        entry.setVavManufacturerSizeSummary("");
        // Flow values are plain numbers passed to the entry; the entry's own setters decide their
        // units and any limits.
        entry.setVavCfmAt1Summary(470);
        entry.setMinOccFlowSummary(50);
        entry.setMaxOccFlowSummary(35);
        entry.setReheatMinFlowSummary(35);
        entry.setReheatMaxFlowSummary(50);
        entry.setUnoccFlowSummary(25);
        entry.setCO2Summary(BCo2Enum.co2FromUi);
        entry.setAuxHeatSummary(BAuxHeatEnum.notAvailable);
        entry.setSpaceSensorSummary(BSpaceSensorEnum.thermistor10K);
        entry.setDischargeAirSensorSummary(BDischargeAirSensorEnum.noDischargeAirSensor);
        entry.setPressureSummary(BPressureEnum.pressureDependent);
        entry.setRoomNameSummary("");
        entry.setSupervisorNameSummary("");
        entry.setSupervisorIpSummary("");
        entry.setFloorZoneScheduleSummary("");
        entry.setAhuRtuNameSummary("");
        entry.setAhuRtuIpSummary("");
        entry.setHotDeckCfmAt1Summary(470);
        entry.setHotDeckMinOccFlowSummary(25);
        entry.setHotDeckMaxOccFlowSummary(200);
        entry.setHotDeckPressureSummary(BHotDeckPressureEnum.notAvailable);
        entry.setExhaustFanSummary(BExhaustFanEnum.notAvailable);
        // All four K-factors start at 1.
        entry.setKFactorMaxSummary(1);
        entry.setKFactorMinSummary(1);
        entry.setKFactorHotDeckMaxSummary(1);
        entry.setKFactorHotDeckMinSummary(1);
        // Every digital output, universal input and analog output below starts on its enum's
        // default setting.
        entry.setDo1Summary(BDigitalOutputEnum.defaultSetting);
        entry.setDo2Summary(BDigitalOutputEnum.defaultSetting);
        entry.setDo3Summary(BDigitalOutputEnum.defaultSetting);
        entry.setDo4Summary(BDigitalOutputEnum.defaultSetting);
        entry.setUi1ConfigurationSummary(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi2ConfigurationSummary(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi3ConfigurationSummary(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi4ConfigurationSummary(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi5ConfigurationSummary(BUniversalInputConfigEnum.defaultSetting);
        entry.setUi6ConfigurationSummary(BUniversalInputConfigEnum.defaultSetting);
        entry.setAo1ConfigurationSummary(BAnalogOutputConfigEnum.defaultSetting);
        entry.setAo2ConfigurationSummary(BAnalogOutputConfigEnum.defaultSetting);
        entry.setAo3ConfigurationSummary(BAnalogOutputConfigEnum.defaultSetting);
        entry.setAo4ConfigurationSummary(BAnalogOutputConfigEnum.defaultSetting);
        return entry;
    }

    @Override
    public MgrTypeInfo[] getNewTypes() {
        // A list is used even for one element; adding more MgrTypeInfo values here would offer
        // more choices in the New dialog.
        List<MgrTypeInfo> newTypes = new ArrayList<MgrTypeInfo>();
        newTypes.add(ENTRY);
        return (MgrTypeInfo[]) newTypes.toArray(new MgrTypeInfo[newTypes.size()]);
    }

    @Override
    public void load(BComponent component)
    {
        // The base load runs first so the model's own state is set up before the component is
        // kept.
        super.load(component);
        // The cast throws ClassCastException if this model is loaded on any other kind of
        // component.
        service = (BOnyxxRapidIntegrationService) component;
    }

    @Override
    public boolean accept(BComponent component) {
        // No component is rejected at this step; the row set is limited only by getIncludeTypes.
        return true;
    }

    @Override
    public CommandArtifact addInstances(MgrEditRow[] rows, Context cx) throws Exception {
        // Move the new rows' components into the add container and remember the names they got there
        try {
            // names and comps are parallel arrays, so index i pairs a row's chosen name with its
            // component.
            String[] names = new String[rows.length];
            BComponent[] comps = new BComponent[rows.length];
            for (int i = 0; i < rows.length; i++) {
                names[i] = rows[i].getName();
                comps[i] = rows[i].getTarget();
            }
            // The Mark bundles the components with their names so they move as one transfer.
            Mark mark = new Mark(comps, names);
            // All rows are assumed to share one edit, so the first row's add container is used for
            // every row; with an empty rows array this line throws and the catch below only prints
            // the trace.
            BComponent topADdContainer = rows[0].getEdit().getAddContainer();
            // The move can rename a component when its name clashes in the container; the result
            // reports the names actually used.
            TransferResult results = mark.moveTo(topADdContainer, (Context) null);
            // Replaces any names kept from an earlier add, so only the latest batch can be read
            // back.
            addedNameArray = results.getInsertNames();

        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller sees the same null return as on
            // success and addedNameArray keeps its old value.
            e.printStackTrace();
        }
        // Returning null means no command artifact is handed back for this add.
        return null;
    }


    @Override
    protected BMgrTable makeTable() {
        // Kept as an override point; the table is built exactly as the base manager model builds
        // it.
        return super.makeTable();
    }

    /**
     * Gives subclasses and classes in this package the insert names recorded by the most recent
     * successful addInstances, or null before any.
     */
    protected String[] getAddedNameArray(){return addedNameArray;}
}
