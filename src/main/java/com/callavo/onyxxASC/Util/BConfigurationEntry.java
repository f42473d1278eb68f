package com.callavo.onyxxASC.Util;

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

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One VAV station of the spreadsheet: its network settings, the VAV box's configuration and the
 * supervisor it belongs to. The configuration job reads one from each row of the spreadsheet
 * (the properties in the order of the columns); the rapid integration manager adds them under
 * the service, and the station-add job configures a station from each.
 *
 * Each field has a read-only ...Summary twin: the value that the station-add job last configured
 * the station with, as the summary view lists them.
 */
@NiagaraType
public class BConfigurationEntry extends BComponent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  //region Property "stationName"
  public static final Property stationName = newProperty(0, "", null);
  /**
   * Fields use flags 0, so users can edit them. Strings start empty, numbers at 0.0 and enums at
   * their DEFAULT until a row or an edit sets them.
   */
  public String getStationName() { return getString(stationName); }
  public void setStationName(String v) { setString(stationName, v, null); }
  //endregion Property "stationName"

  //region Property "vavName"
  public static final Property vavName = newProperty(0, "", null);
  public String getVavName() { return getString(vavName); }
  public void setVavName(String v) { setString(vavName, v, null); }
  //endregion Property "vavName"

  //region Property "ipAddress"
  public static final Property ipAddress = newProperty(0, "", null);
  public String getIpAddress() { return getString(ipAddress); }
  /**
   * Stored as given. No address format is checked for the IP address, MAC address, subnet mask or
   * gateway, so any text is accepted, including an empty string.
   */
  public void setIpAddress(String v) { setString(ipAddress, v, null); }
  //endregion Property "ipAddress"

  //region Property "macAddress"
  public static final Property macAddress = newProperty(0, "", null);
  public String getMacAddress() { return getString(macAddress); }
  public void setMacAddress(String v) { setString(macAddress, v, null); }
  //endregion Property "macAddress"

  //region Property "subnetMask"
  public static final Property subnetMask = newProperty(0, "", null);
  public String getSubnetMask() { return getString(subnetMask); }
  public void setSubnetMask(String v) { setString(subnetMask, v, null); }
  //endregion Property "subnetMask"

  //region Property "gateway"
  public static final Property gateway = newProperty(0, "", null);
  public String getGateway() { return getString(gateway); }
  public void setGateway(String v) { setString(gateway, v, null); }
  //endregion Property "gateway"

  //region Property "hostId"
  public static final Property hostId = newProperty(0, "", null);
  public String getHostId() { return getString(hostId); }
  public void setHostId(String v) { setString(hostId, v, null); }
  //endregion Property "hostId"

  //region Property "importanceMultiplier"
  public static final Property importanceMultiplier = newProperty(0, 0.0, null);
  /**
   * A value never set reads as 0.0, the same as an explicit zero. Nothing here tells the two
   * apart.
   */
  public double getImportanceMultiplier() { return getDouble(importanceMultiplier); }
  public void setImportanceMultiplier(double v) { setDouble(importanceMultiplier, v, null); }
  //endregion Property "importanceMultiplier"

  //region Property "vavConfig"
  public static final Property vavConfig = newProperty(0, BVavConfigEnum.DEFAULT, null);
  /**
   * Enum fields start at their type's DEFAULT, so an entry never set reads as DEFAULT, not null.
   * The typed setter keeps the stored value castable on the way out.
   */
  public BVavConfigEnum getVavConfig() { return (BVavConfigEnum)get(vavConfig); }
  public void setVavConfig(BVavConfigEnum v) { set(vavConfig, v, null); }
  //endregion Property "vavConfig"

  //region Property "ecmMotor"
  public static final Property ecmMotor = newProperty(0, BEcmMotorEnum.DEFAULT, null);
  public BEcmMotorEnum getEcmMotor() { return (BEcmMotorEnum)get(ecmMotor); }
  public void setEcmMotor(BEcmMotorEnum v) { set(ecmMotor, v, null); }
  //endregion Property "ecmMotor"

  //region Property "vavManufacturerSize"
  public static final Property vavManufacturerSize = newProperty(0, "", null);
  /**
   * Kept as a String, not a number, so the text is stored exactly as entered.
   */
  public String getVavManufacturerSize() { return getString(vavManufacturerSize); }
  public void setVavManufacturerSize(String v) { setString(vavManufacturerSize, v, null); }
  //endregion Property "vavManufacturerSize"

  //region Property "vavCfmAt1"
  public static final Property vavCfmAt1 = newProperty(0, 0.0, null);
  public double getVavCfmAt1() { return getDouble(vavCfmAt1); }
  public void setVavCfmAt1(double v) { setDouble(vavCfmAt1, v, null); }
  //endregion Property "vavCfmAt1"

  //region Property "minOccFlow"
  public static final Property minOccFlow = newProperty(0, 0.0, null);
  /**
   * The flows are independent slots, and nothing here keeps a minimum at or below its maximum. An
   * entry can hold minOccFlow 500 with maxOccFlow 300, or reheatMinFlow above reheatMaxFlow, and
   * it stores both as given.
   */
  public double getMinOccFlow() { return getDouble(minOccFlow); }
  public void setMinOccFlow(double v) { setDouble(minOccFlow, v, null); }
  //endregion Property "minOccFlow"

  //region Property "maxOccFlow"
  public static final Property maxOccFlow = newProperty(0, 0.0, null);
  public double getMaxOccFlow() { return getDouble(maxOccFlow); }
  public void setMaxOccFlow(double v) { setDouble(maxOccFlow, v, null); }
  //endregion Property "maxOccFlow"

  //region Property "reheatMinFlow"
  public static final Property reheatMinFlow = newProperty(0, 0.0, null);
  public double getReheatMinFlow() { return getDouble(reheatMinFlow); }
  public void setReheatMinFlow(double v) { setDouble(reheatMinFlow, v, null); }
  //endregion Property "reheatMinFlow"

  //region Property "reheatMaxFlow"
  public static final Property reheatMaxFlow = newProperty(0, 0.0, null);
  public double getReheatMaxFlow() { return getDouble(reheatMaxFlow); }
  public void setReheatMaxFlow(double v) { setDouble(reheatMaxFlow, v, null); }
  //endregion Property "reheatMaxFlow"

  //region Property "unoccFlow"
  public static final Property unoccFlow = newProperty(0, 0.0, null);
  public double getUnoccFlow() { return getDouble(unoccFlow); }
  public void setUnoccFlow(double v) { setDouble(unoccFlow, v, null); }
  //endregion Property "unoccFlow"

  //region Property "cO2"
  public static final Property cO2 = newProperty(0, BCo2Enum.DEFAULT, null);
  /**
   * The slot name keeps the lower-case c and the upper-case O even though the accessors say CO2.
   * The twin must be spelt "cO2Summary" for getSummaryProperty to find it.
   */
  public BCo2Enum getCO2() { return (BCo2Enum)get(cO2); }
  public void setCO2(BCo2Enum v) { set(cO2, v, null); }
  //endregion Property "cO2"

  //region Property "auxHeat"
  public static final Property auxHeat = newProperty(0, BAuxHeatEnum.DEFAULT, null);
  public BAuxHeatEnum getAuxHeat() { return (BAuxHeatEnum)get(auxHeat); }
  public void setAuxHeat(BAuxHeatEnum v) { set(auxHeat, v, null); }
  //endregion Property "auxHeat"

  //region Property "spaceSensor"
  public static final Property spaceSensor = newProperty(0, BSpaceSensorEnum.DEFAULT, null);
  public BSpaceSensorEnum getSpaceSensor() { return (BSpaceSensorEnum)get(spaceSensor); }
  public void setSpaceSensor(BSpaceSensorEnum v) { set(spaceSensor, v, null); }
  //endregion Property "spaceSensor"

  //region Property "dischargeAirSensor"
  public static final Property dischargeAirSensor = newProperty(0, BDischargeAirSensorEnum.DEFAULT, null);
  public BDischargeAirSensorEnum getDischargeAirSensor() { return (BDischargeAirSensorEnum)get(dischargeAirSensor); }
  public void setDischargeAirSensor(BDischargeAirSensorEnum v) { set(dischargeAirSensor, v, null); }
  //endregion Property "dischargeAirSensor"

  //region Property "pressure"
  public static final Property pressure = newProperty(0, BPressureEnum.DEFAULT, null);
  public BPressureEnum getPressure() { return (BPressureEnum)get(pressure); }
  public void setPressure(BPressureEnum v) { set(pressure, v, null); }
  //endregion Property "pressure"

  //region Property "roomName"
  public static final Property roomName = newProperty(0, "", null);
  public String getRoomName() { return getString(roomName); }
  public void setRoomName(String v) { setString(roomName, v, null); }
  //endregion Property "roomName"

  //region Property "supervisorName"
  public static final Property supervisorName = newProperty(0, "", null);
  /**
   * Each entry holds its own copy of the supervisor's name and IP. Entries naming the same
   * supervisor are not linked, so changing one leaves the others unchanged.
   */
  public String getSupervisorName() { return getString(supervisorName); }
  public void setSupervisorName(String v) { setString(supervisorName, v, null); }
  //endregion Property "supervisorName"

  //region Property "supervisorIp"
  public static final Property supervisorIp = newProperty(0, "", null);
  public String getSupervisorIp() { return getString(supervisorIp); }
  public void setSupervisorIp(String v) { setString(supervisorIp, v, null); }
  //endregion Property "supervisorIp"

  //region Property "floorZoneSchedule"
  public static final Property floorZoneSchedule = newProperty(0, "", null);
  public String getFloorZoneSchedule() { return getString(floorZoneSchedule); }
  public void setFloorZoneSchedule(String v) { setString(floorZoneSchedule, v, null); }
  //endregion Property "floorZoneSchedule"

  //region Property "ahuRtuName"
  public static final Property ahuRtuName = newProperty(0, "", null);
  public String getAhuRtuName() { return getString(ahuRtuName); }
  public void setAhuRtuName(String v) { setString(ahuRtuName, v, null); }
  //endregion Property "ahuRtuName"

  //region Property "ahuRtuIp"
  public static final Property ahuRtuIp = newProperty(0, "", null);
  /**
   * The AHU/RTU IP, like the other addresses, is plain text with no format check.
   */
  public String getAhuRtuIp() { return getString(ahuRtuIp); }
  public void setAhuRtuIp(String v) { setString(ahuRtuIp, v, null); }
  //endregion Property "ahuRtuIp"

  //region Property "hotDeckCfmAt1"
  public static final Property hotDeckCfmAt1 = newProperty(0, 0.0, null);
  /**
   * The hot-deck values are separate slots from the flows above. They default to 0.0, and nothing
   * here ties them to the cold-deck values or orders their minimum against their maximum.
   */
  public double getHotDeckCfmAt1() { return getDouble(hotDeckCfmAt1); }
  public void setHotDeckCfmAt1(double v) { setDouble(hotDeckCfmAt1, v, null); }
  //endregion Property "hotDeckCfmAt1"

  //region Property "hotDeckMinOccFlow"
  public static final Property hotDeckMinOccFlow = newProperty(0, 0.0, null);
  public double getHotDeckMinOccFlow() { return getDouble(hotDeckMinOccFlow); }
  public void setHotDeckMinOccFlow(double v) { setDouble(hotDeckMinOccFlow, v, null); }
  //endregion Property "hotDeckMinOccFlow"

  //region Property "hotDeckMaxOccFlow"
  public static final Property hotDeckMaxOccFlow = newProperty(0, 0.0, null);
  public double getHotDeckMaxOccFlow() { return getDouble(hotDeckMaxOccFlow); }
  public void setHotDeckMaxOccFlow(double v) { setDouble(hotDeckMaxOccFlow, v, null); }
  //endregion Property "hotDeckMaxOccFlow"

  //region Property "hotDeckPressure"
  public static final Property hotDeckPressure = newProperty(0, BHotDeckPressureEnum.DEFAULT, null);
  public BHotDeckPressureEnum getHotDeckPressure() { return (BHotDeckPressureEnum)get(hotDeckPressure); }
  public void setHotDeckPressure(BHotDeckPressureEnum v) { set(hotDeckPressure, v, null); }
  //endregion Property "hotDeckPressure"

  //region Property "exhaustFan"
  public static final Property exhaustFan = newProperty(0, BExhaustFanEnum.DEFAULT, null);
  public BExhaustFanEnum getExhaustFan() { return (BExhaustFanEnum)get(exhaustFan); }
  public void setExhaustFan(BExhaustFanEnum v) { set(exhaustFan, v, null); }
  //endregion Property "exhaustFan"

  //region Property "kFactorMax"
  public static final Property kFactorMax = newProperty(0, 0.0, null);
  /**
   * kFactorMax and kFactorMin are not checked against each other here. A maximum below the
   * minimum, such as 0.5 with 0.8, is stored as given.
   */
  public double getKFactorMax() { return getDouble(kFactorMax); }
  public void setKFactorMax(double v) { setDouble(kFactorMax, v, null); }
  //endregion Property "kFactorMax"

  //region Property "kFactorMin"
  public static final Property kFactorMin = newProperty(0, 0.0, null);
  public double getKFactorMin() { return getDouble(kFactorMin); }
  public void setKFactorMin(double v) { setDouble(kFactorMin, v, null); }
  //endregion Property "kFactorMin"

  //region Property "kFactorHotDeckMax"
  public static final Property kFactorHotDeckMax = newProperty(0, 0.0, null);
  /**
   * The hot-deck k-factors are likewise unchecked against each other and against the two above.
   */
  public double getKFactorHotDeckMax() { return getDouble(kFactorHotDeckMax); }
  public void setKFactorHotDeckMax(double v) { setDouble(kFactorHotDeckMax, v, null); }
  //endregion Property "kFactorHotDeckMax"

  //region Property "kFactorHotDeckMin"
  public static final Property kFactorHotDeckMin = newProperty(0, 0.0, null);
  public double getKFactorHotDeckMin() { return getDouble(kFactorHotDeckMin); }
  public void setKFactorHotDeckMin(double v) { setDouble(kFactorHotDeckMin, v, null); }
  //endregion Property "kFactorHotDeckMin"

  //region Property "do1"
  public static final Property do1 = newProperty(0, BDigitalOutputEnum.DEFAULT, null);
  /**
   * do1 to do4 share BDigitalOutputEnum, so the same choice can sit on several outputs at once.
   * Nothing here rejects duplicates.
   */
  public BDigitalOutputEnum getDo1() { return (BDigitalOutputEnum)get(do1); }
  public void setDo1(BDigitalOutputEnum v) { set(do1, v, null); }
  //endregion Property "do1"

  //region Property "do2"
  public static final Property do2 = newProperty(0, BDigitalOutputEnum.DEFAULT, null);
  public BDigitalOutputEnum getDo2() { return (BDigitalOutputEnum)get(do2); }
  public void setDo2(BDigitalOutputEnum v) { set(do2, v, null); }
  //endregion Property "do2"

  //region Property "do3"
  public static final Property do3 = newProperty(0, BDigitalOutputEnum.DEFAULT, null);
  public BDigitalOutputEnum getDo3() { return (BDigitalOutputEnum)get(do3); }
  public void setDo3(BDigitalOutputEnum v) { set(do3, v, null); }
  //endregion Property "do3"

  //region Property "do4"
  public static final Property do4 = newProperty(0, BDigitalOutputEnum.DEFAULT, null);
  public BDigitalOutputEnum getDo4() { return (BDigitalOutputEnum)get(do4); }
  public void setDo4(BDigitalOutputEnum v) { set(do4, v, null); }
  //endregion Property "do4"

  //region Property "ui1Configuration"
  public static final Property ui1Configuration = newProperty(0, BUniversalInputConfigEnum.DEFAULT, null);
  /**
   * ui1 to ui6 share BUniversalInputConfigEnum. Duplicate choices across inputs are stored without
   * any check.
   */
  public BUniversalInputConfigEnum getUi1Configuration() { return (BUniversalInputConfigEnum)get(ui1Configuration); }
  public void setUi1Configuration(BUniversalInputConfigEnum v) { set(ui1Configuration, v, null); }
  //endregion Property "ui1Configuration"

  //region Property "ui2Configuration"
  public static final Property ui2Configuration = newProperty(0, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi2Configuration() { return (BUniversalInputConfigEnum)get(ui2Configuration); }
  public void setUi2Configuration(BUniversalInputConfigEnum v) { set(ui2Configuration, v, null); }
  //endregion Property "ui2Configuration"

  //region Property "ui3Configuration"
  public static final Property ui3Configuration = newProperty(0, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi3Configuration() { return (BUniversalInputConfigEnum)get(ui3Configuration); }
  public void setUi3Configuration(BUniversalInputConfigEnum v) { set(ui3Configuration, v, null); }
  //endregion Property "ui3Configuration"

  //region Property "ui4Configuration"
  public static final Property ui4Configuration = newProperty(0, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi4Configuration() { return (BUniversalInputConfigEnum)get(ui4Configuration); }
  public void setUi4Configuration(BUniversalInputConfigEnum v) { set(ui4Configuration, v, null); }
  //endregion Property "ui4Configuration"

  //region Property "ui5Configuration"
  public static final Property ui5Configuration = newProperty(0, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi5Configuration() { return (BUniversalInputConfigEnum)get(ui5Configuration); }
  public void setUi5Configuration(BUniversalInputConfigEnum v) { set(ui5Configuration, v, null); }
  //endregion Property "ui5Configuration"

  //region Property "ui6Configuration"
  public static final Property ui6Configuration = newProperty(0, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi6Configuration() { return (BUniversalInputConfigEnum)get(ui6Configuration); }
  public void setUi6Configuration(BUniversalInputConfigEnum v) { set(ui6Configuration, v, null); }
  //endregion Property "ui6Configuration"

  //region Property "ao1Configuration"
  public static final Property ao1Configuration = newProperty(0, BAnalogOutputConfigEnum.DEFAULT, null);
  /**
   * ao1 to ao4 share BAnalogOutputConfigEnum, with no check for the same choice on several
   * outputs.
   */
  public BAnalogOutputConfigEnum getAo1Configuration() { return (BAnalogOutputConfigEnum)get(ao1Configuration); }
  public void setAo1Configuration(BAnalogOutputConfigEnum v) { set(ao1Configuration, v, null); }
  //endregion Property "ao1Configuration"

  //region Property "ao2Configuration"
  public static final Property ao2Configuration = newProperty(0, BAnalogOutputConfigEnum.DEFAULT, null);
  public BAnalogOutputConfigEnum getAo2Configuration() { return (BAnalogOutputConfigEnum)get(ao2Configuration); }
  public void setAo2Configuration(BAnalogOutputConfigEnum v) { set(ao2Configuration, v, null); }
  //endregion Property "ao2Configuration"

  //region Property "ao3Configuration"
  public static final Property ao3Configuration = newProperty(0, BAnalogOutputConfigEnum.DEFAULT, null);
  public BAnalogOutputConfigEnum getAo3Configuration() { return (BAnalogOutputConfigEnum)get(ao3Configuration); }
  public void setAo3Configuration(BAnalogOutputConfigEnum v) { set(ao3Configuration, v, null); }
  //endregion Property "ao3Configuration"

  //region Property "ao4Configuration"
  public static final Property ao4Configuration = newProperty(0, BAnalogOutputConfigEnum.DEFAULT, null);
  public BAnalogOutputConfigEnum getAo4Configuration() { return (BAnalogOutputConfigEnum)get(ao4Configuration); }
  public void setAo4Configuration(BAnalogOutputConfigEnum v) { set(ao4Configuration, v, null); }
  //endregion Property "ao4Configuration"

  //region Property "stationNameSummary"
  public static final Property stationNameSummary = newProperty(Flags.READONLY, "", null);
  /**
   * Twins carry Flags.READONLY, which stops users editing them in the property sheet, while these
   * setters still write them from code. Each twin repeats its field's type and default, so a
   * field's value fits the twin that getSummaryProperty finds for it. A new field needs a twin
   * with the same type and the same name plus "Summary", or it has no summary.
   */
  public String getStationNameSummary() { return getString(stationNameSummary); }
  public void setStationNameSummary(String v) { setString(stationNameSummary, v, null); }
  //endregion Property "stationNameSummary"

  //region Property "vavNameSummary"
  public static final Property vavNameSummary = newProperty(Flags.READONLY, "", null);
  /**
   * Until something writes it, each twin holds the same empty default as its field. An empty twin
   * looks the same whether the station was configured with an empty value or never configured.
   */
  public String getVavNameSummary() { return getString(vavNameSummary); }
  public void setVavNameSummary(String v) { setString(vavNameSummary, v, null); }
  //endregion Property "vavNameSummary"

  //region Property "ipAddressSummary"
  public static final Property ipAddressSummary = newProperty(Flags.READONLY, "", null);
  public String getIpAddressSummary() { return getString(ipAddressSummary); }
  public void setIpAddressSummary(String v) { setString(ipAddressSummary, v, null); }
  //endregion Property "ipAddressSummary"

  //region Property "macAddressSummary"
  public static final Property macAddressSummary = newProperty(Flags.READONLY, "", null);
  public String getMacAddressSummary() { return getString(macAddressSummary); }
  public void setMacAddressSummary(String v) { setString(macAddressSummary, v, null); }
  //endregion Property "macAddressSummary"

  //region Property "subnetMaskSummary"
  public static final Property subnetMaskSummary = newProperty(Flags.READONLY, "", null);
  public String getSubnetMaskSummary() { return getString(subnetMaskSummary); }
  public void setSubnetMaskSummary(String v) { setString(subnetMaskSummary, v, null); }
  //endregion Property "subnetMaskSummary"

  //region Property "gatewaySummary"
  public static final Property gatewaySummary = newProperty(Flags.READONLY, "", null);
  public String getGatewaySummary() { return getString(gatewaySummary); }
  public void setGatewaySummary(String v) { setString(gatewaySummary, v, null); }
  //endregion Property "gatewaySummary"

  //region Property "hostIdSummary"
  public static final Property hostIdSummary = newProperty(Flags.READONLY, "", null);
  public String getHostIdSummary() { return getString(hostIdSummary); }
  public void setHostIdSummary(String v) { setString(hostIdSummary, v, null); }
  //endregion Property "hostIdSummary"

  //region Property "importanceMultiplierSummary"
  public static final Property importanceMultiplierSummary = newProperty(Flags.READONLY, 0.0, null);
  /**
   * Like the numeric field it mirrors, this starts at 0.0. A twin still at 0.0 cannot show whether
   * 0.0 was configured or nothing was.
   */
  public double getImportanceMultiplierSummary() { return getDouble(importanceMultiplierSummary); }
  public void setImportanceMultiplierSummary(double v) { setDouble(importanceMultiplierSummary, v, null); }
  //endregion Property "importanceMultiplierSummary"

  //region Property "vavConfigSummary"
  public static final Property vavConfigSummary = newProperty(Flags.READONLY, BVavConfigEnum.DEFAULT, null);
  /**
   * Enum twins start at the same DEFAULT as their fields, so a twin equal to its field does not
   * prove the station was configured.
   */
  public BVavConfigEnum getVavConfigSummary() { return (BVavConfigEnum)get(vavConfigSummary); }
  public void setVavConfigSummary(BVavConfigEnum v) { set(vavConfigSummary, v, null); }
  //endregion Property "vavConfigSummary"

  //region Property "ecmMotorSummary"
  public static final Property ecmMotorSummary = newProperty(Flags.READONLY, BEcmMotorEnum.DEFAULT, null);
  public BEcmMotorEnum getEcmMotorSummary() { return (BEcmMotorEnum)get(ecmMotorSummary); }
  public void setEcmMotorSummary(BEcmMotorEnum v) { set(ecmMotorSummary, v, null); }
  //endregion Property "ecmMotorSummary"

  //region Property "vavManufacturerSizeSummary"
  public static final Property vavManufacturerSizeSummary = newProperty(Flags.READONLY, "", null);
  public String getVavManufacturerSizeSummary() { return getString(vavManufacturerSizeSummary); }
  public void setVavManufacturerSizeSummary(String v) { setString(vavManufacturerSizeSummary, v, null); }
  //endregion Property "vavManufacturerSizeSummary"

  //region Property "vavCfmAt1Summary"
  public static final Property vavCfmAt1Summary = newProperty(Flags.READONLY, 0.0, null);
  public double getVavCfmAt1Summary() { return getDouble(vavCfmAt1Summary); }
  public void setVavCfmAt1Summary(double v) { setDouble(vavCfmAt1Summary, v, null); }
  //endregion Property "vavCfmAt1Summary"

  //region Property "minOccFlowSummary"
  public static final Property minOccFlowSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getMinOccFlowSummary() { return getDouble(minOccFlowSummary); }
  public void setMinOccFlowSummary(double v) { setDouble(minOccFlowSummary, v, null); }
  //endregion Property "minOccFlowSummary"

  //region Property "maxOccFlowSummary"
  public static final Property maxOccFlowSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getMaxOccFlowSummary() { return getDouble(maxOccFlowSummary); }
  public void setMaxOccFlowSummary(double v) { setDouble(maxOccFlowSummary, v, null); }
  //endregion Property "maxOccFlowSummary"

  //region Property "reheatMinFlowSummary"
  public static final Property reheatMinFlowSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getReheatMinFlowSummary() { return getDouble(reheatMinFlowSummary); }
  public void setReheatMinFlowSummary(double v) { setDouble(reheatMinFlowSummary, v, null); }
  //endregion Property "reheatMinFlowSummary"

  //region Property "reheatMaxFlowSummary"
  public static final Property reheatMaxFlowSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getReheatMaxFlowSummary() { return getDouble(reheatMaxFlowSummary); }
  public void setReheatMaxFlowSummary(double v) { setDouble(reheatMaxFlowSummary, v, null); }
  //endregion Property "reheatMaxFlowSummary"

  //region Property "unoccFlowSummary"
  public static final Property unoccFlowSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getUnoccFlowSummary() { return getDouble(unoccFlowSummary); }
  public void setUnoccFlowSummary(double v) { setDouble(unoccFlowSummary, v, null); }
  //endregion Property "unoccFlowSummary"

  //region Property "cO2Summary"
  public static final Property cO2Summary = newProperty(Flags.READONLY, BCo2Enum.DEFAULT, null);
  public BCo2Enum getCO2Summary() { return (BCo2Enum)get(cO2Summary); }
  public void setCO2Summary(BCo2Enum v) { set(cO2Summary, v, null); }
  //endregion Property "cO2Summary"

  //region Property "auxHeatSummary"
  public static final Property auxHeatSummary = newProperty(Flags.READONLY, BAuxHeatEnum.DEFAULT, null);
  public BAuxHeatEnum getAuxHeatSummary() { return (BAuxHeatEnum)get(auxHeatSummary); }
  public void setAuxHeatSummary(BAuxHeatEnum v) { set(auxHeatSummary, v, null); }
  //endregion Property "auxHeatSummary"

  //region Property "spaceSensorSummary"
  public static final Property spaceSensorSummary = newProperty(Flags.READONLY, BSpaceSensorEnum.DEFAULT, null);
  public BSpaceSensorEnum getSpaceSensorSummary() { return (BSpaceSensorEnum)get(spaceSensorSummary); }
  public void setSpaceSensorSummary(BSpaceSensorEnum v) { set(spaceSensorSummary, v, null); }
  //endregion Property "spaceSensorSummary"

  //region Property "dischargeAirSensorSummary"
  public static final Property dischargeAirSensorSummary = newProperty(Flags.READONLY, BDischargeAirSensorEnum.DEFAULT, null);
  public BDischargeAirSensorEnum getDischargeAirSensorSummary() { return (BDischargeAirSensorEnum)get(dischargeAirSensorSummary); }
  public void setDischargeAirSensorSummary(BDischargeAirSensorEnum v) { set(dischargeAirSensorSummary, v, null); }
  //endregion Property "dischargeAirSensorSummary"

  //region Property "pressureSummary"
  public static final Property pressureSummary = newProperty(Flags.READONLY, BPressureEnum.DEFAULT, null);
  public BPressureEnum getPressureSummary() { return (BPressureEnum)get(pressureSummary); }
  public void setPressureSummary(BPressureEnum v) { set(pressureSummary, v, null); }
  //endregion Property "pressureSummary"

  //region Property "roomNameSummary"
  public static final Property roomNameSummary = newProperty(Flags.READONLY, "", null);
  public String getRoomNameSummary() { return getString(roomNameSummary); }
  public void setRoomNameSummary(String v) { setString(roomNameSummary, v, null); }
  //endregion Property "roomNameSummary"

  //region Property "supervisorNameSummary"
  public static final Property supervisorNameSummary = newProperty(Flags.READONLY, "", null);
  /**
   * This records only the supervisor name last written here. It may differ from supervisorName
   * once the field is edited after configuring.
   */
  public String getSupervisorNameSummary() { return getString(supervisorNameSummary); }
  public void setSupervisorNameSummary(String v) { setString(supervisorNameSummary, v, null); }
  //endregion Property "supervisorNameSummary"

  //region Property "supervisorIpSummary"
  public static final Property supervisorIpSummary = newProperty(Flags.READONLY, "", null);
  public String getSupervisorIpSummary() { return getString(supervisorIpSummary); }
  public void setSupervisorIpSummary(String v) { setString(supervisorIpSummary, v, null); }
  //endregion Property "supervisorIpSummary"

  //region Property "floorZoneScheduleSummary"
  public static final Property floorZoneScheduleSummary = newProperty(Flags.READONLY, "", null);
  public String getFloorZoneScheduleSummary() { return getString(floorZoneScheduleSummary); }
  public void setFloorZoneScheduleSummary(String v) { setString(floorZoneScheduleSummary, v, null); }
  //endregion Property "floorZoneScheduleSummary"

  //region Property "ahuRtuNameSummary"
  public static final Property ahuRtuNameSummary = newProperty(Flags.READONLY, "", null);
  public String getAhuRtuNameSummary() { return getString(ahuRtuNameSummary); }
  public void setAhuRtuNameSummary(String v) { setString(ahuRtuNameSummary, v, null); }
  //endregion Property "ahuRtuNameSummary"

  //region Property "ahuRtuIpSummary"
  public static final Property ahuRtuIpSummary = newProperty(Flags.READONLY, "", null);
  public String getAhuRtuIpSummary() { return getString(ahuRtuIpSummary); }
  public void setAhuRtuIpSummary(String v) { setString(ahuRtuIpSummary, v, null); }
  //endregion Property "ahuRtuIpSummary"

  //region Property "hotDeckCfmAt1Summary"
  public static final Property hotDeckCfmAt1Summary = newProperty(Flags.READONLY, 0.0, null);
  public double getHotDeckCfmAt1Summary() { return getDouble(hotDeckCfmAt1Summary); }
  public void setHotDeckCfmAt1Summary(double v) { setDouble(hotDeckCfmAt1Summary, v, null); }
  //endregion Property "hotDeckCfmAt1Summary"

  //region Property "hotDeckMinOccFlowSummary"
  public static final Property hotDeckMinOccFlowSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getHotDeckMinOccFlowSummary() { return getDouble(hotDeckMinOccFlowSummary); }
  public void setHotDeckMinOccFlowSummary(double v) { setDouble(hotDeckMinOccFlowSummary, v, null); }
  //endregion Property "hotDeckMinOccFlowSummary"

  //region Property "hotDeckMaxOccFlowSummary"
  public static final Property hotDeckMaxOccFlowSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getHotDeckMaxOccFlowSummary() { return getDouble(hotDeckMaxOccFlowSummary); }
  public void setHotDeckMaxOccFlowSummary(double v) { setDouble(hotDeckMaxOccFlowSummary, v, null); }
  //endregion Property "hotDeckMaxOccFlowSummary"

  //region Property "hotDeckPressureSummary"
  public static final Property hotDeckPressureSummary = newProperty(Flags.READONLY, BHotDeckPressureEnum.DEFAULT, null);
  public BHotDeckPressureEnum getHotDeckPressureSummary() { return (BHotDeckPressureEnum)get(hotDeckPressureSummary); }
  public void setHotDeckPressureSummary(BHotDeckPressureEnum v) { set(hotDeckPressureSummary, v, null); }
  //endregion Property "hotDeckPressureSummary"

  //region Property "exhaustFanSummary"
  public static final Property exhaustFanSummary = newProperty(Flags.READONLY, BExhaustFanEnum.DEFAULT, null);
  public BExhaustFanEnum getExhaustFanSummary() { return (BExhaustFanEnum)get(exhaustFanSummary); }
  public void setExhaustFanSummary(BExhaustFanEnum v) { set(exhaustFanSummary, v, null); }
  //endregion Property "exhaustFanSummary"

  //region Property "kFactorMaxSummary"
  public static final Property kFactorMaxSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getKFactorMaxSummary() { return getDouble(kFactorMaxSummary); }
  public void setKFactorMaxSummary(double v) { setDouble(kFactorMaxSummary, v, null); }
  //endregion Property "kFactorMaxSummary"

  //region Property "kFactorMinSummary"
  public static final Property kFactorMinSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getKFactorMinSummary() { return getDouble(kFactorMinSummary); }
  public void setKFactorMinSummary(double v) { setDouble(kFactorMinSummary, v, null); }
  //endregion Property "kFactorMinSummary"

  //region Property "kFactorHotDeckMaxSummary"
  public static final Property kFactorHotDeckMaxSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getKFactorHotDeckMaxSummary() { return getDouble(kFactorHotDeckMaxSummary); }
  public void setKFactorHotDeckMaxSummary(double v) { setDouble(kFactorHotDeckMaxSummary, v, null); }
  //endregion Property "kFactorHotDeckMaxSummary"

  //region Property "kFactorHotDeckMinSummary"
  public static final Property kFactorHotDeckMinSummary = newProperty(Flags.READONLY, 0.0, null);
  public double getKFactorHotDeckMinSummary() { return getDouble(kFactorHotDeckMinSummary); }
  public void setKFactorHotDeckMinSummary(double v) { setDouble(kFactorHotDeckMinSummary, v, null); }
  //endregion Property "kFactorHotDeckMinSummary"

  //region Property "do1Summary"
  public static final Property do1Summary = newProperty(Flags.READONLY, BDigitalOutputEnum.DEFAULT, null);
  /**
   * The output and input twins mirror their fields one for one, for example do1 to do1Summary and
   * ui6Configuration to ui6ConfigurationSummary. Each pair must keep that naming to be found.
   */
  public BDigitalOutputEnum getDo1Summary() { return (BDigitalOutputEnum)get(do1Summary); }
  public void setDo1Summary(BDigitalOutputEnum v) { set(do1Summary, v, null); }
  //endregion Property "do1Summary"

  //region Property "do2Summary"
  public static final Property do2Summary = newProperty(Flags.READONLY, BDigitalOutputEnum.DEFAULT, null);
  public BDigitalOutputEnum getDo2Summary() { return (BDigitalOutputEnum)get(do2Summary); }
  public void setDo2Summary(BDigitalOutputEnum v) { set(do2Summary, v, null); }
  //endregion Property "do2Summary"

  //region Property "do3Summary"
  public static final Property do3Summary = newProperty(Flags.READONLY, BDigitalOutputEnum.DEFAULT, null);
  public BDigitalOutputEnum getDo3Summary() { return (BDigitalOutputEnum)get(do3Summary); }
  public void setDo3Summary(BDigitalOutputEnum v) { set(do3Summary, v, null); }
  //endregion Property "do3Summary"

  //region Property "do4Summary"
  public static final Property do4Summary = newProperty(Flags.READONLY, BDigitalOutputEnum.DEFAULT, null);
  public BDigitalOutputEnum getDo4Summary() { return (BDigitalOutputEnum)get(do4Summary); }
  public void setDo4Summary(BDigitalOutputEnum v) { set(do4Summary, v, null); }
  //endregion Property "do4Summary"

  //region Property "ui1ConfigurationSummary"
  public static final Property ui1ConfigurationSummary = newProperty(Flags.READONLY, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi1ConfigurationSummary() { return (BUniversalInputConfigEnum)get(ui1ConfigurationSummary); }
  public void setUi1ConfigurationSummary(BUniversalInputConfigEnum v) { set(ui1ConfigurationSummary, v, null); }
  //endregion Property "ui1ConfigurationSummary"

  //region Property "ui2ConfigurationSummary"
  public static final Property ui2ConfigurationSummary = newProperty(Flags.READONLY, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi2ConfigurationSummary() { return (BUniversalInputConfigEnum)get(ui2ConfigurationSummary); }
  public void setUi2ConfigurationSummary(BUniversalInputConfigEnum v) { set(ui2ConfigurationSummary, v, null); }
  //endregion Property "ui2ConfigurationSummary"

  //region Property "ui3ConfigurationSummary"
  public static final Property ui3ConfigurationSummary = newProperty(Flags.READONLY, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi3ConfigurationSummary() { return (BUniversalInputConfigEnum)get(ui3ConfigurationSummary); }
  public void setUi3ConfigurationSummary(BUniversalInputConfigEnum v) { set(ui3ConfigurationSummary, v, null); }
  //endregion Property "ui3ConfigurationSummary"

  //region Property "ui4ConfigurationSummary"
  public static final Property ui4ConfigurationSummary = newProperty(Flags.READONLY, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi4ConfigurationSummary() { return (BUniversalInputConfigEnum)get(ui4ConfigurationSummary); }
  public void setUi4ConfigurationSummary(BUniversalInputConfigEnum v) { set(ui4ConfigurationSummary, v, null); }
  //endregion Property "ui4ConfigurationSummary"

  //region Property "ui5ConfigurationSummary"
  public static final Property ui5ConfigurationSummary = newProperty(Flags.READONLY, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi5ConfigurationSummary() { return (BUniversalInputConfigEnum)get(ui5ConfigurationSummary); }
  public void setUi5ConfigurationSummary(BUniversalInputConfigEnum v) { set(ui5ConfigurationSummary, v, null); }
  //endregion Property "ui5ConfigurationSummary"

  //region Property "ui6ConfigurationSummary"
  public static final Property ui6ConfigurationSummary = newProperty(Flags.READONLY, BUniversalInputConfigEnum.DEFAULT, null);
  public BUniversalInputConfigEnum getUi6ConfigurationSummary() { return (BUniversalInputConfigEnum)get(ui6ConfigurationSummary); }
  public void setUi6ConfigurationSummary(BUniversalInputConfigEnum v) { set(ui6ConfigurationSummary, v, null); }
  //endregion Property "ui6ConfigurationSummary"

  //region Property "ao1ConfigurationSummary"
  public static final Property ao1ConfigurationSummary = newProperty(Flags.READONLY, BAnalogOutputConfigEnum.DEFAULT, null);
  public BAnalogOutputConfigEnum getAo1ConfigurationSummary() { return (BAnalogOutputConfigEnum)get(ao1ConfigurationSummary); }
  public void setAo1ConfigurationSummary(BAnalogOutputConfigEnum v) { set(ao1ConfigurationSummary, v, null); }
  //endregion Property "ao1ConfigurationSummary"

  //region Property "ao2ConfigurationSummary"
  public static final Property ao2ConfigurationSummary = newProperty(Flags.READONLY, BAnalogOutputConfigEnum.DEFAULT, null);
  public BAnalogOutputConfigEnum getAo2ConfigurationSummary() { return (BAnalogOutputConfigEnum)get(ao2ConfigurationSummary); }
  public void setAo2ConfigurationSummary(BAnalogOutputConfigEnum v) { set(ao2ConfigurationSummary, v, null); }
  //endregion Property "ao2ConfigurationSummary"

  //region Property "ao3ConfigurationSummary"
  public static final Property ao3ConfigurationSummary = newProperty(Flags.READONLY, BAnalogOutputConfigEnum.DEFAULT, null);
  public BAnalogOutputConfigEnum getAo3ConfigurationSummary() { return (BAnalogOutputConfigEnum)get(ao3ConfigurationSummary); }
  public void setAo3ConfigurationSummary(BAnalogOutputConfigEnum v) { set(ao3ConfigurationSummary, v, null); }
  //endregion Property "ao3ConfigurationSummary"

  //region Property "ao4ConfigurationSummary"
  public static final Property ao4ConfigurationSummary = newProperty(Flags.READONLY, BAnalogOutputConfigEnum.DEFAULT, null);
  public BAnalogOutputConfigEnum getAo4ConfigurationSummary() { return (BAnalogOutputConfigEnum)get(ao4ConfigurationSummary); }
  public void setAo4ConfigurationSummary(BAnalogOutputConfigEnum v) { set(ao4ConfigurationSummary, v, null); }
  //endregion Property "ao4ConfigurationSummary"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * Java runs static initialisers in textual order. Keeping this line after every Property means
   * all of them are built before the type is loaded.
   */
  public static final Type TYPE = Sys.loadType(BConfigurationEntry.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** The summary twin of a field, or null for a property that has none. */
  public Property getSummaryProperty(Property field)
  {
    // The rule is exact and case-sensitive. stationName maps to "stationNameSummary" and cO2 maps
    // to "cO2Summary", so renaming a field without its twin, or the twin without its field,
    // silently unpairs them. Any name ending in "Summary" returns null before the lookup, so
    // stationNameSummary is never looked up as "stationNameSummarySummary". A field whose own name
    // ended that way could never have a twin. The lookup is by name on this entry, so a Property
    // from any component resolves to this entry's slot of the same name. field must not be null,
    // since its name is read first.
    return field.getName().endsWith("Summary") ? null : getProperty(field.getName() + "Summary");
  }
}
