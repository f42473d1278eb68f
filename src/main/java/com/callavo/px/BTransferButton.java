package com.callavo.px;

import com.callavo.px.editor.BFileUploadFE;
import com.callavo.util.BLynxKitPxLicenseService;
import com.callavo.util.BTransferFilter;
import com.tridium.ui.BOptionDialog;
import com.tridium.ui.file.BNDirectoryChooser;
import com.tridium.ui.file.BNFileChooser;

import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.FileUtil;
import javax.baja.space.BSpace;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BLayout;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.util.Lexicon;

/**
 * BTransferButton is a button that allows the user to select local files 
 * to be imported into the station.  If the destination ORD cannot be 
 * resolved, or browsing the destination is allowed, a dialog lets the user 
 * select the destination directory.  Optionally several files may be 
 * selected and transferred at a time.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name="allowBrowsingDestination", type="boolean", defaultValue="false"),
  @NiagaraProperty(name="allowMultipleFiles", type="boolean", defaultValue="false"),
  @NiagaraProperty(name="startingLocalDirectory", type="BOrd", defaultValue="BOrd.make(\"local:|file:\")"),
  @NiagaraProperty(name="defaultFileName", type="String", defaultValue=""),
  @NiagaraProperty(name="filter", type="BTransferFilter", defaultValue="new BTransferFilter()"),
  @NiagaraProperty(name="maxFileSize", type="int", defaultValue="100"),
  @NiagaraProperty(name="destinationDirectory", type="BOrd", defaultValue="BOrd.make(\"file:^\")"),
  @NiagaraProperty(name="forcedFileName", type="String", defaultValue=""),
  @NiagaraProperty(name="text", type="String", defaultValue="lex.getText(\"upload.label\")"),
  @NiagaraProperty(name="image", type="BImage", defaultValue="BImage.make(lex.getText(\"upload.icon\"))")
})
@NiagaraAction(name="invokeTransfer")
@NiagaraTopic(name="fileUploaded", eventType="BString")
public class BTransferButton extends BButton
{
  public static final BOrd bindOrd = BOrd.make("slot:");
  private static final Lexicon lex = Lexicon.make(BTransferButton.class);

////////////////////////////////////////////////////////////////
// Property "allowBrowsingDestination"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>allowBrowsingDestination</code> property.
   * Prompt the user with a directory browser to choose the destination.
   * @see com.callavo.px.BTransferButton#getAllowBrowsingDestination
   */
  public static final Property allowBrowsingDestination = newProperty(0, false, null);
  
/**
   * Get the <code>allowBrowsingDestination</code> property.
   * Prompt the user with a directory browser to choose the destination.
   * @see com.callavo.px.BTransferButton#allowBrowsingDestination
   */
  public boolean getAllowBrowsingDestination() { return getBoolean(allowBrowsingDestination); }

  /**
   * Set the <code>allowBrowsingDestination</code> property.
   * Prompt the user with a directory browser to choose the destination.
   * @see com.callavo.px.BTransferButton#allowBrowsingDestination
   */
  public void setAllowBrowsingDestination(boolean v) { setBoolean(allowBrowsingDestination, v, null); }

////////////////////////////////////////////////////////////////
// Property "allowMultipleFiles"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>allowMultipleFiles</code> property.
   * Should the button allow multiple files to be transfered at a time.
   * @see com.callavo.px.BTransferButton#getAllowMultipleFiles
   */
  public static final Property allowMultipleFiles = newProperty(0, false, null);
  
/**
   * Get the <code>allowMultipleFiles</code> property.
   * Should the button allow multiple files to be transfered at a time.
   * @see com.callavo.px.BTransferButton#allowMultipleFiles
   */
  public boolean getAllowMultipleFiles() { return getBoolean(allowMultipleFiles); }

  /**
   * Set the <code>allowMultipleFiles</code> property.
   * Should the button allow multiple files to be transfered at a time.
   * @see com.callavo.px.BTransferButton#allowMultipleFiles
   */
  public void setAllowMultipleFiles(boolean v) { setBoolean(allowMultipleFiles, v, null); }

