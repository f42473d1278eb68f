// Stand-in for the host framework (javax.baja.space), written from what the project calls.
package javax.baja.space;

import com.tridium.sys.transfer.TransferResult;
import javax.baja.sys.*;

/** The objects picked for a copy, a drag or a transfer, each with the name it is to be inserted under (or none). */
public class Mark
{
  public Mark(BObject value) { this.values = new BObject[] { value }; this.names = new String[1]; }
  public Mark(BObject[] values) { this.values = values.clone(); this.names = new String[values.length]; }
  public Mark(BComponent[] values, String[] names)
  {
    this.values = values.clone();
    this.names = names.clone();
  }
  public BObject[] getValues() { return values.clone(); }
  public int size() { return values.length; }
  public BObject getValue(int i) { return values[i]; }

  /**
   * Moves the components into the parent: each leaves its present parent, if it has one, and is
   * added under its name (else its type's), made unique where the parent holds it already
   * (name1, name2, ...).
   */
  public TransferResult moveTo(BComponent parent, Context cx) throws Exception
  {
    String[] inserted = new String[values.length];
    for (int i = 0; i < values.length; i++)
    {
      BComponent c = (BComponent)values[i];
      BComplex old = c.getParent();
      if (old != null) old.remove(c.getPropertyInParent(), cx);
      String name = names[i] == null ? c.getType().getTypeName() : names[i];
      inserted[i] = parent.add(name + "?", c, cx).getName();
    }
    return new TransferResult(inserted);
  }

  private final BObject[] values;
  private final String[] names;
}
