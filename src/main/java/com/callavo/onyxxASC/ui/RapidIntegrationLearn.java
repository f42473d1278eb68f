/*
 * Fills the discovery (learn) pane of the rapid integration manager with configuration entries,
 * one row per entry, and reports how station-add jobs ended. The manager must be a
 * BRapidIntegrationServiceManager, because every column is read from its fields on each call. When
 * a configuration job finishes, its BConfigurationEntry children become the discovery rows.
 * makeColumns, toRow and isExisting then lay those entries out and match them against entries
 * already in the database. setJob resolves a job ord against the manager's current component
 * before handing the job to the base class.
 */
package com.callavo.onyxxASC.ui;

import com.callavo.onyxxASC.Util.BConfigurationEntry;
import com.callavo.onyxxASC.Util.BConfigurationJob;
import com.callavo.onyxxASC.job.BStationAddJob;
import com.tridium.ui.BOptionDialog;

import java.util.ArrayList;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BString;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Learn-side helper bound to one manager; each cast of getManager() below fails with
 * ClassCastException if that manager is any other kind.
 */
public class RapidIntegrationLearn extends MgrLearn
{
  public RapidIntegrationLearn(BAbstractManager manager)
  {
    super(manager);
  }

  /**
   * Builds the discovery table's columns in display order, so the order of the add calls is the
   * left-to-right order the user sees. Every column object is taken from the manager, so the same
   * instance can be used as the key in toRow's setCell calls.
   */
  protected MgrColumn [] makeColumns()
  {
    ArrayList list = new ArrayList();
    
    // NAME1 gets no setCell in toRow; the row's name is set there through setName instead.
    list.add( ((BRapidIntegrationServiceManager) getManager()).NAME1 );
    list.add( ((BRapidIntegrationServiceManager) getManager()).STATION_NAME1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).VAV_NAME1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).IP_ADDRESS1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).MAC_ADDRESS1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).SUBNET_MASK1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).GATEWAY1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).HOST_ID1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).IMPORTANCE_MULTI1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).VAV_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).ECM_MOTOR1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).VAV_MANUFACTURER_SIZE1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).VAV_CFM_A_11);
    list.add( ((BRapidIntegrationServiceManager) getManager()).MIN_OCC1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).MAX_OCC1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).REHEAT_MIN_FLOW1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).REHEAT_MAX_FLOW1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).UNOCC_FLOW1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).CO21);
    list.add( ((BRapidIntegrationServiceManager) getManager()).AUX_HEAT1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).SPACE_SENSOR1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).DISCHARGE_AIR_SENSOR1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).PRESSURE1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).ROOM_NAME1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).SUPERVISOR_NAME1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).SUPERVISOR_IP1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).FLOOR_ZONE1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).AHU_RTU_NAME1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).AHU_RTU_IP1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).HOT_DECK_CFM_A_11);
    list.add( ((BRapidIntegrationServiceManager) getManager()).HOT_DECK_MIN_FLOW1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).HOT_DECK_MAX_FLOW1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).HOT_DECK_PRESSURE1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).EXHAUST_FAN1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).KFACTOR_MAX1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).KFACTOR_MIN1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).KFACTOR_HD_MAX1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).KFACTOR_HD_MIN1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).DO11);
    list.add( ((BRapidIntegrationServiceManager) getManager()).DO21);
    list.add( ((BRapidIntegrationServiceManager) getManager()).DO31);
    list.add( ((BRapidIntegrationServiceManager) getManager()).DO41);
    list.add( ((BRapidIntegrationServiceManager) getManager()).UI1_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).UI2_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).UI3_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).UI4_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).UI5_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).UI6_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).AO1_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).AO2_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).AO3_CONFIG1);
    list.add( ((BRapidIntegrationServiceManager) getManager()).AO4_CONFIG1);
    // Copies the list into a typed array sized exactly to the number of columns added.
    return (MgrColumn[]) list.toArray(new MgrColumn[list.size()]);
  }

  /**
   * Runs the base completion handling first, then acts on the job's type, so unrelated job types
   * only get the base behaviour.
   */
  @Override
  public void jobComplete(BJob job)
  {
    super.jobComplete(job);
    if (job.getType().is(BConfigurationJob.TYPE))
    {
      // A finished configuration job is itself the component whose children hold the learned
      // entries, so it is passed straight to the row builder.
      updateDiscoveryRows(job);
    }
    else if (job.getType().is(BStationAddJob.TYPE))
    {
      // The cast is safe here because the type check just above matched BStationAddJob.
      BStationAddJob statjob = (BStationAddJob)job;
      // ordinal 5 is the failed job state
      if (statjob.getJobState().getOrdinal() == 5)
      {
        // Any job state other than the failed ordinal, including states that are not success,
        // falls through to the success message below.
        BOptionDialog.error(getManager(), "One or more devices failed to add properly. See job log for details.");
      }
      else
      {
        BOptionDialog.info(getManager(), "Station Addition Job has completed successfully.");
      }
      
      
    }
  }

  /**
   * Resolves the job from its ord before delegating to the BJob overload. Resolution is relative
   * to the manager's current value, which must be a BComponent or the cast throws.
   */
  @Override
  public void setJob(BOrd jobOrd) throws Exception
  {
    BComponent base = (BComponent)getManager().getCurrentValue();
    // The component space is synced before resolving, so the ord is looked up against current
    // state rather than a stale local copy.
    base.getComponentSpace().sync();
    // Throws if the ord does not resolve or if it resolves to something that is not a BJob; the
    // exception goes to the caller.
    BJob job = (BJob)jobOrd.get(base);
    this.setJob(job);
  }
  
  /**
   * Every discovered object maps to the single ENTRY type, whatever is passed in, so adding from
   * discovery always creates a BConfigurationEntry.
   */
  public MgrTypeInfo [] toTypes(Object object)
  throws Exception
  {
    ArrayList list = new ArrayList();
    list.add(ENTRY);
    return (MgrTypeInfo[])list.toArray(new MgrTypeInfo[list.size()]);
  }

  /**
   * Copies one discovered BConfigurationEntry into an edit row, keyed by the manager's column
   * objects. Text fields are wrapped in BString and numeric ones in BDouble. The other getters are
   * handed to setCell unchanged.
   */
  @Override
  public void toRow(Object object, MgrEditRow mgrEditRow) throws Exception
  {
    try
    {
      // A non-entry object throws ClassCastException here, which the catch below prints; the row
      // is then left without these cells.
      BConfigurationEntry entry = (BConfigurationEntry)object;
      // Station names are escaped because they become slot names, which cannot hold every
      // character a free-text name may contain. Both the proposed name and the default name use
      // the same escaped value.
      mgrEditRow.setName(SlotPath.escape(entry.getStationName()));
      mgrEditRow.setDefaultName(SlotPath.escape(entry.getStationName()));

      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).STATION_NAME1, BString.make(entry.getStationName()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).VAV_NAME1, BString.make(entry.getVavName()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).IP_ADDRESS1 , BString.make(entry.getIpAddress()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).MAC_ADDRESS1, BString.make(entry.getMacAddress()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).SUBNET_MASK1, BString.make(entry.getSubnetMask()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).GATEWAY1 , BString.make(entry.getGateway()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).HOST_ID1, BString.make(entry.getHostId()));
      // Numbers are stored as doubles, so an importance multiplier of 2 shows as 2.0.
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).IMPORTANCE_MULTI1, BDouble.make(entry.getImportanceMultiplier()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).VAV_CONFIG1, entry.getVavConfig());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).ECM_MOTOR1, entry.getEcmMotor());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).VAV_MANUFACTURER_SIZE1, BString.make(entry.getVavManufacturerSize()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).VAV_CFM_A_11, BDouble.make(entry.getVavCfmAt1()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).MIN_OCC1, BDouble.make(entry.getMinOccFlow()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).MAX_OCC1, BDouble.make(entry.getMaxOccFlow()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).REHEAT_MIN_FLOW1, BDouble.make(entry.getReheatMinFlow()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).REHEAT_MAX_FLOW1, BDouble.make(entry.getReheatMaxFlow()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).UNOCC_FLOW1, BDouble.make(entry.getUnoccFlow()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).CO21, entry.getCO2());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).AUX_HEAT1, entry.getAuxHeat());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).SPACE_SENSOR1, entry.getSpaceSensor());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).DISCHARGE_AIR_SENSOR1, entry.getDischargeAirSensor());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).PRESSURE1, entry.getPressure());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).ROOM_NAME1, BString.make(entry.getRoomName()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).SUPERVISOR_NAME1, BString.make(entry.getSupervisorName()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).SUPERVISOR_IP1, BString.make(entry.getSupervisorIp()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).FLOOR_ZONE1, BString.make(entry.getFloorZoneSchedule()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).AHU_RTU_NAME1, BString.make(entry.getAhuRtuName()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).AHU_RTU_IP1, BString.make(entry.getAhuRtuIp()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).HOT_DECK_CFM_A_11, BDouble.make(entry.getHotDeckCfmAt1()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).HOT_DECK_MIN_FLOW1, BDouble.make(entry.getHotDeckMinOccFlow()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).HOT_DECK_MAX_FLOW1, BDouble.make(entry.getHotDeckMaxOccFlow()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).HOT_DECK_PRESSURE1, entry.getHotDeckPressure());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).EXHAUST_FAN1, entry.getExhaustFan());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).KFACTOR_MAX1, BDouble.make(entry.getKFactorMax()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).KFACTOR_MIN1, BDouble.make(entry.getKFactorMin()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).KFACTOR_HD_MAX1, BDouble.make(entry.getKFactorHotDeckMax()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).KFACTOR_HD_MIN1, BDouble.make(entry.getKFactorHotDeckMin()));
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).DO11, entry.getDo1());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).DO21, entry.getDo2());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).DO31, entry.getDo3());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).DO41, entry.getDo4());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).UI1_CONFIG1, entry.getUi1Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).UI2_CONFIG1, entry.getUi2Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).UI3_CONFIG1, entry.getUi3Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).UI4_CONFIG1, entry.getUi4Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).UI5_CONFIG1, entry.getUi5Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).UI6_CONFIG1, entry.getUi6Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).AO1_CONFIG1, entry.getAo1Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).AO2_CONFIG1, entry.getAo2Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).AO3_CONFIG1, entry.getAo3Configuration());
      mgrEditRow.setCell(((BRapidIntegrationServiceManager) getManager()).AO4_CONFIG1, entry.getAo4Configuration());
      
    }
    catch (Exception e)
    {
      // Failures are only printed, not rethrown. If a getter throws partway through, the cells set
      // before it stay filled and the rest stay unset.
      e.printStackTrace();
    }
  }

  /**
   * Reports a discovered entry as already present when its VAV name equals the database
   * component's, ignoring case. For example, "VAV-101" matches "vav-101". Station name and
   * addresses are not compared.
   */
  public boolean isExisting(Object discovery, BComponent component)
  {
    BConfigurationEntry e = (BConfigurationEntry)discovery;
    // The database component is cast too, so only BConfigurationEntry components can be compared.
    // Any other kind throws ClassCastException.
    BConfigurationEntry ec = (BConfigurationEntry)component;
    // A null VAV name on the discovered entry throws NullPointerException; a null on the database
    // side just yields false.
    if (e.getVavName().equalsIgnoreCase(ec.getVavName()))
    {
      return true;
    }
    return false;
  }
  
  /**
   * Replaces the discovery rows with the BConfigurationEntry children of the given component,
   * usually a finished configuration job.
   */
  private final void updateDiscoveryRows(BComponent component)
  {
    // Only children of that class are collected; other children of the job are ignored, and an
    // empty array clears the rows.
    BConfigurationEntry[] entries = (BConfigurationEntry[])component.getChildren(BConfigurationEntry.class);
    // Keeps the latest discovered set so it stays available after the rows are rebuilt.
    this.lastLearn = entries;
    // Each entry's slots are loaded before updateRoots, so the rows built from them see loaded
    // slot values rather than unloaded ones.
    for (int i = 0; i < entries.length; i++) {entries[i].loadSlots();}  
    this.updateRoots(entries);
  }
  
  /**
   * Type info built once from a fresh entry instance and shared by toTypes for every discovered
   * object.
   */
  public static final MgrTypeInfo ENTRY = MgrTypeInfo.make(new BConfigurationEntry());
  /**
   * Null until the first configuration job completes; only updateDiscoveryRows writes it.
   */
  private BConfigurationEntry[] lastLearn = null;
  
}
