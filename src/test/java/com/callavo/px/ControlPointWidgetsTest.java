/*
 * Checks the control-point widgets in a running test station. Each test builds a folder of
 * writable points, places a widget on a page, binds the widget to a point by ord, and checks that
 * values flow from the point to the widget and back. The gauge follows the point's out slot as it
 * changes. The set-point binding writes through a text field editor and through a toggle button.
 * The browser editor is rendered as HTML, a form value is posted back, and saving it reaches the
 * point.
 */
package com.callavo.px;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.px.bindings.BGaugeValueBinding;
import com.callavo.px.editor.BOverrideSetPointFE;
import com.callavo.px.hx.BHxGaugeControl;
import com.callavo.px.hx.BHxOverrideSetPointFE;
import com.callavo.test.TestStation;
import com.callavo.util.BOverrideSetPointBinding;
import com.tridium.workbench.shell.BNiagaraWbShell;
import javax.baja.control.*;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.util.BFolder;
import javax.baja.web.WebOp;
import org.junit.jupiter.api.Test;

class ControlPointWidgetsTest
{
  @Test
  void theGaugeOffersItsValueBindingFirstAndFollowsThePoint() throws Exception
  {
    BStation station = TestStation.start();
    BFolder site = PxFixture.folder(station, "Site");
    BNumericWritable temp = new BNumericWritable();
    site.add("temp", temp);
    temp.set(BDouble.make(21.5));
    BCanvasPane page = new BCanvasPane();
    PxFixture.shell(site, page);

    BGaugeControl gauge = new BGaugeControl();
    // A new gauge lists the gauge value binding as its first agent, before any binding is added.
    assertEquals("lynxKitPx:GaugeValueBinding", gauge.getAgents(null).list()[0].getAgentId());
    page.add("gauge", gauge);
    BGaugeValueBinding b = new BGaugeValueBinding();
    b.add("value", BString.make("out"));   // the gauge's value follows the target
    b.setOrd(BOrd.make("station:|slot:/Site/temp/out"));
    gauge.add("binding", b);
    // The gauge reads the point's out value when bound (21.5) and again after the point changes
    // (-0.5), so the binding keeps following its target rather than copying the value once.
    assertEquals(21.5, gauge.getValue());
    temp.set(BDouble.make(-0.5));
    assertEquals(-0.5, gauge.getValue());
    HtmlWriter out = new HtmlWriter();
    // The hx renderer writes the gauge as HTML that ends with a closing select and form.
    BHxGaugeControl.INSTANCE.write(new HxOp(new WebOp(site), gauge, out));
    assertTrue(out.toString().endsWith("</select></form>"));
  }

  @Test
  void theSetPointBindingWritesThroughThePointsOverrideForTheTimeGiven() throws Exception
  {
    BStation station = TestStation.start();
    BFolder site = PxFixture.folder(station, "Site");
    BNumericWritable sp = new BNumericWritable();
    site.add("sp", sp);
    sp.set(BDouble.make(20));
    BBooleanWritable fan = new BBooleanWritable();
    site.add("fan", fan);
    BCanvasPane page = new BCanvasPane();
    BNiagaraWbShell shell = PxFixture.shell(site, page);

    BOverrideSetPointFE fe = new BOverrideSetPointFE();
    page.add("fe", fe);
    BOverrideSetPointBinding b = new BOverrideSetPointBinding();
    b.setOrd(BOrd.make("station:|slot:/Site/sp"));
    fe.add("binding", b);
    // The set-point editor wraps a workbench field editor, and that editor's content is the text
    // field being edited.
    BTextField text = (BTextField)((javax.baja.workbench.fieldeditor.BWbFieldEditor)fe.getContent()).getContent();
    // The point's value of 20 is shown as "20.0", the double's string form.
    assertEquals("20.0", text.getText());
    text.setText("23.5");
    // Saving the active view pushes the edited text through the binding into the point, which then
    // reads 23.5.
    shell.getActiveView().saveValue();
    assertEquals(23.5, sp.getNumeric());

    // a toggle button saves its "selected" through the binding when clicked: active for the duration
    BToggleButton toggle = new BToggleButton();
    page.add("toggle", toggle);
    BOverrideSetPointBinding tb = new BOverrideSetPointBinding();
    tb.setWidgetProperty("selected");
    tb.setWidgetEvent("actionPerformed");
    // This binding reads the toggle's selected property when actionPerformed fires, and writes it
    // to the fan point for five minutes.
    tb.setDuration(BRelTime.makeMinutes(5));
    tb.setOrd(BOrd.make("station:|slot:/Site/fan"));
    toggle.add("binding", tb);
    assertFalse(toggle.getSelected());
    // Invoking the action turns selected from false to true, and the fan point becomes true.
    toggle.invokeAction();
    assertTrue(fan.getBoolean());
  }

  @Test
  void theBrowserSetPointEditorWritesAndSavesTheBoundValue() throws Exception
  {
    BStation station = TestStation.start();
    BFolder site = PxFixture.folder(station, "Site");
    BNumericWritable sp = new BNumericWritable();
    site.add("sp", sp);
    sp.set(BDouble.make(20));
    BOverrideSetPointFE fe = new BOverrideSetPointFE();
    site.add("fe", fe);
    // Writing before any binding exists must not throw. Its output goes to a writer that the test
    // drops.
    BHxOverrideSetPointFE.INSTANCE.write(100, 20, new HxOp(new WebOp(site), fe, new HtmlWriter()));   // no binding yet
    BOverrideSetPointBinding b = new BOverrideSetPointBinding();
    b.setOrd(BOrd.make("station:|slot:/Site/sp"));
    fe.add("binding", b);

    WebOp web = new WebOp(site);
    HtmlWriter out = new HtmlWriter();
    HxOp op = new HxOp(web, fe, out);
    BHxOverrideSetPointFE.INSTANCE.write(100, 20, op);
    // The input is named hx_1, and save later reads the form parameter of that name. Its value is
    // the bound point's 20.0.
    assertEquals("<span id='hx_1'><input type='text' name='hx_1' value='20.0'/></span>", out.toString());
    web.setParameter("hx_1", "25");   // the form sends the input that write made
    // save runs on a new op over the same WebOp, so the parameter set above is what reaches the
    // point as 25.
    BHxOverrideSetPointFE.INSTANCE.save(new HxOp(web, fe, new HtmlWriter()));
    assertEquals(25, sp.getNumeric());
  }
}
