/*
 * Checks two behaviours of the kit's label widgets: hovering a tooltip label pushes its text into
 * every tooltip receiver on the page, and two other labels let a property sheet edit their
 * text-icon gap as a decimal.
 */
package com.callavo.px;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.workbench.propsheet.BPropertySheet;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.*;
import org.junit.jupiter.api.Test;

class LabelWidgetsTest
{
  @Test
  void toolTipLabelsSetEveryReceiverOfTheTreeWhileTheMouseIsOver()
  {
    BCanvasPane page = new BCanvasPane();
    // nested sits inside a border pane, so the label's text must reach receivers below the page's
    // direct children.
    BToolTipReceiver top = new BToolTipReceiver(), nested = new BToolTipReceiver();
    page.add("top", top);
    BBorderPane box = new BBorderPane(nested);
    page.add("box", box);
    BToolTipLabel label = new BToolTipLabel();
    label.setToolTip("Zone temperature");
    page.add("label", new BBorderPane(label));
    BToolTipBoundLabel bound = new BToolTipBoundLabel();
    bound.setToolTip("Fan status");
    page.add("bound", bound);

    label.dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_ENTERED, label, 0, 1, 1));
    assertEquals("Zone temperature", top.getText());
    assertEquals("Zone temperature", nested.getText());
    label.dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_EXITED, label, 0, 1, 1));
    // Leaving the label blanks the receivers to the empty string rather than keeping the last
    // text.
    assertEquals("", nested.getText());
    bound.dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_ENTERED, bound, 0, 1, 1));
    assertEquals("Fan status", nested.getText());
  }

  @Test
  void theTextIconGapOfProgressAndHighlightLabelsEditsAsADouble() throws Exception
  {
    for (BWidget label : new BWidget[] { new BProgressLabel(), new BHighlightHyperlinkLabel() })
    {
      BPropertySheet sheet = new BPropertySheet();
      sheet.loadValue(label);
      ((BTextField)sheet.getEditor("textIconGap").getContent()).setText("24.5");
      sheet.saveValue();
      // The type name is the failure message, so a failing run says which of the two labels lost
      // the value.
      assertEquals(24.5, label.getDouble(label.getProperty("textIconGap")), 0, label.getType().toString());
    }
  }
}
