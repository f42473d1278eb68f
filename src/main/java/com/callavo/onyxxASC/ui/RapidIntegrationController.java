/*
 * Manages the rapid integration service from a Workbench manager view and runs each command as a
 * chain of dialogs that write settings to the configuration service held in the mgr field. Three
 * custom commands wrap doToggleSupervisorProxy, doTransferProxyNetwork and doAddFloorplanGraphics,
 * listed beside the inherited discover and add commands. Discover copies a bog and a spreadsheet
 * into the station's file root, records flags and credentials, and may submit a configuration job.
 * Add keeps only entries whose supervisor name and IP match this station, unless the service is in
 * proxy mode. It then commits the rows through ConfigurationMgrEdit, which submits a station add
 * job for the newly added names.
 */
package com.callavo.onyxxASC.ui;

import com.callavo.onyxxASC.Util.BConfigurationEntry;
import com.callavo.onyxxASC.Util.BIpAddress;
import com.callavo.onyxxASC.ui.filters.BBogFilter;
import com.callavo.onyxxASC.ui.filters.BExcelFilter;
import com.tridium.driver.util.StringUtil;
import com.tridium.ui.BOptionDialog;
import com.tridium.ui.file.BNFileChooser;

import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class RapidIntegrationController 
       extends MgrController
{                            
  public RapidIntegrationController(BRapidIntegrationServiceManager mgr)
  {    
    super(mgr);
    // Keeps the manager with its concrete type so the methods below can reach config_service
    // without casting each time.
    this.mgr = (BRapidIntegrationServiceManager)getManager();
    
    toggleSupervisorProxy   = new ToggleSupervisorProxy(mgr);
    transferProxyNetwork    = new TransferProxyNetwork(mgr);
    addFloorplanGraphics    = new AddFloorplanGraphics(mgr);
    
    toggleSupervisorProxy.setFlags(23);
    transferProxyNetwork.setFlags(23);
    addFloorplanGraphics.setFlags(23);
    
    toggleSupervisorProxy.setEnabled(true);
    // Transfer only makes sense in supervisor proxy mode, so its enabled state follows that flag
    // here and again in updateCommands.
    transferProxyNetwork.setEnabled(this.mgr.config_service.getIsSupervisorProxy());
    addFloorplanGraphics.setEnabled(true);
  }

/////////////////////////////////////////////////////////////////
// Default Commands
/////////////////////////////////////////////////////////////////
   
  protected MgrController.IMgrCommand[] makeCommands() 
  {
    // The inherited discover and add commands sit between the custom commands in the list returned
    // for the manager.
    return new IMgrCommand[] { toggleSupervisorProxy, 
                               discover, 
                               add,
                               transferProxyNetwork,
                               addFloorplanGraphics
                               };
  }

  public void updateCommands()
  {
    super.updateCommands();
    // Re-reads the proxy flag on every refresh, so a toggle in doToggleSupervisorProxy enables or
    // disables transfer at once.
    transferProxyNetwork.setEnabled(mgr.config_service.getIsSupervisorProxy());
  }

  public void cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col)
  {
    // Editing a row while the learn job is still running is refused with a message instead of
    // opening the editor.
    BJob job = getManager().getLearn().getJob();
    // Ordinal 1 is the running job state
    if (job != null && job.getJobState().getOrdinal() == 1) {
      BOptionDialog.info(getManager(), "Job is still running.");
      return;
    }
    
    super.cellDoubleClicked(table, event, row, col);
  }
  
  public CommandArtifact doDiscover(Context cx) throws Exception
  {
    // The inherited discovery runs before the service check, so a missing config_service raises
    // the exception only after that step.
    super.doDiscover(cx);
    
    if(mgr.config_service == null)
      throw new Exception("Config Service Not Found");
    
    // Each flag starts true and is cleared only when the user declines the matching replace or
    // reload prompt.
    boolean setVavBog = true;
    boolean setSpreadSheet = true;
    boolean reloadSpreadSheet = true;
    
    // Getting root directory
    BDirectory dir = (BDirectory)BOrd.make("file:^").get(mgr.config_service);
    FilePath vavBog = new FilePath("vav.bog");
    FilePath spreadSheet = new FilePath("vav.xlsx");
    
    // Checking for existing bog file and asking if user wants to replace it if there is one
    if(dir.getFileSpace().findFile(vavBog) != null)
    {
      int result = BOptionDialog.confirm(getManager(), "Bog Already Exists", 
                          "A previous VAV Bog currently exists, would you like to replace it?");
      if (result != BDialog.YES)
        setVavBog = false;
    }
      
    // If setVavBog is true bringing up dialog to choose bog
    if(setVavBog)
    {
      BNFileChooser bogChooser = (BNFileChooser)BNFileChooser.makeOpen(getManager());
      bogChooser.setCurrentFilter(new BBogFilter());
      BOrd ordBog = bogChooser.show();
      
      // If the dialog was closed/canceled ordBog will be null
      // If ordBog is not null then the vav bog was chosen so copying it from its current directory to the directory
      if(ordBog != null && ordBog.resolve(mgr.config_service) != null)
      {
        // Copying file
        BIFile fBog = (BIFile)ordBog.resolve(mgr.config_service).get();
        // The destination is created at the fixed root path, then filled byte by byte from the
        // chosen file.
        BIFile bogFile = (BIFile)dir.getFileSpace().makeFile(vavBog);
        copyFile(fBog, bogFile);
      }
    }
    
    // Checking for Edge Lite and seeing if supervisor supports it
    int liteSupportDialogRes = BOptionDialog.confirm(getManager(), "Lite Station Support", "Does the supervisor support Edge Lite Stations?");
    // Any answer other than YES, including closing the dialog, turns Edge Lite support off.
    if(liteSupportDialogRes != BDialog.YES)
      mgr.config_service.setLiteStationSupport(false);
    else
      mgr.config_service.setLiteStationSupport(true);
    
    // Checking for existing spreadsheet, asking if one exists if they want to replace it
    if(dir.getFileSpace().findFile(spreadSheet) != null)
    {
      int result = BOptionDialog.confirm(getManager(), "Spreadsheet Already Exists", 
                          "A previous spreadsheet currently exists, would you like to replace it?");
      if (result != BDialog.YES)
        setSpreadSheet = false;
    }
    
    // Copying spreadsheet selected to the directory location if setSpreadSheet is true
    if(setSpreadSheet)
    {
      BNFileChooser ssChooser = (BNFileChooser)BNFileChooser.makeOpen(getManager());
      ssChooser.setCurrentFilter(new BExcelFilter());
      BOrd ordSS = ssChooser.show();
      
      if(ordSS != null && ordSS.resolve(mgr.config_service) != null)
      {
        // Unlike the bog branch, the destination is created before the source is read; both copies
        // then write to fixed root names.
        BIFile sheetFile = (BIFile)dir.getFileSpace().makeFile(spreadSheet);
        BIFile sourceFile = (BIFile)ordSS.resolve(mgr.config_service).get();
        copyFile(sourceFile, sheetFile);
      }
    }
    // If a new spreadsheet is not to be used the see if one is already loaded, if so ask if new entries
    // should be discovered
    else if(!getLearnTable().isNull() && getLearnTable().getTreeTableModel().getRowCount() > 0)
    {
      // Only reached when the existing spreadsheet is kept and the learn table already has rows;
      // answering no skips the configuration job at the end.
      int result = BOptionDialog.confirm(getManager(), "Spreadsheet Already Loaded", 
                          "Reload Spreadsheet Entries?");
      if (result != BDialog.YES)
        reloadSpreadSheet = false;
    }
    
    // Setting Default Station Credentials
    BStationCredentialsDialog stationDialog = new BStationCredentialsDialog(getManager(), "Station Credentials");
    stationDialog.setBoundsCenteredOnScreen();
    stationDialog.open();
    // Leases the service component to depth 2 right after the dialog closes and before any
    // credentials are written to it.
    mgr.config_service.lease(2);
    
    // A result of 0.0 is the only value treated as a completed dialog; any other result, or none
    // when the dialog is closed with its window button, leaves the stored credentials unchanged.
    if(stationDialog.getResult() != null && stationDialog.getResult().getResult() == 0.0)
    {
      BStationCredentialsStep scs = stationDialog.getResult();
      mgr.config_service.setDefaultStationCredentials(new BUsernameAndPassword(scs.getUsername(), scs.getPassword()));
    }
    
    // Setting Default Supervisor Credentials
    BStationCredentialsDialog ssd = new BStationCredentialsDialog(getManager(), "Supervisor Credentials");
    ssd.setBoundsCenteredOnScreen();
    ssd.open();
    mgr.config_service.lease(2);
    
    if(ssd.getResult() != null && ssd.getResult().getResult() == 0.0)
    {
      BStationCredentialsStep scs = ssd.getResult();
      mgr.config_service.setDefaultSupervisorCredentials(new BUsernameAndPassword(scs.getUsername(), scs.getPassword()));
    }
    
    // Seeing if stations should be renamed according to spreadsheet
    if(!mgr.config_service.getIsSupervisorProxy())
    {
      // Renaming is offered only outside proxy mode, and a YES also prompts for VAV platform
      // credentials.
      int result = BOptionDialog.confirm(getManager(), "Rename Stations?", 
                          "Rename stations according to spreadsheet entries?");
      if(result == BDialog.YES)
      {
        mgr.config_service.setRenameStations(true);
        BStationCredentialsDialog vavDialog = new BStationCredentialsDialog(getManager(), "VAV Platform Credentials");
        vavDialog.setBoundsCenteredOnScreen();
        vavDialog.open();
        mgr.config_service.lease(2);
        
        if(vavDialog.getResult() != null && vavDialog.getResult().getResult() == 0.0)
        {
          BStationCredentialsStep scs = vavDialog.getResult();
          mgr.config_service.setDefaultVavPlatformCredentials(new BUsernameAndPassword(scs.getUsername(), scs.getPassword()));
        }
      }
      else
        mgr.config_service.setRenameStations(false);
    }
    
    // Reload spreadsheet entries if necessary
    if(reloadSpreadSheet)
      mgr.getLearn().setJob(mgr.config_service.submitConfigurationJob());
    
    // With a kept spreadsheet and a declined reload, reloadSpreadSheet is false and discovery ends
    // without submitting any job.
    return null;
  }
  
  public CommandArtifact doToggleSupervisorProxy(Context cx) throws Exception
  {
    boolean currentStatus = mgr.config_service.getIsSupervisorProxy();
    // The wording follows the current state: when proxy mode is off the title reads "Set as
    // Supervisor Proxy?", and when it is on it reads "Remove as Supervisor Proxy?".
    String dialogTitlePart = currentStatus == false ? "Set" : "Remove";
    String dialogMessagePart = currentStatus == false ? "Use" : "No longer use";
    
    int result = BOptionDialog.confirm(getManager(), dialogTitlePart + " as Supervisor Proxy?", 
                        dialogMessagePart + " service as proxy for another supervisor?");
    if (result == BDialog.YES)
    {
      // Flips the flag only on YES, then refreshes commands so the transfer command matches the
      // new mode.
      mgr.config_service.setIsSupervisorProxy(!currentStatus);
      updateCommands();
    }
    return null;
  }
  
  public CommandArtifact doTransferProxyNetwork(Context cx) throws Exception
  {
    boolean currentStatus = mgr.config_service.getIsSupervisorProxy();
    
    
    // Returns at once outside proxy mode, matching the disabled state the command has there.
    if(currentStatus == false)
      return null;
    
    // Setting Supervisor Ip
    BObject ip = BWbFieldEditor.dialog(getManager(), "Supervisor IpAddress", 
                          mgr.config_service.getSupervisorIpAddress());
    // A null result means the editor was cancelled, and the stored supervisor IP is left as it
    // was.
    if(ip != null)
      mgr.config_service.setSupervisorIpAddress((BIpAddress)ip);
    
    // Setting Use Foxs
    int foxsRes = BOptionDialog.confirm(getManager(), "Use Foxs?", 
                        "Use Foxs for connection to Supervisor?");
    // An answer that is neither YES nor NO leaves the Foxs setting unchanged.
    if(foxsRes == BDialog.YES)
      mgr.config_service.setSupervisorUseFoxs(true);
    else if(foxsRes == BDialog.NO)
      mgr.config_service.setSupervisorUseFoxs(false);
    
    // Setting Default Supervisor Credentials
    BStationCredentialsDialog ssd = new BStationCredentialsDialog(getManager(), "Supervisor Credentials");
    ssd.setBoundsCenteredOnScreen();
    ssd.open();
    mgr.config_service.lease(2);
    
    if(ssd.getResult() != null && ssd.getResult().getResult() == 0.0)
    {
      BStationCredentialsStep scs = ssd.getResult();
      mgr.config_service.setDefaultSupervisorCredentials(new BUsernameAndPassword(scs.getUsername(), scs.getPassword()));
    }

    // The message shows the supervisor IP read after the edit above, so it names the address just
    // entered.
    int result = BOptionDialog.confirm(getManager(), "Transfer Entries To Supervisor?", 
                        "All entries will be sent to the supervisor [" + mgr.config_service.getSupervisorIpAddress().getIpAddress()
                            + "]. Are you sure you wish to continue?");
    if (result != BDialog.YES)
      return null;
    
    // Sending the entries happens only after the final YES; every setting above is saved whether
    // or not the transfer goes ahead.
    mgr.config_service.configureSupervisor();
    return null;
  }
  
  public CommandArtifact doAddFloorplanGraphics(Context cx) throws Exception
  {
    // A single confirmation guards the service call, and declining changes nothing.
    int result = BOptionDialog.confirm(getManager(), "Add Floorplan Graphics", 
                        "Add graphics to Niagara Network Zones and Floors?");
    if (result == BDialog.YES)
    {
      mgr.config_service.addFloorplanGraphics();
    }
    return null;
  }
  
  // Copies the contents of inputFile into outputFile
  private int copyFile(BIFile inputFile, BIFile outputFile) throws Exception
  {
    inputFile.getSize();
    InputStream inputStream = null;
    OutputStream outputStream = null;
    
      inputStream = inputFile.getInputStream();
      outputStream = outputFile.getOutputStream();
      // Reads in 8192-byte blocks until read returns no bytes, so a 20000-byte file is written as
      // 8192, 8192 and 3616 bytes.
      byte buf[]=new byte[8192];
      int len;
      long progress = 0;
      while((len=inputStream.read(buf, 0, 8192))>0)
      {
        outputStream.write(buf, 0, len);
        progress += len;
      }
      
      inputStream.close();
      outputStream.close();
      // Always returns 0; callers ignore the value.
      return 0;
  }

  public CommandArtifact drop(BMgrTable table, TransferContext cx) throws Exception
  {
    // Delegates unchanged to the inherited drop handling.
    return super.drop(table, cx);
  }

