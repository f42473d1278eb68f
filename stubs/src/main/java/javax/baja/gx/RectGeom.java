// Stand-in for the host framework (javax.baja.gx): a rectangle.
package javax.baja.gx;

public class RectGeom
{
  public RectGeom(double x, double y, double width, double height) { this.x = x; this.y = y; this.width = width; this.height = height; }
  public boolean contains(double px, double py) { return px >= x && px < x + width && py >= y && py < y + height; }
  public String toString() { return x + "," + y + "," + width + "," + height; }
  public double x, y, width, height;
}
