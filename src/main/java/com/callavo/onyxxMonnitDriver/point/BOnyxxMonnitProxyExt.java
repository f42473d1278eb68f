package com.callavo.onyxxMonnitDriver.point;

import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy extension of a wireless sensor's point: which of the values in the sensor's report
 * the point shows, counted from 0.
 */
@NiagaraType
public abstract class BOnyxxMonnitProxyExt
  extends BProxyExt
{
/*-
class BOnyxxMonnitProxyExt
  {
   properties
    {
     valueIndex: int
    }
   }
-*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
  public int getValueIndex() { return getInt(valueIndex); }
  public void setValueIndex(int v) { setInt(valueIndex, v, null); }
  /**
   * Defaults to 0, the report's first value. The MIN facet keeps editors from offering a negative
   * index.
   */
  public static final Property valueIndex = newProperty(0, 0, BFacets.make(BFacets.MIN, 0));
/*+ ------------ END BAJADOC ------------ +*/

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitProxyExt.class);
}
