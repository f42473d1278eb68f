/*
 * Routes a status value arriving on in to the one output whose status class matches it, so a
 * single linked boolean, enum, numeric or string source can feed typed downstream logic. When a
 * link into in is checked, in is first replaced with an empty value of the source's status class.
 * doExecute then copies in to booleanOut, enumOut, numericOut or stringOut to match. The facets
 * property is shared as the facets of in and all four outputs.
 */
package com.callavo.control.conversion;

import com.callavo.control.BExecutableComponent;
import com.callavo.control.util.Util;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusValueConverter
    extends BExecutableComponent
{

  /**
   * Starts as a boolean status; doCheckLink swaps in a value of another status class when a source
   * of a different type is linked.
   */
  public static final Property in = newProperty(
      522, new BStatusBoolean(), null);
  public BStatusValue getIn() { return (BStatusValue)get(in); }
  public void setIn(BStatusValue v) { set(in, v, null); }

  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

  public static final Property booleanOut = newProperty(
      2, new BStatusBoolean(), null);
  public BStatusBoolean getBooleanOut() { return (BStatusBoolean)get(booleanOut); }
  public void setBooleanOut(BStatusBoolean v) { set(booleanOut, v, null); }

  public static final Property enumOut = newProperty(
      2, new BStatusEnum(), null);
  public BStatusEnum getEnumOut() { return (BStatusEnum)get(enumOut); }
  public void setEnumOut(BStatusEnum v) { set(enumOut, v, null); }

  public static final Property numericOut = newProperty(
      2, new BStatusNumeric(), null);
  public BStatusNumeric getNumericOut() { return (BStatusNumeric)get(numericOut); }
  public void setNumericOut(BStatusNumeric v) { set(numericOut, v, null); }

  public static final Property stringOut = newProperty(
      2, new BStatusString(), null);
  public BStatusString getStringOut() { return (BStatusString)get(stringOut); }
  public void setStringOut(BStatusString v) { set(stringOut, v, null); }

//////////////////////////////////////////////////////////////////
// BExecutableComponent methods
//////////////////////////////////////////////////////////////////

  public void doExecute()
  {
    // Only the output matching in's class is written and the other three keep their last values,
    // e.g. a numeric 21.5 on in lands on numericOut only. newCopy gives the output its own
    // instance rather than the one held by in.
    if (getIn() instanceof BStatusBoolean)
      setBooleanOut((BStatusBoolean)getIn().newCopy());
    else if (getIn() instanceof BStatusEnum)
      setEnumOut((BStatusEnum)getIn().newCopy());
    else if (getIn() instanceof BStatusNumeric)
      setNumericOut((BStatusNumeric)getIn().newCopy());
    else if (getIn() instanceof BStatusString)
      setStringOut((BStatusString)getIn().newCopy());

  }

  public BFacets getSlotFacets(Slot slot)
  {
    // Any slot other than in and the four outputs keeps the inherited facets.
    if (slot != in &&
        slot != booleanOut &&
        slot != enumOut &&
        slot != numericOut &&
        slot != stringOut)
      return super.getSlotFacets(slot);
    return getFacets();
  }

  // Retypes the in slot to match the status type of the linked source
  public LinkCheck doCheckLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx)
  {
    if (targetSlot == in)
    {
      // Slots that are not properties hold no value whose type could be read, so the link is
      // refused with a lexicon message.
      if (!sourceSlot.isProperty())
      {
        return LinkCheck.makeInvalid(Util.lex.getText("notProperty"));
      }

      BValue obj = source.get(sourceSlot.asProperty());
      // is() accepts subtypes, so in is replaced only when the source type is neither the current
      // class nor a subclass of it. A source of none of the four status classes leaves in
      // unchanged.
      if (!obj.getType().is(getIn().getType()))
      {
        if (obj instanceof BStatusBoolean)
          setIn(new BStatusBoolean());
        else if (obj instanceof BStatusEnum)
          setIn(new BStatusEnum());
        else if (obj instanceof BStatusNumeric)
          setIn(new BStatusNumeric());
        else if (obj instanceof BStatusString)
          setIn(new BStatusString());
      }
    }
    // The possibly retyped in is then judged by the inherited link rules, which give the final
    // result.
    return super.doCheckLink(source, sourceSlot, targetSlot, cx);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusValueConverter.class);

}
