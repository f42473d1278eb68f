// Stand-in for the host framework (javax.baja.workbench), written from what the project calls.
package javax.baja.workbench;

import javax.baja.sys.*;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/**
 * A piece of the Workbench that shows one content widget and tracks whether the user has
 * modified it: the setModified action marks it and fires pluginModified.
 */
public abstract class BWbPlugin extends BWidget
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public static final Action setModified = newAction(0, null);
  public void setModified() { invoke(setModified, null, null); }

  public static final Topic pluginModified = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbPlugin.class);

  public void doSetModified()
  {
    modified = true;
    fire(pluginModified, null, null);
  }

  public boolean isModified() { return modified; }

  /** The shell that the plugin is shown in: the nearest BWbShell above it, or null. */
  public BWbShell getWbShell()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BWbShell) return (BWbShell)p;
    return null;
  }
  public void clearModified() { modified = false; }

  private boolean modified;
}
