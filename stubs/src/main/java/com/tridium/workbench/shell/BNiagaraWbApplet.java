// Stand-in for the host framework (com.tridium.workbench.shell), written from what the project calls.
package com.tridium.workbench.shell;

import java.applet.Applet;
import javax.baja.sys.*;

/** The Workbench shell of a browser applet (older hosts): it goes to ords through the applet's page. */
@SuppressWarnings("removal")
public class BNiagaraWbApplet extends BNiagaraWbShell
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbApplet.class);

  public BNiagaraWbApplet() {}
  public BNiagaraWbApplet(Applet applet) { this.applet = applet; }
  public Applet getApplet() { return applet; }

  private Applet applet;
}
