package com.callavo.px.editor;

import com.callavo.util.BImageChooserDialog;

import javax.baja.file.BFileSpace;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/***
 * A Field Editor that will display a thumbnail of a chosen image and allow 
 * the user to choose a new one.
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "maxFileSize",
    type = "int",
    defaultValue = "100",
    flags = 0
  ),
  @NiagaraProperty(
    name = "destinationDirectory",
    type = "BOrd",
    defaultValue = "BOrd.make(\"file:^images\")",
    flags = 0
  ),
  @NiagaraProperty(
    name = "forcedFileName",
    type = "String",
    defaultValue = "",
    flags = 0
  )
})
public class BImageUploadFE extends BWbFieldEditor
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "maxFileSize"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code maxFileSize} property.
   * @see com.callavo.px.editor.BImageUploadFE#getMaxFileSize
   * @see com.callavo.px.editor.BImageUploadFE#setMaxFileSize
   */
  public static final Property maxFileSize = newProperty(0, 100, null);
  
  /**
   * Get the {@code maxFileSize} property.
   * @see com.callavo.px.editor.BImageUploadFE#maxFileSize
   */
  public int getMaxFileSize() { return getInt(maxFileSize); }
  
  /**
   * Set the {@code maxFileSize} property.
   * @see com.callavo.px.editor.BImageUploadFE#maxFileSize
   */
  public void setMaxFileSize(int v) { setInt(maxFileSize, v, null); }

////////////////////////////////////////////////////////////////
// Property "destinationDirectory"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code destinationDirectory} property.
   * @see com.callavo.px.editor.BImageUploadFE#getDestinationDirectory
   * @see com.callavo.px.editor.BImageUploadFE#setDestinationDirectory
   */
  public static final Property destinationDirectory = newProperty(0, BOrd.make("file:^images"), null);
  
  /**
   * Get the {@code destinationDirectory} property.
   * @see com.callavo.px.editor.BImageUploadFE#destinationDirectory
   */
  public BOrd getDestinationDirectory() { return (BOrd)get(destinationDirectory); }
  
  /**
   * Set the {@code destinationDirectory} property.
   * @see com.callavo.px.editor.BImageUploadFE#destinationDirectory
   */
  public void setDestinationDirectory(BOrd v) { set(destinationDirectory, v, null); }

////////////////////////////////////////////////////////////////
// Property "forcedFileName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code forcedFileName} property.
   * @see com.callavo.px.editor.BImageUploadFE#getForcedFileName
   * @see com.callavo.px.editor.BImageUploadFE#setForcedFileName
   */
  public static final Property forcedFileName = newProperty(0, "", null);
  
  /**
   * Get the {@code forcedFileName} property.
   * @see com.callavo.px.editor.BImageUploadFE#forcedFileName
   */
  public String getForcedFileName() { return getString(forcedFileName); }
  
  /**
   * Set the {@code forcedFileName} property.
   * @see com.callavo.px.editor.BImageUploadFE#forcedFileName
   */
  public void setForcedFileName(String v) { setString(forcedFileName, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImageUploadFE.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

/*+ ------------ BImageUploadFE Custom Code Goes Below ----------- +*/
  
  public void loadValue(BFileSpace base, BObject value, Context cx)
  {
    this.base = base;
    super.loadValue(value, cx);
  }

  @Override
  public BObject doSaveValue(BObject value, Context cx)
  {
    // Saves only the first ORD in the image's ORD list, relative to the session; an image with an
    // empty list is saved as it is.
    if (image.getOrdList().size() == 0)
      return image;
    return BImage.make(image.getOrdList().get(0).relativizeToSession());
  }

  @Override
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
    // The value must be a BImage, or the cast fails.
    loadImage((BImage)value);
  }
  
  private void loadImage(BImage image)
  {
    this.image = image;
    // Sets the base ORD to the current session so that relative image ORDs resolve for the
    // preview.
    this.image.setBaseOrd(getCurrentValueSession().getAbsoluteOrd());
    this.preview.setImage(image);
    this.preview.relayout();
    this.preview.repaint();
    // Also repaints the parent, because the new thumbnail size can change the layout around the
    // label.
    this.preview.getParentWidget().repaint();
  }
  
  // Opens the image chooser with this editor's size limit, destination directory and forced file
  // name.
  private class NewImage extends Command
  {
    public NewImage() { super(BImageUploadFE.this, lex, "select.image"); }
    
    public CommandArtifact doInvoke()
    {
      BImageChooserDialog dlg = new BImageChooserDialog(base, BImageUploadFE.this, image);
      dlg.getTransferButton().setMaxFileSize(getMaxFileSize());
      dlg.getTransferButton().setDestinationDirectory(getDestinationDirectory());
      dlg.getTransferButton().setForcedFileName(getForcedFileName());
      
      BImage chosen = dlg.doOpen();
      // Cancelling the dialog returns BImage.NULL and leaves the image as it was.
      if (chosen != BImage.NULL)
      {
        // Picking an image that resolves to the same place reloads the preview without marking the
        // editor modified.
        if (!image.getAbsoluteOrdList().equivalent(chosen.getAbsoluteOrdList()))
          setModified();
        
        loadImage(chosen);
      }
      return null;
    }
  }
  
  public BImageUploadFE()
  {
    // Single column layout with the select button above the preview.
    BGridPane pane = new BGridPane(1);
    pane.add(null, new BButton(new NewImage()));
    pane.add(null, preview = new BLabel());
    setContent(pane);
  }
  
  // attributes
  private BFileSpace base;
  private BImage image;
  private BLabel preview;
  
  // lex
  private static final Lexicon lex = Lexicon.make(BImageUploadFE.class);
 
}
