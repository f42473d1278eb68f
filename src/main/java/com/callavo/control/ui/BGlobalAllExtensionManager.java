/*
 * Workbench view on a global master extension that lists candidate source points and lets the user
 * link or unlink each one as a slave of this master by clicking checkbox columns. doLoadValue
 * stores the master, then runs a BQL query for read-only control points whose out value type
 * matches the master's, and adds the ones that pass its filter to the Model. Renderer draws
 * columns 0 and 1 as checkboxes from mySlave and hasSlave, and Controller turns clicks on them
 * into adding, re-pointing or removing BGlobalSlaveExtension children. Every one of these reads
 * the master field, so doLoadValue must have run with a master extension before the table is
 * painted or clicked.
 */
package com.callavo.control.ui;

import com.callavo.control.global.BGlobalMasterExtension;
import com.callavo.control.global.BGlobalSlaveExtension;
import com.callavo.control.util.Util;
import com.tridium.ui.theme.Theme;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DynamicTableModel;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.ui.table.TableController;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

public class BGlobalAllExtensionManager extends BWbComponentView {
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGlobalAllExtensionManager.class);
  
  /**
   * Clicks in columns 0 and 1 change linkage directly, while clicks in other columns go to the
   * default controller so selection and sorting still work.
   */
  private class Controller extends TableController {
    public void mousePressed(BMouseEvent event) {
      int curRow = getMouseOverRow();
      // A negative row means the pointer is not over any row.
      if(curRow < 0) return;
      int curCol = getMouseOverColumn();
      if(curCol < 2) {
        boolean mySlave = mySlave(model.getObject(curRow));
        // Removal applies when column 0 is checked (linked to this master) or column 1 is checked
        // (linked to another master); clicking an unchecked column 1 cell does nothing.
        if((curCol == 0 && mySlave) || (curCol == 1 && (!mySlave && hasSlave(model.getObject(curRow))))) {
          if(BDialog.YES == BDialog.confirm(BGlobalAllExtensionManager.this, 
              Util.lex.getText("global.remove.title"), 
              Util.lex.getText("global.remove.msg", 
                  new String[] {model.getObject(curRow).getDisplayName(null)}), 
              BDialog.YES | BDialog.NO)) {
            BComponent comp = model.getObject(curRow).asComponent();
            // Every slave extension on the point is removed, not only the first one.
            Object[] exts = comp.getChildren(BGlobalSlaveExtension.class);
            for(int i=0; i<exts.length; i++) {
              comp.remove((BComplex)exts[i]);
            }
            model.updateTable();
          }
        }
        else if(curCol == 0) {
          Object[] slaves = model.getObject(curRow).asComponent().getChildren(BGlobalSlaveExtension.class);
          BGlobalSlaveExtension ext = null;
          // A master name must exist before linking, and cancelling the prompt aborts the click.
          if(0 == master.getMasterName().trim().length()) { // No master name yet
            if(!setMasterName(ext)) return;
          }

          if(slaves.length == 0) {
            ext = new BGlobalSlaveExtension();
          } else {
            ext = (BGlobalSlaveExtension)slaves[0];
          }

          ext.setMasterName(master.getMasterName());
          if(slaves.length == 0) {
            model.getObject(curRow).asComponent().add(null, ext);
            // The new extension is added without a name, so it is looked up again as the last
            // dynamic property to get the instance that is now mounted on the point.
            Property[] props = model.getObject(curRow).asComponent().getDynamicPropertiesArray();
            ext = (BGlobalSlaveExtension)model.getObject(curRow).asComponent().get(props[props.length - 1]).asComponent();
          }
          model.updateTable();
          // The slave is seeded with the master's current value: the parent point's out when the
          // master sits on a control point, otherwise the master's in.
          ext.lease();
          if(master.getParent() instanceof BControlPoint) {
            ext.setSlave(master.getParentPoint().getOutStatusValue());
          } else {
            ext.setSlave(master.getIn().getStatusValue());
          }
        }
      } else {
        super.mousePressed(event);
      }
    }
  }

  /**
   * Prompts for a master name and returns false unless the dialog returns 1. A blank entry, or one
   * whose editor fails to save, shows an error and opens the prompt again by recursion, until a
   * non-blank trimmed name is stored or the user cancels.
   */
  private boolean setMasterName(BGlobalSlaveExtension ext) {
    BWbFieldEditor nameEditor = BWbFieldEditor.makeFor(BString.DEFAULT);
    nameEditor.loadValue(BString.DEFAULT);
    BGridPane grid = new BGridPane(1);
    grid.add(null, new BLabel(Util.lex.getText("masterNamePrompt")));
    grid.add(null, nameEditor);
    if(1 != BDialog.open(this, Util.lex.getText("masterNameTitle"), grid, BDialog.OK_CANCEL)) return false;
    String name = "";
    try { name = ((BString)nameEditor.saveValue()).getString().trim(); } catch(Exception e) {}
    if(name.length() > 0) {
      master.setMasterName(name);
      return true;
    } else {
      BDialog.error(this, Util.lex.getText("masterNameInvalidTitle"), Util.lex.getText("masterNameInvalidText"));
      return setMasterName(ext);
    }
  }
  
  private class Renderer extends TableCellRenderer {
    public double getCellHeight()
    {
      // Row height is the cell font height plus 3, with a floor of 18 so the 14-pixel box drawn
      // from y=1 fits; a 12-pixel font gives 18, a 20-pixel font gives 23.
      return Math.max(Theme.table().getCellFont().getHeight() + 3, 18);
    }
      
    public void paintCell(Graphics g, Cell cell)
    {
      paintCellBackground(g, cell);
      boolean mySlave = mySlave(model.getObject(cell.row));
      boolean slavedElsewhere = (!mySlave && hasSlave(model.getObject(cell.row)));
      
      // This local shadows the model field; it is the wrapping DynamicTableModel, which knows
      // which columns are visible.
      DynamicTableModel model = (DynamicTableModel)table.getModel();
      
      // Hidden checkbox columns fall through to plain text painting
      switch(cell.column)
      {
        case 0:
          if(model.showColumn(0)) {
            // Column 0 is checked when the point is linked to this master, and greyed when it is
            // linked to another master.
            paintBox(g, cell, mySlave, slavedElsewhere);
            break;
          }
        case 1:
          if(model.showColumn(1)) {
            // Column 1 is checked when the point is linked to another master; otherwise it is
            // always greyed.
            paintBox(g, cell, slavedElsewhere, !slavedElsewhere);
            break;
          }
        default:
          BFont font = getFont(cell);
          g.setFont(font);
          g.drawString(getCellText(cell), 2, font.getAscent() + 2);
      }
    }

    private void paintBox(Graphics g, Cell cell, boolean checked, boolean greyed) {
      double w = 14;
      double w2 = w - 2;
      double w3 = w - 3;
      // Centres the 14-pixel box horizontally; a 40-pixel cell gives x = 13.
      double x = (cell.width - w) / 2;
      
      // Two nested rectangles give a two-pixel border, and the three lines below draw a tick.
      g.strokeRect(x, 1, w, w);
      g.strokeRect(x + 1, 2, w2, w2);
      if(checked) {
        g.strokeLine(x + 3, 8, x + 3, w3);
        g.strokeLine(x + 4, w - 3, x + w3, 4);
        g.strokeLine(x + 4, w2, x + w3, 5);
      } else if(greyed) {
        // A translucent grey overlay with alpha 192 marks the box as inactive.
        g.setBrush(BColor.make(192,192,192, 192));
        g.fillRect(x, 1, w + 2, 15);
      }
    }
  }  
  
  /**
   * Holds the rows in linked. Columns are: 0 and 1 the checkbox states as "true"/"false" strings,
   * 2 display name, 3 type name, 4 slot path, 5 master slot path, 6 master handle ord.
   */
  private class Model extends TableModel {
    public int getColumnCount() { return 7; }
    /**
     * The checkbox columns cannot be sorted.
     */
    public boolean isColumnSortable(int col) { return col > 1; }
    /**
     * Sorts the row components in parallel with their values in the chosen column, then replaces
     * linked with the reordered array.
     */
    public synchronized void sortByColumn(int col, boolean ascending) {
      Object[] cols = getColumnValues(col);
      BComponent[] rows = new BComponent[linked.length];
      System.arraycopy(linked, 0, rows, 0, cols.length);
      SortUtil.sort(cols, rows, ascending);
      linked = rows;
    }
    public String getColumnName(int col) { return Util.lex.getText("global.col"+col); }
    public int getRowCount() { return linked.length; }
    public BComplex getObject(int row) { 
      // A negative row yields null.
      if(row > -1) return linked[row]; 
      return null;
    }
    public Object getValueAt(int row, int col) {
      // The children lookups and getMaster's BQL query run for every cell requested, whatever the
      // column.
      boolean hasSlave = hasSlave(linked[row]);
      boolean mySlave = mySlave(linked[row]);
      BComponent master = getMaster(linked[row]);
      switch(col) {
        case 0:
          return ""+mySlave;
        case 1:
          return ""+(hasSlave && !mySlave);
        case 2:
          return linked[row].getDisplayName(null);
        case 3:
          return linked[row].getType().getDisplayName(null);
        case 4:
          return linked[row].getSlotPath();
        case 5:
          return (master != null? master.getSlotPath().toString() : "");
        case 6:
          return (master != null? master.getHandleOrd().toString() : "");
        default:
          return "";
      }
    }
    /**
     * Appends one point and refreshes the table; doLoadValue calls this once per candidate point.
     */
    void addParent(BComponent parent) {
      linked = (BComponent[])ArrayUtil.addOne(linked, parent);
      updateTable();
    }

    private BComponent[] linked = new BComponent[0];
  }

  /**
   * True when any slave extension on the component has a non-blank master name, stopping at the
   * first one found.
   */
  boolean hasSlave(BComplex parent) {
    Object[] objs = parent.asComponent().getChildren(BGlobalSlaveExtension.class);
    boolean validSlave = false;
    for(int i=0; !validSlave && i < objs.length; i++) {
      if(((BGlobalSlaveExtension)objs[i]).getMasterName().trim().length() > 0) validSlave = true;
    }
    return validSlave;
  }

  /**
   * Only the first slave extension is checked, with an exact untrimmed comparison against this
   * master's name; a blank master name always gives false.
   */
  boolean mySlave(BComplex parent) {
    if(0 == master.getMasterName().trim().length()) return false;
    BGlobalSlaveExtension[] exts = (BGlobalSlaveExtension[])parent.asComponent().getChildren(BGlobalSlaveExtension.class);
    if(exts.length > 0) {
      return exts[0].getMasterName().equals(master.getMasterName());
    }
    return false;
  }
  
  /**
   * Finds the master extension named by the first slave extension, using BQL resolved against
   * master, and resolves the first result row's slot path. For the name Pump the query ends in
   * masterName = 'Pump'. A blank name, no match or any exception gives null.
   */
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

  /**
   * Non-master values are ignored and master is left unset. The value type is the parent point's
   * out type when the master sits on a control point, otherwise the master's in type.
   */
  public void doLoadValue(BObject obj, Context context) throws Exception {
    if(!(obj instanceof BGlobalMasterExtension)) return;
    master = (BGlobalMasterExtension)obj;
    
    master.lease(1);
    Type curType;
    if(master.getParent() instanceof BControlPoint) {
      curType = ((BControlPoint)master.getParent()).getOutStatusValue().getType();
    } else {
      curType = master.getIn().getType();
    }
    // Only read-only points with an out type equal to that value type are listed, so a slave
    // receives a value of the matching kind.
    String tmp = "slot:/|bql:select slotPath from control:ControlPoint where out.type = '" + curType + "' and isWritablePoint = false";
    OrdTarget t = BOrd.make(tmp).resolve(master);
    if(t != null) {
      BITable result = (BITable)t.get();
      TableCursor c = result.cursor();
      BComponent[] comps = new BComponent[0];
      while(c.next()) {
        BControlPoint newComp = (BControlPoint)BOrd.make(c.cell(result.getColumns().get(0)).toString()).get(master).asComponent();
        if(newComp.getChildren(BGlobalMasterExtension.class).length == 0
            && newComp.getProxyExt() != null
            && newComp.getProxyExt().isNull()) // Don't add other Global Masters
          comps = (BComponent[])ArrayUtil.addOne(comps, newComp);
      }
      // All candidates are leased together at depth 1 before any row is added.
      if(comps.length > 0) BComponent.lease(comps, 1);
      for(int i=0; i < comps.length; i++) {
        model.addParent(comps[i]);
      }
    }
  }
  

  public BGlobalAllExtensionManager()
  {
    table.setCellRenderer(new Renderer());
    table.setMultipleSelection(false);
    DynamicTableModel model = (DynamicTableModel)table.getModel();
    // Type (3) and handle ord (6) start hidden; Renderer checks showColumn so hidden checkbox
    // columns never get boxes.
    model.setShowColumn(3, false);
    model.setShowColumn(6, false);
    setContent(new BScrollPane(new BTitlePane(Util.lex.getText("global.table.alltitle"), table)));
  }

  private Model model = new Model();
  private BTable table;
  {
    // Field initializers and this block run in source order before the constructor body, so model
    // already exists when the table is built and the constructor can use table.
    table = new BTable(new DynamicTableModel(model), new Controller());
  }
  /**
   * Set in doLoadValue; stays null until then, and the mySlave, Controller and Renderer paths
   * dereference it.
   */
  BGlobalMasterExtension master;
}
