package com.callavo.px.editor;

import com.tridium.ui.theme.Theme;

import java.io.IOException;

import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * This field editor allows a String value to contain line breaks, i.e. "\n"
 * Simple fields do not allow for this.  Use this field editor to allow
 * such content to be edited and saved as a compatible Simple type.
 * Note that by default line feeds will be replaced with semicolon
 * characters: ';'
 * You may use the 'replaceCarriageReturns' property to change 
 * this behavior, or disable it by setting 'replaceCarriageReturns' to an empty 
 * string.
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "visibleRows",
    type = "int",
    defaultValue = "10",
    flags = 0,
    facets = @Facet("BFacets.make(BFacets.MIN, BInteger.make(0))")
  ),
  @NiagaraProperty(
    name = "visibleColumns",
    type = "int",
    defaultValue = "40",
    flags = 0,
    facets = @Facet("BFacets.make(BFacets.MIN, BInteger.make(0))")
  ),
  @NiagaraProperty(
    name = "replaceCarriageReturns",
    type = "String",
    defaultValue = ";",
    flags = 0,
    facets = @Facet("BFacets.make(BFacets.MAX, BInteger.make(1))")
  )
})
public class BMultiLineValueEditor
  extends BWbFieldEditor
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "visibleRows"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code visibleRows} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#getVisibleRows
   * @see com.callavo.px.editor.BMultiLineValueEditor#setVisibleRows
   */
  public static final Property visibleRows = newProperty(0, 10, BFacets.make(BFacets.MIN, BInteger.make(0)));
  
  /**
   * Get the {@code visibleRows} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#visibleRows
   */
  public int getVisibleRows() { return getInt(visibleRows); }
  
  /**
   * Set the {@code visibleRows} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#visibleRows
   */
  public void setVisibleRows(int v) { setInt(visibleRows, v, null); }

////////////////////////////////////////////////////////////////
// Property "visibleColumns"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code visibleColumns} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#getVisibleColumns
   * @see com.callavo.px.editor.BMultiLineValueEditor#setVisibleColumns
   */
  public static final Property visibleColumns = newProperty(0, 40, BFacets.make(BFacets.MIN, BInteger.make(0)));
  
  /**
   * Get the {@code visibleColumns} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#visibleColumns
   */
  public int getVisibleColumns() { return getInt(visibleColumns); }
  
  /**
   * Set the {@code visibleColumns} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#visibleColumns
   */
  public void setVisibleColumns(int v) { setInt(visibleColumns, v, null); }

////////////////////////////////////////////////////////////////
// Property "replaceCarriageReturns"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code replaceCarriageReturns} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#getReplaceCarriageReturns
   * @see com.callavo.px.editor.BMultiLineValueEditor#setReplaceCarriageReturns
   */
  public static final Property replaceCarriageReturns = newProperty(0, ";", BFacets.make(BFacets.MAX, BInteger.make(1)));
  
  /**
   * Get the {@code replaceCarriageReturns} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#replaceCarriageReturns
   */
  public String getReplaceCarriageReturns() { return getString(replaceCarriageReturns); }
  
  /**
   * Set the {@code replaceCarriageReturns} property.
   * @see com.callavo.px.editor.BMultiLineValueEditor#replaceCarriageReturns
   */
  public void setReplaceCarriageReturns(String v) { setString(replaceCarriageReturns, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMultiLineValueEditor.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BMultiLineValueEditor Custom Code -------------- +*/
  
  public BMultiLineValueEditor()
  {
    // Any text change in the editor marks this field editor as modified.
    linkTo("linkA", getEditor(), BTextEditor.textModified, setModified);
  }
  
  /**
   * Respond to property changes
   */
  @Override
  public void changed(Property p, Context cx)
  {
    // Only row and column counts change the pane; changes to the separator show up on the next
    // load or save.
    if (p == visibleRows)
      getPane().setVisibleRows(getVisibleRows());
    else if (p == visibleColumns)
      getPane().setVisibleColumns(getVisibleColumns());
  }
  
  /**
   * If read-only, prevent user editing
   */
  @Override
  protected void doSetReadonly(boolean readonly)
  {
    getEditor().setEditable(!readonly);
  }
  
  /**
   * Load the value into the editor
   */
  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    try
    {
      // The value must be a BSimple; its string encoding is what gets edited.
      String str = value.asSimple().encodeToString();
      
      // some simple types like BString do not support CR, replace with ';'
      if (getReplaceCarriageReturns().length() > 0)
      {
        // Works out how many monospaced columns fit in the editor's width, less the theme padding.
        BInsets insets = Theme.textEditorPane().getInsets();
        double px = getEditor().getRenderer().getColumnWidth(null, 0);

        // Before layout the width can be 0, which gives 0 or fewer columns and puts every
        // separated piece on its own line.
        int columns = (int) ((getWidth() - insets.left - insets.right) / px);
        // Only the first character of the property is used; its facet limits it to one character.
        char repl = getReplaceCarriageReturns().charAt(0);
        String[] words = TextUtil.split(str, repl);
        
        String newStr = "";
        int length = 0;
        
        if (words.length > 0)
          length = words[0].length() + 1;
        
        for (int i = 0; i < words.length; ++i)
        {
          // Breaks the line instead of writing the separator, so the separator is dropped where a
          // line wraps.
          if (i > 0 && length + words[i].length() >= columns)
          {
            newStr += '\n';
            length = words[i].length() + 1;  // +1 for the separator
          }
          else if (i > 0)
          {
            newStr += repl;
            length += words[i].length() + 1;
          }
          
          newStr += words[i];
        }
        
        str = newStr;
      }
      
      getEditor().setText(str);
    }
    catch (IOException ioe)
    {
      throw new BajaRuntimeException(ioe);
    }
  }

  /**
   * Save the value back to the slot
   */
  @Override
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
    String str = getEditor().getText();
    if (getReplaceCarriageReturns().length() > 0)
    {
      char ch = getReplaceCarriageReturns().charAt(0);
      // Line breaks are turned back into the separator; loading put exactly one line break where
      // each wrapped separator was, so empty fields are kept as they are.
      str = TextUtil.join(TextUtil.split(str, '\n'), ch);
    }
    
    try
    {
      // Decoding errors are reported as CannotSaveException with the rejected text, so the editor
      // refuses the save instead of storing bad data.
      return value.asSimple().decodeFromString(str);
    }
    catch (IOException e)
    {
      Object[] args = new Object[] { str, value.getType() };
      String msg = UiLexicon.bajaui().getText("defaultSimplePlugin.error", args);
      throw new CannotSaveException(msg);
    } 
  }
  
  /**
   * Get/create the TextEditorPane
   */
  private BTextEditorPane getPane()
  {
    // Creates the pane on first use, so the constructor's link call can reach the editor.
    if (!(getContent() instanceof BTextEditorPane))
      setContent(new BTextEditorPane());
    return (BTextEditorPane)getContent();
  }
  
  /**
   * Get the TextEditor of the pane
   */
  private BTextEditor getEditor()
  {
    return (BTextEditor)getPane().getContent();
  }

}
