// Stand-in for the host framework (javax.baja.ui.text), written from what the project calls.
package javax.baja.ui.text;

import javax.baja.gx.BBrush;

/** Gives the colors of a text widget; the host's defaults are the null brush (its theme's). */
public class TextRenderer
{
  public BBrush getBackground() { return BBrush.NULL; }
  public BBrush getForeground(Segment seg) { return BBrush.NULL; }
  /** The width of a column of text: one character of the theme's text font (the stand-in's fonts are of one width). */
  public double getColumnWidth(Segment seg, int column) { return com.tridium.ui.theme.Theme.widget().getTextFont().width("m"); }
}
