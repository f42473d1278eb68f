/*
 * Shows ifconfig output for a fixed list of interfaces. It runs ifconfig once per interface into
 * one output file, with a blank line after each block. It then reads the file back, leaving out
 * the interfaces the system does not have. The inherited write renders the result and deletes the
 * file.
 */
package com.callavo.platOnyxx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class OnyxxIfconfigOutputSpy extends OnyxxCommandOutputSpy {

    public OnyxxIfconfigOutputSpy(BOnyxxPlatformService platOnyxx) {
        super(platOnyxx);
        this.command = "ifconfig";
        this.commandArguments = "";
        this.commandOutputFile = "ifconfigspyoutput.txt";
    }

    /**
     * A line containing errorLineSuffix is dropped together with the line after it, which is the
     * blank separator echoed for that interface. If usb2 is absent, its error line and blank line
     * both vanish.
     */
    @Override
    public String getCommandOutput() throws Exception {
        generateIfconfigOutput();
        String combinedPath = null;

        if (commandOutputFile == null) throw new IOException("Output File Missing.");

        combinedPath = SHARED_DIRECTORY_PATH + commandOutputFile;

        File currentFile = new File(combinedPath);

        BufferedReader fileReader = new BufferedReader(new FileReader(currentFile));
        String currentLine = fileReader.readLine();
        StringBuffer fileContents = new StringBuffer();
        while (currentLine != null) {
            // Parses out the error lines from the file
            if(!currentLine.contains(errorLineSuffix)) {
                fileContents.append(currentLine + "\n");
            }
            else{
                // And the blank line that comes with it
                currentLine = fileReader.readLine();
            }
            currentLine = fileReader.readLine();
        }
        fileReader.close();
        return fileContents.toString();
    }

    /**
     * The six interfaces give twelve commands in array order, so the blocks appear in that order.
     */
    private void generateIfconfigOutput() throws Exception{
        for (String ethInterface : ethInterfaceArray) {
            // Send command to generate file
            platOnyxx.doFwSndCmd("/bin/bash -c '" + command + " " + ethInterface + " &>> " + SHARED_DIRECTORY_PATH + commandOutputFile + "'");
            // Write out blank line for formatting upon retrieving it
            platOnyxx.doFwSndCmd("/bin/bash -c 'echo \"\" &>> " + SHARED_DIRECTORY_PATH+commandOutputFile + "'");
        }
    }

    private final String[] ethInterfaceArray = new String[]{"can0","eth0","eth1","br0","lo", "usb2"};
    private final String errorLineSuffix = "Device not found";
}
