// Stand-in for the host framework (javax.baja.ui.pane), written from what the project calls.
package javax.baja.ui.pane;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** A pane that holds one widget inside a margin (top, right, bottom, left); it draws nothing. */
public class BBorderPane extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);

  public BBorderPane() {}
  public BBorderPane(BWidget content, double top, double right, double bottom, double left)
  {
    if (content != null) add("content", content);
  }

  public BWidget getContent() { return (BWidget)get("content"); }
}
