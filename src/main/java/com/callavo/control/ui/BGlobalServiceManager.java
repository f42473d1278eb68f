/*
 * Provides a Workbench manager view over a BGlobalService that lists components carrying a
 * BGlobalMasterExtension child and lets the user edit master names and facets and create new
 * writable points or schedules already fitted with an extension. Model.load records the service
 * and reloads the table, and every column reads its data through the shared getMasterExt helper.
 * Controller sends double-clicks on the slave-count column to that column, which opens the
 * extension's slaves when its arrow icon is hit. The icon offset used by that hit test is written
 * by the column's renderer while painting, so the painted cells set where the clickable area lies.
 */
package com.callavo.control.ui;

import com.callavo.control.global.BGlobalMasterExtension;
import com.callavo.control.global.BGlobalService;
import com.callavo.control.util.Util;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringWritable;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.gx.RectGeom;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BStringSchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.component.table.ComponentTableCellRenderer;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BGlobalServiceManager extends BAbstractManager
{

  public javax.baja.sys.Type getType() { return TYPE; }
  
  public static final javax.baja.sys.Type TYPE = Sys.loadType(BGlobalServiceManager.class);

  protected MgrModel makeModel() { return new Model(); }
  protected MgrController makeController() { return new Controller(); }
  
  class Model
    extends MgrModel
  {
    
    public void load(BComponent target)
    {
        // Any target other than a BGlobalService returns without reloading, so service and the
        // table keep their previous contents.
        if(!(target instanceof BGlobalService))
        return;
        service = (BGlobalService)target;
        getTable().reload();
    }
    
    public boolean accept(BComponent comp)
    {
      // A component becomes a row only when it has at least one master extension child; components
      // made by newInstance pass this test.
      return comp.getChildren(BGlobalMasterExtension.class).length > 0 ;
    }

    protected MgrColumn[] makeColumns() {
      // The order of this array sets the column order in the table, with the duplicate-name flag
      // last.
      return 
        new MgrColumn[] 
        { 
          new SlotPathColumn(),
          new MgrColumn.Type(),
          new MasterNameColumn(),
          new FacetsColumn(),
          new CurrentValueColumn(),
          new NumberOfSlavesColumn(),
          new DuplicateNameColumn()
        };
    }
    
    public MgrTypeInfo[] getNewTypes()
    {
      // Eight creatable types are offered: the four writable control points and the four schedule
      // kinds.
      return  new MgrTypeInfo[] {
    		  MgrTypeInfo.make( BBooleanWritable.TYPE ),
    		  MgrTypeInfo.make( BEnumWritable.TYPE ),
    		  MgrTypeInfo.make( BNumericWritable.TYPE ),
    		  MgrTypeInfo.make( BStringWritable.TYPE ),
    		  MgrTypeInfo.make( BBooleanSchedule.TYPE ),
    		  MgrTypeInfo.make( BEnumSchedule.TYPE ),
    		  MgrTypeInfo.make( BNumericSchedule.TYPE ),
    		  MgrTypeInfo.make( BStringSchedule.TYPE )
      };
    }
    public BComponent newInstance(MgrTypeInfo info)
      throws Exception
    {
        // The new component gets a master extension child before it is returned, so it is accepted
        // as a row once added.
        BComponent newComp = info.newInstance();
        newComp.add(null, new BGlobalMasterExtension());
        return newComp;
    }
    
    public CommandArtifact addInstances(MgrEditRow[] rows, Context cx)
      throws Exception
    {
      // The superclass adds the new components first; the lookup by row name below relies on them
      // already being in the container.
      super.addInstances(rows, cx);

    	// The add container of the first row is used for every row.
    	BComponent container = rows[0].getEdit().getAddContainer();
      for (int i=0; i<rows.length; ++i)
      {
        // control points get no link from their out slot to the master extension
         if (rows[i].getTarget()  instanceof BControlPoint) continue;
        // The component is found again by the row's name because the loop needs the added
        // instance, not the row's template.
        BComponent comp =  container.get(rows[i].getName()).asComponent(); 
        BGlobalMasterExtension ext = getMasterExt(comp);
        // Linking the component's out slot to the extension's in slot keeps the extension's in
        // value following the component's output; only non-control-point rows, such as schedules,
        // reach this step.
        ext.add(null, new BLink(comp.getHandleOrd(),"out", "in", true));
      }
      // No command artifact is returned, so the add gives nothing back to the caller.
      return null;
    }
    
    public int getSubscribeDepth()
    {
      // A depth of one reaches the direct children of each row component, where the master
      // extension whose values the columns show lives.
      return 1;
    }    
    
    public BMgrTable makeTable()
    {
      // DuplicateNameColumn casts the table back to BGlobalMgrTable to read its comps array, so
      // the table must be this type.
      return new BGlobalMgrTable(this);
    }
    
    protected String makeTableTitle()
    {
      return Util.lex.getText("Global Master Extensions");
    }

    public Model()
    {
      super(BGlobalServiceManager.this);
    }
  }
  
  class Controller
    extends MgrController
  {
    protected IMgrCommand[] makeCommands()
    {
      return new IMgrCommand[] { newCommand, edit, learnMode, discover, cancel, add, quickAdd, match, quickMatch };
    }
    
    public void cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col)
    {
      // The slave-count column gets the first chance; if its icon hit test returns false, the
      // default double-click handling runs.
      MgrColumn mgrCol = table.columnIndexToMgrColumn(col);
      if (mgrCol instanceof NumberOfSlavesColumn) {     
        if (((NumberOfSlavesColumn)mgrCol).cellDoubleClicked(table, event, row, col))
          return;
      }
      super.cellDoubleClicked(table, event, row, col);
    }    

    public Controller()
    {
      super(BGlobalServiceManager.this);
    }
  }       

  /**
   * Shows and edits the "facets" property of the row component's parent, not of the row component
   * itself.
   */
  private class FacetsColumn 
    extends MgrColumn
  {
    public FacetsColumn()
    {      
      super(Util.lex.getText("global.service.facets"), 3);
    }
    
    public Object get(Object row) {

      BComponent comp = (BComponent)row;
      return comp.getParent().get(propName);
    }
    
    public String toDisplayString(Object row, Object value, Context cx) 
    {
      BComponent comp = (BComponent)row;
      // When the parent has no facets slot, the cell stays blank instead of being formatted.
      Slot slot = comp.getParent().getSlot(propName);
      if (slot == null)
      {
        return "";
      }
      
      // The parent slot's own facets, when not null, are wrapped into the context so the value is
      // formatted with them.
      BFacets facets = comp.getParent().getSlotFacets(slot);
      if (!facets.isNull())
        cx = new BasicContext(cx, facets);
      
      return ((BObject)value).toString(cx);
    }
    
    public BValue load(MgrEditRow row)
    {
      // A copy is returned so that editing the row never changes the live parent value before
      // save.
      BValue tmp = row.getTarget().getParent().get(propName);
      if (tmp != null)
        return tmp.newCopy();
      return null;
    }

    public void save(MgrEditRow row, BValue value, Context cx) 
    {
    	BComponent target = row.getTarget();    
      BValue old = target.getParent().get(propName);
      // The set happens only when the parent already has the property and the new value differs,
      // so unchanged facets cause no write.
      if (old != null && !old.equivalent(value))
      {
    	target.getParent().set(target.getParent().getProperty(propName), value.newCopy(), cx );
      }
    }
    
    public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor)
    {
      // The editor is seeded from a copy of the first row's cell; a null cell yields no editor.
      BValue compFacets = rows[0].getCell(colIndex);
      if (compFacets == null)
        return null;
      compFacets = compFacets.newCopy();
        
      BWbFieldEditor editor = (BWbFieldEditor)currentEditor;
      if (editor == null)
        editor = BWbFieldEditor.makeFor(compFacets);
      // The editor gets the slot facets of the first row's parent facets slot, so the editor is
      // shaped by that slot.
      editor.loadValue(compFacets, rows[0].getTarget().getParent().getSlotFacets(rows[0].getTarget().getParent().getSlot(propName)));
      
      return editor;
    }
    
    public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor widget)
      throws Exception
    {
      BWbFieldEditor editor = (BWbFieldEditor)widget;
      BFacets newFacets = (BFacets)editor.saveValue();
      // The one edited facets value is copied into the cell of every selected row.
      for(int i = 0; i < rows.length; i++) 
      {
        rows[i].setCell(colIndex, newFacets);
      }
    }

    private static final String propName = "facets";
  }  
  
  private class MasterNameColumn 
    extends MgrColumn
  {
    public Object get(Object obj) {
      // The cell shows the extension's master name, or the "** Invalid Extension" marker from
      // getMasterName.
      return getMasterName(obj);
    }
    
    protected MasterNameColumn()
    {      
      super(Util.lex.getText("global.service.masterName"), 1);
    }  

    public BValue load(MgrEditRow row)
    {
      return BString.make(getMasterName(row.getTarget()));
    }

    public void save(MgrEditRow row, BValue value, Context cx) 
    {
      // The edited text is written straight to the master extension, not to the row component.
      getMasterExt(row.getTarget()).setMasterName(value.toString());
    }

    public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor)
    {
      // Master names can only be edited one row at a time; multi-selection gives no editor.
      if (rows.length != 1) 
        return null;
        
      BString masterName = (BString)rows[0].getCell(colIndex).newCopy();
        
      BWbFieldEditor editor = (BWbFieldEditor)currentEditor;
      if (editor == null)
        editor = BWbFieldEditor.makeFor(masterName);    
      
      // A field width of 30 widens the text field for longer master names.
      BFacets facets = BFacets.make("fieldWidth", BInteger.make(30)); 
      editor.loadValue(masterName, facets);
      return editor;
    }
    
    public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor widget)
      throws Exception
    {
      BWbFieldEditor editor = (BWbFieldEditor)widget;
      BString masterName = (BString)editor.saveValue();
      for(int i = 0; i < rows.length; i++) 
      {
        rows[i].setCell(colIndex, masterName);
      }
    }
  } 
  private class DuplicateNameColumn 
  extends MgrColumn
{
  /**
   * Compares the row's master name with that of every other component in the table and shows the
   * localized "true" on the first match. Example: three rows named A, B and A give true, false and
   * true.
   */
  public Object get(Object obj) {
	
	// The table's comps array may be null, in which case every row shows false.
	BComponent[] comps=	  ((BGlobalMgrTable)BGlobalServiceManager.this.getModel().getTable()).comps;
	if (comps!=null)
		for(int i=0;i<comps.length;i++)
		{	
			if (!comps[i].equals(obj) && (getMasterName(comps[i]).equals(getMasterName(obj) )))
			  return bajaLex.getText("true");
		}
	return bajaLex.getText("false");
 
  }
  
  protected DuplicateNameColumn()
  {      
    super(Util.lex.getText("global.service.duplicate"), 6); 
  }  

}
  private class CurrentValueColumn
  extends MgrColumn
  {
    public Object get(Object obj)
    {
    	// Any failure while reading the extension, such as a row with no extension, shows the
    	// marker text instead of a value.
    	try {
			return getMasterExt(obj).getIn();
		} catch (Exception e) {
			return "** Invalid Extension";
		}
    }
    
    protected CurrentValueColumn()
    {
      super(Util.lex.getText("global.service.value"), 4);
    }      
  } 
  
  
  private class SlotPathColumn
  extends MgrColumn
  {
    public Object get(Object obj)
    {
    	try {
			// The slot path shown is that of the master extension, which lies one level below the
			// row component.
			return getMasterExt(obj).getSlotPath();
		} catch (Exception e) {
			return "** Invalid Extension";
		}
    }
    
    protected SlotPathColumn()
    {
      super(Util.lex.getText("Slot Path"), 4);
    }      
  }  


  private class NumberOfSlavesColumn
    extends MgrColumn
  {
    public Object get(Object obj)
    {
      try {
    	  // The slave count is shown as text; on failure the stack trace is printed and "0" is
    	  // shown.
    	  return "" + getMasterExt(obj).getSlaveCount();
	} catch (Exception e) {
		e.printStackTrace();
		return "0";
	}
    }

    public TableCellRenderer getCellRenderer()
    {
      // One renderer instance serves every cell of this column.
      return renderer;
    }
    
    // returns true when the link icon was hit and the slaves were opened
    boolean cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col)
    {
      BComponent comp = table.getComponentAt(row);
      if (comp == null)
         return false;
      RectGeom rect = table.getCellBounds(row, col);
      // The click position is made relative to the cell's left edge so it can be compared with
      // iconX.
      int x = (int)(event.getX() - rect.x);
      // The hit window is 28 pixels wide, starting at iconX. Example: iconX 40 accepts clicks at x
      // 41 to 67, covering the icon drawn at 44.
      if ((x > iconX) && (x < iconX + 28))
      {
        BWbShell shell = table.getManager().getWbShell();
        // Without a shell there is nowhere to navigate, so false lets the default double-click
        // handling run.
        if (shell != null)
        {
          // The hyperlink target is the master extension's navigation ord, not the row
          // component's.
          shell.hyperlink( new HyperlinkInfo(getMasterExt(comp).getNavOrd(), event) );
          return true;
        }
      }
      return false; 
    }
    
    protected NumberOfSlavesColumn()
    {
      super(Util.lex.getText("global.service.slaves"), 4);
    }      

    class CellRenderer
      extends ComponentTableCellRenderer
    {
      public double getPreferredCellWidth(Cell cell)
      {
        // The 28 extra pixels reserve room for the arrow icon and match the width of the hit
        // window in cellDoubleClicked.
        return super.getPreferredCellWidth(cell) + 28;
      }
        
      public void paintCell(Graphics g, Cell cell)
      {
        // The table is attached lazily on the first paint, taking it from the manager's model.
        if (getTable() == null)
          setTable();
        super.paintCell(g, cell);
        // iconX records the text width of the cell just painted; the column keeps a single value
        // that the hit test reads.
        iconX = super.getPreferredCellWidth(cell);
        // The 16-pixel icon is centred vertically: a cell 24 high draws it at y 4, four pixels
        // right of the text.
        g.drawImage(linkIcon, iconX + 4, (cell.height - 16) / 2.0);
      }
        
      void setTable()
      {
        super.setTable(BGlobalServiceManager.this.getModel().getTable());
      }
    }

    /**
     * Written by CellRenderer.paintCell and read by cellDoubleClicked.
     */
    double iconX;
    private final BImage linkIcon = BImage.make(BIcon.std("arrowRight.png"));
    TableCellRenderer renderer = new CellRenderer();
  }

  private String getMasterName(Object obj)
  {
    
	  // Returns the extension's name when one is found, else the "** Invalid Extension" marker.
	  BGlobalMasterExtension ext=getMasterExt(obj);
	  if (ext!=null) return ext.getMasterName();
	  
	 return "** Invalid Extension"; 
   
  }
  
  private BGlobalMasterExtension getMasterExt(Object obj)
  {
    // Takes either an extension itself or a component; a component with several extensions yields
    // its first one and one with none yields null.
    if (obj instanceof BGlobalMasterExtension)
      return (BGlobalMasterExtension)obj;
    
    	Object [] children = ((BComponent)obj).getChildren(BGlobalMasterExtension.class);
    	if (children.length>0)
    		return (BGlobalMasterExtension)children[0];
    	
    	return null;
  }
  /**
   * The lexicon of the module that owns BObject supplies the localized "true" and "false" text.
   */
  private static final  Lexicon bajaLex = Lexicon.make(BObject.class);
  /**
   * Set by Model.load to the global service being managed.
   */
  BGlobalService service;
}
