/*
 * Float editor that adds a currency symbol from the lexicon, either as an extra leading column or
 * as a prefix on the units label, as set by the placement key.
 */
package com.callavo.control.fieldeditor;

import com.callavo.control.util.Util;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

public class BCurrencyFE extends BResizableFloatFE
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCurrencyFE.class);

 
  /**
   * Field initializers run after the superclass constructor, so this holds the content that the
   * superclass built.
   */
  BWidget orig = this.getContent();
  
  public BCurrencyFE()
  {
    if (Util.lex.getText("currency.placement")
        .equalsIgnoreCase("left"))
    {
      ((BGridPane)orig).setColumnCount(3);
      BLabel label = new BLabel(Util.lex.getText("currency.symbol"));
      orig.add("sym", label);
      // Moving the symbol to the top makes it the first cell of the three-column grid.
      orig.reorderToTop(orig.getProperty("sym"));
    }
  }
  
  protected void doLoadValue(BObject value, Context cx)
  {
    super.doLoadValue(value,cx);
    if (Util.lex.getText("currency.placement")
        .equalsIgnoreCase("right"))
    {
      BLabel origLabel = (BLabel)orig.get("units");
      // This runs after the superclass load, so the symbol goes in front of the units text that
      // load has just set.
      origLabel.setText(Util.lex.getText("currency.symbol")
          + " " + origLabel.getText());
    }
  }
}
