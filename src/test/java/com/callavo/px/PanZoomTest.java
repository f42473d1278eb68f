/*
 * Checks the pan-zoom pane's transform and its controls: zoom scales child positions by 1.1 per
 * step, a pan shifts them by 100 content units and stops at the children's edge, and the controls
 * enable only the pans the view leaves room for. Child positions are read through the at helper,
 * which maps a child's origin to pane coordinates.
 */
package com.callavo.px;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.px.enums.BPanDirection;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.gx.Point;
import javax.baja.ui.*;
import javax.baja.ui.pane.BEdgePane;
import org.junit.jupiter.api.Test;

class PanZoomTest
{
  @Test
  void zoomAndPanChangeThePanesTransform()
  {
    BEdgePane frame = new BEdgePane();
    BPanZoomPane pane = new BPanZoomPane();
    frame.setCenter(pane);
    BButton a = new BButton("a"), b = new BButton("b");
    // a is 200 x 100 at the origin and b 100 x 50 at (400, 300), so the content spans 500 x 350.
    a.setLayout(BLayout.make(0, 0, 0, 0, 200, 0, 100, 0));
    b.setLayout(BLayout.make(400, 0, 300, 0, 100, 0, 50, 0));
    pane.add("a", a);
    pane.add("b", b);
    pane.setBounds(0, 0, 600, 350);
    pane.relayout();
    assertEquals(400, at(pane, b).x, 1e-9);

    pane.zoom(true);
    assertEquals(1.1, pane.getScaleFactor(), 1e-9);
    // At scale 1.1, b's x of 400 becomes 440 and its y of 300 becomes 330.
    assertEquals(440, at(pane, b).x, 1e-9);
    assertEquals(330, at(pane, b).y, 1e-9);
    // b now covers 440 to 550 across and 330 to 385 down, so (445, 335) falls inside it.
    assertSame(b, pane.childAt(new Point(445, 335)));

    pane.pan(BPanDirection.right);
    assertEquals((400 - 100) * 1.1, at(pane, b).x, 1e-9);
    pane.pan(BPanDirection.left);
    pane.pan(BPanDirection.left);   // no further than the left edge of the children
    // The first left pan undoes the right pan; the second is clamped, so b stays at 440.
    assertEquals(440, at(pane, b).x, 1e-9);

    pane.reset();
    assertEquals(1.0, pane.getScaleFactor(), 1e-9);
  }

  @Test
  void theControlsZoomThePaneAndOfferOnlyThePansThatTheViewLeaves()
  {
    BEdgePane frame = new BEdgePane();
    BPanZoomPane pane = new BPanZoomPane();
    frame.setCenter(pane);
    BButton b = new BButton("b");
    b.setLayout(BLayout.make(400, 0, 300, 0, 100, 0, 50, 0));
    pane.add("b", b);
    pane.setBounds(0, 0, 600, 350);
    pane.relayout();
    BPanZoomControls controls = new BPanZoomControls();
    frame.setBottom(controls);

    // Cells are row-major, seven per row, so 7 and 13 start and end the second row and 17 is the
    // middle cell of the third.
    BWidget[] cells = controls.getControls().getChildWidgets();   // a row of 7: zoom out at 7, the pan cross, zoom in at 13
    ((BButton)cells[13]).invokeAction();
    assertEquals(1.1, pane.getScaleFactor(), 1e-9);
    ((BButton)cells[7]).invokeAction();
    assertEquals(1.0, pane.getScaleFactor(), 1e-9);

    // the 600 x 350 view covers the 500 x 350 content: there is nothing to pan to
    controls.postLoad();
    assertFalse(cells[11].isEnabled(), "pan right");
    assertFalse(cells[17].isEnabled(), "pan down");

    // A 200 x 100 view leaves content to the right and below, while the view already sits at the
    // left edge.
    pane.setViewSize(BSize.make(200, 100));
    controls.postLoad();
    assertTrue(cells[11].isEnabled(), "pan right");
    assertTrue(cells[17].isEnabled(), "pan down");
    assertFalse(cells[9].isEnabled(), "pan left");

    BWidget thumbnail = (BWidget)Sys.getType("lynxKitPx:PanZoomThumbnail").getInstance();
    frame.setTop(thumbnail);
    BImage[] drawn = new BImage[1];
    thumbnail.paint(new Graphics() { public void drawImage(BImage i, double x, double y) { drawn[0] = i; } });
    // The 500-wide content scales to 100 across, plus 2 for the border.
    assertEquals(102, drawn[0].getWidth(), 1e-9);                 // the content's long side as 100, and a border
  }

  private static Point at(BPanZoomPane pane, BWidget child) { return pane.translateFromChild(child, new Point(0, 0)); }
}
