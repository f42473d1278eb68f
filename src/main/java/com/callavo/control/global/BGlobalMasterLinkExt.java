package com.callavo.control.global;

import com.callavo.control.util.Util;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

/**
 * Extension which links a group of {@link BGlobalSlaveLinkExt}'s with a matching
 * master name.  The linking of slaves is performed by a separate background thread.
 * 
 */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

public class BGlobalMasterLinkExt extends BComponent 
{

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>masterName</code> property.
   * This field is used to match up slaves
   * with a master.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#getMasterName
   * @see com.callavo.control.global.BGlobalMasterLinkExt#setMasterName
   */
  public static final Property masterName = newProperty(0, "", null);
  
  /**
   * Get the <code>masterName</code> property.
   * This field is used to match up slaves
   * with a master.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#masterName
   */
  public String getMasterName() { return getString(masterName); }
  
  /**
   * Set the <code>masterName</code> property.
   * This field is used to match up slaves
   * with a master.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#masterName
   */
  public void setMasterName(String v) { setString(masterName, v, null); }


  /**
   * Slot for the <code>fromSlot</code> property.
   * This is the source slot that the master
   * component will use.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#getFromSlot
   * @see com.callavo.control.global.BGlobalMasterLinkExt#setFromSlot
   */
  public static final Property fromSlot = newProperty(0, "out", null);
  
  /**
   * Get the <code>fromSlot</code> property.
   * This is the source slot that the master
   * component will use.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#fromSlot
   */
  public String getFromSlot() { return getString(fromSlot); }
  
  /**
   * Set the <code>fromSlot</code> property.
   * This is the source slot that the master
   * component will use.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#fromSlot
   */
  public void setFromSlot(String v) { setString(fromSlot, v, null); }



  /**
   * Slot for the <code>linkOnStart</code> property.
   * If set to true, links will be created for all
   * slaves when the station reaches steady state.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#getLinkOnStart
   * @see com.callavo.control.global.BGlobalMasterLinkExt#setLinkOnStart
   */
  public static final Property linkOnStart = newProperty(0, false, null);
  
  /**
   * Get the <code>linkOnStart</code> property.
   * If set to true, links will be created for all
   * slaves when the station reaches steady state.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#linkOnStart
   */
  public boolean getLinkOnStart() { return getBoolean(linkOnStart); }
  
  /**
   * Set the <code>linkOnStart</code> property.
   * If set to true, links will be created for all
   * slaves when the station reaches steady state.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#linkOnStart
   */
  public void setLinkOnStart(boolean v) { setBoolean(linkOnStart, v, null); }

////////////////////////////////////////////////////////////////
// Action "linkToSlaves"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>linkToSlaves</code> action.
   * Creates links for all slaves.  Linking is
   * done in a background thread.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#linkToSlaves()
   */
  public static final Action linkToSlaves = newAction(0, null);
  
  /**
   * Invoke the <code>linkToSlaves</code> action.
   * Creates links for all slaves.  Linking is
   * done in a background thread.
   * @see com.callavo.control.global.BGlobalMasterLinkExt#linkToSlaves
   */
  public void linkToSlaves() { invoke(linkToSlaves, null, null); }

  //////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /** @ hide @ */
  public Type getType() { return TYPE; }
  /** @ hide @ @ */
  public static final Type TYPE = Sys.loadType(BGlobalMasterLinkExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Declarations
////////////////////////////////////////////////////////////////
	static LinkThread linkThread;

//////////////////////////////////////////////////////////////////
// Callbacks
//////////////////////////////////////////////////////////////////
	public void started() {
        // Install a name if one has not been specified.  For ease of 
        // use this will match the name of the parent.
        if (getMasterName().length() == 0 && getParent() != null) {
            // When no name is set, the parent's display name is used, the same default the slave
            // side works with.
            setMasterName(getParent().getDisplayName(null));
        }		
	}
	
	public void atSteadyState() {
		// Runs only once the whole station is at steady state, so the slaves the query looks for
		// have already been loaded.
		if (getLinkOnStart() && isRunning() && Sys.atSteadyState()) {
			linkToSlaves();
		}
	}	

	public void doLinkToSlaves() {
		// A blank name would match every slave with an empty name, so linking is skipped.
		if (getMasterName().trim().length() == 0) {
			return;	
		}
		
		checkThread();
		linkThread.addLink(this);
	}
	
	public void checkThread() {
		// One static worker is shared by every master; a new one is started only after the
		// previous worker has stopped itself while idle.
		if (linkThread == null || !linkThread.running) {
			linkThread = new LinkThread();
			linkThread.running = true;
			linkThread.start();
		}
	}

	static class LinkThread extends Thread {
		boolean running = false;
		Queue linkQueue = new Queue();
		
		public void run() {
			Util.log.message("STARTING MASTER LINK THREAD");
			try {
				while(true) {
					Object obj;
					
					// A non-null result from dequeue is taken to be a master to process; null
					// means the queue had nothing waiting.
					if ((obj = linkQueue.dequeue()) != null) {
						BGlobalMasterLinkExt master = (BGlobalMasterLinkExt)obj;
						
						String qry = "slot:/|bql:select from lynxKitControl:GlobalSlaveLinkExt where masterName = " +
																"'"+master.getMasterName()+"'";
						
						try {
							Cursor c = ((BITable)BOrd.make(qry).get(master)).cursor();		
							while(c.next()) {
								BGlobalSlaveLinkExt g = (BGlobalSlaveLinkExt)c.get();
								g.linkFromMaster();
							}
						}
						catch (Exception e) {
							// A failure for one master is logged and the thread moves on to the
							// next item in the queue.
							Util.log.error("Error creating links from master ["+master.getSlotPath()+"]", e);
						}
					}
					else {
						// The worker's monitor is shared with addLink, so a notify that arrives
						// during the wait ends the wait early.
						synchronized(linkThread) {
							// Work may have arrived before we got the lock
							if (!linkThread.isEmpty()) {
								continue;
							}
							// Wait for new work before stopping the thread
							wait(10000);
							// After up to 10 s with no work, the thread marks itself not running
							// so that the next checkThread starts a new one.
							if (linkThread.isEmpty()) {
								Util.log.message("STOPPING MASTER LINK THREAD");
								this.running = false;
								return;
							}
	
						}
					}
				}
			}
			catch (Exception e) {
				Util.log.error("Unhandled error in link queue", e);
				this.running = false;
			}
			
		}
		
		boolean isEmpty() {
			return linkQueue.isEmpty();
		}

		void addLink(BGlobalMasterLinkExt link) {
			// The link is enqueued before notify, so a worker that wakes up always finds it.
			linkQueue.enqueue(link);
			synchronized(linkThread) {
				linkThread.notify();
			}
		}
	}
    
}
