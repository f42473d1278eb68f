package com.callavo.onyxxVAV.VAV;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.Queue;

/**
 * Slave end of a global link: finds the master with an equal decoded name and links the master's
 * fromSlot to toSlot on this extension's parent.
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
///////////////////////MasterName Decoded //////////////////
@NiagaraProperty(
name = "masterNameDecoded",
type = "String",
flags = 8,
facets = {}, defaultValue = ""
),
///////////////////////ToSlot//////////////////
@NiagaraProperty(
name = "toSlot",
type = "String",
flags = 8,
facets = {}, defaultValue = "fallback"
),
///////////////////////RemoveOnLink//////////////////
@NiagaraProperty(
name = "removeOnLink",
type = "boolean",
flags = 8,
facets = {}, defaultValue = "false"
),
///////////////////////LinkOnStart//////////////////
@NiagaraProperty(
name = "linkOnStart",
type = "boolean",
flags = 8,
facets = {}, defaultValue = "false"
)
})
	//Context Menu Actions
@NiagaraActions(
{

// removeExt is hidden and asynchronous so it can be invoked from the link worker to delete this
// extension.
@NiagaraAction(name="linkFromMaster"),
@NiagaraAction(name="removeExt",
flags = Flags.HIDDEN | Flags.ASYNC)

}
)
/*
	The Slave Link to Master.
	Uses a BFormat to target the the Master by calculating the BOrd to the point.
	Switches on link.

 */
public class BOnyxxGlobalSlavePointExt
  extends BComponent
{
  
//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - masterName">
////////////////////////////////////////////////////////////////
// Property "masterName"
////////////////////////////////////////////////////////////////

  public static final Property masterName = newProperty(8 ,
  BFormat.make("%parent.name%"), null);
  
  public BFormat getMasterName() { return (BFormat)get(masterName); }
  
  public void setMasterName(BFormat v) { set(masterName,v,null); }
	//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - masterNameDecoded">
	////////////////////////////////////////////////////////////////
	// Property "masterNameDecoded"
	////////////////////////////////////////////////////////////////

	public static final Property masterNameDecoded = newProperty(8 ,
			""  , null);

	public String getMasterNameDecoded() { return getString(masterNameDecoded); }

	public void setMasterNameDecoded(String v) { setString(masterNameDecoded,v,null); }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - ToSlot">
////////////////////////////////////////////////////////////////
// Property "toSlot"
////////////////////////////////////////////////////////////////

  public static final Property toSlot = newProperty(8 ,
  /*Initial Value*/ "fallback"
  , null);
  
  // Name of a slot on the parent component; its existing links decide whether this slave counts as
  // linked.
  public String getToSlot() { return getString(toSlot); }
  
  public void setToSlot(String v) { setString(toSlot,v,null); }
	//</editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - removeOnLink">
	////////////////////////////////////////////////////////////////
	// Property "removeOnLink"
	////////////////////////////////////////////////////////////////

	public static final Property removeOnLink = newProperty(8 ,
			false/*Initial Value*/
			, null);

	public boolean getRemoveOnLink() { return getBoolean(removeOnLink); }

	public void setRemoveOnLink(boolean v) { setBoolean(removeOnLink,v,null); }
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
  
//<editor-fold defaultstate="collapsed" desc="NiagaraAction - linkFromMaster()">
////////////////////////////////////////////////////////////////
// Action "linkFromMaster"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>linkFromMaster</code> action.
   * @see#linkFromMaster()
   */
  public static final Action linkFromMaster = newAction(0,null);
  
  /**
   * Invoke the <code>linkFromMaster</code> action.
   * @see#linkFromMaster
   */
  public void linkFromMaster() { invoke(linkFromMaster,null,null); }
	//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="NiagaraAction - removeExt">
	////////////////////////////////////////////////////////////////
	// Action "removeExt"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>removeExt</code> action.
	 * @see#removeExt()
	 */
	public static final Action removeExt = newAction(Flags.HIDDEN|Flags.ASYNC,null);

	/**
	 * Invoke the <code>removeExt</code> action.
	 * @see#removeExt
	 */
	public void removeExt() { invoke(removeExt,null,null); }
	//</editor-fold>
  
//<editor-fold defaultstate="collapsed" desc="NiagaraType">
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxGlobalSlavePointExt.class);

/* If started, check if at steadystate.
 */
  @Override
  public void started() throws Exception {
  	// Linking is deferred to atSteadyState unless the station is already steady.
  	if (isRunning() && Sys.atSteadyState()) {
  	  atSteadyState();
	  }
  }
  public void atSteadyState() {
	// Decoding must come first: the link action and the master query both read masterNameDecoded.
	setMasterNameDecoded(getMasterName().format(this));
	if (getLinkOnStart()){
	  linkFromMaster();
	}
  }
//</editor-fold>

