/*
 * Manager table listing every global master extension found by a BQL query run from the owning
 * manager's service. reload replaces all rows with the query result and registers component events
 * for the service and for each master's parent, with the MgrModel's subscribe depth. mm and mgr
 * are set only by the constructor that takes a MgrModel, and reload and subscribe both depend on
 * mgr. The subscription map remembers what is already registered, so each component is registered
 * once across reloads.
 */
package com.callavo.control.ui;

import com.tridium.util.ArrayUtil;

import java.util.HashMap;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrModel;

public class BGlobalMgrTable
  extends BMgrTable
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGlobalMgrTable.class);

                      BComponent[] comps;
                      MgrModel mm;
                      BGlobalServiceManager mgr;
  @Override
  public void reload() {
    // The table's container is the manager's service.
    setContainer(mgr.service);
    String tmp = "slot:/|bql:select slotPath from lynxKitControl:GlobalMasterExtension";
    OrdTarget t = BOrd.make(tmp).resolve(mgr.service);
    if(t != null) {
      BITable result = (BITable)t.get();
      TableCursor c = result.cursor();
      comps = new BComponent[0];
      while(c.next()) {
        try {
          comps = (BComponent[])ArrayUtil.addOne(comps, BOrd.make(c.cell(result.getColumns().get(0)).toString()).get(mgr.service).asComponent());
        } catch(Exception e) {}      
      }
      // Subscriptions are registered before the rows are replaced, and selection is cleared
      // afterwards.
      subscribe(comps);
      getComponentModel().removeAllRows();
      getComponentModel().addRows(comps);
      getSelection().deselectAll();
      relayout();
    }
  }
  /**
   * Collects the service and the distinct parents of the rows that are not yet in subscription,
   * and registers them in one call.
   */
  private void subscribe(BComponent[] rows)
  {
    BComponent target = mgr.service;
    Array list = new Array(BComponent.class);
    
    if(subscription.get(target) == null) {
      list.add(target);
      subscription.put(target, target);
    }
    for(int i=0; i<rows.length; i++) {
      BComponent p = (BComponent)rows[i].getParent();
      if(subscription.get(p) == null) {
        list.add(p);
        subscription.put(p, p);
      }
    }
    // When nothing is new, no registration call is made.
    if(list.size() == 0) return; 

    BComponent[] toSub = (BComponent[])list.trim();
    int depth = mm.getSubscribeDepth();
    mgr.registerForComponentEvents(toSub, depth);
  }

  /**
   * Construct a new instance.
   */
  public BGlobalMgrTable(MgrModel mm)
  {
      super(mm);
      this.mm = mm;
      this.mgr = (BGlobalServiceManager)mm.getManager();
  }
  public BGlobalMgrTable() {}

  /**
   * Used as a set of registered components; entries are never removed.
   */
  private HashMap subscription = new HashMap();
}
