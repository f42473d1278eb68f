/*
 * Lists the IO devices of other drivers in the station as rows added to the job itself. run climbs
 * from the Onyxx network to the topmost component and searches the whole tree from there. It adds
 * one BOnyxxImportDevice child for each device found. Each row's imported field comes from
 * importedInto, which the import job also calls after copying points, so both report the boards in
 * the same form.
 */
package com.callavo.onyxxConverter.jobs;

import com.callavo.onyxxConverter.BOnyxxImportDevice;
import com.callavo.onyxxDriver.devices.BOnyxxDevice;
import com.callavo.onyxxDriver.network.BOnyxxNetwork;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Finds the IO devices of other drivers in the station (each device that is not an Onyxx board
 * and has a point extension) and adds a BOnyxxImportDevice child for each one.
 */
@NiagaraType
public class BOnyxxConverterDeviceDiscoveryJob
  extends BSimpleJob
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxConverterDeviceDiscoveryJob.class);

  public BOnyxxConverterDeviceDiscoveryJob() {}

  public BOnyxxConverterDeviceDiscoveryJob(BOnyxxNetwork network)
  {
    this.network = network;
  }

  public void run(Context cx) throws Exception
  {
    // Starting at the root rather than at the network means devices under any driver's network are
    // searched, not only those under this one.
    BComponent root = network;
    while (root.getParentComponent() != null)
      root = root.getParentComponent();

    List<BDevice> found = new ArrayList<>();
    find(root, found);
    for (BDevice device : found)
    {
      BOnyxxImportDevice row = new BOnyxxImportDevice();
      row.setDeviceName(device.getName());
      row.setDeviceType(device.getType().toString());
      row.setDeviceHandle(device.getHandleOrd());
      row.setImported(importedInto(network, device.getHandleOrd()));
      // The trailing "?" lets the framework give each row a unique slot name built from "device",
      // so rows never clash.
      add("device?", row);
    }
    BOnyxxNetwork.LOG.message("IO device discovery found " + found.size() + " devices");
  }

  private static void find(BComponent comp, List<BDevice> found)
  {
    // An Onyxx board is skipped, but the search still goes on into its children, and a matched
    // device's children are searched as well.
    if (comp instanceof BDevice && !(comp instanceof BOnyxxDevice) && hasPoints(comp))
      found.add((BDevice)comp);
    for (BComponent kid : comp.getChildComponents())
      find(kid, found);
  }

  private static boolean hasPoints(BComponent device)
  {
    // A device counts when it has at least one point extension slot; whether that extension holds
    // any points is not checked.
    return device.getChildren(BPointDeviceExt.class).length > 0;
  }

  /**
   * The names of the Onyxx boards in the network whose import tag holds the IO device's handle,
   * separated by semicolons.
   */
  static String importedInto(BOnyxxNetwork network, BOrd ioDeviceHandle)
  {
    List<String> names = new ArrayList<>();
    collectBoards(network, ioDeviceHandle.toString(), names);
    // With no matching board the result is the empty string.
    return String.join(";", names);
  }

  private static void collectBoards(BComponent comp, String handle, List<String> names)
  {
    for (BComponent kid : comp.getChildComponents())
    {
      if (kid instanceof BOnyxxDevice)
      {
        BValue tag = kid.get(BOnyxxConverterImportJob.IMPORT_TAG);
        // The search does not descend below an Onyxx board. The tag is split on semicolons and
        // each piece is compared whole, so for the handle "a:2" the tag "a:1;a:2" matches while
        // "a:22" does not.
        if (tag != null && List.of(tag.toString().split(";")).contains(handle))
          names.add(kid.getName());
      }
      else
        collectBoards(kid, handle, names);
    }
  }

  private BOnyxxNetwork network;
}
