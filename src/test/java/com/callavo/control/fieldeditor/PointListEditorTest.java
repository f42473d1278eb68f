/*
 * Tests the editor for a point list string such as "x y;x y;", which lays out one row per pair
 * plus a trailing blank row. rows collects those rows by unwrapping each BConstrainedPane whose
 * content is a BPointPane. One test round-trips a spline's data through its property sheet and
 * checks that the spline interpolates the saved points. The other adds a pair through the blank
 * row's add button.
 */
package com.callavo.control.fieldeditor;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.conversion.BGenericLinearSplineConversion;
import com.callavo.control.ui.BPointPane;
import com.callavo.test.TestStation;
import com.tridium.workbench.propsheet.BPropertySheet;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

/** The point list editor ("x y;x y;"), a row of set point and value per pair and a blank row. */
class PointListEditorTest
{
  /**
   * The spline's data facets are what make makeFor choose the point editor for a plain string
   * value.
   */
  private static final BFacets FACETS = BGenericLinearSplineConversion.data.getFacets();

  /** The point rows, below the header, in order. */
  private static BPointPane[] rows(BWbFieldEditor fe)
  {
    java.util.List<BPointPane> r = new java.util.ArrayList<>();
    for (BConstrainedPane c : fe.getContent().getChildren(BConstrainedPane.class))
      if (c.getContent() instanceof BPointPane) r.add((BPointPane)c.getContent());
    return r.toArray(new BPointPane[0]);
  }

  @Test
  void pointListRoundTripsThroughTheSplinesPropertySheet() throws Exception
  {
    BGenericLinearSplineConversion spline = new BGenericLinearSplineConversion();
    spline.setData("1 2;3 4;");
    TestStation.start().add("spline", spline);
    TestStation.license(spline);
    BPropertySheet sheet = new BPropertySheet();
    sheet.loadValue(spline);
    BWbFieldEditor fe = sheet.getEditor("data");
    assertInstanceOf(BPointFE.class, fe);
    // "1 2;3 4;" holds two pairs, plus the blank row, which makes 3.
    assertEquals(3, rows(fe).length);          // two pairs and the blank row

    sheet.saveValue();
    // Saving with no edits rewrites every number as a double.
    assertEquals("1.0 2.0;3.0 4.0;", spline.getData());
    spline.setIn(new BStatusNumeric(2));
    // An input of 2 lies between the points (1, 2) and (3, 4): 2 + (2 − 1)/(3 − 1) × (4 − 2) = 3.
    assertEquals(3, spline.getOut().getValue(), 1e-9);
    sheet.loadValue(spline);
    assertEquals("1.0 2.0;3.0 4.0;", sheet.getEditor("data").saveValue().toString());
  }

  @Test
  void addingAPairThroughTheBlankRowSavesIt() throws Exception
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BString.make(""), FACETS);
    fe.loadValue(BString.make("1 2;"), FACETS);
    // "1 2;" gives one pair row at index 0, so the blank row is at index 1.
    BPointPane blank = rows(fe)[1];
    BTextField[] fields = blank.getChildren(BTextField.class);
    assertFalse(fields[0].isEnabled());

    // Clicking add unlocks the row, hides the button and appends a new blank row.
    BButton add = (BButton)blank.getChildren(BConstrainedPane.class)[0].getContent();
    // Fired by hand, as a click would fire it.
    add.fire(BButton.actionPerformed, null);
    assertTrue(fields[0].isEnabled() && fields[1].isEnabled());
    assertFalse(add.isVisible());
    assertEquals(3, rows(fe).length);
    assertTrue(fe.isModified());

    fields[0].setText("5");
    fields[1].setText("6.5");
    // textModified is fired after typing so the editor picks up the new text. Saving then appends
    // "5.0 6.5;" after the existing pair.
    fields[1].fire(BTextField.textModified, null);
    assertEquals("1.0 2.0;5.0 6.5;", fe.saveValue().toString());
  }
}
