// Stand-in for the host framework (javax.baja.ui.px), written from what the project calls.
package javax.baja.ui.px;

import java.io.InputStream;
import javax.baja.io.ValueDocDecoder;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/** Reads a Px document (the value document of its root widget) into widgets; its ords are relative to the base. */
public class PxDecoder
{
  public PxDecoder(BOrd base, InputStream in) { this.base = base; this.in = in; }

  public BOrd getBase() { return base; }

  /** The root widget of the document (the null widget when the root is no widget). */
  public BWidget decodeDocument() throws Exception
  {
    try (ValueDocDecoder d = new ValueDocDecoder(in))
    {
      BValue v = d.decodeDocument();
      return v instanceof BWidget ? (BWidget)v : new BNullWidget();
    }
  }

  private final BOrd base;
  private final InputStream in;
}
