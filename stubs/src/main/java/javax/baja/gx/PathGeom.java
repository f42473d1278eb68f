// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

/** A path of moves, lines and arcs; it meets a rectangle where the bounds of its points do. */
public class PathGeom implements IGeom
{
  public void moveTo(boolean absolute, double x, double y) { to(absolute, x, y); }
  public void lineTo(boolean absolute, double x, double y) { to(absolute, x, y); }
  public void arcTo(boolean absolute, double rx, double ry, double angle, boolean largeArc, boolean sweep, double x, double y) { to(absolute, x, y); }

  private void to(boolean absolute, double x, double y)
  {
    cx = absolute ? x : cx + x;
    cy = absolute ? y : cy + y;
    if (empty) { minX = maxX = cx; minY = maxY = cy; empty = false; }
    minX = Math.min(minX, cx); maxX = Math.max(maxX, cx);
    minY = Math.min(minY, cy); maxY = Math.max(maxY, cy);
  }

  public boolean intersects(double x, double y, double w, double h)
  {
    return !empty && x <= maxX && minX <= x + w && y <= maxY && minY <= y + h;
  }

  private double cx, cy, minX, minY, maxX, maxY;
  private boolean empty = true;
}
