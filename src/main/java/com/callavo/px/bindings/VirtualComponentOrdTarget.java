/*
 * Copies an existing ORD target but answers get() with whatever object setComponent last gave it,
 * null until then.
 */
package com.callavo.px.bindings;

import javax.baja.naming.OrdTarget;
import javax.baja.sys.BObject;

public class VirtualComponentOrdTarget extends OrdTarget
{
  public VirtualComponentOrdTarget(OrdTarget toCopy)
  {
	super(toCopy);
  }
  
  public BObject get()
  {
	return this.component;		 
  }
  
  public void setComponent(BObject component)
  {
	this.component = component;		 
  }
  
  BObject component = null;
}
