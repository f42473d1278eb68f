/*
 * Exercises the managers of the wireless sensor driver in a running test station. The device
 * manager either deploys a saved template or makes a chosen sensor type, and its signal-strength
 * column paints one icon per bar count. The point manager makes boolean and numeric input points
 * and shows each numeric point's value index. Each manager is found as an agent on its component
 * and bound there with loadValue before use.
 */
package com.callavo.onyxxMonnitDriver.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.onyxxMonnitDriver.*;
import com.callavo.onyxxMonnitDriver.point.*;
import com.callavo.test.TestStation;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.baja.agent.AgentInfo;
import javax.baja.control.*;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.io.ValueDocEncoder;
import javax.baja.sys.*;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.workbench.mgr.*;
import org.junit.jupiter.api.Test;

class OnyxxMonnitManagersTest
{
  static BAbstractManager open(BComponent c, Type managerType)
  {
    // The first agent whose type is or extends the requested manager type is bound to the
    // component. A component without one fails the test with the type named.
    for (AgentInfo a : c.getAgents().list())
      if (a.getAgentType().is(managerType))
      {
        BAbstractManager mgr = (BAbstractManager)a.getInstance();
        mgr.loadValue(c);
        return mgr;
      }
    throw new AssertionError("no " + managerType + " on " + c.getType());
  }

  @Test
  void deviceManagerDeploysTheSelectedTemplateOnNewAndElseMakesTheChosenSensor() throws Exception
  {
    // A template file is written under a temporary baja.home in its templates directory. baja.home
    // is set before the station and manager start, so the manager lists this template, and the
    // property is restored in finally even if an assertion fails.
    File home = Files.createTempDirectory("workbench").toFile();
    new File(home, "templates").mkdir();
    BOnyxxMonnitTemperatureSensor saved = new BOnyxxMonnitTemperatureSensor();
    saved.setHeartbeatTimeSet(BRelTime.makeMinutes(30));
    try (ValueDocEncoder out = new ValueDocEncoder(new File(home, "templates/Freezer.bog"))) { out.encodeDocument(saved); }
    String was = System.getProperty("baja.home");
    System.setProperty("baja.home", home.getPath());
    try
    {
      BStation station = TestStation.start();
      BOnyxxMonnitNetwork network = new BOnyxxMonnitNetwork();
      station.add("wireless", network);
      BAbstractManager mgr = open(network, BOnyxxMonnitDeviceManager.TYPE);
      // The device manager starts in template mode, so New deploys a template rather than a type
      // as long as a template row is selected.
      assertTrue(mgr.getController().templateMode.isSelected());

      BTemplateTable templates = mgr.getController().getTemplateTable();
      // With the first template row selected, New adds a device named after the template file. The
      // device keeps the saved 30 minute heartbeat.
      templates.select(0);
      mgr.getController().newCommand.invoke();
      BOnyxxMonnitTemperatureSensor freezer = (BOnyxxMonnitTemperatureSensor)network.get("Freezer");
      assertEquals(BRelTime.makeMinutes(30), freezer.getHeartbeatTimeSet());

      // Clearing the template selection makes New fall back to the type list, which offers two
      // sensor kinds.
      templates.clearSelection();
      MgrTypeInfo[] kinds = mgr.getModel().getNewTypes();
      assertEquals(2, kinds.length);      // the concrete sensors, not the abstract device
      // The dry contact kind is found by its display name, not by a fixed position in the list.
      int dryContact = Arrays.asList(kinds).indexOf(Arrays.stream(kinds)
        .filter(k -> k.getDisplayName().contains("DryContact")).findFirst().get());
      mgr.getController().newCommand.setNewType(dryContact);
      mgr.getController().newCommand.invoke();
      // The rows are now the deployed freezer and the dry contact sensor, in the order they were
      // made.
      assertEquals(2, mgr.getModel().getRows().length);
      assertTrue(mgr.getModel().getRows()[1] instanceof BOnyxxMonnitDryContactSensor);
    }
    finally
    {
      if (was == null) System.clearProperty("baja.home"); else System.setProperty("baja.home", was);
    }
  }

