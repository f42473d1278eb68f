/*
 * Sets out to an enum only when the chosen override value is found among its sources, and
 * otherwise marks out null. The sources are the dynamic In1..InN slots, whose count follows
 * inSlotCount, and any global-math master extension held as a dynamic property, whose slaves are
 * found by a BQL query on masterName. doExecute first resyncs the In slots, then scans them. It
 * runs through the execute action inherited from BExecutableComponent, whose changed() calls it
 * when an execute-on-change property changes and the license check passes.
 */
package com.callavo.control;

import com.callavo.control.global.BGlobalMathMasterExtension;
import com.callavo.control.global.BGlobalMathSlaveExtension;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumOverride extends BExecutableComponent
{
/*-
class BEnumOverride
  {
  properties
    {
    out : BStatusEnum
    facets : BFacets
    overrideValue : BStatusEnum
    inSlotCount : int(0)
    } 
  actions 
    {
    execute();
    }
  }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public static final Property out = newProperty(11, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public void setOut(BStatusEnum val) { set(out, val, null); }

  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets val) { set(facets, val, null); }

  public static final Property overrideValue = newProperty(520, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public BStatusEnum getOverrideValue() { return (BStatusEnum)get(overrideValue); }
  public void setOverrideValue(BStatusEnum val) { set(overrideValue, val, null); }

  public static final Property inSlotCount = newProperty(512, 0, BFacets.makeInt(0, Integer.MAX_VALUE));
  public int getInSlotCount() { return getInt(inSlotCount); }
  public void setInSlotCount(int val) { setInt(inSlotCount, val, null); }

  public static final Type TYPE = Sys.loadType(BEnumOverride.class);

  /**
   * out, overrideValue and every slot whose name starts with "In" share the one facets value, so
   * changing facets relabels all of them at once.
   */
  public BFacets getSlotFacets(Slot slot) 
    {
    if(slot == out || slot == overrideValue || slot.getName().startsWith("In"))
      {
      return getFacets();
      }
    
    return super.getSlotFacets(slot);
    }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * The number of In slots last built; doExecute compares it with inSlotCount to detect a resize.
   */
  private int lastInSlotCount = 0;
    
  public void started() 
    {
    super.started();
    
    // Seeding from the saved count means In slots already on the component are not treated as new,
    // so setSlots runs only on a later change.
    lastInSlotCount = getInSlotCount();
    }

  private void setSlots()
    {
    //prepare for initialization
    if (lastInSlotCount < getInSlotCount()) 
      {
      // When growing, In(last+1) through In(new) are made; going from 2 to 4 makes In3 and In4. A
      // slot that already has that name is reset to a null-status enum instead of being added
      // twice.
      for (int i = lastInSlotCount + 1; i <= getInSlotCount(); i++) 
        {
        if (get("In" + i) == null) 
          add("In" + i, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus));
        else
          set("In" + i, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus));
        // Each new input gets the same flags as overrideValue.
        setFlags(getSlot("In" + i), 520);
        }
      } 
    else 
      {
      // When shrinking from 4 to 2, In3 and In4 are removed and missing names are skipped; an
      // equal count also lands here, but the loop then runs zero times.
      for (int i = getInSlotCount() + 1; i <= lastInSlotCount; i++) 
        {
        if (get("In" + i) != null) 
          remove("In" + i);
        }
      }
      
      
    lastInSlotCount = getInSlotCount();
    }

  public void doExecute()
    {
    // Resyncing before the scan means inputs added in this pass take part and removed ones do not.
    if(getInSlotCount() != lastInSlotCount)
      setSlots();
      
    // bail out if nothing to do!
    if(getOverrideValue().getStatus().isNull())
      {
      // A null override value disables the block; out is nulled only if it is not null already,
      // which avoids a needless set.
      if(!getOut().getStatus().isNull())
        getOut().setStatusNull(true);
      return;
      }
      
    // we want an override!
    boolean override = false;
    Property[] props = getDynamicPropertiesArray();
    BValue value = null;
    // The loop condition stops the scan at the first In match; value is reassigned on every pass,
    // so it holds whatever matched.
    for(int i=0; !override && i<props.length; ++i)
      {
      value = get(props[i]);
      // A match needs an "In" name, ok status and the same ordinal as the override. With override
      // ordinal 2, In1 at ordinal 1 and In2 at ordinal 2, out becomes a copy of In2.
      if(props[i].getName().startsWith("In") && value instanceof BStatusEnum && ((BStatusEnum)value).getStatus().isOk() && ((BStatusEnum)value).getEnum().getOrdinal() == getOverrideValue().getEnum().getOrdinal())
        {
        override = true;
        }
      else if (value instanceof BGlobalMathMasterExtension) 
        {
        // For a master extension, slave extensions with the same masterName are queried and each
        // parent point's out value is tested by the same ordinal rule.
        String qry = "slot:/|bql:select * from lynxKitControl:GlobalMathSlaveExtension where masterName = '" + ((BGlobalMathMasterExtension) value).getMasterName() + "'";
        BOrd ord = BOrd.make(qry);
        BITable slaves = (BITable) ord.get(this);
        Cursor c = slaves.cursor();
        // This inner loop does not stop at a match, so value ends as the last matching slave's
        // status; override stays true once set.
        while (c.next()) 
          {
          BStatusValue statusVal = ((BGlobalMathSlaveExtension) c.get()).getParentPoint().getOutStatusValue();
          if(statusVal instanceof BStatusEnum && ((BStatusEnum)statusVal).getStatus().isOk() && ((BStatusEnum)statusVal).getEnum().getOrdinal() == getOverrideValue().getEnum().getOrdinal())
            {  
            value = statusVal;
            override = true;
            }
          }
        }
      }
      
    if(override)
      {
      // A copy, not the source instance, is assigned to out.
      setOut((BStatusEnum)value.newCopy(true));
      }
    else
      {
      // Without a match only the status goes null; the last enum stays in out.
      getOut().setStatusNull(true);
      }
    }
  }
