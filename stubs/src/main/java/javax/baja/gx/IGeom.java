// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

/** A shape of the plane. */
public interface IGeom
{
  /** Whether the shape meets the rectangle. */
  boolean intersects(double x, double y, double width, double height);
}
