package com.callavo.onyxxVAV.Formatter;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * This object  translates a BFormat property into a String.   
 *   This is useful if the BFormat property is used to reference the containing folder - parent,
 *	or the name of the parent, parent.name.
 */
@NiagaraType
	/*
	In Property.
	 The input as a BFormat 
	 */
@NiagaraProperty(
		name="in",
		type="BFormat",
		defaultValue="BFormat.make(\"%parent.name%\")"
		)
	/*
	Out Proeprty.
	 The output as a String.
	 */
@NiagaraProperty(
		name="out",
		type="String",
		defaultValue="",
		facets=@Facet("SfUtil.incl(SfUtil.MGR_EDIT)")
		)
public class BFormatToString
  extends BComponent
{
//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - in">

  ////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>in</code> property.
   * in Property
   * @see#getIn
   * @see#setIn
   */
  public static final Property in = 
	newProperty( 0,BFormat.make("%parent.name%"), null);
  
    /**
   * Get the <code>in</code> property.
   * in Property
   * @see#in
   */
  public BFormat getIn() { return (BFormat)get(in); }
  
  /**
   * Set the <code>in</code> property.
   * in Property
   * @see#in
   */
  public void setIn(BFormat v) { set(in,v,null); }
//</editor-fold>
  
//<editor-fold defaultstate="collapsed" desc="NiagaraProperty - out">
////////////////////////////////////////////////////////////////
// Property "out"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>out</code> property.
   * out Property
   * @see#getOut
   * @see#setOut
   */
  	public static final Property out = 
	newProperty(0,"", SfUtil.incl(SfUtil.MGR_EDIT) );
  
    /**
   * Get the <code>out</code> property.
   * @see#out
   */
  public String getOut() { return getString(out); }
  
    /**
   * Set the <code>out</code> property.
   * @see#out
   */
  public void setOut(String v) { setString(out,v,null); }
//</editor-fold>
  
//<editor-fold defaultstate="collapsed" desc="NiagaraType">
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFormatToString.class);
  

  /**
  * Called when the Component is started.
  * Use this opportunity to run the format and set the value.
  */
  @Override
  public void started() throws Exception{
	  // Runs the base start first, then formats once so out holds a value before any change of in.
	  super.started();
	// The format resolves against this component, so the default %parent.name% yields the name of
	// the containing component.
	String s = getIn().format(this);
	setOut(s);
  }
  @Override
  public void changed(Property prop, Context cx){
	  System.out.println("property Changed  - " + prop.toString());
	  if (prop.equals(in)){
		// Recomputed on every change of in, so out always follows the latest format, including one
		// that resolves to an empty string.
		String s = getIn().format(this);
		setOut(s);
		System.out.println("format command " + s);
	  }
	  // Called after out is written, so the base handler sees the change of in only once out is
	  // already updated.
	  super.changed(prop,cx);
  }
//</editor-fold>

}
