package com.callavo.control.fieldeditor;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.ui.BPointPane;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

/** The point list editor ("x y;x y;"), a row of set point and value per pair and a blank row. */
class PointListEditorTest
{
  private static final BFacets FACETS = BFacets.make("fieldEditor", "lynxKitControl:PointFE");

  /** The point rows, below the header, in order. */
  private static BPointPane[] rows(BWbFieldEditor fe)
  {
    java.util.List<BPointPane> r = new java.util.ArrayList<>();
    for (BConstrainedPane c : fe.getContent().getChildren(BConstrainedPane.class))
      if (c.getContent() instanceof BPointPane) r.add((BPointPane)c.getContent());
    return r.toArray(new BPointPane[0]);
  }

  @Test
  void pointListRoundTrips() throws Exception
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BString.make("1 2;3 4;"), FACETS);
    assertInstanceOf(BPointFE.class, fe);
    fe.loadValue(BString.make("1 2;3 4;"), FACETS);
    assertEquals(3, rows(fe).length);          // two pairs and the blank row
    BObject saved = fe.saveValue();
    assertEquals("1.0 2.0;3.0 4.0;", saved.toString());

    fe.loadValue(saved, FACETS);
    assertEquals(3, rows(fe).length);
    assertEquals(saved, fe.saveValue());
  }

  @Test
  void addingAPairThroughTheBlankRowSavesIt() throws Exception
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BString.make(""), FACETS);
    fe.loadValue(BString.make("1 2;"), FACETS);
    BPointPane blank = rows(fe)[1];
    BTextField[] fields = blank.getChildren(BTextField.class);
    assertFalse(fields[0].isEnabled());

    // Clicking add unlocks the row, hides the button and appends a new blank row.
    BButton add = (BButton)blank.getChildren(BConstrainedPane.class)[0].getContent();
    add.fire(BButton.actionPerformed, null);
    assertTrue(fields[0].isEnabled() && fields[1].isEnabled());
    assertFalse(add.isVisible());
    assertEquals(3, rows(fe).length);
    assertTrue(fe.isModified());

    fields[0].setText("5");
    fields[1].setText("6.5");
    fields[1].fire(BTextField.textModified, null);
    assertEquals("1.0 2.0;5.0 6.5;", fe.saveValue().toString());
  }
}
