/*
 * Fetches a history report by index over the history channel of the station session, decodes its
 * bytes as a Px document, and shows the resulting widget as its single child, sized to fill this
 * widget. load clears the old root, then loadFile resolves the history service from the shell's
 * active ord and keeps the raw report bytes in file. save writes those same bytes to a file the
 * user picks, then opens it. The builder given to the constructor supplies the shell and the save
 * command, so load, save and doHyperlink need it set.
 */
package com.callavo.px;

import com.tridium.fox.sys.BFoxClientConnection;
import com.tridium.fox.sys.BFoxSession;
import com.tridium.history.fox.BHistoryChannel;
import com.tridium.history.ui.chart.BHistoryChartBuilder;
import com.tridium.sys.transfer.FileToFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.history.BHistoryService;
import javax.baja.naming.BISession;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.px.PxDecoder;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;

public class BPxTest
  extends BTransferWidget 
{           
  public void hyperlink(BOrd ord) { invoke(hyperlink, ord, null); } 

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  /**
   * The previous root is removed first, so a failed load leaves the widget empty rather than
   * showing the old report.
   */
  public void load(int index)
  {
    if (root != null) remove(root);
    root = null;
    BWidget widget;
    
    try
    {
      widget = loadFile(index);
      System.out.println("widget: " + (widget == null ? null : widget.getType()));
      
      // Save is enabled as soon as report bytes arrive, before the decoded widget is checked.
      builder.setSaveReportEnabled(file != null);
      if (widget == null || widget.isNull())
      {
        BDialog.error(this, "Page has expired.");
        hyperlink(builder.getBuilderOrd());
        return;
      }
      
      root = widget;
      add(null,widget);
      relayout();
    }
    catch(Exception e)
    {
      // Any error while fetching or decoding also disables save; root is already null at this
      // point.
      builder.setSaveReportEnabled(false);
      BDialog.error(this, "Cannot load view.", e);
    }
  } 
  
  /**
   * Must getTransferWidget() to be the object
   * which will actually start the drag.
   */
  public BTransferWidget getTransferWidget()
  {
    return this;
  }  

  /**
   * Callback for the hyperlink action.
   * 
   * @param ord An ord to hyperlink.
   */
  public void doHyperlink(BOrd ord)
  {
    // The action's default argument is BOrd.NULL, so an empty hyperlink does nothing.
    if (ord.isNull()) return;
    builder.getWbShell().hyperlink(ord);
  }
  
  public void save() throws IOException
  {
    BOrd ord = builder.getWbShell().getActiveOrd();    
    // The station file space is reached by rebasing the active ord onto the "file:" scheme.
    BFileSpace fileSpace = (BFileSpace) BOrd.make(ord,"file:").resolve().get();
    String fpHist = "^px";
    FilePath fpHistory = new FilePath(fpHist);
    BDirectory dirTarget = (BDirectory) fileSpace.findFile(fpHistory);

    // The ^px directory is created on first save if it does not exist.
    if (dirTarget == null)
    {
      dirTarget = fileSpace.makeDir(fpHistory);
    }

    // The suggested name starts from Chart.px and is made unique within the target directory.
    String unique = FileToFile.getUniqueFilename(dirTarget, "Chart.px");

    BFileChooser fc = BFileChooser.makeSave(this);
    fc.setCurrentDirectory(dirTarget.getAbsoluteOrd());
    fc.setDefaultFileName(unique);
    ord = fc.show();
    // A null ord means the file dialog was cancelled, so nothing is written.
    if (ord == null) return;
    BIFile out = (BIFile) ord.resolve().get();
    // Writes the undecoded bytes from the last load, not a re-encoding of the widget tree.
    out.write(file);
    hyperlink(ord);
  }
  
  public void computePreferredSize()
  {
    // Before anything has loaded, a fixed 100 by 100 size is reported.
    if (root == null)
    {
      setPreferredSize(100,100);
      return;
    }
    root.computePreferredSize();
    setPreferredSize( root.getPreferredWidth(), root.getPreferredHeight() );
  }
      
  public void doLayout( BWidget[] kids )
  {
    if (root != null) root.setBounds(0,0,getWidth(),getHeight());
  }  
  
////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

 private final BWidget loadFile(int index) throws Exception
 {
   BOrd ord = builder.getWbShell().getActiveOrd();
   BHistoryService service = (BHistoryService)BOrd.make(ord, "service:history:HistoryService").resolve().get();   
   BISession session = service.getSession(); 
   // Assumes the history service's session is a Fox session; any other session type fails this
   // cast.
   BFoxClientConnection cc = ((BFoxSession) session).getConnection();
   BHistoryChannel historyChannel = (BHistoryChannel)cc.getChannels().get("history", BHistoryChannel.TYPE);
   file = historyChannel.getReport(index);
   // A null report tells load to show the expired-page error.
   if (file == null) return null;
   ByteArrayInputStream bais = new ByteArrayInputStream(file);
   // The active ord is passed to the decoder along with the bytes.
   PxDecoder dec = new PxDecoder(ord, bais);

   BWidget loadedRoot;
   loadedRoot = dec.decodeDocument(); 
   return loadedRoot;        
 }
  
  public TransferEnvelope getTransferData()
  {
    if (root == null) return null;
    
    // Dragging copies the decoded root as a Mark; with no root there is nothing to transfer.
    Mark m = new Mark(root);
    return TransferEnvelope.make(m);
  }     
  
  /**
   * Drops and removals are not handled, so both return no command artifact.
   */
  public CommandArtifact insertTransferData(TransferContext cx)
  {
    return null;
  }  
  
  public CommandArtifact removeTransferData(TransferContext cx)
  {
    return null;
  }  
  
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

  public BPxTest()
  {
    // Without a builder, calls that reach builder fail, so only copy setup is done here.
    setCopyEnabled(true);
  }

  public BPxTest(BHistoryChartBuilder builder)
  {
    this.builder = builder;
    setCopyEnabled(true);
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Action hyperlink = newAction(20, BOrd.NULL, null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /** Get the type for this object. */
  public final static Type TYPE = Sys.loadType(BPxTest.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private BHistoryChartBuilder builder = null;            
  private BWidget root;
  /**
   * Holds the raw report bytes from the last loadFile; save writes them out.
   */
  private byte[] file;
}
