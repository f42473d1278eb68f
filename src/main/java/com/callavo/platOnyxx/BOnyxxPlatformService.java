package com.callavo.platOnyxx;

import com.tridium.platform.BPlatformService;
import com.tridium.platform.npsdk.BSystemPlatformServiceNpsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Scanner;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.spy.Spy;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Niagara platform service for the Onyxx hardware; most of its actions forward to native methods
 * in the platonyxx library loaded at service start.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "product",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY
    // Flags: READONLY
  ),
  @NiagaraProperty(
    name = "processorType",
    type = "String",
    defaultValue = "",
    flags = Flags.READONLY
    // Flags: READONLY
  )
})
@NiagaraActions({
  // Actions keep the default flags of 0, while the update actions use flags 20, so the two groups
  // are flagged differently.
  @NiagaraAction(
    name = "resetOnyxxNetwork"
  ),
  @NiagaraAction(
    name = "testFwSndCmd"
  ),
  @NiagaraAction(
    name = "testFwSndCan"
  ),
  @NiagaraAction(
    name = "testFwUpdSrv"
  ),
  @NiagaraAction(
    name = "testFwUpdFileDrv"
  ),
  @NiagaraAction(
    name = "updateFirmware",
    flags = 20
  ),
  @NiagaraAction(
    name = "updateMainProcessorFiles",
    flags = 20
  ),
  @NiagaraAction(
    name = "updateFileSystemDriver",
    flags = 20
  ),
  @NiagaraAction(
    name = "updateNiagaraService",
    flags = 20
  ),
  @NiagaraAction(
    name = "updateCanService",
    flags = 20
  ),
  @NiagaraAction(
    name = "updateNreProperties",
    flags = 20
  ),
  @NiagaraAction(
    name = "testOnyxxUpdate",
    flags = 20
  )
})
@SuppressWarnings("PMD.FinalFieldCouldBeStatic")
public final class BOnyxxPlatformService extends BPlatformService {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "product"