/*
If change, checks if it is the master name;
 */
  public void changed(Property property, Context context) {
	if (!isRunning()) return;
	// A new format removes the old links before relinking, since linking is skipped while any link
	// on toSlot exists.
	if (property == masterName) {
	  String oldDecoded = getMasterNameDecoded();
	  setMasterNameDecoded(getMasterName().format(this));
	  // A changed decoded name is relinked by the masterNameDecoded callback.
	  if (!oldDecoded.equals(getMasterNameDecoded())) return;
	  removeLink();
	  linkFromMaster();
	}else if ( property == masterNameDecoded) {
		removeLink();
		linkFromMaster();
		}
  }

  //<editor-fold defaultstate="collapsed" desc="Get the links">
  /**
   * removes all the links on the toSlot of the parent point
   */
  public void removeLink() {
	// Every link into toSlot is removed, including links not made by this extension.
	BLink[] links = getTheLinks();
	BLink link;
	for (int i = 0; i < links.length; i++) {
	  link = links[i];
	  // Each link is removed from the component that holds it, which is its parent.
	  link.getParent().asComponent().remove(link);
	}
  }
  /**
   * The links on the toSlot of the parent point.
   * @return an Array of the BLinks.
   */
  private BLink[] getTheLinks() {
	// Assumes this extension sits under a component; with no parent this throws.
	BComponent p = getParent().asComponent();
	return p.getLinks(p.getSlot(getToSlot()));
	
  }

  //</editor-fold>

  public boolean isLinked() {
  	return getTheLinks().length>0;
  }
//<editor-fold defaultstate="collapsed" desc="Slave Link list thread">

/**
 * Queues this slave so the link thread links it from the matching master,
 * unless the toSlot is already linked.
 */
public void doLinkFromMaster(){
	setMasterNameDecoded(getMasterName().format(this));
	if (getMasterNameDecoded().trim().length() == 0) return;
	// Any existing link on toSlot stops relinking, so a slave is linked at most once until its
	// links are removed.
	if (isLinked()) return;
	checkThread();
	linkThread.addLink(this);
		
  }
  public void doRemoveExt(){

  	// Deletes this extension from its parent; used after linking when removeOnLink is set.
  	getParent().asComponent().remove(getPropertyInParent());
	}
	
  public void checkThread() {
	if ((linkThread == null) || (!linkThread.running)) {
	  linkThread = new LinkThread();
	  linkThread.running = true;
	  linkThread.start();
	}
  }
  
  // One worker shared by all slaves, separate from the master side's worker.
  static LinkThread linkThread;


  static class LinkThread extends Thread {
  	public void run() {
	  try {
		outer:
		while (true) {
		  Object obj;
		  if ((obj = linkQueue.dequeue()) != null) {
			BOnyxxGlobalSlavePointExt slave = (BOnyxxGlobalSlavePointExt) obj;
			// The decoded name is quoted into the query as it stands; only masters of the master
			// extension type are searched.
			String qry = "slot:/|bql:select from onyxxVAV:OnyxxGlobalMasterPointExt where masterNameDecoded = '" + slave.getMasterNameDecoded() + "'";
			try {
			  Cursor c = ((BITable) BOrd.make(qry).get(slave)).cursor();
			  // Only the first matching master is used, so duplicate master names give an
			  // order-dependent choice.
			  if (c.next()) {
			    // get master
				BOnyxxGlobalMasterPointExt master= (BOnyxxGlobalMasterPointExt) c.get();
				// make the link
				BComponent s = slave.getParent().asComponent();
				BComponent m = master.getParent().asComponent();

				// Link from the master parent's fromSlot property to the slave parent's toSlot
				// slot; a missing slot name makes this fail and the slave stays unlinked.
				BLink link = s.makeLink(
						m,
						m.getProperty(master.getFromSlot()),
						s.getSlot(slave.getToSlot()),null);

				// The link is stored on the slave's parent, which is the component getTheLinks and
				// removeLink look at.
				s.add(null,link);
				link.activate();
				//Remove if it is set to;
				if (slave.getRemoveOnLink()){
					// Runs last so the link is already made when the extension deletes itself.
					slave.removeExt();
				}
			  }
			} catch (Exception e) {
			}
		  } else {
			// queue empty: wait for more work, stop when none arrives
			synchronized (linkThread) {
			  do {
				// Items queued before the wait are taken at once instead of after the timeout.
				if (!linkThread.isEmpty()) continue outer;
				wait(10000);
			  } while (!linkThread.isEmpty());
			  // Marks the worker dead so checkThread builds a new one on the next request.
			  running = false;
			  break;
			}
		  }
		}
	  } catch (Exception e) {
		running = false;
	  }
	}

	boolean isEmpty() {
	  return linkQueue.isEmpty();
	}

	void addLink(BOnyxxGlobalSlavePointExt slave) {
	  // Enqueued before notify so the woken worker sees the item.
	  linkQueue.enqueue(slave);
	  synchronized (linkThread) {
		linkThread.notify();
	  }
	}

	boolean running;
	Queue linkQueue = new Queue();
  }

//</editor-fold>



}
