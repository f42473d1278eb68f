// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

/** A mutable position, as the transforms write into it. */
public class Point
{
  public Point() {}
  public Point(double x, double y) { this.x = x; this.y = y; }
  public String toString() { return x + "," + y; }
  public double x, y;
}
