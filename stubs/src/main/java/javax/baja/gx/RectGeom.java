// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

/** A rectangle. */
public class RectGeom implements IGeom
{
  public RectGeom() {}
  public RectGeom(double x, double y, double width, double height) { set(x, y, width, height); }

  public void set(double x, double y, double width, double height) { this.x = x; this.y = y; this.width = width; this.height = height; }

  public boolean intersects(double x, double y, double w, double h)
  {
    return x < this.x + width && this.x < x + w && y < this.y + height && this.y < y + h;
  }

  public boolean contains(double px, double py) { return px >= x && px < x + width && py >= y && py < y + height; }
  public String toString() { return x + "," + y + "," + width + "," + height; }

  public double x, y, width, height;
}
