// Stand-in for the host framework (javax.baja.ui.text), written from what the project calls.
package javax.baja.ui.text;

import javax.baja.gx.BBrush;

/** Gives the colors of a text widget; the host's defaults are the null brush (its theme's). */
public class TextRenderer
{
  public BBrush getBackground() { return BBrush.NULL; }
  public BBrush getForeground(Segment seg) { return BBrush.NULL; }
}
