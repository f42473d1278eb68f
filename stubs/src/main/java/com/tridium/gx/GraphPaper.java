// Stand-in for the host framework (com.tridium.gx), written from what the project calls.
package com.tridium.gx;

import javax.baja.gx.BColor;
import javax.baja.gx.Graphics;

/** Graph-paper lines painted behind an editor's widgets; it holds its size and color and draws nothing. */
public class GraphPaper
{
  public void setSize(int size) { this.size = size; }
  public int getSize() { return size; }
  public void setColor(BColor c) { color = c; }
  public BColor getColor() { return color; }
  public void fillRect(Graphics g, double x, double y, double w, double h) {}
  private int size = 10;
  private BColor color = BColor.NULL;
}
