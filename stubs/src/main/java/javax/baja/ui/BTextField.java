// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.sys.*;
import javax.baja.ui.text.TextRenderer;

/**
 * A one-line text field. Setting the text from code fires nothing; the user's typing fires
 * textModified, and the enter key actionPerformed.
 */
public class BTextField extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public static final Property editable = newProperty(0, true, null);
  public boolean getEditable() { return getBoolean(editable); }
  public void setEditable(boolean v) { setBoolean(editable, v, null); }
  public boolean isEditable() { return getEditable(); }

  public static final Property visibleColumns = newProperty(0, 20, null);
  public int getVisibleColumns() { return getInt(visibleColumns); }
  public void setVisibleColumns(int v) { setInt(visibleColumns, v, null); }

  public static final Topic textModified = newTopic(0, null);
  public static final Topic actionPerformed = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextField.class);

  public BTextField() {}
  public BTextField(String text, int visibleColumns) { setText(text); setVisibleColumns(visibleColumns); }
  public BTextField(String text, int visibleColumns, boolean editable) { this(text, visibleColumns); setEditable(editable); }

  public TextRenderer getRenderer() { return renderer; }
  public void setRenderer(TextRenderer r) { renderer = r; }

  private TextRenderer renderer = new TextRenderer();
}
