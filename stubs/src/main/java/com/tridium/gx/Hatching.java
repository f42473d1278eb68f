// Stand-in for the host framework (com.tridium.gx), written from what the project calls.
package com.tridium.gx;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;

/** Hatch lines painted over a widget in an editor; it holds its color and draws nothing. */
public class Hatching
{
  public void setColor(BColor c) { color = c; }
  public BColor getColor() { return color; }
  public void fillRect(Graphics g, double x, double y, double w, double h) {}
  private BColor color = BColor.NULL;
}
