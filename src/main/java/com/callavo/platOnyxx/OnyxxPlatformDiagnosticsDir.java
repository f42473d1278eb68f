/*
 * Builds the directory of diagnostic pages that the platform service adds to the spy root when it
 * starts. Each entry pairs a label with a spy that runs one command, passing in the same service.
 * Generic entries give a command, an argument string and an output file name. Because the whole
 * string runs under bash -c, arguments may hold a pipe.
 */
package com.callavo.platOnyxx;

import javax.baja.log.Log;
import javax.baja.spy.SpyDir;

public class OnyxxPlatformDiagnosticsDir extends SpyDir {

    private BOnyxxPlatformService platOnyxx;

    public OnyxxPlatformDiagnosticsDir(BOnyxxPlatformService platOnyxx) {
        this.platOnyxx = platOnyxx;
        
        add("System Logs", new OnyxxSystemLogSpyDir(platOnyxx));
        add("top", new OnyxxTopOutputSpy(this.platOnyxx));
        // The grep keeps only the Filesystem header and the /home and /dev/root rows.
        add("df -k", new OnyxxCommandOutputSpy(this.platOnyxx, "df","-k  | grep -E \"(Filesystem)|(/home)|(/dev/root)\"", "dfspyoutput.txt"));
        add("ifconfig -a", new OnyxxIfconfigOutputSpy(this.platOnyxx));
        add("netstat -an", new OnyxxCommandOutputSpy(this.platOnyxx, "netstat", "-an", "netstatspyoutput.txt"));
        add("brctl show br0", new OnyxxCommandOutputSpy(this.platOnyxx, "brctl", "show br0", "brctlshowspyoutput.txt"));
        add("brctl showstp br0", new OnyxxCommandOutputSpy(this.platOnyxx, "brctl", "showstp br0", "brctlshowstpspyoutput.txt"));
        add("brctl showmacs br0", new OnyxxCommandOutputSpy(this.platOnyxx, "brctl", "showmacs br0", "brctlshowsmacspyoutput.txt"));
        add("ip link show br0", new OnyxxCommandOutputSpy(this.platOnyxx, "ip", "link show br0", "iplinkshowbr0spyoutput.txt"));
        add("ip link show eth0", new OnyxxCommandOutputSpy(this.platOnyxx, "ip", "link show eth0", "iplinkshoweth0spyoutput.txt"));
        add("ip link show eth1", new OnyxxCommandOutputSpy(this.platOnyxx, "ip", "link show eth1", "iplinkshoweth1spyoutput.txt"));

    }

    protected static final Log log = Log.getLog("OnyxxHardwareScan");
}
