/*
 * Checks the kit's report grids and their views against a test station. A BQL grid's rows link to
 * an ancestor chosen by linkLevel, and its table view reloads when the grid updates. A root grid
 * takes its root and child type from a template, makes one row per matching child, and is edited
 * through a grid editor whose columns are saved back. The helpers build two devices, list a grid's
 * agent ids and dig the table model out of a grid table view.
 */
package com.callavo.report.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.report.*;
import com.callavo.test.TestStation;
import com.tridium.ui.UiEnv;
import com.tridium.workbench.fieldeditors.BSimpleTextFE;
import com.tridium.workbench.shell.BNiagaraWbShell;
import java.util.*;
import javax.baja.control.BNumericPoint;
import javax.baja.gx.*;
import javax.baja.naming.BOrd;
import javax.baja.report.grid.GridModel;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.*;
import javax.baja.ui.table.TableModel;
import javax.baja.util.BFolder;
import org.junit.jupiter.api.Test;

class ReportGridsTest
{
  /** Devices Dev1 and Dev2 under the site, each with one point two levels down (points/temp, points/flow). */
  static void devices(BComponent site)
  {
    // Each pair gives a device name and the name of its one point.
    for (String[] d : new String[][] { { "Dev1", "temp" }, { "Dev2", "flow" } })
    {
      BFolder dev = new BFolder(), points = new BFolder();
      site.add(d[0], dev);
      dev.add("points", points);
      points.add(d[1], new BNumericPoint());
    }
  }

  static List<String> agents(BComponent grid)
  {
    List<String> r = new ArrayList<>();
    for (javax.baja.agent.AgentInfo a : grid.getAgents(null).list()) r.add(a.getAgentId());
    return r;
  }

  static TableModel table(BLynxGridTable view)
  {
    // The view wraps the table in a border pane; this unwraps it to reach the model.
    return ((javax.baja.ui.table.BTable)((BBorderPane)view.getContent()).getContent()).getModel();
  }

  @Test
  void bqlGridRowsLinkToTheAncestorLinkLevelUpAndItsTableReloadsOnUpdate()
  {
    BStation station = TestStation.start();
    BFolder site = new BFolder();
    station.add("Site", site);
    BBqlGridWithDepth grid = new BBqlGridWithDepth();
    grid.setQuery(BOrd.make("station:|slot:/|bql:select slotPath, out from control:NumericPoint"));
    grid.setDepth(1);
    // With linkLevel 2, a row links two levels above its point: from temp up through points to
    // Dev1.
    grid.setLinkLevel(2);
    station.add("grid", grid);
    // The kit's table view is offered in place of the stock grid table.
    assertTrue(agents(grid).contains("report:LynxGridTable"));
    assertFalse(agents(grid).contains("report:GridTable"), agents(grid).toString());

    BNiagaraWbShell shell = new BNiagaraWbShell();
    BLynxGridTable view = new BLynxGridTable();
    shell.add("view", view);
    view.loadValue(grid);
    // With no points yet, the view holds a nested border pane whose label carries the grid's empty
    // message.
    BBorderPane empty = (BBorderPane)((BBorderPane)view.getContent()).getContent();
    assertEquals(grid.getEmptyMessage(), ((BLabel)empty.getContent()).getText());

    devices(site);
    grid.update();                                       // the grid fires updated: the view loads again
    // Two points now exist, one under each device, so the query finds two rows.
    assertEquals(2, table(view).getRowCount());
    // Column 0 is the slot path, and row 1 is Dev2's flow point.
    assertEquals("slot:/Site/Dev2/points/flow", table(view).getValueAt(1, 0));

    GridModel model = grid.resolve(grid, null);
    // Row 0 is temp; two levels up from it is Dev1.
    assertSame(site.get("Dev1"), model.getTargetAt(0, 1).get());
    grid.setLinkLevel(0);
    // Level 0 is the point itself, named temp.
    assertEquals("temp", model.getTargetAt(0, 1).getComponent().getName());   // the model reads linkLevel as it links
  }

