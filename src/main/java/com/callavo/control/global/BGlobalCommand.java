package com.callavo.control.global;

import com.callavo.control.BLicensedComponent;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BGlobalCommand
 *  
 *
 */
public class BGlobalCommand
  extends BLicensedComponent
{
  public BGlobalCommand() {}

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   
  //region Property "facets"
  
  /**
   * Slot for the <i>facets</i> property.
   * @see com.callavo.control.global.BGlobalCommand#getFacets
   * @see com.callavo.control.global.BGlobalCommand#setFacets
   */
  public static final Property facets = newProperty(0, BFacets.NULL ,null);
  
  /**
   * Get the <i>facets</i> property.
   * @see com.callavo.control.global.BGlobalCommand#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }
  
  /**
   * Set the <i>facets</i> property.
   * @see com.callavo.control.global.BGlobalCommand#facets
   */
  public void setFacets(BFacets v) { set(facets,v,null); }
  
  //endregion Property "facets"
  
  //region Property "query"
  
  /**
   * Slot for the <i>query</i> property.
   * @see com.callavo.control.global.BGlobalCommand#getQuery
   * @see com.callavo.control.global.BGlobalCommand#setQuery
   */
  public static final Property query = newProperty(0, BOrd.NULL ,null);
  
  /**
   * Get the <i>query</i> property.
   * @see com.callavo.control.global.BGlobalCommand#query
   */
  public BOrd getQuery() { return (BOrd)get(query); }
  
  /**
   * Set the <i>query</i> property.
   * @see com.callavo.control.global.BGlobalCommand#query
   */
  public void setQuery(BOrd v) { set(query,v,null); }
  
  //endregion Property "query"
  
  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGlobalCommand.class);
  
  //endregion Type
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
    @Override
    public void started()
    {
      super.started();
      // Every action on the component gets a matching ORD property when the component starts.
      // Names that already exist are skipped, so restarting adds no duplicates.
      Action[] actions = getActionsArray();
      for(int i = 0 ; i < actions.length; i++)
      {
        addActionProperty(actions[i]);
      }
    }
    
    @Override
    public BFacets getSlotFacets(Slot slot)
    {
      BFacets facets = super.getSlotFacets(slot);
      // An action property without its own facets takes on the facets property of the command, so
      // all command actions share one set of editor facets.
      if(facets.isNull() && slot.isProperty() && ((get(slot.asProperty())) instanceof BGlobalCommandAction))
        return getFacets();
         
      return facets;
    }
    
    private BOrd getActionPropertyOrd(Slot action )
    {
      // The ORD points to the action slot under this component's slot path. It depends on the
      // component already being mounted.
      return  BOrd.make(getSlotPathOrd() + "/" + action.getName());
    }
    
    private String getActionPropertyName(Slot action )
    {      
      return  getActionPropertyName(action.getName());
    }

    private String getActionPropertyName(String action)
    {
      // "$20" is the escaped form of a space in a slot name, so an action named X pairs with the
      // property "Action X".
      return "Action$20" + action;
    }
    
    private Property getActionProperty(String action)
    {
      return getProperty(getActionPropertyName(action));
    }

    private void addActionProperty(Slot slot)
    {
      // A property is added only when none exists under that name. The flag 3 is passed through to
      // add() unchanged.
      if(get(getActionPropertyName(slot)) == null)
        add(getActionPropertyName(slot), getActionPropertyOrd(slot), 3, BFacets.NULL);    
    }


    public void renamed( Property property, String oldName, Context context )
    {
      super.renamed(property, oldName, context);
      
      // When an action is renamed, the property under the old name is dropped and a new one is
      // added for the new name.
      if(get(property) instanceof BGlobalCommandAction)
      {
        remove(getActionProperty(oldName));
        addActionProperty((Slot)property);
      }
       
    }
 
  
    public void removed(Property p, BValue oldValue, Context cx)
    {
      super.removed(p, oldValue, cx);
      // The paired property is removed when the removed value was a BGlobalCommandAction.
      if(oldValue instanceof BGlobalCommandAction)
       remove(getActionPropertyName(p),cx);
    }

}
