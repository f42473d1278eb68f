package com.callavo.onyxxVAV.VAV;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.Queue;

/**
 * Master end of a global link: slaves whose masterNameDecoded equals this one's get a link from
 * fromSlot on this point's parent.
 */
@NiagaraType
@NiagaraProperties( {
///////////////////////MasterName//////////////////
@NiagaraProperty(
name = "masterName",
type = "BFormat",
flags = 8,
facets = {}, defaultValue = "BFormat.make(\"%parent.name%\")"
),
///////////////////////MasterNameDecoded//////////////////
@NiagaraProperty(
name = "masterNameDecoded",
type = "String",
flags = 8,
facets = {}, defaultValue = ""
),
///////////////////////FromSlot//////////////////
@NiagaraProperty(
name = "fromSlot",
type = "String",
flags = 8,
facets = {}, defaultValue = "out"
),
///////////////////////LinkOnStart//////////////////
@NiagaraProperty(
name = "linkOnStart",
type = "boolean",
flags = 8,
facets = {}, defaultValue = "false"
)
})
// context menu action
@NiagaraAction(name="linkToSlaves")
/*
The Master end of a global link.
Every slave extension whose decoded master name matches this one is linked from the fromSlot of this point.
 */
public class BOnyxxGlobalMasterPointExt
  extends BComponent
{
  /*
  - masterName:  BFormat giving the name the slaves look for.
  - fromSlot:  is the slot on this point that the slaves are linked from.
  - linkOnStart:  Determines if the slaves should be linked to the master point when station component is started.
   */


//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - masterName">
////////////////////////////////////////////////////////////////
// Property "masterName"
////////////////////////////////////////////////////////////////

  public static final Property masterName = newProperty(8 ,
  BFormat.make("%parent.name%"), null);
  
  // Raw format; the resolved text slaves match against is kept in masterNameDecoded.
  public BFormat getMasterName() { return (BFormat)get(masterName); }
  
  public void setMasterName(BFormat v) { set(masterName,v,null); }
	//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - masterNameDecoded">
////////////////////////////////////////////////////////////////
// Property "masterNameDecoded"
////////////////////////////////////////////////////////////////

public static final Property masterNameDecoded = newProperty(8 ,
""  , null);

// Matched by string equality in the slave's query, so case and spacing must agree exactly with the
// slave's decoded name.
public String getMasterNameDecoded() { return getString(masterNameDecoded); }

public void setMasterNameDecoded(String v) { setString(masterNameDecoded,v,null); }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - fromSlot">
////////////////////////////////////////////////////////////////
// Property "fromSlot"
////////////////////////////////////////////////////////////////

  public static final Property fromSlot = newProperty(8 ,
/*Initial Value*/"out"
  , null);
  
  // Name of a property on the parent component that slaves are linked from; looked up by name when
  // a slave links.
  public String getFromSlot() { return getString(fromSlot); }
  
  public void setFromSlot(String v) { setString(fromSlot,v,null); }
	//</editor-fold>
  
//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - linkOnStart">
////////////////////////////////////////////////////////////////
// Property "linkOnStart"
////////////////////////////////////////////////////////////////

  public static final Property linkOnStart = newProperty(8 ,
  false/*Initial Value*/
  , null);
  
  public boolean getLinkOnStart() { return getBoolean(linkOnStart); }
  
  public void setLinkOnStart(boolean v) { setBoolean(linkOnStart,v,null); }
	//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="NiagaraAction - linkToSlaves">
////////////////////////////////////////////////////////////////
// Action "linkToSlaves"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>linkToSlaves</code> action.
   * @see#linkToSlaves()
   */
  public static final Action linkToSlaves = newAction(0,null);
  
  /**
   * Invoke the <code>linkToSlaves</code> action.
   * @see#linkToSlaves
   */
  public void linkToSlaves() { invoke(linkToSlaves,null,null); }
	//</editor-fold>
  
//<editor-fold defaultstate="collapsed" desc="NiagaraType">
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxGlobalMasterPointExt.class);
  //</editor-fold>

/**
 * Called when the component is started.
 * Falls back to %parent.parent% when the master name formats to nothing.
 */
