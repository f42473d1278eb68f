// Stand-in for the host framework (com.tridium.ui.theme): the look of the UI toolkit's widgets.
package com.tridium.ui.theme;

import javax.baja.gx.BFont;

public final class Theme
{
  private Theme() {}

  public static TableTheme table() { return TABLE; }
  public static WidgetTheme label() { return LABEL; }
  /** The look of widgets in general. */
  public static WidgetTheme widget() { return WIDGET; }
  public static PaneTheme textEditorPane() { return TEXT_EDITOR_PANE; }

  /** The look of a pane: the padding inside its border. */
  public static class PaneTheme
  {
    public javax.baja.gx.BInsets getInsets() { return javax.baja.gx.BInsets.make(2); }
  }

  /** The look of tables. */
  public static class TableTheme
  {
    public BFont getCellFont() { return CELL_FONT; }
    public javax.baja.gx.BBrush getGridBrush() { return javax.baja.gx.BBrush.NULL; }
  }

  private static final BFont CELL_FONT = BFont.make("sans-serif", 11, 0);
  private static final TableTheme TABLE = new TableTheme();
  private static final WidgetTheme LABEL = new WidgetTheme();
  private static final WidgetTheme WIDGET = new WidgetTheme();
  private static final PaneTheme TEXT_EDITOR_PANE = new PaneTheme();
}
