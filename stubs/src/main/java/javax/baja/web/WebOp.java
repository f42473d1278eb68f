// Stand-in for the host framework (javax.baja.web), written from what the project calls.
package javax.baja.web;

import java.util.*;
import javax.baja.sys.*;

/** A request to the station's web server: the object the page shows, and the form's values. */
public class WebOp
{
  public WebOp(BObject target) { this.target = target; }
  public BObject get() { return target; }
  public String getParameter(String name) { return params.get(name); }
  public void setParameter(String name, String value) { params.put(name, value); }
  private final BObject target;
  private final Map<String, String> params = new HashMap<>();
}
