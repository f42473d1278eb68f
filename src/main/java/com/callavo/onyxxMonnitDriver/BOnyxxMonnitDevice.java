/*
 * Models one wireless sensor as an abstract device holding its identity, its last report and its
 * configuration. Properties come in pairs. The read-only "Reported" values and readings record
 * what the sensor last sent. The writable "Set" values hold what it should be configured with: by
 * default a 10-minute heartbeat, a 1-minute aware heartbeat and a recovery limit of 0. Subclasses
 * fix expectedSensorType in their constructor so it can be compared with reportedSensorType.
 */
package com.callavo.onyxxMonnitDriver;

import com.callavo.onyxxMonnitDriver.point.BOnyxxMonnitPointDeviceExt;

import javax.baja.driver.BDevice;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A wireless sensor, reached through the wireless gateway by its id and security code. The
 * "Reported" properties and the readings (sensor type, battery, signal strength, times) are what
 * the sensor last reported; the "Set" properties are what it is to be configured with. Each kind
 * of sensor is a subclass, which names the sensor type that it expects.
 */
@NiagaraType
public abstract class BOnyxxMonnitDevice
  extends BDevice
{
/*-
class BOnyxxMonnitDevice
  {
   properties
    {
     deviceId: int
     securityCode: String
     devicePath: String
     expectedSensorType: String
     reportedSensorType: String
     batteryVoltage: double
     signalStrength: int
     lastUpdateTime: BAbsTime
     expectedNextCheckIn: BAbsTime
     heartbeatTimeReported: BRelTime
     heartbeatTimeSet: BRelTime
     awareHeartbeatTimeReported: BRelTime
     awareHeartbeatTimeSet: BRelTime
     recoveryLimitReported: int
     recoveryLimitSet: int
     points: BOnyxxMonnitPointDeviceExt
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public int getDeviceId() { return getInt(deviceId); }
  public void setDeviceId(int v) { setInt(deviceId, v, null); }
  /**
   * Defaults to 0, and no facets bound it, so any int can be entered.
   */
  public static final Property deviceId = newProperty(0, 0, null);

  public String getSecurityCode() { return getString(securityCode); }
  public void setSecurityCode(String v) { setString(securityCode, v, null); }
  /**
   * Edited through the field editor that the facet names, instead of the plain string editor.
   */
  public static final Property securityCode = newProperty(0, "", BFacets.make(BFacets.FIELD_EDITOR, "onyxxDriver:SecurityCodeFE"));

  public String getDevicePath() { return getString(devicePath); }
  public void setDevicePath(String v) { setString(devicePath, v, null); }
  /**
   * The read-only flag keeps users from editing it in the property sheet, but setDevicePath still
   * changes it from code.
   */
  public static final Property devicePath = newProperty(Flags.READONLY, "", null);

  public String getExpectedSensorType() { return getString(expectedSensorType); }
  public void setExpectedSensorType(String v) { setString(expectedSensorType, v, null); }
  /**
   * Read-only, so only code such as a subclass constructor sets it; the dry-contact sensor sets
   * "dryContact".
   */
  public static final Property expectedSensorType = newProperty(Flags.READONLY, "", null);

  public String getReportedSensorType() { return getString(reportedSensorType); }
  public void setReportedSensorType(String v) { setString(reportedSensorType, v, null); }
  public static final Property reportedSensorType = newProperty(Flags.READONLY, "", null);

  public double getBatteryVoltage() { return getDouble(batteryVoltage); }
  public void setBatteryVoltage(double v) { setDouble(batteryVoltage, v, null); }
  /**
   * Shown in volts with two decimal places, for example 3.05.
   */
  public static final Property batteryVoltage = newProperty(Flags.READONLY, 0.0, BFacets.makeNumeric(BUnit.getUnit("volt"), 2));

  /** Signal strength in bars, 0 (none) to 5. */
  public int getSignalStrength() { return getInt(signalStrength); }
  public void setSignalStrength(int v) { setInt(signalStrength, v, null); }
  /**
   * The facets give editors a range of 0 to 5, but setSignalStrength does not clamp, so code can
   * store a value outside it.
   */
  public static final Property signalStrength = newProperty(Flags.READONLY, 0, BFacets.makeInt(0, 5));

  public BAbsTime getLastUpdateTime() { return (BAbsTime)get(lastUpdateTime); }
  public void setLastUpdateTime(BAbsTime v) { set(lastUpdateTime, v, null); }
  /**
   * Stays at BAbsTime.DEFAULT until something sets it.
   */
  public static final Property lastUpdateTime = newProperty(Flags.READONLY, BAbsTime.DEFAULT, null);

  public BAbsTime getExpectedNextCheckIn() { return (BAbsTime)get(expectedNextCheckIn); }
  public void setExpectedNextCheckIn(BAbsTime v) { set(expectedNextCheckIn, v, null); }
  /**
   * Like lastUpdateTime, it is read-only and stays at BAbsTime.DEFAULT until set.
   */
  public static final Property expectedNextCheckIn = newProperty(Flags.READONLY, BAbsTime.DEFAULT, null);

  public BRelTime getHeartbeatTimeReported() { return (BRelTime)get(heartbeatTimeReported); }
  public void setHeartbeatTimeReported(BRelTime v) { set(heartbeatTimeReported, v, null); }
  /**
   * Read-only counterpart of heartbeatTimeSet, holding the interval the sensor last reported; it
   * defaults to BRelTime.DEFAULT.
   */
  public static final Property heartbeatTimeReported = newProperty(Flags.READONLY, BRelTime.DEFAULT, null);

  public BRelTime getHeartbeatTimeSet() { return (BRelTime)get(heartbeatTimeSet); }
  public void setHeartbeatTimeSet(BRelTime v) { set(heartbeatTimeSet, v, null); }
  /**
   * Writable, with a default of 10 minutes between heartbeats.
   */
  public static final Property heartbeatTimeSet = newProperty(0, BRelTime.makeMinutes(10), null);

  public BRelTime getAwareHeartbeatTimeReported() { return (BRelTime)get(awareHeartbeatTimeReported); }
  public void setAwareHeartbeatTimeReported(BRelTime v) { set(awareHeartbeatTimeReported, v, null); }
  public static final Property awareHeartbeatTimeReported = newProperty(Flags.READONLY, BRelTime.DEFAULT, null);

  public BRelTime getAwareHeartbeatTimeSet() { return (BRelTime)get(awareHeartbeatTimeSet); }
  public void setAwareHeartbeatTimeSet(BRelTime v) { set(awareHeartbeatTimeSet, v, null); }
  /**
   * Writable, with a default of 1 minute, shorter than the normal 10-minute heartbeat.
   */
  public static final Property awareHeartbeatTimeSet = newProperty(0, BRelTime.makeMinutes(1), null);

  public int getRecoveryLimitReported() { return getInt(recoveryLimitReported); }
  public void setRecoveryLimitReported(int v) { setInt(recoveryLimitReported, v, null); }
  public static final Property recoveryLimitReported = newProperty(Flags.READONLY, 0, null);

  public int getRecoveryLimitSet() { return getInt(recoveryLimitSet); }
  public void setRecoveryLimitSet(int v) { setInt(recoveryLimitSet, v, null); }
  /**
   * Writable, defaulting to 0; no facets bound it.
   */
  public static final Property recoveryLimitSet = newProperty(0, 0, null);

  public BOnyxxMonnitPointDeviceExt getPoints() { return (BOnyxxMonnitPointDeviceExt)get(points); }
  public void setPoints(BOnyxxMonnitPointDeviceExt v) { set(points, v, null); }
  /**
   * Holds the sensor's proxy points; the property default is a new BOnyxxMonnitPointDeviceExt.
   */
  public static final Property points = newProperty(0, new BOnyxxMonnitPointDeviceExt(), null);
/*+ ------------ END BAJADOC ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitDevice.class);
}
