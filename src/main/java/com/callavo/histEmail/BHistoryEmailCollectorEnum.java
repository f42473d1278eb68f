package com.callavo.histEmail;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHistoryEmailCollectorEnum NiagaraType<BR>
 */
public final class BHistoryEmailCollectorEnum extends BFrozenEnum {
	/**
	 * Creates a <code>BHistoryEmailCollectorEnum</code> based on the given <code>tag</code>.
	 *
	 * @param tag string value for the created enum
	 * @return a <code>BHistoryEmailCollectorEnum</code> instance as defined by the tag
	 */
	public static BHistoryEmailCollectorEnum make(String tag) {
		// Looks the tag up in the range of the frozen enum; any constant's range would serve,
		// since all instances share one range.
		return (BHistoryEmailCollectorEnum)allHistoryExtensions.getRange().get(tag);
	}
	
	/**
	 * Creates a <code>BHistoryEmailCollectorEnum</code> based on the given <code>ordinal</code>.
	 *
	 * @param ordinal ordinal value for the created enum
	 * @return a <code>BHistoryEmailCollectorEnum</code> instance as defined by the ordinal
	 */
	public static BHistoryEmailCollectorEnum make(int ordinal) {
		// Returns the instance whose ordinal is given; the false argument governs the lookup when
		// the ordinal is not in the range.
		return (BHistoryEmailCollectorEnum)allHistoryExtensions.getRange().get(ordinal, false);
	}
	
	/**
	 * All History Extensions
	 */
	public static final int ALL_HISTORY_EXTENSIONS = 0;

	/**
	 * History Email Extensions Only
	 */
	public static final int HISTORY_EMAIL_EXTENSIONS = 1;
	
	/**
	 * Private, use <code>make</code> to create an instance
	 */
	private BHistoryEmailCollectorEnum(int ordinal) {
		// Ordinals must stay 0 and 1 because saved property values and the ordinal lookup depend
		// on them.
		super(ordinal);
	}
	
	/** The static instance for the "All History Extensions" variable */
	public static final BHistoryEmailCollectorEnum allHistoryExtensions = new BHistoryEmailCollectorEnum(ALL_HISTORY_EXTENSIONS);

	/** The static instance for the "History Email Extensions Only" variable */
	public static final BHistoryEmailCollectorEnum historyEmailExtensions = new BHistoryEmailCollectorEnum(HISTORY_EMAIL_EXTENSIONS);
	
	/** Override that returns the Type for this class */
	public Type getType() { return TYPE; }

	/** The Type for this class */
	public static final Type TYPE = Sys.loadType(BHistoryEmailCollectorEnum.class);
}
