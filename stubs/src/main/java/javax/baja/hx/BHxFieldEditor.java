// Stand-in for the host framework (javax.baja.hx), written from what the project calls.
package javax.baja.hx;

import javax.baja.sys.*;

/**
 * The browser's editor of a value: a text input named by the op's path, holding the value's
 * text; saving decodes the text the form sent into a value of the same type.
 */
public class BHxFieldEditor extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxFieldEditor.class);

  /**
   * Ignores the value and gives one text editor for every type; the host picks the editor
   * registered for the value's type.
   */
  public static BHxFieldEditor makeFor(BObject value, HxOp op) { return new BHxFieldEditor(); }

  public void write(HxOp op) throws Exception
  {
    op.getHtmlWriter().w("<input type='text' name='" + op.getPath() + "' value='").safe(op.get().toString(op)).w("'/>");
  }

  public BObject save(HxOp op) throws Exception
  {
    String text = op.getFormValue();
    BObject v = op.get();
    if (text == null || !(v instanceof BSimple)) return v;
    return ((BSimple)v).decodeFromString(text.trim());
  }
}
