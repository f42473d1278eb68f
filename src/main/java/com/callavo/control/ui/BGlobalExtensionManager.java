/*
 * Workbench view on a global master extension listing the points currently slaved to it, with a
 * display name and slot path for each. doLoadValue keeps the master, runs a BQL query for slave
 * extensions whose masterName equals the master's, takes each extension's parent control point,
 * leases them and adds them to a ComponentTableModel shown in a scrolling titled pane. The list is
 * built once per load, and the view offers no editing.
 */
package com.callavo.control.ui;

import com.callavo.control.global.BGlobalMasterExtension;
import com.callavo.control.global.BGlobalSlaveExtension;
import com.callavo.control.util.Util;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.component.table.BComponentTable;
import javax.baja.workbench.component.table.ComponentTableModel;
import javax.baja.workbench.view.BWbComponentView;

public class BGlobalExtensionManager extends BWbComponentView {
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGlobalExtensionManager.class);

  private class Model extends ComponentTableModel {
    /**
     * Two columns, the built-in display name and PathColumn; their headers reuse the lexicon keys
     * for columns 2 and 4 of the all-points view, and any other index is labelled "Column".
     */
    Model(){super(new Column[]{new DisplayNameColumn(), new PathColumn()});}
    public boolean isColumnSortable(int col) { return true; }
    public String getColumnName(int col) { 
      if(col == 0) return Util.lex.getText("global.col2");
      else if(col == 1) return Util.lex.getText("global.col4");
      return "Column";
    }
  }
  class PathColumn implements ComponentTableModel.Column {
    /**
     * This is only the column's internal name; the header shown comes from getColumnName.
     */
    public String getName() { return "Path"; }
    public Object getValue(BComponent component) { return component.getSlotPath(); }
  }

  boolean hasSlave(BComplex parent) {
    Object[] objs = parent.asComponent().getChildren(BGlobalSlaveExtension.class);
    boolean validSlave = false;
    for(int i=0; !validSlave && i < objs.length; i++) {
      if(((BGlobalSlaveExtension)objs[i]).getMasterName().trim().length() > 0) validSlave = true;
    }
    return validSlave;
  }

  boolean mySlave(BComplex parent) {
    if(0 == master.getMasterName().trim().length()) return false;
    BGlobalSlaveExtension[] exts = (BGlobalSlaveExtension[])parent.asComponent().getChildren(BGlobalSlaveExtension.class);
    if(exts.length > 0) {
      return exts[0].getMasterName().equals(master.getMasterName());
    }
    return false;
  }
  
  BComponent getMaster(BComplex parent) {
    BGlobalSlaveExtension[] exts = (BGlobalSlaveExtension[])parent.asComponent().getChildren(BGlobalSlaveExtension.class);
    if(exts.length > 0) {
      if(0 == exts[0].getMasterName().trim().length()) return null;
      try {
        String tmp = "slot:/|bql:select slotPath from lynxKitControl:GlobalMasterExtension where masterName = '" + exts[0].getMasterName() + "'";
        OrdTarget t = BOrd.make(tmp).resolve(master);
        if(t == null) return null;
        BITable result = (BITable)t.get();
        TableCursor c = result.cursor();
        if(!c.next()) return null;
        return BOrd.make(c.cell(result.getColumns().get(0)).toString()).get(master).asComponent();
      } catch(Exception e) {return null;}
    } else return null;
  }

  public void doLoadValue(BObject obj, Context context) throws Exception {
    // The base view is loaded first, even when the value is not a master extension.
    super.doLoadValue(obj, context);
    if(!(obj instanceof BGlobalMasterExtension)) return;
    master = (BGlobalMasterExtension)obj;
    
    master.lease(1);
    
    // Slaves are matched on the master's masterName.
    String tmp = "slot:/|bql:select * from lynxKitControl:GlobalSlaveExtension where masterName = '" + master.getMasterName() + "'";
    OrdTarget t = BOrd.make(tmp).resolve(master);
    if(t != null) {
      BITable result = (BITable)t.get();
      TableCursor c = result.cursor();
      BComponent[] comps = new BComponent[0];
      while(c.next()) {
        // The first result column's value is traced before it is resolved.
        Util.log.trace(result.getColumns().get(0).getName() + " = " + c.cell(result.getColumns().get(0)).toString());
        // The first column's value is resolved as an ord to the slave extension, whose parent is
        // cast to a control point.
        BControlPoint newComp = (BControlPoint)BOrd.make(c.cell(result.getColumns().get(0)).toString()).get(master).asComponent().getParent();
        comps = (BComponent[])ArrayUtil.addOne(comps, newComp);
      }
      // Points are leased at depth 1 together before they are handed to the table model.
      if(comps.length > 0) BComponent.lease(comps, 1);
      model.addRows(comps);
    }
  }
  

  public BGlobalExtensionManager()
  {
    // Only one point can be selected at a time.
    table.setMultipleSelection(false);
    setContent(new BScrollPane(new BTitlePane(Util.lex.getText("global.table.title"), table)));
  }

  private Model model = new Model();
  private BComponentTable table = new BComponentTable(model);
  BGlobalMasterExtension master;
}
