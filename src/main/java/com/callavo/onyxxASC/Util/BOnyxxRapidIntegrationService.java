package com.callavo.onyxxASC.Util;

import com.callavo.onyxxASC.job.BStationAddJob;
import com.callavo.onyxxASC.ui.views.BOnyxxPxView;
import com.tridium.fox.session.FoxSession;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStationFolder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The rapid integration service of a supervisor. It holds the configuration entries of the VAV
 * stations (added by its manager from the VAV spreadsheet), the default credentials for the
 * stations, the supervisor and the VAV platforms, and the settings chosen in the manager. Its
 * jobs read the spreadsheet and add the stations; as a proxy for another supervisor it sends that
 * supervisor its entries over Fox, and it adds a floor-plan graphic to each zone and floor folder
 * of the Niagara network.
 */
@NiagaraType
public class BOnyxxRapidIntegrationService extends BAbstractService
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "isSupervisorProxy"

  /** Whether the service acts as a proxy for another supervisor, to which it transfers its entries. */
  public static final Property isSupervisorProxy = newProperty(0, false, null);
  public boolean getIsSupervisorProxy() { return getBoolean(isSupervisorProxy); }
  public void setIsSupervisorProxy(boolean v) { setBoolean(isSupervisorProxy, v, null); }

  //endregion Property "isSupervisorProxy"

  //region Property "liteStationSupport"

  /** Whether the supervisor supports Edge Lite stations. */
  public static final Property liteStationSupport = newProperty(0, false, null);
  public void setLiteStationSupport(boolean v) { setBoolean(liteStationSupport, v, null); }

  //endregion Property "liteStationSupport"

  //region Property "renameStations"

  /** Whether the station-add job renames each station after its entry, logged in with the VAV platform credentials. */
  public static final Property renameStations = newProperty(0, false, null);
  public boolean getRenameStations() { return getBoolean(renameStations); }
  public void setRenameStations(boolean v) { setBoolean(renameStations, v, null); }

  //endregion Property "renameStations"

  //region Property "supervisorIpAddress"

  /** The address of the supervisor that this service is a proxy for. */
  public static final Property supervisorIpAddress = newProperty(0, new BIpAddress(), null);
  public BIpAddress getSupervisorIpAddress() { return (BIpAddress)get(supervisorIpAddress); }
  public void setSupervisorIpAddress(BIpAddress v) { set(supervisorIpAddress, v, null); }

  //endregion Property "supervisorIpAddress"

  //region Property "supervisorUseFoxs"

  /** Whether the supervisor is reached over Foxs rather than Fox. */
  public static final Property supervisorUseFoxs = newProperty(0, false, null);
  public boolean getSupervisorUseFoxs() { return getBoolean(supervisorUseFoxs); }
  public void setSupervisorUseFoxs(boolean v) { setBoolean(supervisorUseFoxs, v, null); }

  //endregion Property "supervisorUseFoxs"

  //region Property "defaultStationCredentials"

  public static final Property defaultStationCredentials = newProperty(0, new BUsernameAndPassword(), null);
  public BUsernameAndPassword getDefaultStationCredentials() { return (BUsernameAndPassword)get(defaultStationCredentials); }
  public void setDefaultStationCredentials(BUsernameAndPassword v) { set(defaultStationCredentials, v, null); }

  //endregion Property "defaultStationCredentials"

  //region Property "defaultSupervisorCredentials"

  public static final Property defaultSupervisorCredentials = newProperty(0, new BUsernameAndPassword(), null);
  /**
   * These are the credentials that doConfigureSupervisor logs in with.
   */
  public BUsernameAndPassword getDefaultSupervisorCredentials() { return (BUsernameAndPassword)get(defaultSupervisorCredentials); }
  public void setDefaultSupervisorCredentials(BUsernameAndPassword v) { set(defaultSupervisorCredentials, v, null); }

  //endregion Property "defaultSupervisorCredentials"

  //region Property "defaultVavPlatformCredentials"

  public static final Property defaultVavPlatformCredentials = newProperty(0, new BUsernameAndPassword(), null);
  public BUsernameAndPassword getDefaultVavPlatformCredentials() { return (BUsernameAndPassword)get(defaultVavPlatformCredentials); }
  public void setDefaultVavPlatformCredentials(BUsernameAndPassword v) { set(defaultVavPlatformCredentials, v, null); }

  //endregion Property "defaultVavPlatformCredentials"

  //region Action "submitConfigurationJob"

  /** Reads the VAV spreadsheet ^vav.xlsx into configuration entries; the ord of the job. */
  public static final Action submitConfigurationJob = newAction(0, null);
  /**
   * The job resolves the spreadsheet against this service.
   */
  public BOrd submitConfigurationJob() { return (BOrd)invoke(submitConfigurationJob, null, null); }

  //endregion Action "submitConfigurationJob"

  //region Action "submitStationAddJob"

  /** Adds and configures the stations of the entries named in the "--" separated list; the ord of the job. */
  public static final Action submitStationAddJob = newAction(0, BString.DEFAULT, null);
  public BOrd submitStationAddJob(String names) { return (BOrd)invoke(submitStationAddJob, BString.make(names), null); }

  //endregion Action "submitStationAddJob"

  //region Action "configureSupervisor"

  public static final Action configureSupervisor = newAction(0, null);
  /**
   * Exceptions from doConfigureSupervisor, such as a failed connection, end the action.
   */
  public void configureSupervisor() { invoke(configureSupervisor, null, null); }

  //endregion Action "configureSupervisor"

  //region Action "addFloorplanGraphics"

  public static final Action addFloorplanGraphics = newAction(0, null);
  public void addFloorplanGraphics() { invoke(addFloorplanGraphics, null, null); }

  //endregion Action "addFloorplanGraphics"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxRapidIntegrationService.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BOrd doSubmitConfigurationJob(Context cx)
  {
    // The job is submitted at once, and the returned ord names the job.
    return new BConfigurationJob(this).submit(cx);
  }

  public BOrd doSubmitStationAddJob(BString names, Context cx)
  {
    // The names go to the job as one string.
    return new BStationAddJob(this, names.getString()).submit(cx);
  }

  /**
   * Sends every configuration entry to the supervisor that this service is a proxy for: a copy of
   * each is added to that supervisor's rapid integration service, over Foxs where it is set,
   * logged in with the default supervisor credentials.
   */
  public void doConfigureSupervisor() throws Exception
  {
    boolean foxs = getSupervisorUseFoxs();
    // The port follows the transport: 4911 for Foxs, 1911 for Fox.
    FoxSession session = new FoxSession(getSupervisorIpAddress().getIpAddress(), foxs ? FOXS_PORT : FOX_PORT,
                                        foxs, getDefaultSupervisorCredentials());
    // Connecting comes before the try, so close runs only on a session that connected. A failed
    // connect ends the action with nothing sent.
    session.connect();
    try
    {
      // Copies are sent, named as here, and the local entries stay where they are.
      for (BConfigurationEntry entry : getChildren(BConfigurationEntry.class))
        session.add(REMOTE_SERVICE, entry.getName(), entry.newCopy());
    }
    finally
    {
      // Closed even when an add fails; entries sent before the failure stay on the supervisor.
      session.close();
    }
  }

  /** Adds a floor-plan graphic to each zone and floor folder of the Niagara network that has none. */
  public void doAddFloorplanGraphics()
  {
    BNiagaraNetwork network = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);
    List<BNiagaraStationFolder> folders = new ArrayList<>();
    // All folders are gathered before any view is added, so the walk never runs over children that
    // are changing.
    collectFolders(network, folders);
    for (BNiagaraStationFolder folder : folders)
      if (folder.getChildren(BOnyxxPxView.class).length == 0) folder.add("OnyxxPx", new BOnyxxPxView());
  }

  /**
   * Walks depth first and descends only into station folders, so a folder inside any other
   * component is never reached.
   */
  private static void collectFolders(BComponent c, List<BNiagaraStationFolder> out)
  {
    for (BComponent kid : c.getChildComponents())
    {
      if (kid instanceof BNiagaraStationFolder)
      {
        out.add((BNiagaraStationFolder)kid);
        collectFolders(kid, out);
      }
    }
  }

  /** The name of this station. */
  public String getStationName() { return Sys.getStation().getStationName(); }

  /** The IPv4 addresses of this station's host, separated by ";". */
  public String getStationIp()
  {
    // Every interface's IPv4 addresses are listed, loopback included. The result is empty when
    // there are none.
    List<String> ips = new ArrayList<>();
    try
    {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
        for (InetAddress a : Collections.list(ni.getInetAddresses()))
          if (a instanceof Inet4Address) ips.add(a.getHostAddress());
    }
    catch (SocketException e)
    {
      // A failure is logged, and the addresses gathered before it are returned.
      LOG.error("cannot list the station's addresses: " + e);
    }
    return String.join(";", ips);
  }

  /** The rapid integration service of another station (a VAV station or a supervisor). */
  public static final BOrd REMOTE_SERVICE = BOrd.make("station:|service:onyxxASC:OnyxxRapidIntegrationService");
  /**
   * These are the usual Niagara ports for Fox and Foxs.
   */
  public static final int FOX_PORT = 1911, FOXS_PORT = 4911;

  static final Log LOG = Log.getLog("onyxxASC");
}
