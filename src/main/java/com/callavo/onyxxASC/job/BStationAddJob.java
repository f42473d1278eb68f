package com.callavo.onyxxASC.job;

import com.callavo.onyxxASC.Util.BConfigurationEntry;
import com.callavo.onyxxASC.Util.BOnyxxRapidIntegrationService;
import com.tridium.driver.util.StringUtil;
import com.tridium.fox.session.FoxSession;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.BNiagaraStationFolder;

import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Adds and configures the stations of the configuration entries named in its list (the entries'
 * slot names in the rapid integration service, separated by "--"). For each it logs in to the VAV
 * station over Fox with the default station credentials and sends it its configuration entry;
 * where the service renames stations, it also renames the station after the entry, logged in
 * with the VAV platform credentials. A station so configured is added to the Niagara network (in
 * the folder of its floor or zone, where the entry names one) and the entry's summary takes the
 * values it was configured with. A station that fails is logged and the job goes on with the
 * others; the job fails when one has failed.
 */
@NiagaraType
public class BStationAddJob extends BSimpleJob
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationAddJob.class);

  public BStationAddJob() {}

  public BStationAddJob(BOnyxxRapidIntegrationService service, String names)
  {
    this.service = service;
    this.names = names;
  }

  @Override
  public void run(Context cx) throws Exception
  {
    // The names are escaped slot names joined by "--". Each is unescaped only for the log.
    String[] list = StringUtil.getStringArray(names, "--");
    BNiagaraNetwork network = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);
    int failed = 0;
    for (int i = 0; i < list.length; i++)
    {
      try
      {
        addStation(network, list[i]);
        log().success("Station " + SlotPath.unescape(list[i]) + " added");
      }
      catch (Exception e)
      {
        failed++;
        log().failed("Station " + SlotPath.unescape(list[i]) + " not added", e);
      }
      // Integer percent after each station: three names give 33, 66, then 100. An empty list never
      // reaches this division.
      setProgress(100 * (i + 1) / list.length);
    }
    // Thrown only after every station was tried, so stations that succeeded stay added while the
    // job ends failed.
    if (failed > 0) throw new Exception(failed + " of " + list.length + " stations failed to add");
  }

  private void addStation(BNiagaraNetwork network, String name) throws Exception
  {
    BValue v = service.get(name);
    if (!(v instanceof BConfigurationEntry)) throw new Exception("no configuration entry " + name);
    BConfigurationEntry entry = (BConfigurationEntry)v;

    // Configuring comes first. A station that cannot take its entry throws here and is not
    // renamed, not added to the network and not summarized.
    FoxSession session = new FoxSession(entry.getIpAddress(), BOnyxxRapidIntegrationService.FOX_PORT, false,
                                        service.getDefaultStationCredentials());
    session.connect();
    // A copy is sent, so the entry stays in the service. The session is closed even when the add
    // fails.
    try { session.add(BOnyxxRapidIntegrationService.REMOTE_SERVICE, name, entry.newCopy()); }
    finally { session.close(); }

    if (service.getRenameStations())
    {
      FoxSession platform = new FoxSession(entry.getIpAddress(), BOnyxxRapidIntegrationService.FOX_PORT, false,
                                           service.getDefaultVavPlatformCredentials());
      platform.connect();
      // A second login, with the VAV platform credentials rather than the station ones.
      try { platform.set(BOrd.make("station:|slot:stationName"), BString.make(entry.getStationName())); }
      finally { platform.close(); }
    }

    BComponent folder = network;
    // A blank floor or zone puts the station straight under the network. Otherwise its folder is
    // reused, or created when missing.
    String zone = entry.getFloorZoneSchedule().trim();
    if (!zone.isEmpty())
    {
      BValue f = network.get(SlotPath.escape(zone));
      if (!(f instanceof BNiagaraStationFolder))
        network.add(SlotPath.escape(zone), f = new BNiagaraStationFolder());
      folder = (BComponent)f;
    }
    String stationName = SlotPath.escape(entry.getStationName());
    // An existing station of that name is reused, so adding it again only updates its address and
    // credentials.
    BValue s = folder.get(stationName);
    if (!(s instanceof BNiagaraStation)) folder.add(stationName, s = new BNiagaraStation());
    BNiagaraStation station = (BNiagaraStation)s;
    station.setAddress(entry.getIpAddress());
    station.setCredentials((BUsernameAndPassword)service.getDefaultStationCredentials().newCopy());

    // Runs last, so the summary changes only for a station that was fully configured.
    for (Property p : entry.getFrozenPropertiesArray())
    {
      Property summary = entry.getSummaryProperty(p);
      if (summary != null) entry.set(summary, entry.get(p));
    }
  }

  private BOnyxxRapidIntegrationService service;
  private String names;
}