  @Test
  void rootGridHasARowPerMatchingChildAndItsEditorSavesColumnsAndTheRootFromTheTemplate() throws Exception
  {
    BStation station = TestStation.start();
    BFolder site = new BFolder();
    station.add("Site", site);
    devices(site);
    site.add("notes", new BComponent());                 // not of the template's type: no row
    BRootComponentGrid grid = new BRootComponentGrid();
    // The template is Dev1; saving the editor derives the grid's root and child type from it.
    grid.setTemplate(BOrd.make("slot:/Site/Dev1"));
    station.add("grid", grid);
    assertEquals(List.of("report:LynxGridTable", "report:RootGridEditor"), agents(grid));   // the stock views are dropped

    BNiagaraWbShell shell = new BNiagaraWbShell();
    BRootGridEditor editor = new BRootGridEditor();
    shell.add("editor", editor);
    editor.loadValue(grid);
    Command[] commands = ((BMenu)editor.getViewMenus()[0]).getCommands();   // Add Column, Delete
    UiEnv.get().setUser(w -> {                           // the user fills in the new column's dialog
      // The dialog's content is a grid pane holding a text field for the column name and a text
      // field editor for the column's text.
      BGridPane fields = (BGridPane)((BBorderPane)((BDialog)w).getContent()).getContent();
      fields.getChildren(BTextField.class)[0].setText("Device");
      fields.getChildren(BSimpleTextFE.class)[0].getField().setText("%displayName%");
      return BDialog.OK;
    });
    try { commands[0].invoke(); }
    finally { UiEnv.get().setUser(null); }
    // Saving writes the new column and the template-derived settings back to the grid.
    editor.saveValue();

    // The root is Dev1's parent, Site, and the child type is Dev1's own type, Folder.
    assertEquals(BOrd.make("slot:/Site"), grid.getRootOrd());
    assertEquals("baja:Folder", grid.getChildTypes().toString());
    BLynxGridTable view = new BLynxGridTable();
    shell.add("view", view);
    view.loadValue(grid);
    // The notes component is not a Folder, so only Dev1 and Dev2 give rows, each shown by display
    // name.
    assertEquals(List.of("Device", "Dev1", "Dev2"),
      List.of(table(view).getColumnName(0), table(view).getValueAt(0, 0), table(view).getValueAt(1, 0)));

    BRootGridEditorPane pane = editor.editor;
    pane.setBounds(0, 0, 300, 200);
    // Lays out the headers first so the press at (5, 5) lands on the column header.
    pane.doLayout(new BWidget[0]);
    pane.mousePressed(new BMouseEvent(BMouseEvent.MOUSE_PRESSED, pane, 5.0, 5.0, 1));   // the user picks the column's header
    commands[1].invoke();
    editor.saveValue();
    // Delete removed the one column added, leaving none.
    assertEquals(0, grid.getColumns().length);
  }

  @Test
  void theEditorKeepsTheColumnsOfAGridWithNoTemplate() throws Exception
  {
    // No template is set, so the editor has nothing to rebuild columns from.
    BRootComponentGrid grid = new BRootComponentGrid();
    grid.add("device", new com.tridium.report.grid.BCompGridColumn());
    BRootGridEditor editor = new BRootGridEditor();
    new BNiagaraWbShell().add("editor", editor);
    editor.loadValue(grid);
    editor.saveValue();
    // The hand-added column survives a load and save unchanged.
    assertEquals(1, grid.getColumns().length);
  }

  @Test
  void theEditorPaneDrawsNoRowsBelowItsHeaders()
  {
    BRootGridEditor editor = new BRootGridEditor();
    editor.loadValue(new BRootComponentGrid());
    BRootGridEditorPane pane = editor.editor;
    pane.setBounds(0, 0, 300, 200);
    pane.doLayout(new BWidget[0]);
    BImage stop = BImage.make("module://icons/x16/stop.png");
    // Both start at -1, so a missing draw fails the checks below.
    double[] at = { -1, -1 };
    pane.paint(new Graphics(300, 200)
    {
      public void drawString(String s, double x, double y) { if (s.startsWith("No rows")) at[0] = y; }
      public void drawImage(BImage i, double x, double y) { if (i.equals(stop)) at[1] = y; }
    });
    // The row area starts below the header band and the template band.
    double top = pane.headerHeight + pane.templateHeight;
    // The text must lie below the headers and inside the pane's 200 height.
    assertTrue(at[0] > top && at[0] < 200, "no rows text at " + at[0] + ", rows start at " + top);
    assertTrue(at[1] > top, "stop icon at " + at[1]);
  }
}
