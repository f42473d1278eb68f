package com.callavo.onyxxConverter.jobs;

import com.callavo.onyxxConverter.util.BOnyxxConverterParameters;
import com.callavo.onyxxDriver.devices.BOnyxxDevice;
import com.callavo.onyxxDriver.enums.BIoTypeEnum;
import com.callavo.onyxxDriver.enums.BPointTypeEnum;
import com.callavo.onyxxDriver.network.BOnyxxNetwork;
import com.callavo.onyxxDriver.point.BOnyxxBooleanInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxBooleanOutputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxDigitalBooleanInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxVoltageInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxVoltageOutputProxyExt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Copies the control points of an IO device into an Onyxx board. Each point is put on the next
 * free port of the board that can hold it (numeric and boolean inputs on universal inputs, a
 * boolean input on a digital input when the board has no universal input left, numeric
 * writables on analog outputs, boolean writables on boolean outputs), with the Onyxx proxy
 * extension of that use; a point that finds no free port, or is of another kind, is left out.
 * The board's import tag then records the IO device's handle.
 */
@NiagaraType
public class BOnyxxConverterImportJob
  extends BSimpleJob
{
  /** The board's slot that lists, separated by semicolons, the handles of the IO devices imported into it. */
  public static final String IMPORT_TAG = "ioImportTag";

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxConverterImportJob.class);

  public BOnyxxConverterImportJob() {}

  public BOnyxxConverterImportJob(BOnyxxNetwork network, BOnyxxConverterParameters params)
  {
    this.network = network;
    this.params = params;
  }

  /** The discovery row of the IO device, or -1. */
  public int getIoDeviceForImportRowIndex() { return params.getImportRowIndex(); }

  /** After the import, the names of the boards that the IO device was imported into. */
  public String getImportedStringValue() { return importedStringValue; }

  public void run(Context cx) throws Exception
  {
    // Both ords are resolved in the station. A handle that resolves to another kind of component
    // fails the cast and the job.
    BComponent ioDevice = (BComponent)params.getIoDeviceHandle().get();
    BOnyxxDevice board = (BOnyxxDevice)params.getOnyxxDeviceHandle().get();

    List<BControlPoint> points = new ArrayList<>();
    for (BPointDeviceExt ext : ioDevice.getChildren(BPointDeviceExt.class))
      collectPoints(ext, points);

    // Port addresses are 1-based: ports[0] is port address 1.
    BIoTypeEnum[] ports = board.getIoPorts();
    Set<Integer> used = new HashSet<>();
    // These are the ports already taken by Onyxx points on the board, so imported points never
    // share a port with them.
    collectUsedPorts(board.getPoints(), used);

    int copied = 0;
    for (BControlPoint point : points)
    {
      BOnyxxProxyExt proxy = importAs(point, ports, used);
      if (proxy == null)
      {
        BOnyxxNetwork.LOG.warning("point " + point.getName() + " of " + ioDevice.getName() + " was not imported: no free port of " + board.getName() + " holds a point of its kind");
        continue;
      }
      // An exact copy of the point, with its IO driver proxy replaced by the Onyxx one. The
      // original stays on the IO device.
      BControlPoint copy = (BControlPoint)point.newCopy(true);
      copy.setProxyExt(proxy);
      // The trailing "?" gives the copy a unique name when the point's name is already taken.
      board.getPoints().add(point.getName() + "?", copy);
      copied++;
    }

    String handle = params.getIoDeviceHandle().toString();
    BValue tag = board.get(IMPORT_TAG);
    // The handle is recorded once. A missing tag is created and an empty one is replaced. A handle
    // already listed is left alone, so importing the same device again does not repeat it.
    if (tag == null)
      board.add(IMPORT_TAG, BString.make(handle));
    else if (!List.of(tag.toString().split(";")).contains(handle))
      board.set(IMPORT_TAG, BString.make(tag.toString().isEmpty() ? handle : tag + ";" + handle));

    // Read after the tag update, so it includes this board.
    importedStringValue = BOnyxxConverterDeviceDiscoveryJob.importedInto(network, params.getIoDeviceHandle());
    BOnyxxNetwork.LOG.message("imported " + copied + " of " + points.size() + " points of " + ioDevice.getName() + " into " + board.getName());
  }

  /**
   * The Onyxx proxy extension for the point on the next free port that can hold it, or null.
   */
  private static BOnyxxProxyExt importAs(BControlPoint point, BIoTypeEnum[] ports, Set<Integer> used)
  {
    BOnyxxProxyExt proxy;
    int port;
    // Writables are tested before plain points because BNumericWritable is a BNumericPoint and
    // BBooleanWritable is a BBooleanPoint. In the other order, outputs would be put on inputs.
    if (point instanceof BNumericWritable)
    {
      port = freePort(ports, used, BIoTypeEnum.analogOutput);
      proxy = new BOnyxxVoltageOutputProxyExt();
      proxy.setPointType(BPointTypeEnum.voltageOutput);
    }
    else if (point instanceof BBooleanWritable)
    {
      port = freePort(ports, used, BIoTypeEnum.booleanOutput);
      proxy = new BOnyxxBooleanOutputProxyExt();
      proxy.setPointType(BPointTypeEnum.booleanOutput);
    }
    else if (point instanceof BNumericPoint)
    {
      port = freePort(ports, used, BIoTypeEnum.universalInput);
      proxy = new BOnyxxVoltageInputProxyExt();
      proxy.setPointType(BPointTypeEnum.voltageInput);
    }
    else if (point instanceof BBooleanPoint)
    {
      port = freePort(ports, used, BIoTypeEnum.universalInput);
      proxy = new BOnyxxBooleanInputProxyExt();
      proxy.setPointType(BPointTypeEnum.booleanVoltageInput);
      // A digital input is tried only when no universal input is free.
      if (port < 0)
      {
        port = freePort(ports, used, BIoTypeEnum.digitalInput);
        proxy = new BOnyxxDigitalBooleanInputProxyExt();
        proxy.setPointType(BPointTypeEnum.digitalBooleanInput);
      }
    }
    else
      return null;

    if (port < 0) return null;
    // Marked as used at once, so the next point of the same run takes the next free port.
    used.add(port);
    proxy.setPortAddress(port);
    return proxy;
  }

  /** The address of the first port of the IO type that no point uses, or -1. */
  private static int freePort(BIoTypeEnum[] ports, Set<Integer> used, BIoTypeEnum ioType)
  {
    // Example: with ports {universalInput, universalInput, analogOutput} and port 1 in use, a
    // universal input gets 2 and an analog output gets 3.
    for (int i = 0; i < ports.length; i++)
      if (ports[i] == ioType && !used.contains(i + 1))
        return i + 1;
    return -1;
  }

  private static void collectPoints(BComponent comp, List<BControlPoint> points)
  {
    for (BComponent kid : comp.getChildComponents())
    {
      if (kid instanceof BControlPoint)
        points.add((BControlPoint)kid);
      else
        collectPoints(kid, points);
    }
  }

  private static void collectUsedPorts(BComponent comp, Set<Integer> used)
  {
    for (BComponent kid : comp.getChildComponents())
    {
      // Points inside folders are found too. Only an Onyxx proxy gives a port address.
      if (kid instanceof BControlPoint && ((BControlPoint)kid).getProxyExt() instanceof BOnyxxProxyExt)
        used.add(((BOnyxxProxyExt)((BControlPoint)kid).getProxyExt()).getPortAddress());
      else
        collectUsedPorts(kid, used);
    }
  }

  private BOnyxxNetwork network;
  private BOnyxxConverterParameters params;
  private String importedStringValue = "";
}
