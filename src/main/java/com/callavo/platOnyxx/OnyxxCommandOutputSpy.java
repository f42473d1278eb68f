/*
 * Shows a shell command's output as a spy page. getCommandOutput asks the platform service to run
 * the command through bash, appending stdout and stderr to a file under SHARED_DIRECTORY_PATH,
 * then reads that file back. write prints the command name and the HTML-encoded output in a pre
 * block, then has the service delete the file. Subclasses set command, arguments and file name in
 * their constructors and may override getCommandOutput to filter lines.
 */
package com.callavo.platOnyxx;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.baja.spy.Spy;
import javax.baja.spy.SpyWriter;

import org.owasp.encoder.Encode;

public class OnyxxCommandOutputSpy extends Spy {
    protected String command = "";
    protected String commandArguments = "";
    /**
     * A bare file name, always joined to SHARED_DIRECTORY_PATH.
     */
    protected String commandOutputFile = null;
    protected BOnyxxPlatformService platOnyxx;
    protected static final String SHARED_DIRECTORY_PATH = "/home/niagara/shared/";

    public OnyxxCommandOutputSpy(BOnyxxPlatformService platOnyxx) {
        this.platOnyxx = platOnyxx;
    }

    public OnyxxCommandOutputSpy(BOnyxxPlatformService platOnyxx, String command, String commandArguments, String commandOutputFile) {
        this.platOnyxx = platOnyxx;
        this.command = command;
        this.commandArguments = commandArguments;
        this.commandOutputFile = commandOutputFile;
    }

    public void write(SpyWriter spyWriter) throws Exception {
        spyWriter.w("<b>Command:</b> ").w(this.command);
        spyWriter.w("<hr>\n");

        // The command appends with &>>, so the file is removed at the end of write; without that,
        // each page load would repeat the earlier output.
        final String command_output = getCommandOutput();

        spyWriter.w("<pre>\n");
        Encode.forHtml(spyWriter, command_output);
        spyWriter.w("</pre>\n");

        // Clean up the output file
        platOnyxx.doFwSndCmd("rm " + SHARED_DIRECTORY_PATH + commandOutputFile);
    }

    /**
     * For the netstat entry the line sent is /bin/bash -c 'netstat -an &>>
     * /home/niagara/shared/netstatspyoutput.txt'. Each line read back gets a trailing newline, and
     * an empty file returns "".
     */
    public String getCommandOutput() throws Exception {
        // Send command to generate file
        platOnyxx.doFwSndCmd("/bin/bash -c '" + command + " " + commandArguments + " &>> " + SHARED_DIRECTORY_PATH + commandOutputFile + "'");
        String combinedPath = null;

        if (commandOutputFile == null) throw new IOException("Output File Missing.");

        combinedPath = SHARED_DIRECTORY_PATH + commandOutputFile;

        File currentFile = new File(combinedPath);

        BufferedReader fileReader = new BufferedReader(new FileReader(currentFile));
        String currentLine = fileReader.readLine();
        StringBuffer fileContents = new StringBuffer();
        while (currentLine != null) {
            fileContents.append(currentLine + "\n");
            currentLine = fileReader.readLine();
        }
        fileReader.close();
        return fileContents.toString();
    }
}
