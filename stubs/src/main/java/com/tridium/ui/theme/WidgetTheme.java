// Stand-in for the host framework (com.tridium.ui.theme), written from what the project calls.
package com.tridium.ui.theme;

import javax.baja.gx.*;

/** How a kind of widget looks: its text font and brush. */
public class WidgetTheme
{
  public BFont getTextFont() { return BFont.make("Tahoma", 11); }
  public BBrush getTextBrush() { return BColor.black.toBrush(); }
  public void paintDisabledText(Graphics g, String text, double x, double y) {}
}
