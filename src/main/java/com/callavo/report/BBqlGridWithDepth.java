package com.callavo.report;

import com.tridium.report.grid.BBqlGrid;

import javax.baja.agent.AgentList;
import javax.baja.naming.OrdTarget;
import javax.baja.report.grid.GridModel;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BBqlGridWithDepth
 *
 * A bql grid that can lease its result components to a given depth and
 * can use an ancestor of each result component as the row target.
 */
public class BBqlGridWithDepth
  extends BBqlGrid
{
  //region Property "depth"

  /**
   * Slot for the {@code depth} property.
   * @see com.callavo.report.BBqlGridWithDepth#getDepth
   * @see com.callavo.report.BBqlGridWithDepth#setDepth
   */
  public static final Property depth = newProperty(0, 0,null);

  /**
   * Get the {@code depth} property.
   * @see com.callavo.report.BBqlGridWithDepth#depth
   */
  public int getDepth() { return getInt(depth); }

  /**
   * Set the {@code depth} property.
   * @see com.callavo.report.BBqlGridWithDepth#depth
   */
  public void setDepth(int v) { setInt(depth, v, null); }

  //endregion Property "depth"

  //region Property "linkLevel"

  /*
  A row in a bql driver grid results in only one of the components at the results ords
  since driver points are usually leaf components,
  this option results in one of the components a certain depth
  from the results ord being used to derive the target ord of a row.
  */

  /**
   * Slot for the {@code linkLevel} property.
   * @see com.callavo.report.BBqlGridWithDepth#getLinkLevel
   * @see com.callavo.report.BBqlGridWithDepth#setLinkLevel
   */
  public static final Property linkLevel = newProperty(0, 0, null);

  /**
   * Get the {@code linkLevel} property.
   * @see com.callavo.report.BBqlGridWithDepth#linkLevel
   */
  public int getLinkLevel() { return getInt(linkLevel); }

  /**
   * Set the {@code linkLevel} property.
   * @see com.callavo.report.BBqlGridWithDepth#linkLevel
   */
  public void setLinkLevel(int v) { setInt(linkLevel, v, null); }

  //endregion Property "linkLevel"

  //region Property "emptyMessage"

  /**
   * Slot for the {@code emptyMessage} property.
   * @see com.callavo.report.BBqlGridWithDepth#getEmptyMessage
   * @see com.callavo.report.BBqlGridWithDepth#setEmptyMessage
   */
  public static final Property emptyMessage = newProperty(0, "Empty grid.  Add at least one row and one column.",null);

  /**
   * Get the {@code emptyMessage} property.
   * @see com.callavo.report.BBqlGridWithDepth#emptyMessage
   */
  public String getEmptyMessage() { return getString(emptyMessage); }

  /**
   * Set the {@code emptyMessage} property.
   * @see com.callavo.report.BBqlGridWithDepth#emptyMessage
   */
  public void setEmptyMessage(String v) { setString(emptyMessage, v, null); }

  //endregion Property "emptyMessage"

  //region Action "update"

  /**
   * Slot for the {@code update} action.
   * @see com.callavo.report.BBqlGridWithDepth#update()
   */
  public static final Action update = newAction(0, null);

  /**
   * Invoke the {@code update} action.
   * @see com.callavo.report.BBqlGridWithDepth#update
   */
  public void update() { invoke(update, null, null); }

  //endregion Action "update"

  //region Topic "updated"

  /**
   * Slot for the {@code updated} topic.
   * @see com.callavo.report.BBqlGridWithDepth#fireUpdated
   */
  public static final Topic updated = newTopic(0, null);

  /**
   * Fire an event for the {@code updated} topic.
   * @see com.callavo.report.BBqlGridWithDepth#updated
   */
  public void fireUpdated(BValue event) { fire(updated, event, null); }

  //endregion Topic "updated"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * Registers this class with the Niagara type system; the slot constants above must be declared
   * before this line so the loaded type sees them.
   */
  public static final Type TYPE = Sys.loadType(BBqlGridWithDepth.class);

  //endregion Type

  //region Fields

  BObject base;

  //endregion Fields

  //region Model Interface

  public GridModel resolve(BObject obj, Context cx)
  {
    // Every call wraps the query result fresh, so linkLevel is read at target lookup time rather
    // than being fixed here.
    GridModel gm = new Model(super.resolve(obj, cx));
    // A depth of zero or below skips leasing, leaving the result components as the query returned
    // them.
    if (getDepth() > 0)
      BComponent.lease(gm.getComponents(), getDepth());
    return gm;
  }

  //endregion Model Interface

  //region Agent Interface

  @Override
  public AgentList getAgents(Context cx) 
  {
    // The view agents removed below are dropped from whatever the base grid offers, and removing
    // an absent id leaves the list as it was.
    AgentList agentlist = super.getAgents(cx);
    agentlist.remove("report:GridTable");
    agentlist.remove("model");
    return agentlist;
  }

  //endregion Agent Interface

  //region Action Method

  public void doUpdate()
  {
    // The event carries no value; subscribers only learn that an update was requested.
    fireUpdated(null);
  }

  //endregion Action Method

  private class Model extends GridModel
  {
    Model(GridModel model)
    {
      this.model = model;
    }

    public int getRowCount() { return model.getRowCount(); }
    public int getColumnCount() { return model.getColumnCount(); }
    public String getColumnName(int col) { return model.getColumnName(col); }
    
    public BFormat getColumnFormat(int i)
    {
      return model.getColumnFormat(i);
    }

    public OrdTarget getTargetAt(int row, int col)
    {
      // With linkLevel zero each cell links to the query's own target, so the walk below is never
      // entered.
      if(getLinkLevel() == 0)
         return model.getTargetAt(row,col);
      // walk up linkLevel parents from the result component
      BComponent obj = model.getTargetAt(row,col).get().asComponent();
      for(int i = 0; i < getLinkLevel(); i++)
         obj = obj.getParent().asComponent();
      // For example, with linkLevel 2, a point under Points under a device links the row to the
      // device.
      return obj.getOrdInSession().resolve();
    }

    public BObject getObjectAt(int row, int col)
    {
      return model.getObjectAt(row, col);
    }
    
    /**
     * Row count, columns, formats and cell values all come straight from this wrapped model; only
     * targets differ.
     */
    GridModel model;
  }
}
