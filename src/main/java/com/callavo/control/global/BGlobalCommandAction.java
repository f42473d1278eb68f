package com.callavo.control.global;

import com.callavo.control.util.BActionNameCheckEnum;
import com.callavo.control.util.BActionValidModeEnum;
import com.callavo.control.util.Util;

import javax.baja.agent.AgentList;
import javax.baja.job.BJobService;
import javax.baja.sys.BAction;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * 
 * BGlobalCommandAction
 * which command to run on the ITable results
 *
 *
 */
public class BGlobalCommandAction
  extends BAction
{
  public BGlobalCommandAction() {}

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   
  //region Property "parameterTypeSpec"
  
  /**
   * Slot for the <i>parameterTypeSpec</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#getParameterTypeSpec
   * @see com.callavo.control.global.BGlobalCommandAction#setParameterTypeSpec
   */
  public static final Property parameterTypeSpec = newProperty(0, BTypeSpec.NULL ,null);
  
  /**
   * Get the <i>parameterTypeSpec</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#parameterTypeSpec
   */
  public BTypeSpec getParameterTypeSpec() { return (BTypeSpec)get(parameterTypeSpec); }
  
  /**
   * Set the <i>parameterTypeSpec</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#parameterTypeSpec
   */
  public void setParameterTypeSpec(BTypeSpec v) { set(parameterTypeSpec,v,null); }
  
  //endregion Property "parameterTypeSpec"

  //region Property "returnTypeSpec"
  
  /**
   * Slot for the <i>returnTypeSpec</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#getReturnTypeSpec
   * @see com.callavo.control.global.BGlobalCommandAction#setReturnTypeSpec
   */
  public static final Property returnTypeSpec = newProperty(0, BTypeSpec.NULL ,null);
  
  /**
   * Get the <i>returnTypeSpec</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#returnTypeSpec
   */
  public BTypeSpec getReturnTypeSpec() { return (BTypeSpec)get(returnTypeSpec); }
  
  /**
   * Set the <i>returnTypeSpec</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#returnTypeSpec
   */
  public void setReturnTypeSpec(BTypeSpec v) { set(returnTypeSpec,v,null); }
  
  //endregion Property "returnTypeSpec"
  
  //region Property "actionValidMode"
  
  /**
   * Slot for the <i>actionValidMode</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#getActionValidMode
   * @see com.callavo.control.global.BGlobalCommandAction#setActionValidMode
   */
  public static final Property actionValidMode = newProperty(0, BActionValidModeEnum.DEFAULT ,null);
  
  /**
   * Get the <i>actionValidMode</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#actionValidMode
   */
  public BActionValidModeEnum getActionValidMode() { return (BActionValidModeEnum)get(actionValidMode); }
  
  /**
   * Set the <i>actionValidMode</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#actionValidMode
   */
  public void setActionValidMode(BActionValidModeEnum v) { set(actionValidMode,v,null); }
  
  //endregion Property "actionValidMode"
  
  //region Property "actionNameCheck"
  
  /**
   * Slot for the <i>actionNameCheck</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#getActionNameCheck
   * @see com.callavo.control.global.BGlobalCommandAction#setActionNameCheck
   */
  public static final Property actionNameCheck = newProperty(0, BActionNameCheckEnum.DEFAULT ,null);
  
  /**
   * Get the <i>actionNameCheck</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#actionNameCheck
   */
  public BActionNameCheckEnum getActionNameCheck() { return (BActionNameCheckEnum)get(actionNameCheck); }
  
  /**
   * Set the <i>actionNameCheck</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#actionNameCheck
   */
  public void setActionNameCheck(BActionNameCheckEnum v) { set(actionNameCheck,v,null); }
  
  //endregion Property "actionNameCheck"
  
  //region Property "defaultValue"
  
  /**
   * Slot for the <i>defaultValue</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#getDefaultValue
   * @see com.callavo.control.global.BGlobalCommandAction#setDefaultValue
   */
  public static final Property defaultValue = newProperty(0, BString.make("").getString() ,null);
  
  /**
   * Get the <i>defaultValue</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#defaultValue
   */
  public String getDefaultValue() { return getString(defaultValue); }
  
  /**
   * Set the <i>defaultValue</i> property.
   * @see com.callavo.control.global.BGlobalCommandAction#defaultValue
   */
  public void setDefaultValue(String v) { setString(defaultValue,v,null); }
  
  //endregion Property "defaultValue"
   
  //region Type
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGlobalCommandAction.class);
  
  //endregion Type
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public Type getParameterType()
  {
    // A spec that fails to resolve gives null and a log entry instead of an exception, so callers
    // must handle null.
    try
    {
      BTypeSpec ts = getParameterTypeSpec();
      return ts.isNull() ? null : getParameterTypeSpec().getResolvedType();
    }catch(Exception e)
    {
      // getCommand() casts the parent. If that cast fails inside this catch block, the exception
      // is not caught here.
      Util.log.error("Error resolving parameter type for " + getName() + " on " + getCommand().getSlotPath(), e);
      return null;
    }
  }
  public Type getReturnType()
  {
    try
    {
      BTypeSpec ts = getReturnTypeSpec();
      return ts.isNull() ? null : getReturnTypeSpec().getResolvedType();
    }catch(Exception e)
    {
      Util.log.error("Error resolving return type for " + getName() + " on " + getCommand().getSlotPath(), e);
      return null;
    }
  }
  
  /**
   * This turns the defaultValue text into a value of the parameter type. It returns null when
   * there is no parameter type or when parsing fails. Empty text gives the default instance of the
   * type.
   */
  public BValue getParameterDefault()
  {
    try
    {
      BTypeSpec ts = getParameterTypeSpec();
      if(ts.isNull())
        return null;

      Type typ =  getParameterTypeSpec().getResolvedType();
      if(getDefaultValue().equals(""))
        return (BValue) getParameterTypeSpec().getResolvedType().getInstance();
      // Any numeric type is returned as a BDouble, whatever subtype was declared.
      if(typ.is(BNumber.TYPE))
      {
        BDouble value = BDouble.make(getDefaultValue());  
        return value;
      }
      else if (typ.is(BString.TYPE))
      {
        BString value = BString.make(getDefaultValue());  
        return value;
      }
      else if (typ.is(BBoolean.TYPE))
      {
        // The text is lower-cased first, so "TRUE" and "True" are both accepted.
        BBoolean value = BBoolean.make(getDefaultValue().toLowerCase());  
        return value;
      }
      else if(typ.is(BEnum.TYPE))
      {
        // For enums the text is an ordinal, such as "2". It is made into a dynamic enum, not the
        // declared enum type. Text that is not a number throws and ends in null.
        BEnum value = BDynamicEnum.make(Integer.parseInt(getDefaultValue()));
        return value;
      }
      else
        return (BValue) getParameterTypeSpec().getResolvedType().getInstance();
    } catch (Throwable t)
    {
      Util.log.error("Error getting default parameter for " + getName() + " on " + getCommand().getSlotPath(), t);
      return null;
    }
    
  } 
  
  public BValue invoke(BComponent target, BValue arg) throws Exception
  {
    // The invocation runs as a background job, and the job is returned instead of a result. The
    // target component is ignored, and the command's query picks the components.
    return BJobService.getService().submit(new BGlobalCommandJob(this,arg), Context.NULL);
         
  } 
  
  /**
   * This assumes the parent is a BGlobalCommand. Under any other parent the cast throws.
   */
  public BGlobalCommand getCommand() { return (BGlobalCommand)getParent(); }
 


  
//////////////////////////////////////////////////////////////////// 
  // Agents
  ////////////////////////////////////////////////////////////////  
    
    public AgentList getAgents(Context cx)
    { 
      AgentList list = super.getAgents(cx);
      list.add("workbench:PropertySheet");
      return list;
    }
}
