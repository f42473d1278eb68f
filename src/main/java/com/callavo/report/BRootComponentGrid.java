package com.callavo.report;

import com.tridium.report.grid.BCompGridRow;
import com.tridium.report.grid.BComponentGrid;
import com.tridium.report.grid.BSingleRow;
import com.tridium.util.ArrayUtil;

import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.report.grid.GridModel;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * BRootComponentGrid
 *
 * A component grid with one row per child of the root component
 * that matches the configured child type.
 */
public class BRootComponentGrid
  extends BComponentGrid
{
  //region Property "rootOrd"

  /**
   * Slot for the {@code rootOrd} property.
   * @see com.callavo.report.BRootComponentGrid#getRootOrd
   * @see com.callavo.report.BRootComponentGrid#setRootOrd
   */
  public static final Property rootOrd = newProperty(0, BOrd.DEFAULT, null);

  /**
   * Get the {@code rootOrd} property.
   * @see com.callavo.report.BRootComponentGrid#rootOrd
   */
  public BOrd getRootOrd() { return (BOrd)get(rootOrd); }

  /**
   * Set the {@code rootOrd} property.
   * @see com.callavo.report.BRootComponentGrid#rootOrd
   */
  public void setRootOrd(BOrd v) { set(rootOrd, v, null); }

  //endregion Property "rootOrd"

  //region Property "childTypes"

  /**
   * Slot for the {@code childTypes} property.
   * @see com.callavo.report.BRootComponentGrid#getChildTypes
   * @see com.callavo.report.BRootComponentGrid#setChildTypes
   */
  public static final Property childTypes = newProperty(0, BTypeSpec.make("driver:Device"), BFacets.make( "showAbstract", BBoolean.TRUE, "targetType", BString.make(BComponent.TYPE.toString() )));

  /**
   * Get the {@code childTypes} property.
   * @see com.callavo.report.BRootComponentGrid#childTypes
   */
  public BTypeSpec getChildTypes() { return (BTypeSpec)get(childTypes); }

  /**
   * Set the {@code childTypes} property.
   * @see com.callavo.report.BRootComponentGrid#childTypes
   */
  public void setChildTypes(BTypeSpec v) { set(childTypes, v, null); }

  //endregion Property "childTypes"

  //region Property "depth"

  /**
   * Slot for the {@code depth} property.
   * @see com.callavo.report.BRootComponentGrid#getDepth
   * @see com.callavo.report.BRootComponentGrid#setDepth
   */
  public static final Property depth = newProperty(0, 0,null);

  /**
   * Get the {@code depth} property.
   * @see com.callavo.report.BRootComponentGrid#depth
   */
  public int getDepth() { return getInt(depth); }

  /**
   * Set the {@code depth} property.
   * @see com.callavo.report.BRootComponentGrid#depth
   */
  public void setDepth(int v) { setInt(depth, v, null); }

  //endregion Property "depth"

  //region Property "emptyMessage"

  /**
   * Slot for the {@code emptyMessage} property.
   * @see com.callavo.report.BRootComponentGrid#getEmptyMessage
   * @see com.callavo.report.BRootComponentGrid#setEmptyMessage
   */
  public static final Property emptyMessage = newProperty(0, "Empty grid.  Add at least one row and one column.",null);

  /**
   * Get the {@code emptyMessage} property.
   * @see com.callavo.report.BRootComponentGrid#emptyMessage
   */
  public String getEmptyMessage() { return getString(emptyMessage); }

  /**
   * Set the {@code emptyMessage} property.
   * @see com.callavo.report.BRootComponentGrid#emptyMessage
   */
  public void setEmptyMessage(String v) { setString(emptyMessage, v, null); }

  //endregion Property "emptyMessage"

  //region Action "update"

  /**
   * Slot for the {@code update} action.
   * @see com.callavo.report.BRootComponentGrid#update()
   */
  public static final Action update = newAction(0, null);

  /**
   * Invoke the {@code update} action.
   * @see com.callavo.report.BRootComponentGrid#update
   */
  public void update() { invoke(update, null, null); }

  //endregion Action "update"

  //region Topic "updated"

  /**
   * Slot for the {@code updated} topic.
   * @see com.callavo.report.BRootComponentGrid#fireUpdated
   */
  public static final Topic updated = newTopic(0, null);

  /**
   * Fire an event for the {@code updated} topic.
   * @see com.callavo.report.BRootComponentGrid#updated
   */
  public void fireUpdated(BValue event) { fire(updated, event, null); }

  //endregion Topic "updated"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * Registers this class with the Niagara type system; the slot constants above must be declared
   * before this line.
   */
  public static final Type TYPE = Sys.loadType(BRootComponentGrid.class);

  //endregion Type

  //region Fields

  BObject base;

  //endregion Fields

  //region Grid Interface

  public BCompGridRow[] getRows()
  {
    // Until resolve has stored a base object, or while no root ord is set, the grid has no rows.
    if(getRootOrd().isNull() || base == null )
       return new BCompGridRow[0];
    // The root ord is resolved against the object last passed to resolve, so a relative ord
    // depends on that base.
    BComponent root = getRootOrd().get(base).asComponent();
    // Leasing here loads the root's subtree to the configured depth before its children are
    // listed, so proxied children are present.
    root.lease(getDepth());
    // Only direct children whose class matches the chosen type or a subtype become rows; deeper
    // descendants are skipped.
    Object[] comps = root.getChildren(getChildTypes().getResolvedType().getTypeClass());
    
    BSingleRow rows[] = new BSingleRow[0];
    
    for(int i = 0; i < comps.length; i++)
    {
      BSingleRow row = new BSingleRow();
      // Each row points at its child through a session-relative nav ord, so rows stay valid when
      // resolved from another session.
      row.setOrd(((BComponent)comps[i]).getNavOrd().relativizeToSession());
      // Growing the array by one element per child copies it each time, which costs quadratic time
      // in the number of children.
      rows = (BSingleRow[]) ArrayUtil.addOne(rows, row);
    }
    
    // The cast through Object turns the row array into the declared return type; it works because
    // BSingleRow is a BCompGridRow.
    return (BCompGridRow[]) (Object) rows;
  }

  //endregion Grid Interface

  //region Model Interface

  public GridModel resolve(BObject obj, Context cx)
  {
    // The base must be stored before the superclass resolves, because building the model calls
    // getRows, which reads it.
    base = obj;
    return super.resolve(obj, cx);
  }

  //endregion Model Interface

  //region Agent Interface

  @Override
  public AgentList getAgents(Context cx) 
  {
    // The editor, label pane and table agents are removed so they are not offered for this grid.
    AgentList agentlist = super.getAgents(cx);
    agentlist.remove("report:ComponentGridEditor");
    agentlist.remove("report:GridLabelPane");
    agentlist.remove("report:GridTable");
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
}
