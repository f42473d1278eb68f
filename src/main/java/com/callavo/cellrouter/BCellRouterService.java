package com.callavo.cellrouter;

import com.callavo.cellrouter.whitelist.BAllowedIpAddress;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The cell router's service. It holds the port-forwarding rules (BRouteRule children) and the
 * whitelist folder of allowed IP addresses, runs the router's shell commands, and starts the
 * modem firmware update job. The router's whitelist is the file that whitelistFile names, one
 * address a line, which the router's cell daemon reads.
 */
@NiagaraType
public class BCellRouterService extends BAbstractService
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "whitelistFile"

  /** The router's whitelist: the file of the allowed addresses, one a line. */
  public static final Property whitelistFile = newProperty(0, "/home/niagara/shared/cell_daemon/whitelist", null);
  public String getWhitelistFile() { return getString(whitelistFile); }
  public void setWhitelistFile(String v) { setString(whitelistFile, v, null); }

  //endregion Property "whitelistFile"

  //region Action "removeIpAddressFromWhitelist"

  /** Removes the address of the entry from the router's whitelist. */
  public static final Action removeIpAddressFromWhitelist = newAction(0, new BAllowedIpAddress(), null);
  public void removeIpAddressFromWhitelist(BAllowedIpAddress v) { invoke(removeIpAddressFromWhitelist, v, null); }

  //endregion Action "removeIpAddressFromWhitelist"

  //region Action "updateModemFirmware"

  /** Starts the modem firmware update job; the ord of the job. */
  public static final Action updateModemFirmware = newAction(0, null);
  public BOrd updateModemFirmware() { return (BOrd)invoke(updateModemFirmware, null, null); }

  //endregion Action "updateModemFirmware"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCellRouterService.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public void doRemoveIpAddressFromWhitelist(BAllowedIpAddress address) throws Exception
  {
    // The path is read on every call, so a changed whitelistFile takes effect on the next removal.
    // A missing file means there is nothing to remove, and nothing is written or logged.
    File file = new File(getWhitelistFile());
    if (!file.exists()) return;
    List<String> kept = new ArrayList<>();
    // Each line is trimmed before it is compared, so padded lines still match. Every matching line
    // is dropped, duplicates included, and the other lines keep their text and order.
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
      if (!line.trim().equals(address.getAllowedIpAddress())) kept.add(line);
    // The whole file is rewritten, even when no line matched, and the message below is logged
    // either way.
    Files.write(file.toPath(), kept, StandardCharsets.UTF_8);
    log.message("Removed " + address.getAllowedIpAddress() + " from the whitelist");
  }

  public BOrd doUpdateModemFirmware(Context cx)
  {
    // The job runs on its own; the returned ord names it, so the caller can follow its progress.
    return new BModemFirmwareUpdateJob(this).submit(cx);
  }

  /** A rule's slot renamed in the service also renames its route, as the whitelist folder does for addresses. */
  @Override
  public void renamed(Property property, String oldName, Context cx)
  {
    super.renamed(property, oldName, cx);
    // This runs after super.renamed, so the property already carries its new name. The route name
    // is the unescaped slot name, so slot "Port$2080" gives route "Port 80".
    if (get(property) instanceof BRouteRule)
      ((BRouteRule)get(property)).setRouteName(SlotPath.unescape(property.getName()));
  }

  /** Runs a command of the router's shell and waits for it; its output is discarded. */
  public void runCommand(String cmd)
  {
    try
    {
      // The command runs through /bin/sh -c, so cmd may use pipes and redirection. Error output is
      // merged into standard output and both are discarded, so a chatty command cannot fill a pipe
      // and stall.
      Process p = new ProcessBuilder("/bin/sh", "-c", cmd).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
      // This blocks the calling thread until the command ends. A non-zero exit is only logged and
      // never reaches the caller.
      int rc = p.waitFor();
      if (rc != 0) log.message("Command exited with " + rc + ": " + cmd);
    }
    catch (Exception e)
    {
      // Failures to start and interrupted waits end here. They are logged with the command and are
      // not rethrown.
      log.error("Command failed: " + cmd, e);
    }
  }

  /** Whether the router's system is Debian (else it is the older board's). */
  public boolean running_on_Debian() { return new File("/etc/debian_version").exists(); }

  /** Set while a modem firmware update runs, so that no second one starts. */
  public static boolean update_running = false;

  static final Log log = Log.getLog("onyxxPortForwarding");
}
