/*
 * Field editor pairing a text field that holds a file name with a transfer button that uploads
 * files. When the button fires fileUploaded, a link invokes the uploadPerformed action, whose
 * handler puts the uploaded name into the text field and marks it modified. Edits typed into the
 * text field raise setModified on this editor through a second link. Loading and saving go to the
 * text field, so its content is the editor's value. init sets where uploads go and whether the
 * user may browse for another destination.
 */
package com.callavo.px.editor;

import com.callavo.px.BTransferButton;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/***
 * A Field Editor for uploading a file to be used by the application.
 */
@NiagaraType
@NiagaraAction(
  name = "uploadPerformed",
  parameterType = "BString",
  defaultValue = "BString.DEFAULT"
)
public class BFileUploadFE extends BWbFieldEditor
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Action "uploadPerformed"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the "uploadPerformed" action.
   * @see com.callavo.px.editor.BFileUploadFE#uploadPerformed(BString x)
   */
  public static final Action uploadPerformed = newAction(0, BString.DEFAULT, null);

  /**
   * Invoke the "uploadPerformed" action.
   * @see com.callavo.px.editor.BFileUploadFE#uploadPerformed
   */
  public void uploadPerformed(BString x) { invoke(uploadPerformed, x, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileUploadFE.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    BFacets facets = BFacets.DEFAULT;
    // The context's facets are used unless they lack fieldWidth; then the 30-column default is
    // merged in.
    if (cx != null) facets = cx.getFacets();
    if (facets.getFacet("fieldWidth") == null)
      facets = BFacets.make(facets, textFacets);
    textbox.loadValue(value, facets);
  }
  
  @Override
  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    return textbox.saveValue(value, cx);
  }

  public void init(BOrd destDir, boolean allowBrowse)
  {
    button.setDestinationDirectory(destDir);
    button.setAllowBrowsingDestination(allowBrowse);
  }
  
  /**
   * Runs as the uploadPerformed action; setModified makes the next save take the uploaded name.
   */
  public void doUploadPerformed(BString fileName)
  {
    textbox.loadValue(fileName);
    textbox.setModified();
  }

////////////////////////////////////////////////////////////////
// Components
////////////////////////////////////////////////////////////////
  
  public BFileUploadFE()
  {
    // Two columns put the text field and the button side by side.
    BGridPane pane = new BGridPane(2);
    
    pane.add(null, textbox = BWbFieldEditor.makeFor(BString.DEFAULT, textFacets));
    linkTo(textbox, BWbFieldEditor.pluginModified, setModified);
    
    pane.add(null, button = new BTransferButton());
    button.setButtonStyle(BButtonStyle.toolBar);
    // With no text, the toolbar-style button shows only its own look.
    button.setText(null);
    linkTo(button, BTransferButton.fileUploaded, uploadPerformed);
    
    setContent(pane);
  }

  public BFileUploadFE(BOrd destDir, boolean allowBrowse)
  {
    // this() must run first so that init finds the button already built.
    this();
    init(destDir, allowBrowse);
  }
  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  // components
  private BWbFieldEditor textbox;
  private BTransferButton button;
  
  /**
   * Field initializers run before the constructor body, so these facets are ready when the text
   * field is made.
   */
  private BFacets textFacets = BFacets.make("fieldWidth", BInteger.make(30));
  
}