////////////////////////////////////////////////////////////////
// Property "startingLocalDirectory"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>startingLocalDirectory</code> property.
   * Starting directory for uploads.
   * @see com.callavo.px.BTransferButton#getStartingLocalDirectory
   */
  public static final Property startingLocalDirectory = newProperty(0, BOrd.make("local:|file:"), null);
  
/**
   * Get the <code>startingLocalDirectory</code> property.
   * Starting directory for uploads.
   * @see com.callavo.px.BTransferButton#startingLocalDirectory
   */
  public BOrd getStartingLocalDirectory() { return (BOrd)get(startingLocalDirectory); }

  /**
   * Set the <code>startingLocalDirectory</code> property.
   * Starting directory for uploads.
   * @see com.callavo.px.BTransferButton#startingLocalDirectory
   */
  public void setStartingLocalDirectory(BOrd v) { set(startingLocalDirectory, v, null); }

////////////////////////////////////////////////////////////////
// Property "defaultFileName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>defaultFileName</code> property.
   * @see com.callavo.px.BTransferButton#getDefaultFileName
   */
  public static final Property defaultFileName = newProperty(0, "", null);
  
/**
   * Get the <code>defaultFileName</code> property.
   * @see com.callavo.px.BTransferButton#defaultFileName
   */
  public String getDefaultFileName() { return getString(defaultFileName); }

  /**
   * Set the <code>defaultFileName</code> property.
   * @see com.callavo.px.BTransferButton#defaultFileName
   */
  public void setDefaultFileName(String v) { setString(defaultFileName, v, null); }

////////////////////////////////////////////////////////////////
// Property "filter"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>filter</code> property.
   * Transfer filter to be applied to the file transfer dialog.
   * @see com.callavo.px.BTransferButton#getFilter
   */
  public static final Property filter = newProperty(0, new BTransferFilter(), null);
  
/**
   * Get the <code>filter</code> property.
   * Transfer filter to be applied to the file transfer dialog.
   * @see com.callavo.px.BTransferButton#filter
   */
  public BTransferFilter getFilter() { return (BTransferFilter)get(filter); }

  /**
   * Set the <code>filter</code> property.
   * Transfer filter to be applied to the file transfer dialog.
   * @see com.callavo.px.BTransferButton#filter
   */
  public void setFilter(BTransferFilter v) { set(filter, v, null); }

////////////////////////////////////////////////////////////////
// Property "maxFileSize"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>maxFileSize</code> property.
   * @see com.callavo.px.BTransferButton#getMaxFileSize
   */
  public static final Property maxFileSize = newProperty(0, 100, null);
  
/**
   * Get the <code>maxFileSize</code> property.
   * @see com.callavo.px.BTransferButton#maxFileSize
   */
  public int getMaxFileSize() { return getInt(maxFileSize); }

  /**
   * Set the <code>maxFileSize</code> property.
   * @see com.callavo.px.BTransferButton#maxFileSize
   */
  public void setMaxFileSize(int v) { setInt(maxFileSize, v, null); }

////////////////////////////////////////////////////////////////
// Property "destinationDirectory"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>destinationDirectory</code> property.
   * Name for the destination directory
   * @see com.callavo.px.BTransferButton#getDestinationDirectory
   */
  public static final Property destinationDirectory = newProperty(0, BOrd.make("file:^"), null);
  
/**
   * Get the <code>destinationDirectory</code> property.
   * Name for the destination directory
   * @see com.callavo.px.BTransferButton#destinationDirectory
   */
  public BOrd getDestinationDirectory() { return (BOrd)get(destinationDirectory); }

  /**
   * Set the <code>destinationDirectory</code> property.
   * Name for the destination directory
   * @see com.callavo.px.BTransferButton#destinationDirectory
   */
  public void setDestinationDirectory(BOrd v) { set(destinationDirectory, v, null); }

////////////////////////////////////////////////////////////////
// Property "forcedFileName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>forcedFileName</code> property.
   * If not blank, force new file name on single transfer.
   * @see com.callavo.px.BTransferButton#getForcedFileName
   */
  public static final Property forcedFileName = newProperty(0, "", null);
  
