// Stand-in for the host framework (javax.baja.ui.util), written from what the project calls.
package javax.baja.ui.util;

import javax.baja.sys.*;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/** A widget under a title. */
public class BTitlePane extends BWidget
{
  public static final Property title = newProperty(0, "", null);
  public String getTitle() { return getString(title); }
  public void setTitle(String v) { setString(title, v, null); }

  public static final Property content = newProperty(0, new BNullWidget(), null);
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTitlePane.class);

  public BTitlePane() {}
  public BTitlePane(String title, BWidget content) { setTitle(title); setContent(content); }
}
