package com.callavo.control.global;

import com.callavo.control.BLicensedComponent;
import com.callavo.control.util.Util;
import com.tridium.util.ArrayUtil;

import java.io.File;
import java.io.FileFilter;

import javax.baja.collection.BITable;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.BValue;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BGlobalService furnishes common action calls for Global Linking.
 * 
 */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

public class BGlobalService extends BLicensedComponent
  implements BIService
{

////////////////////////////////////////////////////////////////
// Action "linkGlobalSlaveLinks"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>linkGlobalSlaveLinks</code> action.
   * Creates links for all BGlobalSlaveLinkExt's in the
   * station.
   * @see com.callavo.control.global.BGlobalService#linkGlobalSlaveLinks()
   */
  public static final Action linkGlobalSlaveLinks = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the <code>linkGlobalSlaveLinks</code> action.
   * Creates links for all BGlobalSlaveLinkExt's in the
   * station.
   * @see com.callavo.control.global.BGlobalService#linkGlobalSlaveLinks
   */
  public void linkGlobalSlaveLinks() { invoke(linkGlobalSlaveLinks, null, null); }

////////////////////////////////////////////////////////////////
// Action "linkSelfLinks"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>linkSelfLinks</code> action.
   * Creates links for all BSelfLinkExt's in the
   * station.
   * @see com.callavo.control.global.BGlobalService#linkSelfLinks()
   */
  public static final Action linkSelfLinks = newAction(Flags.ASYNC, null);
  
  /**
   * Invoke the <code>linkSelfLinks</code> action.
   * Creates links for all BSelfLinkExt's in the
   * station.
   * @see com.callavo.control.global.BGlobalService#linkSelfLinks
   */
  public void linkSelfLinks() { invoke(linkSelfLinks, null, null); }

////////////////////////////////////////////////////////////////
// Action "replaceGlobalsWithGlobalLinks"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>replaceGlobalsWithGlobalLinks</code> action.
   * This action is used to swap out all BGlobalMaster/Slave extensions 
   * in the station and in its .bog files and insert equivalent
   * BGlobalMaster/SlaveLink extensions in their place.
   * <p>
   * <strong>Warning</strong>: Using this action causes immediate changes
   * to the station database and to the .bog files in the station home.
   * @see com.callavo.control.global.BGlobalService#replaceGlobalsWithGlobalLinks(com.callavo.control.global.BReplaceGlobalParams arg)
   */
  public static final Action replaceGlobalsWithGlobalLinks = newAction(0, new BReplaceGlobalParams(), null);
  
  /**
   * Invoke the <code>replaceGlobalsWithGlobalLinks</code> action.
   * This action is used to swap out all BGlobalMaster/Slave extensions 
   * in the station and in its .bog files and insert equivalent
   * BGlobalMaster/SlaveLink extensions in their place.
   * <p>
   * <strong>Warning</strong>: Using this action causes immediate changes
   * to the station database and to the .bog files in the station home.
   * @see com.callavo.control.global.BGlobalService#replaceGlobalsWithGlobalLinks
   */
  public void replaceGlobalsWithGlobalLinks(BReplaceGlobalParams arg) { invoke(replaceGlobalsWithGlobalLinks, arg, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /** @ hide @ */
  public Type getType() { return TYPE; }
  /** @ hide @ @ */
  public static final Type TYPE = Sys.loadType(BGlobalService.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


////////////////////////////////////////////////////////////////
// BIService Interface
////////////////////////////////////////////////////////////////
    public Type[] getServiceTypes()
    {
        return new Type[] { TYPE };
    }
    
    public void serviceStarted() throws Exception
    {        
    }
    
    
    public void serviceStopped() throws Exception
    {
    }    
	
	
////////////////////////////////////////////////////////////////
// Link Actions
////////////////////////////////////////////////////////////////
    public void doLinkGlobalSlaveLinks() {
        // Each slave link does its own linking to its master, synchronously and in query order.
        String qry = "slot:/|bql:select from lynxKitControl:GlobalSlaveLinkExt";
        Cursor c = ((BITable)BOrd.make(qry).get(this)).cursor();        
        while(c.next()) {
            BGlobalSlaveLinkExt g = (BGlobalSlaveLinkExt)c.get();
            g.linkFromMaster();
        }
    }
    
    public void doLinkSelfLinks() {
        String qry = "slot:/|bql:select from lynxKitControl:SelfLinkExt";
        Cursor c = ((BITable)BOrd.make(qry).get(this)).cursor();        
        while(c.next()) {
            BSelfLinkExt g = (BSelfLinkExt)c.get();
            g.linkFromMaster();
        }
    }
////////////////////////////////////////////////////////////////
// Global Replace Action
////////////////////////////////////////////////////////////////

    public void doReplaceGlobalsWithGlobalLinks(BReplaceGlobalParams params) { 
        // All matches are gathered before any replacement, because replacing removes components
        // from the tree that the cursor is walking.
        Object[] exts = new Object[0];
        
        String qry = "slot:/|bql:select from lynxKitControl:GlobalMasterExtension";
        Cursor c = ((BITable)BOrd.make(qry).get(this)).cursor();        
        while(c.next()) {
           exts = ArrayUtil.addOne(exts, c.get());            
        }
        
        for(int i=0; i<exts.length; i++) {
            replaceMaster((BGlobalMasterExtension)exts[i], params.getMasterFromSlot());
        } 

        
        // Now the slaves...
        exts = new Object[0];
        qry = "slot:/|bql:select from lynxKitControl:GlobalSlaveExtension";
        c = ((BITable)BOrd.make(qry).get(this)).cursor();        
        while(c.next()) {
           exts = ArrayUtil.addOne(exts, c.get());            
        }
        
        for(int i=0; i<exts.length; i++) {
            // Slaves are replaced after all masters, using the target slot given in params.
            replaceSlave((BGlobalSlaveExtension)exts[i], params.getSlaveToSlot());
        } 
        
        
        // Runs after the live station is changed and rewrites matching .bog files under the
        // station home in place.
        File[] f = Sys.getStationHome().listFiles(bogFilter);
        for(int i = 0; i < f.length; i++) {
            processBogFile(f[i], params);
        }
            
    }        
    
    
    // Accepts directories and .bog files other than the config files
    static class BogFilter implements FileFilter {
        public boolean accept(File f) {           
           // Directories are always accepted so the search recurses; files named config* are
           // skipped, so the station's config database is not rewritten here.
           if (!f.isDirectory() && (f.getName().startsWith("config") || !f.getName().endsWith(".bog"))) {
               return false;
           }
           
           return true;
        }          
    }
    
    static final BogFilter bogFilter = new BogFilter(); 
    
    private void processBogFile(File f, BReplaceGlobalParams params) {
        if (f.isDirectory()) {
            File[] kids = f.listFiles(bogFilter);
            for(int i = 0; i < kids.length; i++) {
                processBogFile(kids[i], params);
            }
        }
        else {
            ValueDocDecoder vdd = null;
            try {
                vdd = new ValueDocDecoder(f);
                BValue v = vdd.decodeDocument();         
                if (v.isComponent()) {                    
                    // The file is rewritten even when no global extension was found in it.
                    ValueDocEncoder vde = new ValueDocEncoder(f);
                    try {
                        vde.encodeDocument(process(v.asComponent(), params));
                    }
                    finally {
                        vde.close();
                    }
                }                
            }
            catch(Exception e) {
                // An error on one file is logged and processing continues with the other files.
                Util.log.error("Error updating BOG file ["+f.getAbsolutePath()+"]", e);
            }
            finally {
                if (vdd != null) vdd.close();                               
            }
            
        }
    }
    
    
    // Replace a master extension with a master link extension using the given source slot
    private void replaceMaster(BGlobalMasterExtension m, String slot) {
        BGlobalMasterLinkExt link = new BGlobalMasterLinkExt();
        link.setMasterName(m.getMasterName());
        link.setFromSlot(slot);
        BComponent parent = m.getParent().asComponent();
        // The new link extension is added before the old one is removed, so the parent never lacks
        // an extension.
        parent.add(null, link);
        parent.remove(m.getPropertyInParent());                                             
    }
    
    // Replace a slave extension with a slave link extension using the given target slot
    private void replaceSlave(BGlobalSlaveExtension s, String slot) {
        BGlobalSlaveLinkExt link = new BGlobalSlaveLinkExt();
        link.setMasterName(s.getMasterName());
        link.setToSlot(slot);
        BComponent parent = s.getParent().asComponent();
        parent.add(null, link);
        parent.remove(s.getPropertyInParent());                                             
    }

    
    
    
    private BComponent process(BComponent c, BReplaceGlobalParams params) { 
        
        // A matching extension is replaced and its children are not searched; every other
        // component is searched recursively.
        if (c.getType().is(BGlobalMasterExtension.TYPE)) {
            replaceMaster((BGlobalMasterExtension)c, params.getMasterFromSlot());
        } 
        else if (c.getType().is(BGlobalSlaveExtension.TYPE)) {
            replaceSlave((BGlobalSlaveExtension)c, params.getSlaveToSlot());
        }
        else {
            BComponent[] kids = c.getChildComponents();            
            for(int i=0; i<kids.length; i++) {
                process(kids[i], params);
            }
        }  
        
        return c;
    }      
  
}
