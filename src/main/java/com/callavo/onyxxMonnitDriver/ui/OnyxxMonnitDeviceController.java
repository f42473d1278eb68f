/*
 * Device controller whose New command deploys the selected device template when one is selected.
 * Otherwise it falls back to the standard new-device behaviour.
 */
package com.callavo.onyxxMonnitDriver.ui;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;

public class OnyxxMonnitDeviceController
    extends DeviceController
{
    public OnyxxMonnitDeviceController(BDeviceManager manager)
    {
        super(manager);
    }
    
    public CommandArtifact doNew(Context cx)
        throws Exception
    {
      // with a template selected, "New" deploys that template
      if (getDevTemplateTable().getSelectedObject() != null)
      {

        // Deploying returns the artifact from doDeploy, so the command can be undone like a normal
        // New.
        CommandArtifact lastArtifact = doDeploy(cx);
        return lastArtifact;

      }
      else
      {
        return super.doNew(cx);
      }
    }
    
    
}
