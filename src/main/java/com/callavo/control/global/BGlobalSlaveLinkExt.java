package com.callavo.control.global;

import com.callavo.control.util.Util;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

/**
 * BGlobalSlaveLinkExt establishes a link between its parent point and
 * a point carrying a GlobalMasterLinkExt with the same master name:
 * the slot defined in the master's fromSlot property is linked to the
 * slot of the parent point defined by toSlot.
 */
@SuppressWarnings({"serial", "rawtypes"})
public class BGlobalSlaveLinkExt extends BComponent {

   public BGlobalSlaveLinkExt() {
   }

   //region Properties
   
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

   //--------------------------------------------------------------------------
   // Property "masterName"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:masterName
    */
   public static final Property masterName = newProperty(0, "", null);
   
   /**
    * Get the <code>masterName</code> property.
    * The user defined name for the global object master.
    * Must match value used by GlobalMasterLinkExt on the database
    * point one wants to link from.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#masterName
    */
   public String getMasterName() { return getString(masterName); }
   
   /**
    * Set the <code>masterName</code> property.
    * The user defined name for the global object master.
    * Must match value used by GlobalMasterLinkExt on the database
    * point one wants to link from.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#masterName
    */
   public void setMasterName(String v) { setString(masterName, v, null); }
   
   //--------------------------------------------------------------------------
   // Property "toSlot"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:toSlot
    */
   public static final Property toSlot = newProperty(0, "fallback", null);
   
   /**
    * Get the <code>toSlot</code> property.
    * Slot on the copy of the point where the link will be made to.
    * Typically fallback, but not limited to any specific choice.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#toSlot
    */
   public String getToSlot() { return getString(toSlot); }
   
   /**
    * Set the <code>toSlot</code> property.
    * Slot on the copy of the point where the link will be made to.
    * Typically fallback, but not limited to any specific choice.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#toSlot
    */
   public void setToSlot(String v) { setString(toSlot, v, null); }
   
   //--------------------------------------------------------------------------
   // Property "removeOnLink"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:removeOnLink
    */
   public static final Property removeOnLink = newProperty(0, false, null);
   
   /**
    * Get the <code>removeOnLink</code> property.
    * Whether this extension removes itself once the link is made.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#removeOnLink
    */
   public boolean getRemoveOnLink() { return getBoolean(removeOnLink); }
   
   /**
    * Set the <code>removeOnLink</code> property.
    * Whether this extension removes itself once the link is made.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#removeOnLink
    */
   public void setRemoveOnLink(boolean v) { setBoolean(removeOnLink, v, null); }
   
   //--------------------------------------------------------------------------
   // Property "linkOnStart"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:linkOnStart
    */
   public static final Property linkOnStart = newProperty(0, false, null);
   
   /**
    * Get the <code>linkOnStart</code> property.
    * Whether the link from the master is made once the station
    * reaches steady state.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#linkOnStart
    */
   public boolean getLinkOnStart() { return getBoolean(linkOnStart); }
   
   /**
    * Set the <code>linkOnStart</code> property.
    * Whether the link from the master is made once the station
    * reaches steady state.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#linkOnStart
    */
   public void setLinkOnStart(boolean v) { setBoolean(linkOnStart, v, null); }
   
   //--------------------------------------------------------------------------
   // Action "linkFromMaster"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:linkFromMaster
    */
   public static final Action linkFromMaster = newAction(0, null);
   
   /**
    * Invoke the <code>linkFromMaster</code> action.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#linkFromMaster
    */
   public void linkFromMaster() { invoke(linkFromMaster, null, null); }
   
   //--------------------------------------------------------------------------
   // Action "removeExt"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:removeExt
    */
   public static final Action removeExt = newAction(20, null);
   
   /**
    * Invoke the <code>removeExt</code> action.
    * @see com.callavo.control.global.BGlobalSlaveLinkExt#removeExt
    */
   public void removeExt() { invoke(removeExt, null, null); }
   
