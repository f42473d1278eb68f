/*
 * Edits a string of "x y;x y;" pairs as one BPointPane row per pair under a header row, with an
 * empty row last. Loading rebuilds every row from the string. When any row fires actionPerformed,
 * the updateFields action appends another empty row and the editor is marked modified. Saving
 * joins every row except the last into the same format.
 */
package com.callavo.control.fieldeditor;

import com.callavo.control.ui.BPointPane;

import java.util.ArrayList;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 BPointFE edits a string of setpoint value pairs.
 
 The string that represents this type is 
 "x y;x y;...".  That is one value separated by a blank 
 space followed
 by another value. Pairs are then separated by a ;
 semicolon.
 
 Each pair is edited in its own BPointPane row below a
 header row, and an empty row is always kept at the end
 for entering a new pair.
*/
public class BPointFE extends BWbFieldEditor
{
////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  /*+ <BPointFE updateFields() default="invoke(updateFields, null, null);" /> +*/
  public static final Action updateFields = newAction(0, null);

  /**
   * Rows are linked to this action, so each actionPerformed ends up in doUpdateFields.
   */
  public void updateFields()
  {
    invoke(updateFields, null, null);
  }
  
////////////////////////////////////////////////////////////////
// Fox
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointFE.class);

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public BPointFE()
  {
      // A single column holds the header row and then the pair rows; the content is set only once
      // the first row is added.
      m_MainPane = new BGridPane(1);
      m_paneList = new ArrayList();
  }
  
  /**
   * m_paneList gets the row in the same order it is shown, so list index i is the (i+1)th row
   * under the header.
   */
  private void AddPane()
  {
      BPointPane pane = new BPointPane();
      BConstrainedPane conPane = new BConstrainedPane(pane);
      conPane.setMinHeight(20);
      m_paneList.add(pane);      
      m_MainPane.add(null, conPane);
      setContent(m_MainPane);
      linkTo(pane, BPointPane.actionPerformed, updateFields);
      // Both updateFields and setModified react to actionPerformed; plain text changes only set
      // modified.
      linkTo(pane, BPointPane.actionPerformed, setModified);
      linkTo(pane, BPointPane.textChanged, setModified);
  }
  
  private void AddPane(String sSetPoint, String sValue){
          BPointPane pane = new BPointPane(sSetPoint, sValue);
          BConstrainedPane conPane = new BConstrainedPane(pane);
          conPane.setMinHeight(20);
          m_paneList.add(pane);
          m_MainPane.add(null, conPane);
          setContent(m_MainPane);
          linkTo(pane, BPointPane.actionPerformed, updateFields);
          linkTo(pane, BPointPane.actionPerformed, setModified);
          linkTo(pane, BPointPane.textChanged, setModified);
  }
  
////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////

  // append a new empty row when a row fires actionPerformed
  public void doUpdateFields()
  {
        // An actionPerformed from any row appends an empty row, whether or not it came from the
        // last one.
        AddPane();
  }

////////////////////////////////////////////////////////////////
// BWbFieldEditor
////////////////////////////////////////////////////////////////
  
  protected void doLoadValue(BObject value, Context cx)
    throws Exception
  {
        loadUI(value.toString());
  }
  
  protected BObject doSaveValue(BObject value, Context cx)
    throws Exception
  {
      // Rows (10, 5), (20, 8) and the empty last row give "10 5;20 8;"; an exception ends the loop
      // and returns the text built up to that point.
      String out = "";
      try 
      {
          // Stopping at size()-1 skips the trailing empty row that loadUI always adds last.
          for (int i=0; i< m_paneList.size()-1; i++ )
          {
              out = out + ((BPointPane)m_paneList.get(i)).getSetPoint();
              out = out + " ";
              out = out + ((BPointPane)m_paneList.get(i)).getValue();
              out = out + ";";
          }
      } catch (Exception e)
      {
      }
      
      return BString.make(out);
  }
  ////////////////////////////////////////////////////////
  //Utility Methods
  ////////////////////////////////////////////////////////
  private void loadUI(String value){
      String[] split = TextUtil.split(value, ';');
      // Both the list and the pane are cleared so that reloading replaces rows rather than adding
      // to them.
      m_paneList.clear();
      m_MainPane.removeAll();
      
      BGridPane pane = new BGridPane(5);
      BGridPane lblSetPointPane = new BGridPane(1);
      BGridPane lblValuePane = new BGridPane(1);
      // Add Labels for set point and value here
      BLabel lblSetPoint = new BLabel("Set Point");
      lblSetPointPane.add(null, lblSetPoint);
      BConstrainedPane lblSetPointConPane = new BConstrainedPane(lblSetPointPane);
      BLabel lblValue = new BLabel("Value");
      lblValuePane.add(null, lblValue);
      BConstrainedPane lblValueConPane = new BConstrainedPane(lblValuePane);
      BButton cmdNull = new BButton("Null");
      // The hidden Null button fills the header's third cell.
      cmdNull.setVisible(false);
      
      lblSetPointConPane.setMinWidth(80);
      lblSetPointConPane.setMinHeight(15);
      lblValueConPane.setMinWidth(70);
      
      pane.setHalign(BHalign.center);
      pane.add(null, lblSetPointConPane);
      pane.add(null, lblValueConPane);
      pane.add(null, cmdNull);
      BConstrainedPane conPane = new BConstrainedPane(pane);
      conPane.setMinWidth(100);
      conPane.setMinHeight(20);
      m_MainPane.add(null, conPane);
      // The last split piece is skipped, which for text written by doSaveValue is the part after
      // the final semicolon.
      for(int i=0;i<split.length-1;i++)
        {
            String sValues[] = TextUtil.split(split[i],' ');
            // Each pair must contain a space so that both sValues[0] and sValues[1] exist.
            AddPane(sValues[0], sValues[1]);
        }
      
      // The empty last row is where a new pair is entered, and doSaveValue depends on it being
      // there.
      AddPane();
  }
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

int iCount = 0;
/**
 * Holds only the pair rows, in display order; the header row is not in this list.
 */
private ArrayList m_paneList;
private BGridPane m_MainPane;

}
