/*
 * Defines a frozen Niagara enum with four panning directions, up, right, down and left, each with
 * its own ordinal constant and shared instance.
 */
package com.callavo.px.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanDirection defines the direction of panning
 *
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("up"),
                @Range("right"),
                @Range("down"),
                @Range("left")
        }
)
public final class BPanDirection
        extends BFrozenEnum
{
    public static final int UP = 0;
    public static final int RIGHT = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;

    public static final BPanDirection up = new BPanDirection(UP);
    public static final BPanDirection right = new BPanDirection(RIGHT);
    public static final BPanDirection down = new BPanDirection(DOWN);
    public static final BPanDirection left = new BPanDirection(LEFT);

    // Looks the ordinal up in the range shared by all four instances, so ordinals 0 to 3 map to
    // up, right, down and left as listed in the range annotation.
    public static BPanDirection make(int ordinal) {
        return (BPanDirection)up.getRange().get(ordinal, false);
    }

    // Looks the instance up by its tag, one of "up", "right", "down" or "left".
    public static BPanDirection make(String tag) {
        return (BPanDirection)up.getRange().get(tag);
    }

    private BPanDirection(int ordinal) { super(ordinal); }

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BPanDirection.class);
}
