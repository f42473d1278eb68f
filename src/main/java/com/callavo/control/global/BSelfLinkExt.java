/*
 * Component that links a slot on another component, addressed by masterOrd, into the slot of its
 * parent named by toSlot. The linkFromMaster action, run at station start when linkOnStart is set
 * or whenever masterOrd changes, returns early when masterOrd is null or the target slot already
 * has links, and otherwise queues this extension on a static background LinkThread, starting one
 * if none is running. The thread splits the ord into a component ord and a slot name, resolves it
 * against the station, adds and activates the link on the parent, and can then remove this
 * extension. When the queue stays empty through a wait, the thread exits and the next request
 * starts a new one.
 */
package com.callavo.control.global;

import com.callavo.control.util.Util;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

/**
 * BSelfLinkExt links the slot addressed by masterOrd to the slot of
 * its parent component defined by toSlot.
 */
@SuppressWarnings({"serial", "rawtypes"})
public class BSelfLinkExt 
   extends BComponent {
   
//region Properties
   
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

   //--------------------------------------------------------------------------
   // Property "masterOrd"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:masterOrd
    */
   public static final Property masterOrd = newProperty(0, BOrd.NULL, null);
   
   /**
    * Get the <code>masterOrd</code> property.
    * @see com.callavo.control.global.BSelfLinkExt#masterOrd
    */
   public BOrd getMasterOrd() { return (BOrd)get(masterOrd); }
   
   /**
    * Set the <code>masterOrd</code> property.
    * @see com.callavo.control.global.BSelfLinkExt#masterOrd
    */
   public void setMasterOrd(BOrd v) { set(masterOrd, v, null); }
   
   //--------------------------------------------------------------------------
   // Property "toSlot"
   //--------------------------------------------------------------------------
   
   /**
    * Slot:toSlot
    */
   public static final Property toSlot = newProperty(0, "fallback", null);
   
   /**
    * Get the <code>toSlot</code> property.
    * @see com.callavo.control.global.BSelfLinkExt#toSlot
    */
   public String getToSlot() { return getString(toSlot); }
   
   /**
    * Set the <code>toSlot</code> property.
    * @see com.callavo.control.global.BSelfLinkExt#toSlot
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
    * @see com.callavo.control.global.BSelfLinkExt#removeOnLink
    */
   public boolean getRemoveOnLink() { return getBoolean(removeOnLink); }
   
   /**
    * Set the <code>removeOnLink</code> property.
    * @see com.callavo.control.global.BSelfLinkExt#removeOnLink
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
    * @see com.callavo.control.global.BSelfLinkExt#linkOnStart
    */
   public boolean getLinkOnStart() { return getBoolean(linkOnStart); }
   
   /**
    * Set the <code>linkOnStart</code> property.
    * @see com.callavo.control.global.BSelfLinkExt#linkOnStart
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
    * @see com.callavo.control.global.BSelfLinkExt#linkFromMaster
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
    * @see com.callavo.control.global.BSelfLinkExt#removeExt
    */
   public void removeExt() { invoke(removeExt, null, null); }
   
   //--------------------------------------------------------------------------
   // Type
   //--------------------------------------------------------------------------
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BSelfLinkExt.class);
   
   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
   //endregion
   
   //region Thread implementation
   
   @Override
   public void started() throws Exception {
      // Covers an extension started after the station is already up by running the station-start
      // handling immediately.
      if (isRunning() && Sys.isStationStarted()) {
         stationStarted();
      }
   }

   // linkOnStart decides whether a link is attempted at station start; otherwise linking waits for
   // the action or a masterOrd change.
   @Override
   public void stationStarted() {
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
      // Changes arriving while the component is not running trigger no relinking.
      if (!isRunning()) return;
      // A new masterOrd first removes every link into toSlot, so the isLinked check in
      // doLinkFromMaster does not block the new link.
      if (property == masterOrd) {
         removeLink();
         linkFromMaster();
      }
   }

   // Removes all links on the toSlot, including links that this extension did not create.
   public void removeLink() {
      BLink[] links = getTheLinks(); 
      for (int i=0; i<links.length; i++) {
         links[i].getParent().asComponent().remove(links[i]);
      }
   }

   
   
   @SuppressWarnings("unused")
   public boolean isLinked() {
      return getTheLinks().length > 0;
   }
   
   // The slot name is read on each call, so after toSlot changes, removeLink and isLinked look at
   // the new slot.
   private BLink[] getTheLinks() {
      BComponent p = this.getParent().asComponent();
      return p.getLinks(p.getSlot(getToSlot()));
   }

   
   public void doLinkFromMaster() {
      // A null ord or an already linked target slot returns without queuing; for example, if the
      // fallback slot already has a link from any source, nothing is done.
      if (getMasterOrd().isNull() || isLinked()) return;
      // The thread must exist before addLink, because addLink synchronizes on the static
      // linkThread.
      checkThread();
      linkThread.addLink(this);
   }

   public void doRemoveExt() {
      getParent().asComponent().remove(getPropertyInParent());
   }

   public void checkThread() {
      // A new thread is created when none exists or the previous one cleared running on exit;
      // running is set before start so a second call right after sees it as running.
      if (linkThread == null || !linkThread.running) {
         linkThread = new LinkThread();
         linkThread.running = true;
         linkThread.start();
      }
   }

   /**
    * Background worker that links queued extensions to the slot their
    * masterOrd addresses and stops once the queue stays empty.
    */
   static class LinkThread extends Thread {

      @Override
      public void run() {
         Util.log.message("STARTING SELF LINK THREAD");
         try {
            while (true) {
               Object obj;
               if ((obj = linkQueue.dequeue()) != null) {
                  BSelfLinkExt self = (BSelfLinkExt)obj;
                  try {
                     // The ord is made relative to the session and encoded as text so it can be
                     // split at its last slash; for example, station:|slot:/Points/Setpoint/out
                     // yields the component ord station:|slot:/Points/Setpoint and the slot name
                     // out.
                     String sOrd = self.getMasterOrd().relativizeToSession().encodeToString();
                     int lastSlash = sOrd.lastIndexOf('/');
                     
                     BOrd linkFromOrd = BOrd.make(sOrd.substring(0, lastSlash));
                     String linkFromSlot = sOrd.substring(lastSlash + 1);
                     
                     // The ord is resolved against the station, and only a component result can be
                     // the link source; anything else is logged at trace level.
                     BObject resolvedObj = linkFromOrd.get(Sys.getStation());
                     if (resolvedObj != null && resolvedObj.isComponent()) {
                        BComponent s = self.getParent().asComponent();
                        BComponent m = resolvedObj.asComponent();
                        // The link runs from the resolved component's property named by the ord's
                        // last segment into the parent's toSlot; makeLink only builds it, so it is
                        // then added to the parent and activated.
                        BLink link = s.makeLink(
                           m,
                           m.getProperty(linkFromSlot),
                           s.getSlot(self.getToSlot()),
                           null);
                        s.add(null, link);
                        link.activate();
                        // Removal goes through the removeExt action, which takes this extension
                        // out of its parent.
                        if (self.getRemoveOnLink()) {
                           self.removeExt();
                        }
                        
                     }
                     else {
                        Util.log.trace("No master found for " + self.getMasterOrd() + " [" + self.getSlotPath() + "]");
                     }
                  }
                  catch (Exception e) {
                     // A failure for one extension is logged with its path and the loop continues
                     // with the next entry.
                     Util.log.error("Error creating link to master [" + self.getSlotPath() + "]", e);
                  }
               }
               else {
                  // Waits on the monitor of the static linkThread, the same object addLink
                  // notifies.
                  synchronized(BSelfLinkExt.linkThread) {
                     while (BSelfLinkExt.linkThread.isEmpty()) {
                        // Waits up to 10000 ms; if the queue is still empty afterwards, running is
                        // cleared and the thread ends, so checkThread starts a fresh one on the
                        // next request.
                        wait(10000);
                        if (BSelfLinkExt.linkThread.isEmpty()) {
                           Util.log.message("STOPPING SELF LINK THREAD");
                           running = false;
                           return;
                        }
                     }
                  }
               }
            }
         }
         catch (Exception e) {
            // Any other exception, such as an interruption of the wait, ends the thread and clears
            // running so checkThread replaces it.
            Util.log.error("Unhandled error in link queue", e);
            running = false;
         }
      }

      boolean isEmpty() {
         return linkQueue.isEmpty();
      }

      void addLink(BSelfLinkExt link) {
         // The extension is queued before notify so a thread woken from its wait finds it in the
         // queue.
         linkQueue.enqueue(link);
         synchronized(BSelfLinkExt.linkThread) {
            BSelfLinkExt.linkThread.notify();
         }
      }

      /**
       * Read by checkThread to decide whether a new thread must be started.
       */
      boolean running = false;
      /**
       * Holds BSelfLinkExt instances waiting to be linked; the run loop dequeues them one at a
       * time.
       */
      Queue linkQueue = new Queue();
   }
   
   // Shared by all BSelfLinkExt instances; checkThread replaces it when absent or stopped.
   static LinkThread linkThread;
   
   //endregion
   

}
