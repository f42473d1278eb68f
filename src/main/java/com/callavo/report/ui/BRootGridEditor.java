package com.callavo.report.ui;

import com.callavo.report.BRootComponentGrid;
import com.tridium.report.grid.BCompGridColumn;
import com.tridium.report.grid.BComponentGrid;

import java.util.ArrayList;

import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.menu.BIMenu;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.toolbar.BIToolBar;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbView;

/**
 * BRootGridEditor is used to edit the columns and template
 * of a RootComponentGrid.
 */
public class BRootGridEditor
   extends BWbView
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRootGridEditor.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  static Lexicon lex = Lexicon.make("report");

  ////////////////////////////////////////////////////////////////
  // Model
  ////////////////////////////////////////////////////////////////
  class Model
  {
    /**
     * Editing model of column copies and a template, kept apart from the grid until save.
     */
    public int getColumnCount() { return cols.size(); }
  
    public BCompGridColumn getColumn(int column) { return (BCompGridColumn)cols.get(column); }
  
    public void addColumn(BCompGridColumn col) { cols.add(col); update(); }
    
    public void addColumns(BCompGridColumn[] col)
    {
        for (int i = 0; i < col.length; i++)
        {
            cols.add(col[i]);
        }
        update();
    }
  
    public void addColumn(int column, BCompGridColumn col)
    {
      // Inserts after the given index; an index past the end appends.
      if (column > cols.size() - 1)
      {
        addColumn(col);
      }
      else
      {
        // The column lands at column + 1, so it goes after the selected one.
        cols.add(column + 1, col);
        update();
      }
    }
  
    public void setColumn(int column, BCompGridColumn col) { cols.set(column, col); update(); }
  
    public void moveColumn(int column, int slot)
    {
      // The slot is counted after the removal; a slot at or past the new size appends.
      Object obj = cols.remove(column);
      if (slot >= cols.size())
        cols.add(obj);
      else
        cols.add(slot, obj);
      update();
    }
  
    public void removeColumn(int column)
    {
      // Guards only the empty list; an out-of-range index still throws.
      if ( cols.size() > 0)
      {
        cols.remove(column);
        update();
      }
    }
  
    public BComponent getTemplate() { return template; }
    public void setTemplate(BComponent template) { this.template = template; update(); }
  
    public void update()
    {
      // Every change relayouts the editor and marks the view modified so it can be saved.
      editor.relayout();
      setModified();
    }
  
    private BComponent template = null;
    private ArrayList cols = new ArrayList();
    BObject base;
    Context cx;
  }


  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////
  public BIMenu[] getViewMenus()
  {
    BMenu menu = new BMenu(lex.getText("ComponentGridEditor.displayName"));
    menu.add(null,(new BRootGridEditorPane.AddColumn(this, editor, -1)));
    menu.add(null, editor.delete);
    return (new BMenu[] { menu });
  }
  
  @Override
  public BIToolBar getViewToolBar()
  {
      BToolBar tools = new BToolBar();
      tools.add(null,(new BRootGridEditorPane.AddColumn(this, editor, -1)));
      tools.add(null, editor.delete);
      return tools;
  }

  ////////////////////////////////////////////////////////////////
  // Loading & Saving
  ////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject c, Context cx)
  {
    model = new Model();
    model.base = c;
    model.cx = cx;

    // create a new editor
    editor = new BRootGridEditorPane(model);

    // load template
    BComponentGrid grid = (BComponentGrid)c;
    
    BOrd ord = grid.getTemplate();
    // The template loads when one is set; if it cannot be resolved, the load fails.
    if (!ord.isNull())
    {
    	try
        {
    		model.setTemplate(ord.resolve(model.base).get().asComponent());
        }
        catch (Exception e)
        {
        	throw new RuntimeException(e);
        }
    }

    // add the columns
    BCompGridColumn[] cols = grid.getColumns();
    for(int i=0; i < cols.length; i++)
    {
      // Copies are edited, so the grid's own columns stay as they were until save.
      model.addColumn((BCompGridColumn)cols[i].newCopy());
    }
    
   

    // finish.
    setContent(new BBorderPane(editor, BBorder.inset, BInsets.DEFAULT));
    // The editor pane is the transfer widget, so cut, copy and paste act on it.
    setTransferWidget(editor);
  }

  protected BObject doSaveValue(BObject value, Context cx)
      throws Exception
  {
    BRootComponentGrid grid = (BRootComponentGrid) value;

    // replace the columns within a single transaction
    cx = Transaction.start( grid, cx );

    // replace/set the template ORD
    BComponent template = model.getTemplate();
    // A null template clears the ORD instead of leaving the old one.
    grid.setTemplate(template != null ? template.getNavOrd().relativizeToSession() : BOrd.NULL);
    
    // If the grid has no rootOrd yet, derive it and the child types
    // from the template.
    if (grid.getRootOrd().isNull() && template != null)
    {
    	// The root becomes the template's parent ORD and child types come from the template's
    	// type; with no template this step is skipped.
    	grid.setRootOrd(grid.getTemplate().getParent());
    	grid.setChildTypes(model.getTemplate().getType().getTypeSpec());
    }

    // read out old columns, remove them from PropertyBag
    BCompGridColumn[] old_cols = grid.getColumns();
    for (int i = 0; i < old_cols.length; i++)
    {
      // Old columns are removed first so that only the edited set remains after the new ones are
      // added.
      grid.remove(old_cols[i].getPropertyInParent(), cx);
    }

    // save the new columns
    for (int i = 0; i < model.getColumnCount(); i++)
    {
      // A null name lets the grid pick slot names; column order follows the model.
      grid.add(null, model.getColumn(i), cx);
    }

    // complete and commit the transaction
    Transaction.end( grid, cx );

    // done
    return grid;
  }

  Model model;

  BRootGridEditorPane editor;

}
