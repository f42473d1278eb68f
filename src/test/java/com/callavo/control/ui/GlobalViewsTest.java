/*
 * Tests the workbench views over global master and slave extensions. These are the service manager
 * that lists masters, the view that attaches slaves to plain numeric points, the view of one
 * master's slaves, and the view of orphaned slaves. Each test builds points with the Globals
 * helpers and loads a view with loadValue. It then reads or drives the view's table, queuing user
 * answers beforehand with willEnter and willAnswer. table() and rows() dig the table out of a
 * plain view's panes.
 */
package com.callavo.control.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.global.*;
import com.callavo.test.TestStation;
import java.util.*;
import javax.baja.control.*;
import javax.baja.gx.RectGeom;
import javax.baja.naming.BOrd;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.sys.*;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.*;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.component.table.BComponentTable;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.*;
import org.junit.jupiter.api.Test;

class GlobalViewsTest
{
  /** The table that a view shows in its scroll pane, under its title. */
  static BTable table(javax.baja.workbench.BWbPlugin view)
  {
    // The casts expect a scroll pane that holds a title pane that holds the table; any other
    // layout throws ClassCastException.
    return (BTable)((BTitlePane)((BScrollPane)view.getContent()).getContent()).getContent();
  }

  static List<BComponent> rows(javax.baja.workbench.BWbPlugin view)
  {
    return Arrays.asList(((BComponentTable)table(view)).getComponentModel().getRows());
  }

  @Test
  void serviceManagerListsTheMastersAndItsNewMakesThemWithAMasterExtension() throws Exception
  {
    BStation s = TestStation.start();
    BGlobalService service = new BGlobalService();
    s.add("globals", service);
    // sat and sat2 share the master name sat on different points, and the two slaves below both
    // name sat.
    BGlobalMasterExtension sat = Globals.master(s, "supply", "sat", 20), sat2 = Globals.master(s, "supply2", "sat", 21);
    BGlobalMasterExtension mat = Globals.master(s, "mixed", "mat", 15);
    Globals.slave(s, "zone1", "sat");
    Globals.slave(s, "zone2", "sat");
    BWbShell shell = new BWbShell();
    BGlobalServiceManager mgr = new BGlobalServiceManager();
    shell.add("view", mgr);
    mgr.loadValue(service);

    BMgrTable table = mgr.getModel().getTable();
    // The rows appear in the order the masters were made.
    assertEquals(Arrays.asList(sat, sat2, mat), Arrays.asList(table.getComponentModel().getRows()));
    MgrColumn[] cols = mgr.getModel().getColumns();
    // Column 5 counts slaves: both go to the first sat and none to sat2. Column 6 flags sat2 as a
    // duplicate name, but not mat.
    assertEquals("2", cols[5].get(sat));                        // slaves
    assertEquals("0", cols[5].get(sat2));
    assertEquals("true", cols[6].get(sat2));                    // duplicate name
    assertEquals("false", cols[6].get(mat));

    // The double click lands 10 units into the cell, on the link icon, and the shell moves to the
    // master's ord.
    RectGeom cell = table.getCellBounds(0, 5);                  // the link icon of the slave count opens the master
    mgr.getController().cellDoubleClicked(table, new BMouseEvent(BMouseEvent.MOUSE_CLICKED, table, cell.x + 10, cell.y + 2, 2), 0, 5);
    assertEquals(sat.getNavOrd(), shell.getActiveOrd());

    MgrController.NewCommand newCommand = mgr.getController().newCommand;
    assertTrue(Arrays.asList(mgr.getController().getCommands()).contains(newCommand));   // on the toolbar
    // Each invoke makes a new component of the chosen type inside the service, and each one
    // carries a master extension.
    newCommand.setNewType(2);                                   // numeric writable
    newCommand.invoke();
    newCommand.setNewType(4);                                   // boolean schedule
    newCommand.invoke();
    BNumericWritable w = service.getChildren(BNumericWritable.class)[0];
    BBooleanSchedule sch = service.getChildren(BBooleanSchedule.class)[0];
    BGlobalMasterExtension wm = w.getChildren(BGlobalMasterExtension.class)[0];
    BGlobalMasterExtension sm = sch.getChildren(BGlobalMasterExtension.class)[0];
    assertEquals(0, wm.getLinks().length);                      // a point feeds its master itself
    BLink link = sm.getLinks()[0];                               // a schedule's out is linked into its master's in
    assertSame(sch, link.getSourceComponent());
    assertEquals("out", link.getSourceSlotName());
    assertEquals("in", link.getTargetSlotName());
  }

