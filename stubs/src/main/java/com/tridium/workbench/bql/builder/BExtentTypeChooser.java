// Stand-in for the host framework (com.tridium.workbench.bql.builder): the BQL builder's chooser of the extent (the "from" type); it draws nothing.
package com.tridium.workbench.bql.builder;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** Holds the type spec chosen ("module:Type"); as BQL it is "type:" and the spec. */
public class BExtentTypeChooser extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExtentTypeChooser.class);

  /** Shows the type of the spec as chosen (the user's pick sets it too). */
  public void setExtent(String typeSpec) { extent = Sys.getType(typeSpec).toString(); }
  public String getExtent() { return extent; }
  public String toBql() { return "type:" + extent; }

  private String extent = BComponent.TYPE.toString();
}