/**
   * Get the <code>forcedFileName</code> property.
   * If not blank, force new file name on single transfer.
   * @see com.callavo.px.BTransferButton#forcedFileName
   */
  public String getForcedFileName() { return getString(forcedFileName); }

  /**
   * Set the <code>forcedFileName</code> property.
   * If not blank, force new file name on single transfer.
   * @see com.callavo.px.BTransferButton#forcedFileName
   */
  public void setForcedFileName(String v) { setString(forcedFileName, v, null); }

////////////////////////////////////////////////////////////////
// Property "text"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>text</code> property.
   * @see com.callavo.px.BTransferButton#getText
   */
  public static final Property text = newProperty(0, lex.getText("upload.label"), null);
  
/**
   * Get the <code>text</code> property.
   * @see com.callavo.px.BTransferButton#text
   */
  public String getText() { return getString(text); }

  /**
   * Set the <code>text</code> property.
   * @see com.callavo.px.BTransferButton#text
   */
  @Override
  public void setText(String v) { setString(text, v, null); }

////////////////////////////////////////////////////////////////
// Property "image"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>image</code> property.
   * @see com.callavo.px.BTransferButton#getImage
   */
  public static final Property image = newProperty(0, BImage.make(lex.getText("upload.icon")), null);
  
/**
   * Get the <code>image</code> property.
   * @see com.callavo.px.BTransferButton#image
   */
  @Override
  public BImage getImage() { return (BImage)get(image); }

  /**
   * Set the <code>image</code> property.
   * @see com.callavo.px.BTransferButton#image
   */
  @Override
  public void setImage(BImage v) { set(image, v, null); }

////////////////////////////////////////////////////////////////
// Action "invokeTransfer"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>invokeTransfer</code> action.
   * @see com.callavo.px.BTransferButton#invokeTransfer()
   */
  public static final Action invokeTransfer = newAction(0, null);
  
/**
   * <code>invokeTransfer</code> action.
   * @see com.callavo.px.BTransferButton#invokeTransfer
   */
  public void invokeTransfer() { invoke(invokeTransfer, null, null); }

////////////////////////////////////////////////////////////////
// Topic "fileUploaded"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>fileUploaded</code> topic.
   * File sucessfully uploaded.
   * @see com.callavo.px.BTransferButton#fireFileUploaded
   */
  public static final Topic fileUploaded = newTopic(0, null);
  
