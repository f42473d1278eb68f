// Stand-in for the host framework (javax.baja.ui.text): a multi-line text editor; it draws nothing.
package javax.baja.ui.text;

import javax.baja.sys.*;
import javax.baja.ui.BWidget;

/** Holds its text; the user's typing fires textModified. */
public class BTextEditor extends BWidget
{
  public static final Property text = newProperty(0, "", null);
  public String getText() { return getString(text); }
  public void setText(String v) { setString(text, v, null); }

  public static final Property editable = newProperty(0, true, null);
  public boolean getEditable() { return getBoolean(editable); }
  public void setEditable(boolean v) { setBoolean(editable, v, null); }
  public boolean isEditable() { return getEditable(); }

  public static final Topic textModified = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextEditor.class);

  public BTextEditor() {}
  public BTextEditor(String text, boolean editable) { setText(text); setEditable(editable); }

  public TextRenderer getRenderer() { return renderer; }

  private final TextRenderer renderer = new TextRenderer();
}
