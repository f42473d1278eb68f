// Stand-in for the host framework (com.tridium.ui.theme), written from what the project calls.
package com.tridium.ui.theme;

/** The look of the widgets. */
public final class Theme
{
  private Theme() {}
  public static WidgetTheme label() { return LABEL; }
  private static final WidgetTheme LABEL = new WidgetTheme();
}
