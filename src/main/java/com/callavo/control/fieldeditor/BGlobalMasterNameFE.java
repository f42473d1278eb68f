/*
 * Edits the master name of a BGlobalSlaveExtension through a text drop-down that is filled with
 * the names of master extensions whose output type matches the parent point's. Loading runs a BQL
 * query against the shell's active ord and builds a name-to-ord map. Each change to the name goes
 * through the valueModified action to doValueModified, which shows the mapped ord and updates the
 * link button's command before marking the editor modified. Saving writes the name into the
 * extension that was loaded and returns that same object.
 */
package com.callavo.control.fieldeditor;

import com.callavo.control.global.BGlobalSlaveExtension;
import com.callavo.control.util.Util;

import java.util.HashMap;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BGlobalMasterNameFE extends BWbFieldEditor
{
////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

/*+ <BGlobalMasterNameFE valueModified() default="invoke(valueModified, new BWidgetEvent(), null);" /> +*/
public static final Action valueModified = newAction(0, new BWidgetEvent(), null);

/**
 * Invoking the action is how the drop-down's valueModified event reaches doValueModified.
 */
public void valueModified(BWidgetEvent arg)
  {
    invoke(valueModified, arg, null);
  }
  
 ////////////////////////////////////////////////////////////////
// Fox
////////////////////////////////////////////////////////////////

public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BGlobalMasterNameFE.class);
//////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public BGlobalMasterNameFE()
  {
    // Five columns: name label, name drop-down, point label, ord text, link button.
    BGridPane wrap = new BGridPane(5);
    wrap.setColumnGap(8);
    wrap.add(null, new BLabel(Util.lex.getText("global.service.masterName")));
    wrap.add(null, field);
    wrap.add(null, new BLabel(Util.lex.getText("global.service.masterPoint")));
    wrap.add(null, ordField);
    // The link field is already set by its initializer when the constructor body runs, so the
    // button gets the live command.
    linkButton = new BButton(link);
    linkButton.setButtonStyle(BButtonStyle.toolBar);
    wrap.add(null, linkButton);
    
    setContent(wrap);
    
    linkTo("la", field, BTextDropDown.valueModified, valueModified);
  }

////////////////////////////////////////////////////////////////
// BWbFieldEditor
////////////////////////////////////////////////////////////////

 public void doValueModified(BWidgetEvent event)
  {
    // don't set modified while the modified state is locked
    
    if (this.isModifiedStateLocked())
      return;
      
    // The ord display is refreshed before the modified flag so that both reflect the name just
    // entered.
    updateOrdEditors();
    setModified();
  }
  
  protected void doSetReadonly(boolean readonly)
  {
    field.getEditor().setEditable(!readonly);
    field.setDropDownEnabled(!readonly);
  }

  private void updateOrdEditors()
  {
    // A name missing from the map shows the null ord and leaves the link description empty.
    BOrd ord = (BOrd)ords.get(field.getText());
    if (ord == null) 
      ord = BOrd.NULL;
    
    ordField.setText(ord.toString());
    link.setDescription(ord.isNull() ? "" : ord.relativizeToHost().toString());
  }

  protected void doLoadValue(BObject value, Context cx)
  {   
    // The value must be a BGlobalSlaveExtension; it is kept so that doSaveValue can write into it.
    ext = (BGlobalSlaveExtension)value;
    field.setText(ext.getMasterName());
    
    field.getList().removeAllItems();
      try 
      {
        // The query matches masters by the type spec of the parent point's output status value, so
        // only masters of the same output type are listed.
        String tmp = "slot:/|bql:select masterName, parent.slotPath, parent.navOrd from lynxKitControl:GlobalMasterExtension where outputType = '" 
          + ext.getParentPoint().getOutStatusValue().getType().getTypeSpec() + "'";
        int nameColumn = 0;
        // Index 1 reads the second selected column, parent.slotPath.
        int ordColumn = 1;
        // The map is cleared on each load so names from an earlier load don't linger.
        ords.clear();
        BITable result = (BITable)BOrd.make(getWbShell().getActiveOrd(), tmp).get();
      TableCursor c = result.cursor();
      while (c.next())
      {
        String masterName = ((BString)c.cell(result.getColumns().get(nameColumn))).getString();
        BOrd masterOrd = BOrd.make(((BString)c.cell(result.getColumns().get(ordColumn))).getString()).relativizeToSession();
        field.getList().addItem(masterName);
        // Every row is added to the list, but for a duplicate name the map keeps the first ord
        // found.
        if (ords.get(masterName) == null)
        ords.put(masterName, masterOrd);
      }
      
      updateOrdEditors();
    
      } 
      catch (Exception e) 
      {
        // Any failure in the query or casts is only printed; the list and map may be partly
        // filled.
        e.printStackTrace();
      }
  }
  
  /**
   * Requires a prior doLoadValue, since it changes and returns the extension that load stored.
   */
  protected BObject doSaveValue(BObject value, Context cx)
  {
    System.out.println("Saving");
    ext.setMasterName(field.getText());
    return ext;
  }
  
  
  ////////////////////////////////////////////////////////////////
// Hyperlink Command
////////////////////////////////////////////////////////////////

  class Link extends Command
{
  public Link()
  {
    // The command is owned by this editor and reads its text from the module lexicon under the
    // hyperlink key.
    super(BGlobalMasterNameFE.this, Sys.getModuleForClass(BGlobalMasterNameFE.class),  "global.hyperlink");
  }

  public CommandArtifact doInvoke()
  {
    try
    {
      // Follows whatever ord text is shown; a bad or unresolvable ord opens an error dialog
      // instead of propagating.
      getWbShell().hyperlink(BOrd.make(ordField.getText()));
    }
    catch (Exception e)
    {
      BDialog.error(getOwner(), "Error", "Link failed for ord = '" + ordField.getText() + "'", e);
    }
    // Returning null means the command leaves nothing to undo.
    return null;
  }

  public String getLabel() { return null; }

  /**
   * Set by updateOrdEditors to the host-relative form of the selected master's ord, or empty.
   */
  String description = "";

  public void setDescription(String s) { description = s; }

  public String getDescription() { return description; }
}
  
  ////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  BTextDropDown field = new BTextDropDown("", 20, true);
  BTextField ordField = new BTextField("", 50, false);
  BButton linkButton;
  /**
   * Maps master name to session-relative BOrd; rebuilt on each load.
   */
  HashMap ords = new HashMap();
  Link link = new Link();
  BGlobalSlaveExtension ext;
}