/**
   * Fire an event for the <code>fileUploaded</code> topic.
   * File sucessfully uploaded.
   * @see com.callavo.px.BTransferButton#fileUploaded
   */
  public void fireFileUploaded(BString event) { fire(fileUploaded, event, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTransferButton.class);

  @Override
  public void changed(Property property, Context cx)
  {
    // swap the default label between the single and multiple file wording
    if (property == allowMultipleFiles)
    {
      // The label is swapped only while it still holds the stock wording for the current mode, so
      // a custom text set by the user is never overwritten.
      if (getAllowMultipleFiles() && getText().equals(lex.getText("upload.label")))
        setText(lex.getText("upload.label.multiple"));
      else if (!getAllowMultipleFiles() && getText().equals(lex.getText("upload.label.multiple")))
        setText(lex.getText("upload.label"));
    }
  }

  public void doInvokeTransfer()
  {
    // The base is resolved once from the first binding with a non-null ORD and then kept for later
    // transfers. Without such a binding, no transfer can run.
    if (base == null)
    {
      BBinding[] bindings = getBindings();
      int i = 0;
      for (; i < bindings.length && bindings[i].getOrd().isNull(); i++) {}
      if (i == bindings.length)
      {
        error(lex.getText("upload.error.bind"));
        return;
      }
      base = bindings[i].get();
    }
    BNFileChooser chooser = (BNFileChooser)BFileChooser.makeOpen(getShell());
    chooser.setSpaces(new BSpace[] { BFileSystem.INSTANCE });
    chooser.setCurrentDirectory(getStartingLocalDirectory());
    chooser.setTitle(lex.getText("upload.title"));

    // The stock open-file chooser lays its content out as a border pane around a split pane, and
    // these casts depend on that layout. The split pane's second widget is lifted out and made the
    // whole content, leaving only the file list; the null widget is put in its place so the lifted
    // widget is detached from the split pane before it is re-parented.
    BBorderPane border = (BBorderPane)chooser.getContent();
    BSplitPane shell = (BSplitPane)border.getContent();
    BWidget widget = shell.getWidget2();
    shell.setWidget2(new BNullWidget());
    border.setContent(widget);

    IFileFilter[] filters = getFilter().getFilters();
    if (filters.length > 0)
      chooser.addFilters(filters);
    // When multiple selection is off, the chooser returns at most one file. An empty result means
    // the user cancelled.
    BOrd[] selected = chooser.show(getAllowMultipleFiles());
    if (selected.length == 0)
      return;

    long size = 0;
    BIFile[] file = new BIFile[selected.length];
    for (int i = 0; i < selected.length; i++)
    {
      file[i] = (BIFile)selected[i].get();
      size += file[i].getSize();
      // The limit is in kilobytes and is tested against each file on its own, not the running
      // total; a zero or negative limit turns the check off. Integer division rounds down, so with
      // a limit of 100 a 103,423-byte file (101 KB) is refused while a 103,400-byte file (100 KB)
      // passes. One oversized file stops the whole transfer before anything is written.
      if (getMaxFileSize() > 0 && file[i].getSize() / 1024 > getMaxFileSize()) 
      {
        error(lex.getText("upload.error.filesize", new Object[] {
          file[i].getFileName(), new Integer(getMaxFileSize()) }));
        return;
      }
    }

    BOrd destDir = getDestinationDirectory();
    BDirectory selDir = null;
    try
    {
      // The destination is resolved relative to the bound base object. Any failure leaves the
      // directory null, so resolution errors and non-directory targets are treated the same way.
      selDir = (BDirectory) destDir.get(base);
    }
    catch (Exception e)
    {
      // ignore problems here (map errors to a cleaner message)
      if (!getAllowBrowsingDestination())
      {
        error(lex.getText("upload.error.destination"));
        return;
      }
    }

    // The directory dialog opens when the destination did not resolve or browsing is allowed. It
    // starts in the configured destination when that resolved, and otherwise in the fallback
    // directory.
    if ((selDir == null) || getAllowBrowsingDestination())
    {
      BOrd tmpDir = BOrd.make("file:^");
      if ( selDir != null) tmpDir = destDir;
      BNDirectoryChooser dirChooser = (BNDirectoryChooser)BDirectoryChooser.make(getShell());
      dirChooser.setTitle(lex.getText("upload.dir.title"));
      dirChooser.setCurrentDirectory(((BDirectory)tmpDir.get(base)).getAbsoluteOrd());
      dirChooser.setSpaceListVisible(false);
      dirChooser.setBookmarksVisible(false);
      BOrd dir = dirChooser.show();
      // Closing the directory dialog without a choice ends the transfer quietly.
      if (dir == null || dir.isNull())
        return;
      selDir = (BDirectory)dir.get(base);
    }

    // An unlicensed button ends here without any message, after the user has already picked files.
    if (!BLynxKitPxLicenseService.isLicensed(this)) return;
    
    BProgressDialog.open(this, lex.getText("upload.uploading"), new UploadWorker(file, selDir, size));
  }

  // Runs inside the progress dialog. It reads the button's properties while running, so changes
  // made during a transfer can affect the files still left.
  class UploadWorker extends BProgressDialog.Worker
  {
    UploadWorker(BIFile[] file, BDirectory dir, long size)
    {
      this.file = file;
      this.dir  = dir;
      this.size = size;
    }

    public void doCancel() { cancel = true; }

    public void doRun()
    {
      boolean multipleErrors = false;
      Throwable lastError = null;
      long transferred = 0;
      boolean replaceAll = false;
      // Cancelling is checked only between files, so a copy that has already started always runs
      // to the end.
      for (int i = 0; !cancel && i < file.length; i++)
      {
        try
        {
          String fileName = file[i].getFileName();
          // A forced name applies only when multiple files are off, and it keeps the source file's
          // extension; for example "report" with a ".csv" source becomes "report.csv". A forced
          // name that is only blanks is ignored.
          if (!getAllowMultipleFiles() && (getForcedFileName().trim().length() > 0))
            fileName = getForcedFileName() + "." + file[i].getExtension();

          updateProgress(lex.getText("upload.transferring", new Object[] { file[i].getFileName() }));
          transferred += file[i].getSize();
          boolean upload = true;
          if (!replaceAll && dir.getNavChild(fileName) != null)
          {
            // yes/no buttons, plus the "replace all" button while more files follow
            int buttons = 12;
            if (i < file.length-1) buttons += 2;
            BOptionDialog dialog = new BOptionDialog(BTransferButton.this,
                lex.getText("upload.replace.title"),
                new BLabel(lex.getText("upload.replace.msg", new Object[] { fileName })),
                buttons, BDialog.QUESTION_ICON, null);
            dialog.setBoundsCenteredOnOwner();
            dialog.getCancelButton().setText(lex.getText("upload.replace.all"));
            dialog.getYesButton().setText(lex.getText("upload.replace.yes"));
            dialog.getNoButton().setText(lex.getText("upload.replace.no"));
            dialog.open();
            dialog.relayoutSync();
            int result = dialog.getResult();
            // Result 8 is taken as "no" and result 2 as "replace all"; any other result, "yes"
            // included, uploads the file. Once replace-all is set, no later file is checked for a
            // clash.
            if (result == 8) upload = false;           // no: skip this one
            else if (result == 2) replaceAll = true;   // replace all (implies upload)
                                                       // otherwise upload this one
          }
          if (upload)
          {
            BIFile newFile = dir.getFileSpace().makeFile(dir.getFilePath().merge(fileName), null);
            // The copy goes through the file space of the destination directory. The uploaded
            // event then carries the new file's path, not its source name.
            try (InputStream in = file[i].getInputStream(); OutputStream out = newFile.getOutputStream())
            {
              FileUtil.pipe(in, out);
            }
            fireFileUploaded(BString.make(newFile.getFilePath().toString()));
          }
          // Progress is the share of bytes handled so far, counted before the copy and whether or
          // not the file was skipped or failed. With a 300-byte and a 700-byte file the steps are
          // 30 then 100. An empty total would divide by zero, so it reports 100 at once.
          updateProgress(size > 0 ? (int)((transferred*100)/size) : 100);
        }
        catch (Throwable t)
        {
          if (lastError != null)
            multipleErrors = true;
          lastError = t;
        }
      }

      if (multipleErrors)
        BTransferButton.this.error(lex.getText("upload.error.multiples"), lastError);
      else if (lastError != null)
        BTransferButton.this.error(lastError.getMessage(), lastError);
      updateProgress(100);
    }

    /**
     * This flag is set from the dialog's cancel call and read by the transfer loop.
     */
    boolean cancel = false;
    BIFile[] file;
    BDirectory dir;
    long size;
  }

  private void error(String msg, Throwable t)
  {
    BDialog.error(this, lex.getText("upload.error.title"), new BLabel(msg), t);
  }

  private void error(String msg)
  {
    BDialog.error(this, lex.getText("upload.error.title"), new BLabel(msg));
  }

  public BTransferButton()
  {
    super();
    setLayout(BLayout.make(0.0, 0,
                           0.0, 0,
                           0.0, 2,
                           0.0, 2));
    setPadding(BInsets.make(3));
    // Pressing the button invokes the action, which lets the same transfer also be started as a
    // slot action.
    linkTo(this, actionPerformed, invokeTransfer);
  }

  public BTransferButton(BImage image, String text)
  {
    this();
    setImage(image);
    setText(text);
  }

  public BTransferButton(BImage image)
  {
    this();
    setImage(image);
  }

  public BTransferButton(String text)
  {
    this();
    setText(text);
  }

  // Setting a base skips the binding lookup in the transfer action.
  public void setBase(BObject base) {  this.base = base; }

  BObject base;

  BFileUploadFE editor;
}
