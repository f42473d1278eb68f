// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

/** A label that stands for a hyperlink to an ord. */
public class BHyperlinkLabel extends BLabel
{
  public static final Property ord = newProperty(0, BOrd.NULL, null);
  public BOrd getOrd() { return (BOrd)get(ord); }
  public void setOrd(BOrd v) { set(ord, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHyperlinkLabel.class);

  public BHyperlinkLabel() {}
  public BHyperlinkLabel(String text, BOrd ord) { setText(text); setOrd(ord); }
}