/////////////////////////////////////////////////////////////////
// Add
/////////////////////////////////////////////////////////////////
  private boolean validSupervisor(String supervisorName, String supervisorIp)
{
  // In Proxy mode any supervisor is accepted; otherwise the entry must have a supervisor matching the name and IP
  // of the station on which the command is run
  if(mgr.config_service.getIsSupervisorProxy() == true) 
    return true;
  
  // The station IP setting may hold several addresses separated by semicolons, and a match on any
  // one of them is enough.
  String localStationName = mgr.config_service.getStationName(); 
  String[] localStationIpArray = StringUtil.getStringArray(mgr.config_service.getStationIp(), ";");
  for (String localStationIp : localStationIpArray) {      
    // The name comparison ignores case, and the name must match within the same iteration as an
    // IP, so a correct name with no matching IP fails.
    if(supervisorName.equalsIgnoreCase(localStationName) && supervisorIp.equalsIgnoreCase(localStationIp))
      return true; // There was a match to the supervisor
  }
  return false;
}

  @Override
  public CommandArtifact doAdd(Context cx) throws Exception {
    // Delegates to the inherited add, which passes the selected discovery objects to the doAdd
    // overload below.
    return super.doAdd(cx);
  }

  protected CommandArtifact doAdd(Object[] discovery, Context cx) throws Exception {
    // makeEdit returns a ConfigurationMgrEdit, so committing this edit also starts the station add
    // job.
    MgrEdit edit = makeEdit(add.getLabel());
    for(int i = 0; i < discovery.length; ++i)
    {
      Object dis = discovery[i];
      // Types are looked up before the supervisor check, so a rejected entry still has its types
      // computed before it is skipped.
      MgrTypeInfo[] types = getManager().getLearn().toTypes(dis);
      if(dis instanceof BConfigurationEntry)
      {
        BConfigurationEntry ce = (BConfigurationEntry)dis;
        String supervisorName = ce.getSupervisorName();
        String supervisorIp = ce.getSupervisorIp();
        if(!validSupervisor(supervisorName, supervisorIp))
          continue; // ConfigurationEntry does not match the current station's name and IP
      }      
      
      // Entries for which the learn model offers no type are skipped silently rather than added as
      // empty rows.
      if (types == null || types.length == 0)
        continue;
      MgrEditRow row = edit.addRow(dis, types);
      getManager().getLearn().toRow(dis, row);      
    }    
    
    // If every selected entry belongs to another supervisor or has no type, the edit is empty and
    // the add fails with this exception instead of doing nothing.
    if(edit.getRowCount() <= 0 )
      throw new IllegalArgumentException("No entry with matching Supervisor Name and IP Address for current station");
    
    return edit.invoke(cx);
  }
  
  public MgrEdit makeEdit(String label) { return new ConfigurationMgrEdit(getManager(), label); }

  /**
   * Commits the rows inside one transaction and, for new components, submits a station add job for
   * the added names.
   */
  class ConfigurationMgrEdit
    extends MgrEdit
  {
    ConfigurationMgrEdit(BAbstractManager manager, String title)
    {
      super(manager, title);
    }
    
    public CommandArtifact commit() throws Exception
    {
      MgrEditRow[] rows = getRows();
      // An empty edit commits nothing and starts no job.
      if (rows.length == 0) return null;
      BComponent container = getAddContainer();
      // All row commits run under a single transaction on the add container, which is ended once
      // the loop finishes.
      Context tx = Transaction.start(container, null);
      for(int i=0; i<rows.length; ++i)
        rows[i].commit(tx);
      Transaction.end(container, tx);
      
      // Only the first row's target is checked, and its mounted state decides for the whole batch
      // whether instances are added.
      boolean needAdd = !(rows[0].getTarget().isMounted());
      
      if (needAdd)
      {
        getManager().getModel().addInstances(rows, null);
        
        RapidIntegrationModel model = (RapidIntegrationModel)getManager().getModel();
        // The model supplies the names just added, which are joined with "--" for the job, so
        // names A and B become "A--B".
        String[] entryArray = model.getAddedNameArray();

        RapidIntegrationController.this.mgr.getLearn().setJob(
            RapidIntegrationController.this.mgr.config_service.submitStationAddJob(StringUtil.toString(entryArray, "--")));
      }
    
      return null;
    }
  }
  
  class ToggleSupervisorProxy extends MgrCommand
  {
    /**
     * Each command class binds a lexicon key to its matching do method and passes a null context.
     */
    ToggleSupervisorProxy(BWidget owner) { super(owner, RapidIntegrationController.this.lex, "toggleSupervisorProxy"); }    
    public CommandArtifact doInvoke() throws Exception
      { return doToggleSupervisorProxy(null); }
  } 
  
  class TransferProxyNetwork extends MgrCommand
  {
    /**
     * The lexicon key "transferProxyNetwork" supplies this command's label, and invoking it runs
     * doTransferProxyNetwork.
     */
    TransferProxyNetwork(BWidget owner) { super(owner, RapidIntegrationController.this.lex, "transferProxyNetwork"); }    
    public CommandArtifact doInvoke() throws Exception
      { return doTransferProxyNetwork(null); }
  } 

  class AddFloorplanGraphics extends MgrCommand
  {
    /**
     * The lexicon key "addFloorplanGraphics" supplies this command's label, and invoking it runs
     * doAddFloorplanGraphics.
     */
    AddFloorplanGraphics(BWidget owner) { super(owner, RapidIntegrationController.this.lex, "addFloorplanGraphics"); }    
    public CommandArtifact doInvoke() throws Exception
      { return doAddFloorplanGraphics(null); }
  }  

  /**
   * Lexicon tied to the manager class; the command constructors read their labels from it by key.
   */
  Lexicon lex = Lexicon.make(BRapidIntegrationServiceManager.class);
  /**
   * Set once in the constructor and shared by every command handler and the inner edit class to
   * reach config_service and the learn job.
   */
  BRapidIntegrationServiceManager mgr;
  
  public final MgrCommand toggleSupervisorProxy;
  public final MgrCommand transferProxyNetwork;
  public final MgrCommand addFloorplanGraphics;
}
