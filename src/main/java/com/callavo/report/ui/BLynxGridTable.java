package com.callavo.report.ui;

import com.callavo.report.BBqlGridWithDepth;
import com.tridium.report.grid.ui.BGridTable;
import com.tridium.report.grid.ui.GridUtil;
import com.tridium.ui.theme.Theme;

import javax.baja.gx.BInsets;
import javax.baja.naming.BOrd;
import javax.baja.report.grid.BGrid;
import javax.baja.report.grid.GridModel;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableController;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.nav.menu.NavMenuUtil;

/**
 * Grid table view that reloads itself when its grid fires "updated" and hyperlinks double-clicked
 * rows to station components.
 */
public class BLynxGridTable
   extends BGridTable
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxGridTable.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  GridModel gridModel;                    // model for the current grid
  BGrid grid;                             // the current BGrid object
  private BGridTable.Model model;
  @Override protected void doLoadValue(BObject value, Context cx)
  {
      // The loaded value must be a BGrid; any other type fails with a ClassCastException here.
      grid = (BGrid)value;
      registerForComponentEvents(grid);
      loadTable();
  }

  private void loadTable()
  {
      if (grid == null) return;
      // The model is re-resolved on every load, so each reload reflects the grid's current
      // contents.
      gridModel = grid.resolve(grid, null);
   
      // If no rows or columns - display message.  Otherwise
      // make a table widget.
      if ((gridModel.getRowCount() == 0) ||
              (gridModel.getColumnCount() == 0))
      {
          // Shown instead of a table when there are no rows or no columns.
          String message = grid.get("emptyMessage").toString();
          BBorderPane label = new BBorderPane(new BLabel(message),
              BBorder.solid);
          
          label.setFill(Theme.widget().getWindowBackground());
          setContent(new BBorderPane(label, BBorder.inset, BInsets.DEFAULT));
      }
      else
      {
          model = new Model(this, gridModel, null);
          
          BTable table = new BTable(model);
          table.setController(new GridController());
          setContent(new BBorderPane(table, BBorder.inset, BInsets.DEFAULT));
      
          // register for events on the grid's components
          BComponent[] comps = gridModel.getComponents();
      
          if (comps.length > 0)
          {
              // Events from the row components reach handleComponentEvent along with those from
              // the grid itself.
              registerForComponentEvents(comps, 0);
          }
      }
  }
  
  @Override public void handleComponentEvent(BComponentEvent event)
  {
      // If a "updated" Event occurs on the Grid, then reload the table.
      if ((event.getSourceComponent() == grid) &&
          event.getSlotName().equals("updated"))
      {
          loadTable();
      }

      // fire the event to the superclass
      super.handleComponentEvent(event);
  }

  class GridController
     extends TableController
  {
     ///////////////////////////////////////////////////////////////////////////
     // Cell Events
     ///////////////////////////////////////////////////////////////////////////
  
     /**
      * Mouse Double clicked
      */
     @Override protected void cellDoubleClicked(BMouseEvent e, int r, int c)
     {
         // Bail if we don't have a valid hyperlink
         BOrd ord = getHyperlink();
         if (ord.isNull()) return;
   
         // Bail if we aren't mounted in the workbench
         BWbShell shell = getWbShell();
         if (shell == null) return;
   
         // Bail if the cell doesn't represent a component
         BObject obj = gridModel.getObjectAt(r, 0);
   
         // Column 0 of the row is the object that decides navigation, whichever cell was clicked.
         if (obj.isComponent() == false) return;
         BComponent comp = obj.asComponent();
         // walk up the configured number of parent levels
         if(grid instanceof BBqlGridWithDepth)
         {
 			// With a link level of 2, a double click on a point row opens that point's
 			// grandparent.
 			for (int i = 0; i < ((BBqlGridWithDepth)grid).getLinkLevel(); i++)
 			{
 				// Becomes null once a parent is missing, and stays null for the remaining levels.
 				comp = comp != null ? (comp.getParent() != null ? comp.getParent().asComponent() : null) : null;
 			}
         }
         // Nothing opens if the walk ran past the root.
         if(comp!=null)
         {
	         // Hyperlink
	         shell.hyperlink(BOrd.make("station:|"+comp.getSlotPath()));
         }
     }
   
     protected void cellMoved(BMouseEvent e, int r, int c)
     {
         BWbShell shell = getWbShell();
         if (shell == null) return;
         shell.showStatus(GridUtil.getSummary(gridModel,
             r, c, getHyperlink(), false, getCurrentContext()));
     }
   
     protected void cellExited(BMouseEvent e, int r, int c)
     {
         // Clear status
         BWbShell shell = getWbShell();
         if (shell == null) return;
         // An empty string clears the status text left by cellMoved.
         shell.showStatus("");
     }
   
     protected void cellPopup(BMouseEvent e, int r, int c)
     {
         // Bail if the cell doesn't represent something interesting
         BObject obj = gridModel.getObjectAt(r, c);
         // Unlike a double click, the popup uses the clicked cell's own object, not column 0.
         if (!(obj instanceof BComponent)) return;
   
         // Build the popup menu
         BMenu menu = NavMenuUtil.makeActionsMenu(getTable(), (BComponent)obj);
         // Nothing opens when the component has no enabled actions.
         if (menu.isEnabled() == false) return;
         menu.open(getTable(), e.getX(), e.getY());
     }
  }
}
