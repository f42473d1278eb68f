// Stand-in for the host framework (javax.baja.space), written from what the project calls.
package javax.baja.space;

import javax.baja.sys.BObject;

/** The objects picked for a copy or a drag. */
public class Mark
{
  public Mark(BObject value) { this.values = new BObject[] { value }; }
  public Mark(BObject[] values) { this.values = values.clone(); }
  public BObject[] getValues() { return values.clone(); }
  public int size() { return values.length; }
  public BObject getValue(int i) { return values[i]; }
  private final BObject[] values;
}
