// Stand-in for the host framework (com.tridium.workbench.fieldeditors), written from what the project calls.
package com.tridium.workbench.fieldeditors;

import java.util.Locale;
import javax.baja.sys.*;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * The host's editor of a number (double, float, integer or long): a text field, shown with the
 * precision facet, saved as the kind of number loaded, within the min and max facets.
 */
public class BNumberFE extends BWbFieldEditor
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNumberFE.class);

  public BNumberFE()
  {
    setContent(field);
    linkTo(field, BTextField.textModified, setModified);
    linkTo(field, BTextField.actionPerformed, actionPerformed);
  }

  protected void doLoadValue(BObject value, Context cx)
  {
    facets = cx == null ? BFacets.NULL : cx.getFacets();
    BNumber n = (BNumber)value;
    String text;
    if (n instanceof BInteger || n instanceof BLong) text = Long.toString(n.getLong());
    else if (facets.get(BFacets.PRECISION) instanceof BNumber)
      text = String.format(Locale.ROOT, "%." + Math.max(0, facets.geti(BFacets.PRECISION, 0)) + "f", n.getDouble());
    else text = BDouble.encode(n.getDouble());
    field.setText(text);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    String text = field.getText().trim();
    double d;
    try { d = BDouble.decode(text); }
    catch (NumberFormatException e) { throw new CannotSaveException("Invalid number: " + text); }
    if (d < facets.getd(BFacets.MIN, Double.NEGATIVE_INFINITY) || d > facets.getd(BFacets.MAX, Double.POSITIVE_INFINITY))
      throw new CannotSaveException(text + " is out of range");
    if (value instanceof BInteger) return BInteger.make((int)d);
    if (value instanceof BLong) return BLong.make((long)d);
    if (value instanceof BFloat) return BFloat.make((float)d);
    return BDouble.make(d);
  }

  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }

  private final BTextField field = new BTextField("", 10);
  private BFacets facets = BFacets.NULL;
}
