// Stand-in for the host framework (com.tridium.workbench.shell), written from what the project calls.
package com.tridium.workbench.shell;

import com.tridium.ui.UiEnv;
import javax.baja.gx.BPoint;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.workbench.BWbShell;

/** A Workbench window opened as a dialog on an ord, with a profile, title, position, size and modality; opening it shows it to the user. */
public class BNiagaraWbDialog extends BNiagaraWbShell
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbDialog.class);

  public BNiagaraWbDialog() {}
  public BNiagaraWbDialog(Type profile, BWbShell owner, BOrd ord, String title, BPoint position, BSize size, boolean modal)
  {
    this.profile = profile; this.owner = owner; this.ord = ord; this.title = title;
    this.position = position; this.size = size; this.modal = modal;
    hyperlink(ord);
  }

  public void open() { UiEnv.get().show(this); }

  public Type getProfileType() { return profile; }
  public BWbShell getOwner() { return owner; }
  public BOrd getOrd() { return ord; }
  public String getTitle() { return title; }
  public BPoint getPosition() { return position; }
  public BSize getSize() { return size; }
  public boolean isModal() { return modal; }

  private Type profile;
  private BWbShell owner;
  private BOrd ord;
  private String title;
  private BPoint position;
  private BSize size;
  private boolean modal;
}
