/*
 * Runs one global command action against every component its parent command's query returns. The
 * action's invoke submits a new instance to the job service, so the failed and allFailed flags
 * start fresh on each run. run resolves the query to a table, looks up the action on each row's
 * component by the chosen name-check mode, invokes it with the stored argument and logs each
 * outcome, then the valid mode decides whether the whole job throws.
 */
package com.callavo.control.global;

import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.BITable;
import javax.baja.collection.Tables;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BGlobalCommandJob
  extends BSimpleJob
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
   
  //region Type
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGlobalCommandJob.class);
  
  //endregion Type
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
 
  public BGlobalCommandJob(){}
  BGlobalCommandAction global;
  /**
   * Argument passed to every invocation; null means the action is invoked with no value and is
   * logged as "no value".
   */
  private BValue bvalue;
  
  BGlobalCommandJob ( BGlobalCommandAction global, BValue bvalue ){ this.global = global; this.bvalue = bvalue;}
  

  public void run (Context context)  throws Exception
{
    BITable list = (BITable)global.getCommand().getQuery().resolve().get();
    // Copies the rows into a random-access table so the size can be checked up front and used for
    // progress.
    BIRandomAccessTable<BObject> ratlist = Tables.<BObject>slurp(list);
    if(ratlist.size() == 0)
    {
      // This is the inherited job failure call taking an exception, not the private
      // failed(String); returning here skips the final mode check.
      failed(new Exception("No components to process"));
      return;
    }
   
    log().start("Starting process of action " + global.getName() + " for global command at " + global.getCommand().getSlotPath());
    for (int i = 0; i < ratlist.size(); i++)
    {
      // Each row object is treated as a component.
      BComponent comp = ratlist.get(i).rowObject().asComponent();
      
      Action action = null;

      String actionName = global.getName();
      // name check ordinal: 0 exact, 1 case-insensitive scan, otherwise try name variants
      switch(global.getActionNameCheck().getOrdinal())
      {
        case 0:
          action = comp.getAction(actionName);
        break;
        case 1:
        {
          Action[] actions = comp.getActionsArray();
          String lc = actionName.toLowerCase(); 
          String lcf = TextUtil.fromFriendly(actionName).toLowerCase();
          // Stops at the first action whose lower-cased name matches the lower-cased action name
          // or its fromFriendly form, compared raw, unescaped or escaped.
          for(int a = 0; action == null && a < actions.length; a++)
          {
            if(lc.equals(actions[a].getName().toLowerCase())
                || SlotPath.unescape(lc).equals(SlotPath.unescape(actions[a].getName().toLowerCase()))
                || SlotPath.escape(lc).equals(SlotPath.escape(actions[a].getName().toLowerCase()))
                || lcf.equals(actions[a].getName().toLowerCase())
                || SlotPath.unescape(lcf).equals(SlotPath.unescape(actions[a].getName().toLowerCase()))
                || SlotPath.escape(lcf).equals(SlotPath.escape(actions[a].getName().toLowerCase())) )
              action = actions[a];
          }            
        }
        break;
        default:
          // Tries eight name forms in turn, plain, escaped, unescaped and friendly-name
          // conversions of those, keeping the first that resolves.
          action = comp.getAction(actionName);
          if(action == null)
            action = comp.getAction(SlotPath.escape(actionName));
          if(action == null)
            action = comp.getAction(SlotPath.unescape(actionName));
          if(action == null)
            action = comp.getAction(TextUtil.fromFriendly(actionName));
          if(action == null)
            action = comp.getAction(TextUtil.fromFriendly(SlotPath.escape(actionName)));
          if(action == null)
            action = comp.getAction(TextUtil.fromFriendly(SlotPath.unescape(actionName)));
          if(action == null)
            action = comp.getAction(SlotPath.escape(TextUtil.fromFriendly(actionName)));
          if(action == null)
            action = comp.getAction(SlotPath.unescape(TextUtil.fromFriendly(actionName)));              
        break;       
      }

      if(action != null)
      {
        String msg = action.getName() + " on " + comp.getSlotPath();
        String val = bvalue == null? "no value" : "value of " + bvalue;
        try
        {
        comp.invoke(action, bvalue);
        allFailed=false;
        log().success("invoked " + msg + " with " + val); 
        } catch (Exception e)
        {
          // Catching here lets the loop go on to the remaining components.
          failed(msg + " could not be invoked with " + val);
        }       
      }
      else
        failed(actionName + " not found in " + global.getActionNameCheck().getDisplayTag(null) + " mode on " + comp.getSlotPath());
   
      // With 3 rows progress goes 33, 66, then 100, since the cast truncates.
      progress((int)((i+1) * 100.0F / ratlist.size()));
    }

    // valid mode ordinal 1 fails only if every invoke failed, ordinal 0 fails on any failure
    if((global.getActionValidMode().getOrdinal() == 1 && allFailed) || (global.getActionValidMode().getOrdinal() == 0 && failed) )
      throw new Exception("Job failed to complete successfully - see log");
  }
 
  private void failed(String msg)
  { 
   failed = true;
   log().failed(msg); 
  }
  
  /**
   * Set by failed(String) for any missing action or invoke that throws.
   */
  boolean failed = false;
  /**
   * Starts true and is cleared by the first successful invoke, so it stays true when no action
   * could be run; a valid mode ordinal other than 0 or 1 never throws.
   */
  boolean allFailed = true;
}