@Override
  public void started() {
	// A format that resolves to nothing would give no matchable name, so the name falls back to
	// the grandparent when a parent exists.
	if ((getMasterName().format(this).length() == 0) && (getParent() != null)) {
	  setMasterName(BFormat.make("%parent.parent%"));
	}
	// Steady-state work is only done here if the station is already steady; otherwise
	// atSteadyState runs it later.
	if (isRunning() && Sys.atSteadyState()) {
	  atSteadyState();
	}
  }

  // Ignored until running, so values loaded while the station starts do not trigger reformatting.
  public void changed(Property property, Context context) {
	if (!isRunning()) return;
	if (property == masterName) {
	  // Keeps the decoded copy in step with the format; the slave side matches on the decoded
	  // value only.
	  setMasterNameDecoded(getMasterName().format(this));
	}
  }

  // Decodes the name before any linking, because the link query reads masterNameDecoded.
  public void atSteadyState() {
	setMasterNameDecoded(getMasterName().format(this));
	// Auto-linking happens only when linkOnStart is set and the station is running and steady.
	if (getLinkOnStart() && isRunning() && Sys.atSteadyState()) {
	  linkToSlaves();
	}
  }
  
//<editor-fold defaultstate="collapsed" desc="Slave Link list thread">
/**
 * Queues this master so the link thread links every slave whose decoded master name matches.
 */
public void doLinkToSlaves(){
	// Re-decoded here so an action invoked by hand uses the current format even if no change event
	// fired.
	setMasterNameDecoded(getMasterName().format(this));
	// A blank name would match every slave with an empty decoded name, so nothing is queued.
	if (getMasterNameDecoded().trim().length() == 0) return;
	// Ensures a live worker exists before queueing; a stopped worker is replaced, not restarted.
	checkThread();
	linkThread.addLink(this);
  }
  
  public void checkThread() {
	// The worker clears running when it idles out or fails, so a new thread is made then.
	if ((linkThread == null) || (!linkThread.running)) {
	  linkThread = new LinkThread();
	  linkThread.running = true;
	  linkThread.start();
	}
  }
  
  // Shared by all masters: one worker serves every queued master, one at a time in queue order.
  static LinkThread linkThread;


  static class LinkThread extends Thread {

	public void run() {
	  try {
		outer:
		while (true) {
		  Object obj;
		  if ((obj = linkQueue.dequeue()) != null) {
			BOnyxxGlobalMasterPointExt master = (BOnyxxGlobalMasterPointExt) obj;
			// The decoded name is placed inside quotes in the query as it stands, so a name
			// containing a quote changes the query.
			String qry = "slot:/|bql:select from onyxxVAV:OnyxxGlobalSlavePointExt where masterNameDecoded = '" + master.getMasterNameDecoded() + "'";
			try {
			  // The query is resolved relative to the master and covers the whole station from the
			  // root.
			  Cursor c = ((BITable) BOrd.make(qry).get(master)).cursor();
			  // Every matching slave is asked to link; the slave skips itself if its toSlot is
			  // already linked.
			  while (c.next()) {
				((BOnyxxGlobalSlavePointExt) c.get()).linkFromMaster();
			  }
			} catch (Exception e) {
			}
		  } else {
			// queue empty: wait for more work, stop when none arrives
			synchronized (linkThread) {
			  do {
				// Work that arrived before the wait is handled at once instead of waiting up to
				// ten seconds.
				if (!linkThread.isEmpty()) continue outer;
				// Wakes on addLink's notify or after ten seconds; the loop stops only when a wait
				// ends with the queue still empty.
				wait(10000);
			  } while (!linkThread.isEmpty());
			  // Marks the worker dead so the next checkThread starts a fresh one.
			  running = false;
			  break;
			}
		  }
		}
	  } catch (Exception e) {
		// Any failure outside a single query stops the worker; it is replaced on the next request.
		running = false;
	  }
	}

	boolean isEmpty() {
	  return linkQueue.isEmpty();
	}

	void addLink(BOnyxxGlobalMasterPointExt link) {
	  // Enqueued before notify so a woken worker always finds the item.
	  linkQueue.enqueue(link);
	  synchronized (linkThread) {
		linkThread.notify();
	  }
	}

	boolean running;
	Queue linkQueue = new Queue();
  }

//</editor-fold>

}
