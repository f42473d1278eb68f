// Stand-in for the host framework (com.tridium.ui.theme), written from what the project calls.
package com.tridium.ui.theme;

import javax.baja.gx.*;

/** How a kind of widget looks: its text font and brush. */
public class WidgetTheme
{
  public BFont getTextFont() { return BFont.make("Tahoma", 11); }
  public BBrush getTextBrush() { return BColor.black.toBrush(); }
  public void paintDisabledText(Graphics g, String text, double x, double y) {}
  public BFont getBoldText() { return BFont.make("Tahoma", 11, BFont.BOLD); }
  public BBrush getWindowBackground() { return BColor.white.toBrush(); }
  public BBrush getControlBackground() { return BColor.make(0xeeeeee).toBrush(); }
  public BBrush getControlAuxiliary() { return BColor.make(0xdddddd).toBrush(); }
  public BBrush getSelectionBackground() { return BColor.make(0x3366cc).toBrush(); }
  public BBrush getSelectionForeground() { return BColor.white.toBrush(); }
  public BBrush getDropOkBackground() { return BColor.make(0x99cc99).toBrush(); }
  public BBrush getDropOkForeground() { return BColor.black.toBrush(); }
}
