/*
 * Lets the user pick one image file from a directory of a file space, with a file list on the
 * left, a preview on the right, and an upload button that takes the place of the yes button. The
 * constructors store the space and directory, and then init builds the list and preview through
 * buildPopup before it creates the upload button. The static open methods construct the dialog and
 * call doOpen, which calls open and then reads the outcome through getImage. When an upload
 * finishes, the button's fileUploaded topic is linked to the imageUploaded action, and
 * doImageUploaded refreshes the list and selects the new file. model, listView, preview, space and
 * dir are shared by all of these steps.
 */
package com.callavo.util;

import com.callavo.px.BTransferButton;
import com.tridium.gx.awt.ImageManager;
import com.tridium.ui.BOptionDialog;
import com.tridium.ui.file.BFilePreview;
import com.tridium.ui.file.BListView;
import com.tridium.ui.file.FileChooserModel;

import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraAction(
  name = "imageUploaded",
  parameterType = "BString",
  defaultValue = "BString.DEFAULT"
)
public class BImageChooserDialog
    extends BOptionDialog
{
  /**
   * Text for every upload.image.* key is looked up in the lexicon of the BTransferButton's module,
   * not this class's.
   */
  private static final Lexicon lex = Lexicon.make(BTransferButton.class);

  ////////////////////////////////////////////////////////////////
  // Action "imageUploaded"
  ////////////////////////////////////////////////////////////////
  public static final Action imageUploaded = newAction(0, BString.DEFAULT, null);

  /**
  *  A string containing the filename and ord was uploaded.
  */
  public void imageUploaded(BString parameter) { invoke(imageUploaded, parameter, null); }


  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImageChooserDialog.class);

  public BImageChooserDialog()
  {
  }


  public BImageChooserDialog(BFileSpace space, BWidget owner, BImage current)
  {
    // With no search directory given, the dialog lists and uploads into "images" under the space
    // root.
    this(space, "images", owner, lex.getText("upload.image.title"), current);
  }

  public BImageChooserDialog(BFileSpace space, BWidget owner, String title, BImage current)
  {
    this(space, "images", owner, title, current);
  }

  public BImageChooserDialog(BFileSpace space, String searchDir, BWidget owner, String title, BImage current)
  {
    // The content passed here is an empty placeholder; init replaces it with the real list and
    // preview pane.
    super(owner, title, new BNullWidget(), 7, null, null);

    // space and dir must be set before init, because buildPopup and the upload destination both
    // read them.
    this.space = space;
    dir = searchDir;

    init(current);
  }

  public static BImage open(BFileSpace space, BWidget owner, BImage current)
  {
    return new BImageChooserDialog(space, owner, current).doOpen();
  }

  public static BImage open(BFileSpace space, BWidget owner, String title, BImage current)
  {
    return new BImageChooserDialog(space, owner, title, current).doOpen();
  }

  public static BImage open(BFileSpace space, String searchDir, BWidget owner, String title, BImage current)
  {
    return new BImageChooserDialog(space, searchDir, owner, title, current).doOpen();
  }

  public BImage doOpen()
  {
    open();

    return getImage();
  }

  public BImage getImage()
  {
    // An image comes back only when the dialog result is 1 and something is selected; any other
    // result, or an empty selection, gives BImage.NULL.
    if (getResult() == 1
        && model.getSelectedFiles().length > 0)
    {
      // Only the first selected file counts, which matches the single selection set in buildPopup.
      return BImage.make(model.getSelectedFiles()[0].getAbsoluteOrd());
    }

    return BImage.NULL;
  }

  private void init(BImage current)
  {
    // The content is built first so that model and listView exist when the current image is
    // preselected below.
    setContent(buildPopup());
    setBoundsCenteredOnOwner();

    upload = new BTransferButton();
    upload.setFilter(makeFilter());
    upload.setText(lex.getText("upload.image.label"));
    upload.setImage(BImage.make(lex.getText("upload.image.icon")));
    // For the default directory this ord is "file:^images", so uploads land in the same folder the
    // list shows.
    upload.setDestinationDirectory(BOrd.make("file:^" + dir));
    upload.setMaxFileSize(200);
    upload.setBase(space);
    // Once this link exists, each completed upload runs doImageUploaded with the button's event
    // string.
    linkTo(upload, BTransferButton.fileUploaded, imageUploaded);
    setYesButton(upload);

    // Preselects the current image by resolving its first absolute ord in space; if any step fails
    // (no ords, unresolved, not a file), the exception is swallowed and nothing is selected.
    if (current != null && current != BImage.NULL)
    {
      try
      {
        listView.select((BIFile)current.getAbsoluteOrdList().get(0).get(space));
      }
      catch (Exception e)
      {
      }
    }
  }

  private BWidget buildPopup()
  {
    model = new FileChooserModel(space);
    model.setSupport(new FileChooserSupport());
    // Only the first filter is used; since makeFilter sets no pattern list, that is the extension
    // filter built from upload.image.extList.
    model.setFilter(makeFilter().getFilters()[0]);
    model.setDirectory(space.getNavChild(dir));

    listView = new BListView(model);

    preview = new BFilePreview(model);

    listView.setMultipleSelection(false);
    listView.setShowDirectories(false);

    BSplitPane split = new BSplitPane();
    split.setDividerPosition(40);
    split.setWidget1(new BBorderPane(listView, BBorder.inset, BInsets.make(0.0, 0.0, 0.0, 0.0)));
    split.setWidget2(new BBorderPane(preview, BBorder.inset, BInsets.make(0.0, 0.0, 0.0, 0.0)));

    BConstrainedPane pane = new BConstrainedPane(split);
    pane.setMinSize(450, 325);

    return pane;
  }

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////
  public void doImageUploaded(BString parameter)
  {
    ImageManager.trimAll();

    // The list is re-read before selecting, so the newly uploaded file is among its children.
    listView.populateChildren();
    listView.relayout();
    listView.repaint();

    String filePath = parameter.getString();
    // Keeps the text from the first '^' onward, so a parameter such as "a.png file:^images/a.png"
    // yields "^images/a.png", a path resolved against the space root below.
    filePath = filePath.substring(filePath.indexOf('^'));
    // The old selection is cleared so that only the uploaded file ends up selected.
    listView.getSelection().deselectAll();
    BIFile file = space.findFile(new FilePath(filePath));
    listView.select(file);
  }

  ////////////////////////////////////////////////////////////////
  // FileChooserSupport
  ////////////////////////////////////////////////////////////////
  class FileChooserSupport
      extends FileChooserModel.Support
  {
    /**
     * Copies the model's selection into the list view, and relays out the preview only while it is
     * visible.
     */
    public void selectionModified()
    {
      BIFile[] files = model.getSelectedFiles();
      for (int i = 0; i < files.length; i++)
      {
        listView.select(files[i]);
      }

      if (preview.isVisible())
      {
        preview.relayout();
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // Support
  ////////////////////////////////////////////////////////////////
  private static BTransferFilter makeFilter()
  {
    // Each call builds a new filter from the lexicon, so the upload button and the model each get
    // their own instance.
    BTransferFilter filter = new BTransferFilter();
    filter.setExtensionFilterDescription(lex.getText("upload.image.extDesc"));
    filter.setExtensionFilterList(lex.getText("upload.image.extList"));
    return filter;
  }

  public BTransferButton getTransferButton()
  {
    return upload;
  }

  /**
   * Set in init and read through getTransferButton; the other fields are set by the constructor
   * and buildPopup.
   */
  BTransferButton upload;
  FileChooserModel model;
  BListView listView;
  BFilePreview preview;
  BFileSpace space;
  String dir;
}