  @Test
  void rssiColumnShowsTheBarsOfEachSensorsSignalStrength() throws Exception
  {
    BStation station = TestStation.start();
    BOnyxxMonnitNetwork network = new BOnyxxMonnitNetwork();
    station.add("wireless", network);
    BOnyxxMonnitTemperatureSensor sensor = new BOnyxxMonnitTemperatureSensor();
    network.add("sensor", sensor);
    BAbstractManager mgr = open(network, BOnyxxMonnitDeviceManager.TYPE);
    MonnitRssiColumn rssi = (MonnitRssiColumn)Arrays.stream(mgr.getModel().getColumns())
      .filter(c -> c instanceof MonnitRssiColumn).findFirst().get();

    // The values cover a middle count, the top of the range, zero and a value beyond five. The
    // last one must show the zero-bar icon, the same as zero.
    for (int bars : new int[] { 3, 5, 0, 7 })
    {
      sensor.setSignalStrength(bars);
      assertEquals(BImage.make(icon(bars)), painted(rssi, sensor));
    }
  }

  static String icon(int bars)
  {
    String[] names = { "zeroBars", "oneBar", "twoBars", "threeBars", "fourBars", "fiveBars" };
    // Bar counts 1 to 5 pick their own icon. Zero, negatives and anything above five fall back to
    // zeroBars.
    return "module://icons/x16/" + (bars >= 1 && bars <= 5 ? names[bars] : names[0]) + ".png";
  }

  /** The image that the column's renderer draws in the row's cell. */
  static BImage painted(MonnitRssiColumn column, Object row)
  {
    // The one-element array lets the anonymous Graphics write back the image it receives.
    BImage[] drawn = new BImage[1];
    // Only drawImage is overridden, and it keeps the last image drawn in the cell.
    Graphics g = new Graphics()
    {
      public void drawImage(BImage image, double x, double y) { drawn[0] = image; }
    };
    // The cell is 28 by 20 at the origin. If the renderer draws no image, the result is null and
    // the comparison fails.
    column.getCellRenderer().paintCell(g, new TableCellRenderer.Cell(0, 0, 28, 20, row));
    return drawn[0];
  }

  @Test
  void pointManagerMakesBooleanAndNumericInputsAndShowsTheirValueIndex() throws Exception
  {
    BStation station = TestStation.start();
    BOnyxxMonnitNetwork network = new BOnyxxMonnitNetwork();
    station.add("wireless", network);
    BOnyxxMonnitTemperatureSensor sensor = new BOnyxxMonnitTemperatureSensor();
    network.add("sensor", sensor);
    BAbstractManager mgr = open(sensor.getPoints(), BOnyxxMonnitPointManager.TYPE);

    MgrTypeInfo[] kinds = mgr.getModel().getNewTypes();
    assertEquals("Boolean Input", kinds[0].getDisplayName());
    assertEquals("Numeric Input", kinds[1].getDisplayName());
    // The first invoke uses the default kind at index 0, a boolean input. setNewType(1) then makes
    // the second invoke create a numeric input.
    mgr.getController().newCommand.invoke();
    mgr.getController().newCommand.setNewType(1);
    mgr.getController().newCommand.invoke();

    BComponent[] rows = mgr.getModel().getRows();
    assertTrue(((BControlPoint)rows[0]).getProxyExt() instanceof BOnyxxMonnitBooleanInputProxyExt);
    assertTrue(rows[0] instanceof BBooleanPoint);
    BNumericPoint numeric = (BNumericPoint)rows[1];
    BOnyxxMonnitNumericInputProxyExt ext = (BOnyxxMonnitNumericInputProxyExt)numeric.getProxyExt();
    // A new numeric input starts with the default proxy conversion, and toType maps the point back
    // to the kind that made it.
    assertSame(BDefaultProxyConversion.DEFAULT, ext.getConversion());
    assertEquals("Numeric Input", mgr.getModel().toType(numeric).getDisplayName());

    ext.setValueIndex(2);
    // The valueIndex column renders the extension's index as plain digits.
    MgrColumn valueIndex = Arrays.stream(mgr.getModel().getColumns()).filter(c -> c.getDisplayName().equals("valueIndex")).findFirst().get();
    assertEquals("2", valueIndex.toDisplayString(numeric));
  }
}
