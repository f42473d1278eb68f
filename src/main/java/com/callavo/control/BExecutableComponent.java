package com.callavo.control;

import javax.baja.sys.Action;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExecutableComponent is an abstract class extending off of BLicensedComponent
 * which adds an execute method that is run when one of a component's input slots
 * are changed
 */
public abstract class BExecutableComponent
  extends BLicensedComponent
{

  /*+ ------------ BEGIN BAJADOC ------------ +*/
  /**
   * Execute - when this is called a doExecute() is called
   */
  public static final Action execute = //<editor-fold defaultstate="collapsed" desc="Action - execute">
    newAction(20, null);
  
  /**
   * Get Slot: execute
   * @see com.callavo.control.BExecutableComponent#execute 
   */
  public void execute() { invoke(execute, null, null); }//</editor-fold>
    /*+ ------------ END BAJADOC ------------ +*/

  
///////////////////////////////////////////////////////////////////////////////////////
//Type
///////////////////////////////////////////////////////////////////////////////////////

  /**
   * @see com.callavo.control.BExecutableComponent TYPE 
   */
  public Type getType() { return TYPE; }
  
  /**
   * Invoked through the execute action; implementations run on every executeOnChange property
   * change once licensed.
   */
  public abstract void doExecute();

    public static final Type TYPE = Sys.loadType(BExecutableComponent.class);
  
////////////////////////////////////////////////////////////////
//Changed Override
////////////////////////////////////////////////////////////////

  /**
   * Only run if:
   * <ul>
   * <li>it is running</li>
   * <li>if it is started checkLicense()</li>
   * </ul>
   * 
   * Also Does it run on change in one of the properties? If so call execute
   * 
   * @param property
   * @param c 
   */
  @Override
  public void changed(Property property, Context c)
  {
    // Changes that arrive while not running, such as during load, never trigger execute.
    if (!isRunning()) return;

    // Check license if started
    if(isStarted()) 
    {
      // Before started() runs the license has not been checked, so execution is not gated yet;
      // once started an unlicensed component never executes.
      if(!checkLicense()) return;
    }

    // Only properties carrying the executeOnChange flag trigger execution.
    if(Flags.isExecuteOnChange(this, property))
    {
      execute();
    } 
  }
   
  

}
