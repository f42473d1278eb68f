// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

public abstract class BValue extends BObject
{
  public static final Type TYPE = Sys.loadType(BValue.class);
  public BValue newCopy() { return newCopy(false); }
  /**
   * Always returns the same instance. In the framework a simple does too, but copying a complex
   * gives a new one.
   */
  public BValue newCopy(boolean exact) { return this; }
}
