// Stand-in for the host framework (javax.baja.control): a point with a priority array (in1..in16, fallback).
package javax.baja.control;

public interface BIWritablePoint
{
  /** The level (1..16) of the input that drives out, or 17 when the fallback does. */
  int getActiveLevel();
}
