package com.callavo.cellrouter;

import com.callavo.onyxxDriver.fileIO.OnyxxFileAccess;

import java.io.File;
import java.util.concurrent.TimeoutException;

import javax.baja.job.BSimpleJob;
import javax.baja.log.Log;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Background job that updates the modem firmware through shell scripts. It stops the cell service,
 * power-cycles the modem, loads the firmware, waits for the reboot and restarts the service,
 * reporting progress through setProgress and both logs.
 */
@NiagaraType
public class BModemFirmwareUpdateJob extends BSimpleJob
{
    //  Type  -----------------------------------------------------------------
    
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BModemFirmwareUpdateJob.class);
    
    //  Constructors  ---------------------------------------------------------
    
    public BModemFirmwareUpdateJob()
    {
    }
    
    /**
     * The service is used for every shell command and platform check, so run() needs a job built
     * with this constructor.
     */
    public BModemFirmwareUpdateJob(BCellRouterService service)
    {
        this.cellRouterService  = service;
    }
    
    //  Overrides  ------------------------------------------------------------
    
    /** 
     * Make job null-cancellable.
     */  
    public void doCancel(Context cx)  {}
    
    // Writes the message to both the job log and the console log
    private void message( String s )
    {
        // The job log is what the job's own view shows, and the static log is the console log.
        log().message(s);
        log.message(s);
    }
    private void message( String s , String closure)
    {
        // The closure text goes only to the job log. The console line gets the plain message.
        log().message(s, closure);
        log.message(s);
    }
    
    //  Job Implementation  ---------------------------------------------------
    
    public void run(Context cx) throws Exception
    {
        String EXECUTABLE_FILE_NAMES[] =
                {
                        "CheckForSerialPort.bash",
                        "ModemFirmwareUpdate.bash",
                        "glinswup_APLx"
                };
        
        // 10 * 6 * 10000 = 600000 ms, which is ten minutes polled every 10000 ms.
        final int   FINAL_MODEM_REBOOT_TIME_INCREMENT   = 10 * 1000 ,      // Wait amount of time between checks
                FINAL_MODEM_REBOOT_TIMEOUT          = 10 * 6  * 10000 ;  // Wait up to 10 minutes for modem to reboot after loading firmware
        
        final int    FIRMWARE_UTIL_TIME_INCREMENT    = 10 * 1000 ,      // Wait amount of time between checks
                FIRMWARE_UTIL_TIMEOUT           = 10 * 6 * 10000 ;   // Wait up to 10 minutes for the firmware to be loaded onto the modem
        
        // 10 * 6 * 1000 = 60000 ms. It is also passed to CheckForSerialPort.bash as 60 seconds.
        final int    INITIAL_MODEM_REBOOT_TIME_INCREMENT    = 10 * 1000 ,      // Wait amount of time between checks
                INITIAL_MODEM_REBOOT_TIMEOUT           = 10 * 6  * 1000 ;    // Wait up to 60 seconds for modem to reboot after initial power cycle
        
        final String modem_update_scripts_dir = "/tmp/onyxxPortForwardingResources/ModemFirmware";
        
        int  stepNumber      = 0  ,
                numSteps        = 0  ;
        String cmd = "";
        
        // percent complete byte vars 
        File     initialRebootCompleteFile = null ,
                percentCompleteFile       = null ;
        String   initialRebootCompleteStr  = null ,
                percentCompleteStr        = null ;
        
        int   percentCompleteInt     = 0       ,
                totalWaitTime          = 0       ;
        
        
        
        // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        numSteps++;     // Unzip Needed Files from Update Package
        // numSteps ends at 6, so each step's progress is 100/6 = 16 in integer division. The
        // completed steps give 16, 32, 48, 64 and 80, and the final call gives 96.
        numSteps++;     // Stop Cell Service
        numSteps++;     // Power-Cycle modem
        numSteps++;     // Load Firmware onto modem
        numSteps++;     // Modem reboot to complete. Will take FINAL_MODEM_REBOOT_TIMEOUT in worst case scenario
        numSteps++;     // Restart Cell Service
        
        setProgress(0);
        
        log.message("");
        log.message("---------------------------------------------------------------------------------");
        log.message("======                !! MODEM FIRMWARE UPDATE NEED DETECTED !!                --");
        log.message("======   The modem firmware was found to need an update.                       --");
        log.message("======   Job progress will be displayed below and output lines are             --");
        log.message("======   signified by \"======\".                                                --");
        log.message("---------------------------------------------------------------------------------");
        
        
        // The static flag stops two updates from running at the same time. Every exit after this
        // point has to clear it, or later jobs are refused.
        if( BCellRouterService.update_running == true )      // Update is not supposed to be running already but lets validate
        {
            Exception e =  new Exception("Modem firmware update is already running.");
            log().failed("Update already running",e);
            log.message("======   ---> Modem Firmware Update: Update is already running; exiting now.");
            throw e;
        }
        else BCellRouterService.update_running = true;       // Must set flag back to false when done or failure encountered.
        try {
        
        
        setProgress(5);
        log.message("======   ---> Modem Firmware Update Progress: " +
                " " + getProgress() + "%   --  Modem Firmware Upgrade Started..." );
        stepNumber++;
        
        // The scripts are unpacked into modem_update_scripts_dir here, so this must run before the
        // chmod loop and before any script is started.
        transferTarBall();
        
        // Change file permissions on executables ---------------------------------------------------------------------------------------------------------
        
        for(String name: EXECUTABLE_FILE_NAMES)
        {
            // The scripts are started with /bin/bash, but glinswup_APLx is an executable and needs
            // the mode bits.
            cmd = "chmod 755 " + modem_update_scripts_dir + "/" + name;
            
            cellRouterService.runCommand(cmd);
        }
        
        setProgress( (100/numSteps)*stepNumber );
        log.message("======   ---> Modem Firmware Update Progress (" + stepNumber + "/" + numSteps +"):  " + getProgress() + "%" +
                "  --  Needed Files have been Unzipped..." );
        log().success("Needed Files have been unzipped for modem firmware update");
        stepNumber++;
        // Stop Cell Service ------------------------------------------------------------------------------------------------------------------------------
        int OnyxxUpdateStartup_0 = 5;             // Wait 5 seconds for cell service to stop
        
        if(this.cellRouterService.running_on_Debian())
        {
            cmd = "systemctl stop onyxx_cell.service";
        }
        else
        {
            cmd  = "/etc/init.d/S96cell_daemon stop";
        }
        
        cellRouterService.runCommand(cmd);
        
        // The fixed 5-second wait gives the cell service time to stop before modem power is cut.
        Thread.sleep(OnyxxUpdateStartup_0 * 1000);
        
        setProgress( (100/numSteps)*stepNumber );
        log.message("======   ---> Modem Firmware Update Progress (" + stepNumber + "/" + numSteps +"):  " + getProgress() + "%" + "  --  Cell Service Stopped..." );
        log().success("Cell service stopped");
        stepNumber++;
        
        // Power-cycle modem ------------------------------------------------------------------------------------------------------------------------------
        
        log.message("======   ---> Power-cycling modem to prepare for update...");
        
        cmd = "/opt/callavo/bin/sm_shutdown_modem_power.sh";
        
        cellRouterService.runCommand(cmd);
        
        // The modem stays off for 30 seconds before power is restored.
        Thread.sleep(30000); // modem power ON will lag after power is turned off
        
        cmd = "/opt/callavo/bin/sm_startup_modem_power.sh";
        
        cellRouterService.runCommand(cmd);
        
        if( ! this.cellRouterService.running_on_Debian() )  // Non-Debian boards need the data connection activated manually
        {
            Thread.sleep(1000 * 5);        // Wait five seconds for modem power to come back up before dialing data-call number
            
            cmd = "/opt/callavo/bin/sm_activate_modem.sh";
            
            cellRouterService.runCommand(cmd);
        }
        
        // The cached IP and firmware-version files are removed so old values are not read after
        // the update.
        cmd = "rm /home/niagara/shared/cell_daemon/modemip";
        
        cellRouterService.runCommand(cmd);
        
        cmd = "rm /home/niagara/shared/cell_daemon/modem_firmware_version";
        cellRouterService.runCommand(cmd);
        
        
        // Start CheckForSerialPort.bash script --------------------------------------------------------------------------------------------------------
        initialRebootCompleteFile = new File( modem_update_scripts_dir + "/" + "modem_update_initial_reboot_complete" );
        
        // kick-off CheckForSerialPort.bash script
        
        cmd = "nohup /bin/bash " + modem_update_scripts_dir + "/CheckForSerialPort.bash " + INITIAL_MODEM_REBOOT_TIMEOUT/1000 + " " + initialRebootCompleteFile ;
        
        // The script gets the timeout in seconds and the marker file path. It writes that file
        // when the modem is back, and writes "error" into it on failure.
        cellRouterService.runCommand(cmd);
        
        // Wait for CheckForSerialPort.bash script to verify that the modem has been reset and is ready for the update. ~~~
        totalWaitTime = 0 ;
        
        // Polling stops when the marker appears or after 60000 ms, which is six checks of 10000
        // ms.
        while( ( initialRebootCompleteFile.exists() == false ) && ( totalWaitTime < INITIAL_MODEM_REBOOT_TIMEOUT ) )
        {
            if( totalWaitTime > 0 )  log.message( "======     Still running, checking again in "+ (INITIAL_MODEM_REBOOT_TIME_INCREMENT/1000) + " seconds...");
            
            Thread.sleep( INITIAL_MODEM_REBOOT_TIME_INCREMENT );
            
            totalWaitTime = totalWaitTime + INITIAL_MODEM_REBOOT_TIME_INCREMENT ;
        }
        
        if( initialRebootCompleteFile.exists() == true )
        {
            // CheckForSerialPort.bash script returned "initialRebootCompleteFile" file. Reboot complete!
            initialRebootCompleteStr = OnyxxFileAccess.FileIO(initialRebootCompleteFile.getParent(), initialRebootCompleteFile.getName(), "", false);
            
            // Any content other than "error" counts as a successful reboot.
            if(initialRebootCompleteStr.equalsIgnoreCase("error"))
            {
                Exception e =  new Exception("An error occurred during the modem reboot.");
                log().failed("Error while waiting for modem to reboot",e);
                log.message("======   #### ERROR:  MODEM FIRMWARE UPDATE FAILED!!! ####");
                log.message("======   #### Exiting Update Job... ####");
                BCellRouterService.update_running = false;
                throw e;
            }
        }
        else if( totalWaitTime >= INITIAL_MODEM_REBOOT_TIMEOUT )
        {
            Exception e =  new TimeoutException("Modem reboot exceeded allotted time.");
            log().failed("Modem did not reboot in the expected time",e);
            log.message("======   #### ERROR:  MODEM FIRMWARE UPDATE FAILED!!! ####");
            log.message("======   #### Exiting Update Job... ####");
            BCellRouterService.update_running = false;
            throw e;
        }
        
        setProgress( (100/numSteps)*stepNumber );
        log.message("======   ---> Modem Firmware Update Progress (" + stepNumber + "/" + numSteps +"):  " + getProgress() + "%" +
                "  --  Modem Prepared for Update..." );
        log().success("Modem prepared for update");
        stepNumber++;
        // Start ModemFirmwareUpdate.bash script to load firmware  --------------------------------------------------------------------------------------
        
        // kick-off ModemFirmwareUpdate.bash script in the background
        
        cmd = "nohup /bin/bash " + modem_update_scripts_dir + "/ModemFirmwareUpdate.bash &" ;
        
        // The trailing & runs the firmware load in the background, and progress is then read from
        // modem_update_percent_complete.
        cellRouterService.runCommand(cmd);
        
        totalWaitTime = 0;
        
        percentCompleteFile     = new File( modem_update_scripts_dir + "/" + "modem_update_percent_complete" );
        
        log.message("======     ---> Initiating update process...");
        
        // Check to see that the update has been initialized, which is the point that "percentCompleteFile" is created.
        while( ( percentCompleteFile.exists() == false ) && ( totalWaitTime < FIRMWARE_UTIL_TIMEOUT ) )
        {
            if( totalWaitTime > 0 )  log.message( "======     Still running, checking again in "+ (FIRMWARE_UTIL_TIME_INCREMENT/1000) + " seconds...");
            
            Thread.sleep( FIRMWARE_UTIL_TIME_INCREMENT );
            
            totalWaitTime = totalWaitTime + FIRMWARE_UTIL_TIME_INCREMENT ;
        }
        
        // If the percent file never appeared, the first loop has already used up the timeout. This
        // loop is then skipped and the timeout exception below is thrown.
        while( totalWaitTime < FIRMWARE_UTIL_TIMEOUT )
        {
            
            try
            {
                // The file holds an integer percentage or the word "error". It is re-read on every
                // pass.
                percentCompleteStr = OnyxxFileAccess.FileIO(percentCompleteFile.getParent(), percentCompleteFile.getName(), "", false);
                
                if(percentCompleteStr.equalsIgnoreCase("error"))
                {
                    Exception e =  new Exception("An error occurred while loading firmware onto the modem.");
                    log().failed("Error loading new firmware onto modem",e);
                    log.message("======   #### ERROR:  MODEM FIRMWARE UPDATE FAILED!!! ####");
                    log.message("======   #### Exiting Update Job... ####");
                    BCellRouterService.update_running = false;
                    throw e;
                }
                
                percentCompleteInt = Integer.parseInt( percentCompleteStr.trim() );
                
                log.message("======     Modem update " + percentCompleteInt + " percent complete.");
                
                // Any value of 100 or more counts as fully loaded.
                if( percentCompleteInt >= 100) break;
            }
            catch(java.lang.NullPointerException e )
            {
                // No percentage complete available yet; check again later
            }
            catch(java.lang.NumberFormatException e )
            {
                // An empty file is not written yet; check again later. Any other text is no percentage.
                if( !percentCompleteStr.trim().isEmpty() ) throw e;
            }
            
            // A null or empty read falls through to here and is retried after the next 10-second wait.
            Thread.sleep( FIRMWARE_UTIL_TIME_INCREMENT );
            totalWaitTime = totalWaitTime + FIRMWARE_UTIL_TIME_INCREMENT ;
        }
        
        // timeout or complete
        if( totalWaitTime >= FIRMWARE_UTIL_TIMEOUT )
        {
            Exception e =  new TimeoutException("Modem firmware load exceeded allotted time.");
            log().failed("Firmware upload to modem did not complete in the expected time",e);
            log.message("======   #### ERROR:  MODEM FIRMWARE UPDATE FAILED!!! ####");
            log.message("======   #### Exiting Update Job... ####");
            BCellRouterService.update_running = false;
            throw e;
        }
        
        // Firmware is fully loaded!
        setProgress( (100/numSteps)*stepNumber );
        log.message("======   ---> Modem Firmware Update Progress (" + stepNumber + "/" + numSteps +"):  " + getProgress() + "%" +
                "  --  Firmware Loaded onto modem..." );
        log().success("New firmware loaded onto modem");
        stepNumber++;
        Thread.sleep(1000*5);    // short delay to be safe
        
        // Wait for modem to reset to complete update ---------------------------------------------------------------------------------------------------
        
        totalWaitTime = 0;
        
        // This is a separate marker from the initial reboot one, so a leftover initial marker
        // cannot end this wait early.
        File updateCompleteFile = new File( modem_update_scripts_dir + "/" + "modem_update_complete" );
        
        log.message("======   ---> Waiting for modem to reboot to complete update...");
        
        // kick-off CheckForSerialPort.bash script, again
        
        cmd = "nohup /bin/bash " + modem_update_scripts_dir + "/CheckForSerialPort.bash 600 " + updateCompleteFile ;
        
        cellRouterService.runCommand(cmd);
        
        // Wait for CheckForSerialPort.bash script to verify that the modem has reset and is ready for use.
        
        while( ( updateCompleteFile.exists() == false ) && ( totalWaitTime < FINAL_MODEM_REBOOT_TIMEOUT ) )
        {
            if( totalWaitTime > 0 )  log.message( "======     Still waiting, checking again in "+ (FINAL_MODEM_REBOOT_TIME_INCREMENT/1000) + " seconds...");
            
            Thread.sleep( FINAL_MODEM_REBOOT_TIME_INCREMENT );
            
            totalWaitTime = totalWaitTime + FINAL_MODEM_REBOOT_TIME_INCREMENT ;
        }
        
        if( updateCompleteFile.exists() == true )
        {
            // CheckForSerialPort.bash script returned "updateCompleteFile" file. Reboot complete!
            
            String updateCompleteStr = OnyxxFileAccess.FileIO(updateCompleteFile.getParent(), updateCompleteFile.getName(), "", false);
            
            if(updateCompleteStr.equalsIgnoreCase("error"))
            {
                
                Exception e =  new Exception("An error occurred during the modem reboot.");
                log().failed("Error while waiting for modem to reboot",e);
                log.message("======   #### ERROR:  MODEM FIRMWARE UPDATE FAILED!!! ####");
                log.message("======   #### Exiting Update Job... ####");
                BCellRouterService.update_running = false;
                throw e;
            }
        }
        else if( totalWaitTime >= FINAL_MODEM_REBOOT_TIMEOUT )
        {
            Exception e =  new TimeoutException("Modem reboot exceeded allotted time.");
            log().failed("Modem did not reboot in the expected time",e);
            log.message("======   #### ERROR:  MODEM FIRMWARE UPDATE FAILED!!! ####");
            log.message("======   #### Exiting Update Job... ####");
            BCellRouterService.update_running = false;
            throw e;
        }
        
        // Update complete
        setProgress( (100/numSteps)*stepNumber );
        log.message("======   ---> Modem Firmware Update Progress (" + stepNumber + "/" + numSteps +"):  " + getProgress() + "%" +
                "  --  Modem has rebooted..." );
        log().success("Modem has rebooted");
        stepNumber++;
        
        // Restart Cell Service
        
        if(this.cellRouterService.running_on_Debian())
        {
            cmd = "systemctl restart onyxx_cell.service";
        }
        else
        {
            cmd  = "/etc/init.d/S96cell_daemon start";
        }
        
        // The service must be restarted only after the modem has rebooted, so it does not grab the
        // port mid-update.
        cellRouterService.runCommand(cmd);    // Reinitialize cell service upon update
        
        setProgress( (100/numSteps)*stepNumber );
        
        log.message("--------------------------------------------------------------------------------------");
        log.message("======                  ~~ MODEM FIRMWARE UPDATE HAS FINISHED ~~                    --");
        log.message("====== The modem is now rebooting in order to re-establish the cellular connection. --");
        log.message("====== Please navigate to the CellRouterService and verify that the new firmware    --");
        log.message("====== version is correct.                                                          --");
        log.message("--------------------------------------------------------------------------------------");
        log.message("");
        log.message("");
        
        log().success("Cell service restarted");
        
        // The flag is cleared after the final step has run, and by the catch below on any error.
        BCellRouterService.update_running = false;          // Update is over so unset running flag
        } catch (Exception e) { BCellRouterService.update_running = false; throw e; }
    }
    
    /**
     * Method to transfer tar ball from module jar into
     * the temporary update directory and extract it.
     */
    private void transferTarBall()
    {
        String cmd = null;
        String jarPath = "/opt/niagara/modules/onyxxPortForwarding-rt.jar";
        String resourcesPath = "/home/niagara/stations/"
                +Sys.getStation().getStationName()+"/resources";
        
        // Go to new directory Temp and refresh
        cmd = "rm -rf " + UPDATE_TMP_DIR_ABS_PATH;
        // Deleting first keeps files from an earlier run from mixing with this package.
        cellRouterService.runCommand(cmd);
        
        // Create Modem Firmware sub-directory
        cmd = "mkdir -p " + UPDATE_TMP_DIR_ABS_PATH + MODEM_FIRMWARE_UPDATE_DIR;
        cellRouterService.runCommand(cmd);
        
        // Copy update tar ball from module jar into new temp directory
        if( this.cellRouterService.running_on_Debian() )
        {
            cmd = "/usr/lib/jvm/jdk1.8.0_101/bin/jar xf " + jarPath + " resources/";
        }
        else
        {
            // Both branches extract resources/ relative to the process working directory. The mv
            // below expects the files under the station's resources folder.
            cmd = "unzip -q -d . " + jarPath + " resources/*";
        }
        
        cellRouterService.runCommand(cmd);
        // The tarball is expected at the top of UPDATE_TMP_DIR_ABS_PATH after this move.
        cmd = "mv " + resourcesPath + "/* " + UPDATE_TMP_DIR_ABS_PATH;
        cellRouterService.runCommand(cmd);
        
        // Extract the scripts and executables into modem firmware sub-dir
        cmd = "tar xfz " + UPDATE_TMP_DIR_ABS_PATH + "OnyxxUpdate_N4_ModemFirmwareJob.tar.gz"
                + " -C " + UPDATE_TMP_DIR_ABS_PATH + MODEM_FIRMWARE_UPDATE_DIR;
        cellRouterService.runCommand(cmd);
        
        // Make/refresh update log folder
        cmd = "rm -rf /opt/niagara/lib/updateLogs/ModemFirmware/";
        cellRouterService.runCommand(cmd);
        cmd = "mkdir -p /opt/niagara/lib/updateLogs/ModemFirmware/";
        cellRouterService.runCommand(cmd);
    } 
    
    
    //  Attributes  -----------------------------------------------------------
    
    private BCellRouterService    cellRouterService                = null;
    
    /**
     * The trailing slash matters because paths are built by plain concatenation, for example
     * UPDATE_TMP_DIR_ABS_PATH + MODEM_FIRMWARE_UPDATE_DIR.
     */
    private static final String   UPDATE_TMP_DIR_ABS_PATH          = "/tmp/onyxxPortForwardingResources/";
    
    private static final String   MODEM_FIRMWARE_UPDATE_DIR        = "ModemFirmware/";
    
    
    public static final Log       log = Log.getLog("Modem Firmware Update");
    
} // End class
