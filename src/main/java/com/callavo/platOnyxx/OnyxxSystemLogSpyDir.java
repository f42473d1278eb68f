/*
 * Lists the files in /home/niagara/shared/log as spy pages, and each page shows one file's full
 * text, HTML-encoded.
 */
package com.callavo.platOnyxx;

import java.io.File;
import java.io.FileInputStream;

import javax.baja.spy.Spy;
import javax.baja.spy.SpyDir;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Sys;

import org.owasp.encoder.Encode;

public class OnyxxSystemLogSpyDir extends SpyDir {

    private BOnyxxPlatformService platOnyxx;

    public OnyxxSystemLogSpyDir(BOnyxxPlatformService platOnyxx) {
        this.platOnyxx = platOnyxx;
      
        // The log directory is scanned only when a protected station home is set, and only once in
        // this constructor. Files created later do not appear until a new directory object is
        // built.
        if (Sys.getProtectedStationHome() != null)
        {
            File[] serviceLogFiles = new File("/home/niagara/shared/log").listFiles();
            if (serviceLogFiles != null){
              int numberOfLogs = serviceLogFiles.length;

              for(int x = 0; x < numberOfLogs; x++){
                File f = serviceLogFiles[x];
    
                if (f != null) {
                  add(f.getName(), new OnyxxSystemLogSpy(f));
                }
              }
            }
        }
    }

    /**
     * list() is empty when the scan was skipped or found no files, and a message is shown in that
     * case.
     */
    @Override
    public void write(SpyWriter out) throws Exception {
        super.write(out);

        if (list().length == 0) {
          out.write("<p>No System Logs Found.</p>");
        }
    }
    
    /**
     * Reads the whole file into a byte array sized to its current length. The bytes are decoded
     * with the platform default charset before encoding.
     */
    class OnyxxSystemLogSpy extends Spy {
        private File systemLogFile;
      
        OnyxxSystemLogSpy(File f) {
          systemLogFile = f;
        }
      
        public void write(SpyWriter out) throws Exception {
          out.w("<pre>\n");
          
          byte[] bytes;
          try (FileInputStream in = new FileInputStream(systemLogFile)) {
            bytes = new byte[(int)systemLogFile.length()];
            in.read(bytes);
          }
          Encode.forHtml(out, new String(bytes));
          
          out.w("</pre>\n");
        }
    }
}
