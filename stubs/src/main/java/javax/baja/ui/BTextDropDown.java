// Stand-in for the host framework (javax.baja.ui): a text field with a drop-down list of texts to pick from.
package javax.baja.ui;

import javax.baja.sys.*;
import javax.baja.ui.list.BList;

/**
 * The text is the editor's; picking an item of the list puts it into the text. Setting the text
 * from code fires nothing; the user's typing or pick fires valueModified.
 */
public class BTextDropDown extends BWidget
{
  public static final Topic valueModified = newTopic(0, null);

  public static final Property dropDownEnabled = newProperty(0, true, null);
  public boolean getDropDownEnabled() { return getBoolean(dropDownEnabled); }
  public void setDropDownEnabled(boolean v) { setBoolean(dropDownEnabled, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextDropDown.class);

  public BTextDropDown() { this("", 20, true); }
  public BTextDropDown(String text, int visibleColumns, boolean editable) { editor = new BTextField(text, visibleColumns, editable); }

  public BTextField getEditor() { return editor; }
  public BList getList() { return list; }
  public String getText() { return editor.getText(); }
  public void setText(String text) { editor.setText(text); }

  private final BTextField editor;
  private final BList list = new BList();
}