   //--------------------------------------------------------------------------
   // Type
   //--------------------------------------------------------------------------
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BGlobalSlaveLinkExt.class);
   
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
   //endregion
   
   //region Thread implementation
   
   @Override
   public void started() throws Exception {
      // If the station is already at steady state when this starts, linking is attempted at once;
      // otherwise atSteadyState() triggers it later.
      if (isRunning() && Sys.atSteadyState()) {
         atSteadyState();
      }
   }

   public void atSteadyState() {
      if (getLinkOnStart()) {
         linkFromMaster();
      }
   }

   /*
    * (non-Javadoc)
    * @see javax.baja.sys.BComponent#changed(javax.baja.sys.Property, javax.baja.sys.Context)
    */
   @Override
   public void changed(Property property, Context context) {
      // Edits made while loading or stopped do not relink.
      if (!isRunning()) return;
      if (property == masterName) {
         // The old link is removed before relinking, so doLinkFromMaster() is not blocked by
         // isLinked() and links to the new master.
         removeLink();
         linkFromMaster();
      }
   }

   public void removeLink() {
      // Covers every link on the toSlot of the parent, including links this extension did not
      // create.
      BLink[] links = getTheLinks(); 
      for (int i=0; i<links.length; i++) {
         links[i].getParent().asComponent().remove(links[i]);
      }
   }

   
   
   @SuppressWarnings("unused")
   public boolean isLinked() {
      return getTheLinks().length > 0;
   }
   
   private BLink[] getTheLinks() {
      BComponent p = this.getParent().asComponent();
      // If toSlot does not name a slot on the parent, getSlot returns null and the result depends
      // on getLinks with a null slot.
      return p.getLinks(p.getSlot(getToSlot()));
   }

   
   public void doLinkFromMaster() {
      // Blank names and a toSlot that already has a link are skipped, so repeated requests do not
      // stack links.
      if (getMasterName().trim().length() == 0 || isLinked()) return;
      // The shared thread ends after an idle wait, so it is restarted here before queuing when it
      // has stopped.
      checkThread();
      linkThread.addLink(this);
   }

   public void doRemoveExt() {
      // Removes this extension from its parent by the property it is held under.
      getParent().asComponent().remove(getPropertyInParent());
   }

   public void checkThread() {
      // The running flag is set before start() so a second call made right away does not start
      // another thread.
      if (linkThread == null || !linkThread.running) {
         linkThread = new LinkThread();
         linkThread.running = true;
         linkThread.start();
      }
   }

   /**
    * Background worker that links queued slaves to their masters and
    * stops once the queue stays empty.
    */
   static class LinkThread extends Thread {

      @Override
      public void run() {
         Util.log.message("STARTING SLAVE LINK THREAD");
         try {
            while (true) {
               Object obj;
               // Queued entries are handled one at a time. A failure on one is logged and the loop
               // goes on to the next entry.
               if ((obj = linkQueue.dequeue()) != null) {
                  BGlobalSlaveLinkExt slave = (BGlobalSlaveLinkExt)obj;
                  // The name is inserted into the BQL text as entered, and only the first
                  // GlobalMasterLinkExt with that name is used.
                  String qry = "slot:/|bql:select from lynxKitControl:GlobalMasterLinkExt where masterName = '" + slave.getMasterName() + "'";
                  try {
                     Cursor c = ((BITable)BOrd.make(qry).get(slave)).cursor();
                     if (c.next()) {
                        Util.log.trace("Linking master " + slave.getMasterName() + " to " + slave.getSlotPath());
                        BGlobalMasterLinkExt master = (BGlobalMasterLinkExt)c.get();
                        
                        BComponent s = slave.getParent().asComponent();
                        BComponent m = master.getParent().asComponent();
                        // The link runs from the master parent's fromSlot to the slave parent's
                        // toSlot and is made on the slave parent, which owns it.
                        BLink link = s.makeLink(
                           m,
                           m.getProperty(master.getFromSlot()),
                           s.getSlot(slave.getToSlot()),
                           null);
                        s.add(null, link);
                        // The link only carries values once it is activated after being added.
                        link.activate();
                        if (slave.getRemoveOnLink()) {
                           // Removal goes through the action, so the extension is gone only after
                           // the link is in place.
                           slave.removeExt();
                        }
                        
                     }
                     else {
                        Util.log.trace("No master found for " + slave.getMasterName() + " [" + slave.getSlotPath() + "]");
                     }
                  }
                  catch (Exception e) {
                     Util.log.error("Error creating link to master [" + slave.getSlotPath() + "]", e);
                  }
               }
               else {
                  synchronized(BGlobalSlaveLinkExt.linkThread) {
                     // Waits up to 10 seconds for new work. If the queue is still empty after
                     // that, the thread marks itself stopped and exits, and checkThread() starts a
                     // fresh one on the next request.
                     while (BGlobalSlaveLinkExt.linkThread.isEmpty()) {
                        wait(10000);
                        if (BGlobalSlaveLinkExt.linkThread.isEmpty()) {
                           Util.log.message("STOPPING SLAVE LINK THREAD");
                           running = false;
                           return;
                        }
                     }
                  }
               }
            }
         }
         catch (Exception e) {
            Util.log.error("Unhandled error in link queue", e);
            running = false;
         }
      }

      boolean isEmpty() {
         return linkQueue.isEmpty();
      }

      void addLink(BGlobalSlaveLinkExt link) {
         linkQueue.enqueue(link);
         synchronized(BGlobalSlaveLinkExt.linkThread) {
            // Wakes the worker during its idle wait so a new entry is handled without waiting out
            // the 10 seconds.
            BGlobalSlaveLinkExt.linkThread.notify();
         }
      }

      /**
       * Read by checkThread() to decide whether a new thread must be started.
       */
      boolean running = false;
      Queue linkQueue = new Queue();
   }
   
   // One worker is shared by every BGlobalSlaveLinkExt in the station.
   static LinkThread linkThread;
   
   //endregion

}