  @Test
  void serviceManagersEditRenamesTheMasterAndSetsItsPointsFacets() throws Exception
  {
    BStation s = TestStation.start();
    BGlobalService service = new BGlobalService();
    s.add("globals", service);
    Globals.master(s, "supply", "sat", 20);
    BGlobalMasterExtension mat = Globals.master(s, "mixed", "mat", 15);
    BGlobalServiceManager mgr = new BGlobalServiceManager();
    new BWbShell().add("view", mgr);
    mgr.loadValue(service);

    // Row 1 is mat. The queued answers are consumed in order by the edit dialog: first the name,
    // then the facets.
    mgr.getModel().getTable().select(1);
    BWbFieldEditor.willEnter(BString.make("mixedAir"));          // the master name, then the facets
    BWbFieldEditor.willEnter(BFacets.make("precision", BInteger.make(2)));
    mgr.getController().edit.invoke();
    assertEquals("mixedAir", mat.getMasterName());
    // The facets are set on the point that owns the master extension.
    assertEquals(BFacets.make("precision", BInteger.make(2)), ((BControlPoint)mat.getParent()).getFacets());
  }

  static BMouseEvent press(BTable table, int row, int col)
  {
    // A move and then a press are sent to the table's controller, 5 units inside the cell.
    RectGeom r = table.getCellBounds(row, col);
    BMouseEvent e = new BMouseEvent(BMouseEvent.MOUSE_PRESSED, table, r.x + 5, r.y + 5, 1);
    table.getController().mouseMoved(e);
    table.getController().mousePressed(e);
    return e;
  }

  static int row(TableModel m, String name)
  {
    // Column 2 holds the point name, and −1 is returned when no row matches.
    for (int r = 0; r < m.getRowCount(); r++) if (name.equals(m.getValueAt(r, 2))) return r;
    return -1;
  }

  @Test
  void allExtensionsManagerAttachesAndRemovesSlaves()
  {
    BStation s = TestStation.start();
    BGlobalMasterExtension sat = Globals.master(s, "supply", "sat", 20);
    BNumericPoint free = new BNumericPoint();
    s.add("free", free);
    BNumericPoint other = Globals.slave(s, "other", "nosuch");
    s.add("bool", new BBooleanPoint());
    BGlobalAllExtensionManager view = new BGlobalAllExtensionManager();
    view.loadValue(sat);

    BTable table = table(view);
    TableModel m = table.getModel();
    // Only free and other are listed; the boolean point is not.
    assertEquals(2, m.getRowCount());                           // only the plain numeric points
    int f = row(m, "free"), o = row(m, "other");
    // Column 1 marks other as a slave of another master, and column 5, which shows the master's
    // ord, is empty because no master is named nosuch.
    assertEquals("true", m.getValueAt(o, 1));                   // slave of another master,
    assertEquals("", m.getValueAt(o, 5));                       // which is missing

    // Pressing column 0 of free attaches a slave extension naming sat, and column 5 then shows the
    // master's ord.
    press(table, f, 0);
    BGlobalSlaveExtension ext = free.getChildren(BGlobalSlaveExtension.class)[0];
    assertEquals("sat", ext.getMasterName());
    assertEquals("true", m.getValueAt(f, 0));
    assertEquals("slot:/supply/ext", m.getValueAt(f, 5));

    press(table, o, 1);                                         // the user says no: it stays
    assertEquals(1, other.getChildren(BGlobalSlaveExtension.class).length);
    // YES is queued first, so pressing free's column 0 again removes the slave extension it
    // attached.
    BDialog.willAnswer(BDialog.YES);
    press(table, f, 0);
    assertEquals(0, free.getChildren(BGlobalSlaveExtension.class).length);
  }

  @Test
  void extensionManagerListsTheSlavesOfTheMastersName()
  {
    BStation s = TestStation.start();
    BGlobalMasterExtension sat = Globals.master(s, "supply", "sat", 20);
    BComponent z1 = Globals.slave(s, "zone1", "sat"), z2 = Globals.slave(s, "zone2", "sat");
    Globals.slave(s, "zone3", "supply");                         // named for the master's point, not the master
    BGlobalExtensionManager view = new BGlobalExtensionManager();
    view.loadValue(sat);
    // Only slaves whose master name equals sat are listed, in the order they were made.
    assertEquals(Arrays.asList(z1, z2), rows(view));
  }

  @Test
  void orphanedSlavesViewListsTheSlavesWithoutAMasterName()
  {
    BStation s = TestStation.start();
    BGlobalService service = new BGlobalService();
    s.add("globals", service);
    Globals.slave(s, "zone1", "sat");
    BComponent lost = Globals.slave(s, "zone2", "");
    BOrphanedSlavesView view = new BOrphanedSlavesView();
    view.loadValue(service);
    // Only the slave with an empty master name is listed; zone1 names sat, and no master by that
    // name exists, yet it is not listed.
    assertEquals(Arrays.asList(lost), rows(view));
  }
}
