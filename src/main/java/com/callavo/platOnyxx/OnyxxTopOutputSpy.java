/*
 * Shows one snapshot of top in batch mode, cut down to the summary header lines and the processes
 * whose row contains " niagara ". The inherited write renders the text and deletes the output
 * file.
 */
package com.callavo.platOnyxx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class OnyxxTopOutputSpy extends OnyxxCommandOutputSpy{

    public OnyxxTopOutputSpy(BOnyxxPlatformService platOnyxx) {
        super(platOnyxx);
        this.command = "top";
        this.commandArguments = "-b -n 1";
        this.commandOutputFile = "topspyoutput.txt";
    }

    /**
     * A line is kept if it contains " niagara " with spaces on both sides, or if it starts with
     * one of the four header prefixes. Every other process row is dropped.
     */
    @Override
    public String getCommandOutput() throws Exception {
        // Send command to generate file
        platOnyxx.doFwSndCmd("/bin/bash -c '" + command + " " + commandArguments + " &>> " + SHARED_DIRECTORY_PATH + commandOutputFile+ "'");
        String combinedPath = null;

        if (commandOutputFile == null) throw new IOException("Output File Missing.");

        combinedPath = SHARED_DIRECTORY_PATH + commandOutputFile;

        File currentFile = new File(combinedPath);

        BufferedReader fileReader = new BufferedReader(new FileReader(currentFile));
        String currentLine = fileReader.readLine();
        StringBuffer fileContents = new StringBuffer();
        while (currentLine != null) {
            // Keep the header lines and the niagara processes
            if(currentLine.contains(" niagara ") ||
                    currentLine.startsWith(headerPrefixes[0]) ||
                    currentLine.startsWith(headerPrefixes[1]) ||
                    currentLine.startsWith(headerPrefixes[2]) ||
                    currentLine.startsWith(headerPrefixes[3]))
                fileContents.append(currentLine + "\n");
            currentLine = fileReader.readLine();
        }
        fileReader.close();
        return fileContents.toString();
    }

    /**
     * "  PID" includes the two leading spaces so that it matches the column heading line.
     */
    private final String[] headerPrefixes = new String[]{"Mem:","CPU:","Load","  PID"};
}
