package com.callavo.control;

import com.callavo.control.util.Util;

import javax.baja.sys.Action;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNameMap;

public class BDisplayNameController
	extends BExecutableComponent
{
	public static final Property out = newProperty(11, BNameMap.NULL, null);
	public BNameMap getOut() { return (BNameMap)get(out); }
	public void setOut(BNameMap v) { set(out, v, null); }
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/

	public static final Action linkNameHere = newAction(0, null);
	public void linkNameHere() { invoke(linkNameHere, null, null); }
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BDisplayNameController.class);

	public BDisplayNameController() 
	{
		super();
	}

	/**
	 * This method is called from the <code>execute()</code> method.
	 * Builds a name map from the source component names of the linked name slots.
	 */
	public void doExecute()
	{
		if (!isRunning()) 
			return;
		
		StringBuffer out = new StringBuffer();
		out.append('{');
		
		//Iterate through all child BLinks
		BLink[] link = (BLink[]) getChildren(BLink.class);
		for (int i = 0; i < link.length; i++)
		{
			Slot target = link[i].getTargetSlot();
			// Only name slots created by this component (prefix "in" and userDefined4 flag)
			// contribute entries.
			if(target.getName().startsWith(inName) && Flags.isUserDefined4(this, target))
			{
				out.append(link[i].getSourceComponent().getName());
				out.append('=');
				// Entries take the form sourceName=value; and are wrapped in braces for BNameMap
				// decoding.
				out.append(get(link[i].getTargetSlot().asProperty()).toString());
				out.append(';');
			}
		}
		out.append('}');
		
		//Decode the string into a nameMap
		try
		{
			setOut((BNameMap) BNameMap.NULL.decodeFromString(out.toString()));
		}
		catch (Exception e)
		{
			// An undecodable map is logged and the previous out value is left unchanged.
			Util.log.error("Could not decode name map: " + out.toString(), e);
		}
	}
	
	/**
	 * Link target only; a link to this action is redirected to a new
	 * name slot in <code>added()</code>.
	 */
	public void doLinkNameHere() {
	}
	
	private Property addNameSlot() 
	{
		// The '?' suffix has the component pick a unique name; the flag value is a fixed mask of
		// slot flags.
		return add(inName + '?', BString.DEFAULT, -2147483128);
	}

	/**
	 * A link aimed at linkNameHere is retargeted to a new name slot and re-added under a fresh
	 * name, then activated.
	 */
	public void added(Property p, Context cx) 
	{
		super.added(p, cx);
		BObject obj;
		if ((obj = get(p)) instanceof BLink &&
				((BLink)obj).getTargetSlot() == linkNameHere)
		{
			((BLink)obj).setTargetSlotName(addNameSlot().getName());
			
			// hide this link behind the scenes so on deserialization
			// we don't have stale slot names
			remove(obj.asComplex());
			add("Link?", obj.asComplex());
			((BLink)obj).activate();
		}
	}
	// Private Section
	private static final String inName = "in";
	  
}
