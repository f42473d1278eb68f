// Stand-in for the host framework (javax.baja.hx), written from what the project calls.
package javax.baja.hx;

import javax.baja.io.HtmlWriter;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.web.WebOp;

/** One step of writing or saving a browser (hx) page: the object written, its path in the page, and the HTML written. */
public class HxOp implements Context
{
  public HxOp(WebOp webOp, BObject target, HtmlWriter out) { this(webOp, new OrdTarget(BOrd.NULL, target, null), out, "hx", BFacets.NULL); }
  /** The same step, writing its HTML to another writer. */
  public HxOp(HxOp op, HtmlWriter out) { this(op.webOp, op.target, out, op.path, op.facets); }
  private HxOp(WebOp webOp, OrdTarget target, HtmlWriter out, String path, BFacets facets)
  {
    this.webOp = webOp; this.target = target; this.out = out; this.path = path; this.facets = facets;
  }

  public BObject get() { return target.get(); }
  public OrdTarget getTarget() { return target; }
  public HtmlWriter getHtmlWriter() { return out; }
  public WebOp getWebOp() { return webOp; }
  /** The path of the op within the page (the ids and form names of what it writes). */
  public String getPath() { return path; }
  public BFacets getFacets() { return facets; }
  public void mergeFacets(BFacets f) { facets = BFacets.make(facets, f); }

  /** An op for another object, one level down the page. */
  public HxOp make(OrdTarget t) { return new HxOp(webOp, t, out, path + "_" + (++kids), facets); }

  /** The value that the form sent for the op. */
  public String getFormValue() { return webOp.getParameter(path); }

  private final WebOp webOp;
  private final OrdTarget target;
  private final HtmlWriter out;
  private final String path;
  private BFacets facets;
  private int kids;
}
