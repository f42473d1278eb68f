/*
 * Shows, in a sortable single-selection table, the components whose GlobalSlaveExtension has an
 * empty master name. doLoadValue calls getOrphanedSlaves, which runs a BQL query from the station
 * root and resolves each returned handle ord to the extension's parent. The result is leased and
 * added as rows of the Model, whose columns show each component's display name and slot path.
 */
package com.callavo.control.ui;

import com.tridium.util.ArrayUtil;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.component.table.BComponentTable;
import javax.baja.workbench.component.table.ComponentTableModel;
import javax.baja.workbench.view.BWbComponentView;

public class BOrphanedSlavesView extends BWbComponentView
{

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BOrphanedSlavesView.class);  

    private class Model extends ComponentTableModel
    {
        Model()
        {
            // Two columns: display name and slot path; every column can be sorted.
            super(new Column[] {  new DisplayNameColumn(),new PathColumn()});
        }
        
        public boolean isColumnSortable(int col) { return true; }
    }
    
    class PathColumn implements ComponentTableModel.Column
    {
        public String getName()
        {
            return "Path";
        }
        
        public Object getValue(BComponent component)
        {
            // The slot path tells apart components that share a display name.
            return component.getSlotPath();
        }
    }
    
    public void doLoadValue(BObject obj, Context cx)
    {
        
        BComponent[] slaves = getOrphanedSlaves();
        // The lease is skipped for an empty result, and the rows are added to the existing model.
        if(slaves.length>0)BComponent.lease(slaves, 1);
        model.addRows(slaves);
    }
    
    
    public BComponent[] getOrphanedSlaves()
    {
        BComponent[] slaves = new BComponent[0];
        // The query selects the handle ord of every slave extension whose masterName is empty,
        // starting at the station root given by slot:/.
        String query="slot:/|bql:select handleOrd from lynxKitControl:GlobalSlaveExtension where masterName = ''";        
        BOrd qOrd = BOrd.make(query);      
        // The ord is resolved against the view's current value, which acts as the base for the
        // query.
        OrdTarget t = qOrd.resolve(getCurrentValue());        
        if (t != null)
        {
            BITable result = (BITable)t.get();            
            TableCursor c=result.cursor();
            while(c.next())
            {
                 // Each handle ord resolves to the extension itself; its parent, the component
                 // holding it, is what gets listed, and a null parent is logged and skipped.
                 BObject slave=BOrd.make((c.cell(result.getColumns().get(0)).toString())).get(getCurrentValue()).asComponent().getParent();
                 if(slave!=null) slaves = (BComponent[])ArrayUtil.addOne(slaves, slave);
                 else System.out.println("[MESSAGE][BHarmonyOrphanedSlavesView] error loading slaves");                
            }
        }
        // An empty array is returned when the query does not resolve or finds no rows.
        return slaves;
    }
    
    
    public BOrphanedSlavesView(){
        table.setMultipleSelection(false);
        this.setContent(new BScrollPane(new BTitlePane("Orphaned Slaves", table)));
    }

    private Model model = new Model();
    private BComponentTable table = new BComponentTable(model);
}
