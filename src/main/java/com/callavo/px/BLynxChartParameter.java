package com.callavo.px;

import com.tridium.bql.util.BDynamicTimeRange;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component holding a selected dynamic time range, month to date by default.
 */
@NiagaraType
@NiagaraProperty(
  name="selectedRange",
  type="BDynamicTimeRange",
  defaultValue="BDynamicTimeRange.MONTH_TO_DATE"
)
public class BLynxChartParameter extends BComponent {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Property "selectedRange"
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code selectedRange} property.
   * @see #getSelectedRange
   * @see #setSelectedRange
   */
  public static final Property selectedRange = newProperty(0, BDynamicTimeRange.MONTH_TO_DATE, null);
  
  /**
   * Get the {@code selectedRange} property.
   * @see #selectedRange
   */
  public BDynamicTimeRange getSelectedRange() { return (BDynamicTimeRange)get(selectedRange); }
  
  /**
   * Set the {@code selectedRange} property.
   * @see #selectedRange
   */
  public void setSelectedRange(BDynamicTimeRange v) { set(selectedRange, v, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
    
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxChartParameter.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