  /**
   * Slot for the {@code product} property.
   * @see #getProduct
   * @see #setProduct
   */
  public static final Property product = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code product} property.
   * @see #product
   */
  public String getProduct() { return getString(product); }
  
  /**
   * Set the {@code product} property.
   * @see #product
   */
  public void setProduct(String v) { setString(product, v, null); }
  
  //endregion Property "product"

  //region Property "processorType"

  /**
   * Slot for the {@code processorType} property.
   * @see #getProcessorType
   * @see #setProcessorType
   */
  public static final Property processorType = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code processorType} property.
   * @see #processorType
   */
  public String getProcessorType() { return getString(processorType); }
  
  /**
   * Set the {@code processorType} property.
   * @see #processorType
   */
  public void setProcessorType(String v) { setString(processorType, v, null); }
  
  //endregion Property "processorType"

  //region Action "resetOnyxxNetwork"

  /**
   * Slot for the {@code resetOnyxxNetwork} action.
   * @see #resetOnyxxNetwork()
   */
  public static final Action resetOnyxxNetwork = newAction(0, null);
  
  /** Invoke the {@code resetOnyxxNetwork} action. */
  public void resetOnyxxNetwork() { invoke(resetOnyxxNetwork, null, null); }
  
  //endregion Action "resetOnyxxNetwork"

  //region Action "testFwSndCmd"

  /**
   * Slot for the {@code testFwSndCmd} action.
   * @see #testFwSndCmd()
   */
  public static final Action testFwSndCmd = newAction(0, null);
  
  /** Invoke the {@code testFwSndCmd} action. */
  public void testFwSndCmd() { invoke(testFwSndCmd, null, null); }
  
  //endregion Action "testFwSndCmd"

  //region Action "testFwSndCan"

  /**
   * Slot for the {@code testFwSndCan} action.
   * @see #testFwSndCan()
   */
  public static final Action testFwSndCan = newAction(0, null);
  
  /** Invoke the {@code testFwSndCan} action. */
  public void testFwSndCan() { invoke(testFwSndCan, null, null); }
  
  //endregion Action "testFwSndCan"

  //region Action "testFwUpdSrv"

  /**
   * Slot for the {@code testFwUpdSrv} action.
   * @see #testFwUpdSrv()
   */
  public static final Action testFwUpdSrv = newAction(0, null);
  
  /** Invoke the {@code testFwUpdSrv} action. */
  public void testFwUpdSrv() { invoke(testFwUpdSrv, null, null); }
  
  //endregion Action "testFwUpdSrv"

  //region Action "testFwUpdFileDrv"

  /**
   * Slot for the {@code testFwUpdFileDrv} action.
   * @see #testFwUpdFileDrv()
   */
  public static final Action testFwUpdFileDrv = newAction(0, null);
  
  /** Invoke the {@code testFwUpdFileDrv} action. */
  public void testFwUpdFileDrv() { invoke(testFwUpdFileDrv, null, null); }
  
  //endregion Action "testFwUpdFileDrv"

  //region Action "updateFirmware"

  /**
   * Slot for the {@code updateFirmware} action.
   * @see #updateFirmware()
   */
  public static final Action updateFirmware = newAction(20, null);
  
  /** Invoke the {@code updateFirmware} action. */
  public void updateFirmware() { invoke(updateFirmware, null, null); }
  
  //endregion Action "updateFirmware"

  //region Action "updateMainProcessorFiles"

  /**
   * Slot for the {@code updateMainProcessorFiles} action.
   * @see #updateMainProcessorFiles()
   */
  public static final Action updateMainProcessorFiles = newAction(20, null);
  
  /** Invoke the {@code updateMainProcessorFiles} action. */
  public void updateMainProcessorFiles() { invoke(updateMainProcessorFiles, null, null); }
  
  //endregion Action "updateMainProcessorFiles"

  //region Action "updateFileSystemDriver"

  /**
   * Slot for the {@code updateFileSystemDriver} action.
   * @see #updateFileSystemDriver()
   */
  public static final Action updateFileSystemDriver = newAction(20, null);
  
  /** Invoke the {@code updateFileSystemDriver} action. */
  public void updateFileSystemDriver() { invoke(updateFileSystemDriver, null, null); }
  
  //endregion Action "updateFileSystemDriver"

  //region Action "updateNiagaraService"

  /**
   * Slot for the {@code updateNiagaraService} action.
   * @see #updateNiagaraService()
   */
  public static final Action updateNiagaraService = newAction(20, null);
  
  /** Invoke the {@code updateNiagaraService} action. */
  public void updateNiagaraService() { invoke(updateNiagaraService, null, null); }
  
  //endregion Action "updateNiagaraService"

  //region Action "updateCanService"

  /**
   * Slot for the {@code updateCanService} action.
   * @see #updateCanService()
   */
  public static final Action updateCanService = newAction(20, null);
  
  /** Invoke the {@code updateCanService} action. */
  public void updateCanService() { invoke(updateCanService, null, null); }
  
  //endregion Action "updateCanService"

  //region Action "updateNreProperties"

  /**
   * Slot for the {@code updateNreProperties} action.
   * @see #updateNreProperties()
   */
  public static final Action updateNreProperties = newAction(20, null);
  
  /** Invoke the {@code updateNreProperties} action. */
  public void updateNreProperties() { invoke(updateNreProperties, null, null); }
  
  //endregion Action "updateNreProperties"

  //region Action "testOnyxxUpdate"

  /**
   * Slot for the {@code testOnyxxUpdate} action.
   * @see #testOnyxxUpdate()
   */
  public static final Action testOnyxxUpdate = newAction(20, null);
  
  /** Invoke the {@code testOnyxxUpdate} action. */
  public void testOnyxxUpdate() { invoke(testOnyxxUpdate, null, null); }
  
  //endregion Action "testOnyxxUpdate"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxPlatformService.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public Type[] getServiceTypes() {
    // Advertises only this class's own TYPE, so the service is looked up by this type alone.
    return serviceTypes;
  }
  
  private static Type[] serviceTypes =
  {
    TYPE
  };
  
  @Override
  public void serviceStarted()
    throws Exception
  {
    // The native library is loaded inside a privileged block so the load runs with this code's own
    // permissions rather than the caller's.
    AccessController.doPrivileged(new PrivilegedAction() 
    {
      public Object run() 
      {
        try
        {
          // If this load fails the error is only printed, and every later call to a native method
          // will throw UnsatisfiedLinkError.
          System.loadLibrary("platonyxx");
        }
        catch (Throwable th)
        {
          System.out.println("Unable to load npsdkjni native library");
          th.printStackTrace();
        }
        return null;
      }
    });
    
    // Registers the diagnostics pages under the spy root each time the service starts.
    Spy.ROOT.add("Onyxx Platform Diagnostics", new OnyxxPlatformDiagnosticsDir(this));
  }

  @Override
  public void serviceStopped()
    throws Exception
  {
    // CAN frame sent on stop, in the same id#data text form that doSendOnyxxMessage builds.
    String theCan = "00000001#55AA1B";
	String strFile = "heartbeat";
	String strPath = "/home/niagara/shared/mp/platform";  
    String strValue = "platform";
    PrintWriter pw = null;

    // send the stop message twice
    doFwSndCan(theCan);
    // The stop frame goes out twice, half a second apart; this delay blocks the thread that is
    // stopping the service.
    Thread.sleep(500); //wait 0.5 seconds
    doFwSndCan(theCan);
    try
    {
      // Overwrites the heartbeat file with "platform", where atSteadyState writes "running"; write
      // errors are ignored.
      File file = new File(strPath,strFile);
      pw = new PrintWriter(new FileOutputStream(file));
      pw.print(strValue);
    }
    catch (Exception ex)
    {
    }
    finally
    {
      try
      {
        if (pw != null)
        {
          pw.close();
        }
      }
      catch (Exception ex1)
      {
      }
    }
  } 
  
  @Override
  public void started()
    throws Exception
  {
    //Load the product information from the sibling platform service component.
    try
    {
      // Reads the product from a sibling BSystemPlatformServiceNpsdk under the same parent.
      BSystemPlatformServiceNpsdk[] platList = 
        (BSystemPlatformServiceNpsdk[])((BComponent)getParent()).getChildren(BSystemPlatformServiceNpsdk.class);

      //Take the product from the first platform service found.
      if (platList != null)
      {
        // Takes element 0 without checking the length; an empty array throws, and the catch below
        // only prints it.
        setProduct(platList[0].getProduct());
      }
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
    }
  }
  
  @Override
  public void atSteadyState()
    throws Exception
  {
	String strFile = "heartbeat";
	String strPath = "/home/niagara/shared/mp/platform";  
    String strValue = "running";
    PrintWriter pw = null;

    try
    {
      // Writes "running" to the same heartbeat file that serviceStopped sets to "platform";
      // failures are swallowed.
      File file = new File(strPath,strFile);
      pw = new PrintWriter(new FileOutputStream(file));
      pw.print(strValue);
    }
    catch (Exception ex)
    {
    }
    finally
    {
      try
      {
        if (pw != null)
        {
          pw.close();
        }
      }
      catch (Exception ex1)
      {
      }
    }
	// This native call must run before readProcessorType, because the native side writes the file
	// that is read next.
	fwGetProcessorType0();  //have the native side provide the processor type before reading it
	String pT = this.readProcessorType();
	this.setProcessorType(pT);
    
    // The superclass steady-state handling runs only after the heartbeat and processor type are
    // set.
    super.atSteadyState();
  }
  
  // Returns the first line of the shared processorType file, or an empty string if the file is
  // missing, empty or cannot be read.
  public String readProcessorType() {
	String processorType = "";
	String processorTypePath = "/home/niagara/shared";
	String processorTypeFile = "processorType";
    Scanner fileReader = null;
    try
    {
      File file = new File(processorTypePath, processorTypeFile);
      fileReader = new Scanner(file);
      processorType = fileReader.nextLine();
	}
	catch (Exception ex)
	{
	}
	finally
	{
      try
      {
        if (fileReader != null)
        {
          fileReader.close();
        }
      }
      catch (Exception ex1)
      {
      }
	}
	return processorType;
  }

  public void doReadIn()
  {
  }
  
  public void doWriteOut()
  {
  }
  
  public void doResetOnyxxNetwork()
  {
	resetOnyxxNetwork0();
  }

  protected int doFwSndCmd(String msg)
  {
    return fwSndCmd0(msg);
  }

  public void doTestFwSndCmd()
  {
	  // The backslashes become single escaped colons in the shell, which the LED path needs.
	  String strCmdLed0 = "echo 1 > /sys/class/leds/beaglebone\\:green\\:usr3/brightness"; //turn on the usr3 LED
	  doFwSndCmd(strCmdLed0);
  }

  public int doFwSndCan(String msg)
  {
    return fwSndCan0(msg);
  }

  public void doTestFwSndCan()
  {
	  doSendOnyxxMessage("112233", "02", "02", "01");
  }

  public int doFwUpdSrv(String strName, int iLevel)
  {
    return fwUpdSrv0(strName, iLevel);
  }

  public void doTestFwUpdSrv()
  {
	return;
  }

  public int doFwUpdFileDrv(String strName, int iLevel)
  {
    return fwUpdFileDrv0(strName, iLevel);
  }

  public void doTestFwUpdFileDrv()
  {
	return;
  }

  // Builds a CAN text frame. For example, id "112233", service "02", command "02" and data "01"
  // give "00112233#020201".
  public int doSendOnyxxMessage(String onyxxID, String service, String command, String databytes)
  {
    //message format: "00" + id + "#" + service + command + data, all as hex strings
	String onyxxMessage = "00" + onyxxID + "#" + service + command + databytes;
	// Returns the native status code unchanged.
	return fwSndCan0(onyxxMessage);
  }

  public void doUpdateFirmware()
  {
	  
  }

  public void doUpdateMainProcessorFiles()
  {
	fwUpdMainProcessorFiles0();
  }

  public void doUpdateFileSystemDriver()
  {
	fwUpdFileSystemDriver0();
  }

  public void doUpdateNiagaraService()
  {
	fwUpdNiagaraService0();
  }
  
  public void doUpdateCanService()
  {
	fwUpdCanService0();
  }

  public void doUpdateNreProperties()
  {
	fwUpdNreProperties0();
  }
  
  public void doTestOnyxxUpdate()
  {
	fwOnyxxUpdate0();
  }

  native int resetOnyxxNetwork0();
  native int fwSndCmd0(String msg);
  native int fwSndCan0(String msg);
  native int fwUpdSrv0(String strName, int iLevel);
  native int fwUpdFileDrv0(String strName, int iLevel);
  native int fwUpdMainProcessorFiles0();
  native int fwUpdFileSystemDriver0();
  native int fwUpdNiagaraService0();
  native int fwUpdCanService0();
  native int fwUpdNreProperties0();
  native int fwOnyxxUpdate0();
  native int fwGetProcessorType0();
  

}
