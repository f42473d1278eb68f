package com.callavo.cellrouter;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One port-forwarding rule, kept as a child of BCellRouterService. The old* fields hold the last
 * applied values so a change can still find the entry it replaces.
 */
@NiagaraType
@NiagaraProperties(
        {
                @NiagaraProperty(
                        name = "routeName",
                        type = "String",
                        defaultValue = ""
                ),
                @NiagaraProperty(
                        name = "publicPort",
                        type = "int",
                        defaultValue = "1",
                        facets = {
                                @Facet(value = "BFacets.make(BFacets.make(\"min\", 0), BFacets.make(\"max\", '\\uffff'))"),
                                @Facet(value = "BFacets.make(\"radix\", 10)")
                        }
                ),
                @NiagaraProperty(
                        name = "destinationIp",
                        type = "String",
                        defaultValue = "0.0.0.0",
                        facets = @Facet(value = "BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"onyxxPortForwarding:IpAddressFE\"))")
                ),
                @NiagaraProperty(
                        name = "privatePort",
                        type = "int",
                        defaultValue = "1",
                        facets = {
                                @Facet(value = "BFacets.make(BFacets.make(\"min\", 0), BFacets.make(\"max\", '\\uffff'))"),
                                @Facet(value = "BFacets.make(\"radix\", 10)")
                        }
                )
        }
)

public class  BRouteRule
        extends BComponent {
    // The old* values are taken at start so they hold the starting values before the first
    // change.
    @Override
    public void started() throws Exception {

        super.started();

        // set flag 1 (read-only) on every slot
        for(Slot s : getSlotsArray()) {
            // Flag value 1 is set on every slot, including the slots of the parent class.
            this.setFlags(s, 1);
        }

        oldDestinationIp = this.getDestinationIp();
        oldName = SlotPath.escape(this.getRouteName());
        oldPublicPort = this.getPublicPort();
        oldPrivatePort = this.getPrivatePort();
    }

    @Override
    public void changed(Property p, Context cx) {
        super.changed(p, cx);
        // A rename moves this component to a slot named after the escaped new route name. The old
        // slot is removed by its current slot name.
        if (p == routeName && getParent() != null && getParent().getType().is(BCellRouterService.TYPE)) {
            BCellRouterService crs = (BCellRouterService) getParent();
            if (crs != null && isRunning() && !getName().equals(SlotPath.escape(getRouteName()))
                    && crs.getSlot(SlotPath.escape(getRouteName())) == null) {
                // removedViaAction is true only between the remove and the add, so code reacting
                // to the removal can tell a rename from a real delete.
                crs.lease();
                setRemovedViaAction(true);
                crs.remove(getName());
                crs.add(SlotPath.escape(getRouteName()), this);
                setRemovedViaAction(false);
            }
            // oldName is updated even when no move happened, so it always follows the current
            // routeName.
            oldName = SlotPath.escape(getRouteName());
        } else if (p == destinationIp) {
            oldDestinationIp = getDestinationIp();
        } else if (p == publicPort) {
            oldPublicPort = getPublicPort();
        } else if (p == privatePort) {
            oldPrivatePort = getPrivatePort();
        }
    }

    @Override
    public boolean isParentLegal(BComponent p) {
        // Rules may live only under a BCellRouterService, which the rename logic in changed()
        // relies on.
        return p.getType().is(BCellRouterService.TYPE);
    }

    public void setRemovedViaAction(boolean removed) {
        removedViaAction = removed;
    }

    public boolean getRemovedViaAction() {
        return removedViaAction;
    }

    // This is set only for the length of a rename in changed().
    boolean removedViaAction = false;
    String oldDestinationIp;
    String oldName;
    int oldPublicPort;
    int oldPrivatePort;

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
    /*@ $com.callavo.cellrouter.BRouteRule(3846858771)1.0$ @*/

    ////////////////////////////////////////////////////////////////
    // Property "routeName"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code routeName} property.
     *
     * @see #getRouteName
     * @see #setRouteName
     */
    public static final Property routeName = newProperty(0, "", null);

    /**
     * Get the {@code routeName} property.
     *
     * @see #routeName
     */
    public String getRouteName() {
        return getString(routeName);
    }

    /**
     * Set the {@code routeName} property.
     *
     * @see #routeName
     */
    public void setRouteName(String v) {
        setString(routeName, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "publicPort"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code publicPort} property.
     *
     * @see #getPublicPort
     * @see #setPublicPort
     */
    public static final Property publicPort = newProperty(0, 1, BFacets.make(BFacets.make(BFacets.make("min", 0), BFacets.make("max", 65535)), BFacets.make("radix", 10)));

    /**
     * Get the {@code publicPort} property.
     *
     * @see #publicPort
     */
    public int getPublicPort() {
        return getInt(publicPort);
    }

    /**
     * Set the {@code publicPort} property.
     *
     * @see #publicPort
     */
    public void setPublicPort(int v) {
        setInt(publicPort, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "destinationIp"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code destinationIp} property.
     *
     * @see #getDestinationIp
     * @see #setDestinationIp
     */
    public static final Property destinationIp = newProperty(0, "0.0.0.0", BFacets.make("fieldEditor", BString.make("onyxxPortForwarding:IpAddressFE")));

    /**
     * Get the {@code destinationIp} property.
     *
     * @see #destinationIp
     */
    public String getDestinationIp() {
        return getString(destinationIp);
    }

    /**
     * Set the {@code destinationIp} property.
     *
     * @see #destinationIp
     */
    public void setDestinationIp(String v) {
        setString(destinationIp, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Property "privatePort"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code privatePort} property.
     *
     * @see #getPrivatePort
     * @see #setPrivatePort
     */
    public static final Property privatePort = newProperty(0, 1, BFacets.make(BFacets.make(BFacets.make("min", 0), BFacets.make("max", 65535)), BFacets.make("radix", 10)));

    /**
     * Get the {@code privatePort} property.
     *
     * @see #privatePort
     */
    public int getPrivatePort() {
        return getInt(privatePort);
    }

    /**
     * Set the {@code privatePort} property.
     *
     * @see #privatePort
     */
    public void setPrivatePort(int v) {
        setInt(privatePort, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BRouteRule.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


}

//This class is used for storing routing rule configurations.
//It holds things like rule name, public port, private port, and destination IP.
