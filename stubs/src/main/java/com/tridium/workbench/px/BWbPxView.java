// Stand-in for the host framework (com.tridium.workbench.px), written from what the project calls.
package com.tridium.workbench.px;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.px.PxDecoder;
import javax.baja.workbench.view.BWbView;

/**
 * The Workbench's view of a Px page on a component: its content is the page's root widget.
 * Loading a value binds each binding of the page against it; saving saves each binding.
 */
public class BWbPxView extends BWbView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbPxView.class);

  public BWbPxView() {}
  public BWbPxView(BWidget page) { setContent(page); }
  /** The view of a component's Px view slot: its page is decoded from the Px file that the slot names. */
  public BWbPxView(javax.baja.agent.BPxView px) throws Exception
  {
    BOrd ord = px.getPxFile();
    setContent(new PxDecoder(ord, ((BIFile)ord.get()).getInputStream()).decodeDocument());
  }

  protected void doLoadValue(BObject value, Context cx) { bindAll(getContent()); }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    saveAll(getContent(), cx);
    return value;
  }

  private static void bindAll(BWidget w)
  {
    for (BBinding b : w.getBindings()) if (b.isRunning()) b.bind();
    for (BWidget k : w.getChildWidgets()) bindAll(k);
  }

  private static void saveAll(BWidget w, Context cx) throws Exception
  {
    for (BBinding b : w.getBindings()) b.save(cx);
    for (BWidget k : w.getChildWidgets()) saveAll(k, cx);
  }
}
