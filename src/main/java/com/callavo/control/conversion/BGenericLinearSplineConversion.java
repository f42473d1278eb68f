/*
 * Feeds the inherited spline interpolation from a user-edited string rather than a fixed table.
 * The data text is parsed into a BDynamicConversionPointArray when the component starts, and
 * parsed again whenever data changes. getPoints hands back the rows of that cached array, so it
 * depends on started having run, because the cache is unset before then.
 */
package com.callavo.control.conversion;

import com.callavo.control.datatypes.BDynamicConversionPointArray;

import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This component allows the user to insert any conversion curve by editing a
 * field on this component slot sheet
 *
 */
public class BGenericLinearSplineConversion
        extends BLinearSpline
{

  /**
   * The facets of the point.
   */
  @Override
  public BFacets getFacets() { return (BFacets)get(facets); }
  @Override
  public void setFacets(BFacets v) { set(facets, v, null); }
  
  /**
   * The conversion points.
   */
  public String getData() { return getString(data); }
  public void setData(String v) { setString(data, v, null); }


////////////////////////////////////////////////////////////////
//// BObject
////////////////////////////////////////////////////////////////

  /**
   * Type
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGenericLinearSplineConversion.class);
  
  
  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////
  
  /**
   * Facets and conversion points
   */
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
  /**
   * Holds the conversion points as text; the fieldEditor facet selects the editor used for this
   * slot on the slot sheet.
   */
  public static final Property data =
      newProperty(512, "",
          BFacets.make("fieldEditor", "lynxKitControl:PointFE"));
  

  
  @Override
  float[][] getPoints()
  {
    return m_ConPtAry.getPoints();
  }
  
  @Override
  public void started()
  {
    super.started();
    m_ConPtAry = BDynamicConversionPointArray.make(getData());
  }

  @Override
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    // Only edits to data rebuild the table; changes to any other property keep the cached points.
    if(p == data)
    {
      m_ConPtAry = BDynamicConversionPointArray.make(getData());
    }
  }

  private BDynamicConversionPointArray m_ConPtAry;
}
