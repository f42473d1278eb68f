/*
 * Computes what percent of the system run hours were request hours, and recomputes the output
 * whenever either hour input changes while the component is running and licensed. The two inputs
 * and the output are status numerics held as component properties. On each event, changed reads
 * both inputs fresh, divides them and writes the result through the output setter, carrying along
 * the status of the request-hours input.
 */
package com.callavo.onyxxprobloxx.bloxx;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * All three properties use flag value 8 and a two-decimal precision facet; only the output carries
 * a percent unit, while the two hour inputs have no unit facet.
 */
@NiagaraType
@NiagaraProperty(name = "cumulativePercentRequestHours", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = {
                @Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")"),
                @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
        }
)
@NiagaraProperty(name = "systemRequestHours", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
)
@NiagaraProperty(name = "systemRunHoursTotal", type = "BStatusNumeric", defaultValue = "new BStatusNumeric(0, BStatus.ok)", flags = 8,
        facets = @Facet(name = "BFacets.PRECISION", value = "BInteger.make(2)")
)
public class BCumulativePercentRequestHoursComponent extends BOnyxxProBloxxLicenseComponent {


    //region Property "cumulativePercentRequestHours"

    /*+ cumulativePercentRequestHours +*/
    public static final Property cumulativePercentRequestHours = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make(BFacets.make("units", BUnit.getUnit("percent")), BFacets.make("precision", BInteger.make(2)))
    );

    public BStatusNumeric getCumulativePercentRequestHours() {
        return (BStatusNumeric) get(cumulativePercentRequestHours);
    }

    public void setCumulativePercentRequestHours(BStatusNumeric v) {
        set(cumulativePercentRequestHours, v, null);
    }

    //endregion Property "cumulativePercentRequestHours"

    //region Property "systemRequestHours"

    /*+ systemRequestHours +*/
    public static final Property systemRequestHours = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make("precision", BInteger.make(2))
    );

    public BStatusNumeric getSystemRequestHours() {
        return (BStatusNumeric) get(systemRequestHours);
    }

    public void setSystemRequestHours(BStatusNumeric v) {
        set(systemRequestHours, v, null);
    }

    //endregion Property "systemRequestHours"

    //region Property "systemRunHoursTotal"

    /*+ systemRunHoursTotal +*/
    public static final Property systemRunHoursTotal = newProperty(8, new BStatusNumeric(0, BStatus.ok),
            BFacets.make("precision", BInteger.make(2))
    );

    public BStatusNumeric getSystemRunHoursTotal() {
        return (BStatusNumeric) get(systemRunHoursTotal);
    }

    public void setSystemRunHoursTotal(BStatusNumeric v) {
        set(systemRunHoursTotal, v, null);
    }

    //endregion Property "systemRunHoursTotal"

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    // Type handle that getType returns; it is loaded once when the class initializes.
    public static final Type TYPE = Sys.loadType(BCumulativePercentRequestHoursComponent.class);

    //endregion Type


    //==============//
    //              //
    //  DESCRIPTION //
    //              //
    //==============//

    //   This component is intended to take two numerics, and give spit out the percent time
    //   run total of them


    //===================//
    //                   //
    //   CODE STARTS     //
    //                   //
    //===================//

    @Override
    public void started() {
        // Start-up only defers to the base class; the output is not recalculated here, only when
        // one of the two hour inputs changes.
        super.started();
    }

    @Override
    public void changed(Property property, Context context) {
        // Nothing is recomputed while the component is stopped or while getLicensedStatus from the
        // base class returns false, so the output keeps its prior value until a later input
        // change.
        if (!isRunning()) return;
        if (!getLicensedStatus()) return;
        // Writing the output re-enters changed with cumulativePercentRequestHours as the property;
        // this filter keeps that write from starting another calculation.
        if (property == systemRequestHours || property == systemRunHoursTotal) {
            // A zero in either input yields 0 percent, which also keeps the division below from
            // running with a zero run total.
            if (getSystemRunHoursTotal().getNumeric() == 0 || (getSystemRequestHours().getNumeric() == 0)) {
                setCumulativePercentRequestHours(new BStatusNumeric(0, getSystemRequestHours().getStatus()));
            } else {
                // Request hours over run hours, times 100: for example, 30 request hours out of
                // 120 run hours gives 30 / 120 * 100 = 25. The status comes from the request-hours
                // input only, so the status of the run-hours input is not carried to the output.
                setCumulativePercentRequestHours(new BStatusNumeric((getSystemRequestHours().getNumeric() / getSystemRunHoursTotal().getNumeric()) * 100, getSystemRequestHours().getStatus()));
            }
        }
    }

}
