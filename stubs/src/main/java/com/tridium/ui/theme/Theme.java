// Stand-in for the host framework (com.tridium.ui.theme): the look of the UI toolkit's widgets.
package com.tridium.ui.theme;

import javax.baja.gx.BFont;

public final class Theme
{
  private Theme() {}

  public static TableTheme table() { return TABLE; }

  /** The look of tables. */
  public static class TableTheme
  {
    public BFont getCellFont() { return CELL_FONT; }
    public javax.baja.gx.BBrush getGridBrush() { return javax.baja.gx.BBrush.NULL; }
  }

  private static final BFont CELL_FONT = BFont.make("sans-serif", 11, 0);
  private static final TableTheme TABLE = new TableTheme();
}
