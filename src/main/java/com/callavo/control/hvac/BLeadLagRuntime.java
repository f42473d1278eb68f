/*
 * Runs a lead/lag rotation over two to ten boolean outputs: while `in` is true a lead output is
 * commanded on, its runtime is accumulated, and the lead moves to the next output once that
 * runtime reaches maxRuntime. doExecute watches `in` for edges and calls startOutput or
 * stopOutput; startOutput picks the lead from stored runtimes, and changeLead switches the outputs
 * and arms a one-shot feedback check. Feedback slot changes reach checkFeedback through changed,
 * and expired checks reach doFeedbackExpired; both set alarm or overridden status and either
 * rotate the lead or, with failedLeadMode set, bring up a lag output beside it. Periodic lead and
 * lag runtime tickets call back into doRuntimeTimerExpired and doLagRuntimeTimerExpired, sharing
 * start, lagStart, curLead, curLag and outputsOn with the other methods. initNumberOutputs must
 * set numOutputs and the lead enum range before atSteadyState enables reactions to property
 * changes.
 */
package com.callavo.control.hvac;

import com.callavo.control.BExecutableComponent;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public
class BLeadLagRuntime extends BExecutableComponent {
    /**
     * Facets handed out for every slot whose name starts with "out" by getSlotFacets, so all
     * outputs share one display format.
     */
    public static final Property facets = newProperty(0, BFacets.makeBoolean(), null);
    public BFacets getFacets() { return (BFacets)get(facets); }
    public void setFacets(BFacets v) { set(facets, v, null); }
    public static final Property in = newProperty(520, new BStatusBoolean(), null);
    public BStatusBoolean getIn() { return (BStatusBoolean)get(in); }
    public void setIn(BStatusBoolean v) { set(in, v, null); }
    public static final Property currentLead = newProperty(8, BDynamicEnum.DEFAULT, null);
    public BDynamicEnum getCurrentLead() { return (BDynamicEnum)get(currentLead); }
    public void setCurrentLead(BDynamicEnum v) { set(currentLead, v, null); }
    /**
     * When false, a failed lead or a stale lag is handled by moving the lead with changeLead; when
     * true, the lead stays on and enableLag steps a separate lag output through the others.
     */
    public static final Property failedLeadMode = newProperty(0, false, 
            BFacets.makeBoolean("Lead stays enabled", "Lead switches to lag"));
    public boolean getFailedLeadMode() { return getBoolean(failedLeadMode); }
    public void setFailedLeadMode(boolean v) { setBoolean(failedLeadMode, v, null); }
    /**
     * Limited to 2..10; only the first numberOutputs out/runtime/feedback triples take part, and
     * the rest are hidden by initNumberOutputs.
     */
    public static final Property numberOutputs = newProperty(0, 2,
    		  BFacets.makeInt(null, 2, 10));
	public int getNumberOutputs() { return getInt(numberOutputs); }
	public void setNumberOutputs(int v) { setInt(numberOutputs, v, null); }
    /**
     * Period of both the lead and the lag runtime tickets; with the 5000 ms default, runtimes and
     * estRuntimeRemaining move in 5 second steps.
     */
    public static final Property runTimeDelay = newProperty(0, BRelTime.make(5000L), null);
    public BRelTime getRunTimeDelay() { return (BRelTime)get(runTimeDelay); }
    public void setRunTimeDelay(BRelTime v) { set(runTimeDelay, v, null); }
    /**
     * Runtime in milliseconds after which startOutput hands the lead on; the default 360000 ms is
     * 6 minutes. At zero or below no rotation by runtime happens and estRuntimeRemaining is held
     * at zero.
     */
    public static final Property maxRuntime = newProperty(0, BRelTime.make(360000L), null);
    public BRelTime getMaxRuntime() { return (BRelTime)get(maxRuntime); }
    public void setMaxRuntime(BRelTime v) { set(maxRuntime, v, null); }
    /**
     * Delay between commanding an output on and the one-shot check in doFeedbackExpired; at zero
     * no feedback check is scheduled.
     */
    public static final Property feedbackDelay = newProperty(0, BRelTime.make(5000L), null);
    public BRelTime getFeedbackDelay() { return (BRelTime)get(feedbackDelay); }
    public void setFeedbackDelay(BRelTime v) { set(feedbackDelay, v, null); }
    public static final Property outA = newProperty(10, new BStatusBoolean(), null);
    public BStatusBoolean getOutA() { return (BStatusBoolean)get(outA); }
    public void setOutA(BStatusBoolean v) { set(outA, v, null); }
    public static final Property outB = newProperty(10, new BStatusBoolean(), null);
    public BStatusBoolean getOutB() { return (BStatusBoolean)get(outB); }
    public void setOutB(BStatusBoolean v) { set(outB, v, null); }
    public static final Property outC = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getOutC() { return (BStatusBoolean)get(outC); }
    public void setOutC(BStatusBoolean v) { set(outC, v, null); }
    public static final Property outD = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getOutD() { return (BStatusBoolean)get(outD); }
    public void setOutD(BStatusBoolean v) { set(outD, v, null); }
    public static final Property outE = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getOutE() { return (BStatusBoolean)get(outE); }
    public void setOutE(BStatusBoolean v) { set(outE, v, null); }
    public static final Property outF = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getOutF() { return (BStatusBoolean)get(outF); }
    public void setOutF(BStatusBoolean v) { set(outF, v, null); }
    public static final Property outG = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getOutG() { return (BStatusBoolean)get(outG); }
    public void setOutG(BStatusBoolean v) { set(outG, v, null); }
    public static final Property outH = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getOutH() { return (BStatusBoolean)get(outH); }
    public void setOutH(BStatusBoolean v) { set(outH, v, null); }
    public static final Property outI = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getOutI() { return (BStatusBoolean)get(outI); }
    public void setOutI(BStatusBoolean v) { set(outI, v, null); }
    public static final Property outJ = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getOutJ() { return (BStatusBoolean)get(outJ); }
    public void setOutJ(BStatusBoolean v) { set(outJ, v, null); }
    public static final Property feedbackA = newProperty(10, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackA() { return (BStatusBoolean)get(feedbackA); }
    public void setFeedbackA(BStatusBoolean v) { set(feedbackA, v, null); }
    public static final Property feedbackB = newProperty(10, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackB() { return (BStatusBoolean)get(feedbackB); }
    public void setFeedbackB(BStatusBoolean v) { set(feedbackB, v, null); }
    public static final Property feedbackC = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackC() { return (BStatusBoolean)get(feedbackC); }
    public void setFeedbackC(BStatusBoolean v) { set(feedbackC, v, null); }
    public static final Property feedbackD = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackD() { return (BStatusBoolean)get(feedbackD); }
    public void setFeedbackD(BStatusBoolean v) { set(feedbackD, v, null); }
    public static final Property feedbackE = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackE() { return (BStatusBoolean)get(feedbackE); }
    public void setFeedbackE(BStatusBoolean v) { set(feedbackE, v, null); }
    public static final Property feedbackF = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackF() { return (BStatusBoolean)get(feedbackF); }
    public void setFeedbackF(BStatusBoolean v) { set(feedbackF, v, null); }
    public static final Property feedbackG = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackG() { return (BStatusBoolean)get(feedbackG); }
    public void setFeedbackG(BStatusBoolean v) { set(feedbackG, v, null); }
    public static final Property feedbackH = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackH() { return (BStatusBoolean)get(feedbackH); }
    public void setFeedbackH(BStatusBoolean v) { set(feedbackH, v, null); }
    public static final Property feedbackI = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackI() { return (BStatusBoolean)get(feedbackI); }
    public void setFeedbackI(BStatusBoolean v) { set(feedbackI, v, null); }
    public static final Property feedbackJ = newProperty(6, new BStatusBoolean(), null);
    public BStatusBoolean getFeedbackJ() { return (BStatusBoolean)get(feedbackJ); }
    public void setFeedbackJ(BStatusBoolean v) { set(feedbackJ, v, null); }
    /**
     * Accumulated on-time of each output in milliseconds, computed as now minus start for the lead
     * (or lagStart for the lag) and cleared back to zero when an output gives up the lead.
     */
    public static final Property runtimeA = newProperty(9, BRelTime.make(0L), null);
    public BRelTime getRuntimeA() { return (BRelTime)get(runtimeA); }
    public void setRuntimeA(BRelTime v) { set(runtimeA, v, null); }
    public static final Property runtimeB = newProperty(9, BRelTime.make(0L), null);
    public BRelTime getRuntimeB() { return (BRelTime)get(runtimeB); }
    public void setRuntimeB(BRelTime v) { set(runtimeB, v, null); }
    public static final Property runtimeC = newProperty(5, BRelTime.make(0L), null);
    public BRelTime getRuntimeC() { return (BRelTime)get(runtimeC); }
    public void setRuntimeC(BRelTime v) { set(runtimeC, v, null); }
    public static final Property runtimeD = newProperty(5, BRelTime.make(0L), null);
    public BRelTime getRuntimeD() { return (BRelTime)get(runtimeD); }
    public void setRuntimeD(BRelTime v) { set(runtimeD, v, null); }
    public static final Property runtimeE = newProperty(5, BRelTime.make(0L), null);
    public BRelTime getRuntimeE() { return (BRelTime)get(runtimeE); }
    public void setRuntimeE(BRelTime v) { set(runtimeE, v, null); }
    public static final Property runtimeF = newProperty(5, BRelTime.make(0L), null);
    public BRelTime getRuntimeF() { return (BRelTime)get(runtimeF); }
    public void setRuntimeF(BRelTime v) { set(runtimeF, v, null); }
    public static final Property runtimeG = newProperty(5, BRelTime.make(0L), null);
    public BRelTime getRuntimeG() { return (BRelTime)get(runtimeG); }
    public void setRuntimeG(BRelTime v) { set(runtimeG, v, null); }
    public static final Property runtimeH = newProperty(5, BRelTime.make(0L), null);
    public BRelTime getRuntimeH() { return (BRelTime)get(runtimeH); }
    public void setRuntimeH(BRelTime v) { set(runtimeH, v, null); }
    public static final Property runtimeI = newProperty(5, BRelTime.make(0L), null);
    public BRelTime getRuntimeI() { return (BRelTime)get(runtimeI); }
    public void setRuntimeI(BRelTime v) { set(runtimeI, v, null); }
    public static final Property runtimeJ = newProperty(5, BRelTime.make(0L), null);
    public BRelTime getRuntimeJ() { return (BRelTime)get(runtimeJ); }
    public void setRuntimeJ(BRelTime v) { set(runtimeJ, v, null); }
    /**
     * maxRuntime minus the lead's stored runtime, updated by setRuntime; e.g. 360000 − 120000
     * leaves 240000 ms.
     */
    public static final Property estRuntimeRemaining = newProperty(9, BRelTime.make(0L), null);
    public BRelTime getEstRuntimeRemaining() { return (BRelTime)get(estRuntimeRemaining); }
    public void setEstRuntimeRemaining(BRelTime v) { set(estRuntimeRemaining, v, null); }
    /**
     * Invoked by the periodic runtimeTicket; its handler is doRuntimeTimerExpired.
     */
    public static final Action runtimeTimerExpired = newAction(4, null);
    public void runtimeTimerExpired() { invoke(runtimeTimerExpired, null, null); }
    public static final Action lagRuntimeTimerExpired = newAction(4, null);
    public void lagRuntimeTimerExpired() { invoke(lagRuntimeTimerExpired, null, null); }
    /**
     * The argument carries the output index (0 for A up to 9 for J) whose feedback check has run
     * out.
     */
    public static final Action feedbackExpired = newAction(4, BInteger.make(0), null);
    public void feedbackExpired(BInteger v) { invoke(feedbackExpired, v, null); }
    /**
     * Manual advance of the lead to the next output; ignored unless `in` is true and non-null.
     */
    public static final Action trigger = newAction(0, null);
    public void trigger() { invoke(trigger, null, null); }
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BLeadLagRuntime.class);

	/**
	 * Last seen value of `in`, so doExecute reacts only to its rising and falling edges.
	 */
	private boolean wasOn = false;
	/**
	 * True between startOutput and stopOutput; timer handlers return early when it is false, so
	 * stale tickets do nothing.
	 */
	private boolean outputsOn = false;
	/**
	 * Last feedback value seen per output, used by checkFeedback to drop change events that did
	 * not change the value.
	 */
	private boolean[] feedbacks = new boolean[10];
	/**
	 * Index of the lead output; kept in range by changeLead's bounds check.
	 */
	int curLead = 0;
	/**
	 * Index of the active lag output, or -1 when none; only enableLag sets it to an output.
	 */
	int curLag = -1;
	/**
	 * Snapshot of numberOutputs taken by initNumberOutputs; all loops and round-robin wraps use
	 * this, not the property.
	 */
	private int numOutputs;
	/**
	 * Epoch milliseconds chosen so that now − start equals the lead's total runtime, letting a
	 * resumed lead continue from its stored value.
	 */
	private long start;
	private Clock.Ticket runtimeTicket;
	/**
	 * Same offset as start, for the current lag output.
	 */
	private long lagStart;
	private Clock.Ticket lagRuntimeTicket;
	/**
	 * One-shot feedback check tickets, one per output, read and written only through
	 * getFeedbackTimer and setFeedbackTimer.
	 */
	Clock.Ticket feedbackATicket;
	Clock.Ticket feedbackBTicket;
	Clock.Ticket feedbackCTicket;
	Clock.Ticket feedbackDTicket;
	Clock.Ticket feedbackETicket;
	Clock.Ticket feedbackFTicket;
	Clock.Ticket feedbackGTicket;
	Clock.Ticket feedbackHTicket;
	Clock.Ticket feedbackITicket;
	Clock.Ticket feedbackJTicket;
	/**
	 * Ordinals 0..numOutputs−1 tagged with the outputs' escaped display names, used for every
	 * currentLead value the component writes.
	 */
	BEnumRange leadEnumRange;

    ////////////////////////////////////////////////////////////////
    // Component
    ////////////////////////////////////////////////////////////////

    @Override
	public
    void started() {
        super.started();

		// Slots and the enum range are set up before steady state so currentLead already has valid
		// tags.
		initNumberOutputs();
        // If the station is already at steady state, the callback is run here; otherwise it waits
        // for atSteadyState to be called.
        if (Sys.atSteadyState())
            atSteadyState();
    }

	/**
	 * Gates changed and doTrigger so that property events before steady state do not drive
	 * outputs.
	 */
	private boolean atSteadyState = false;


    public
    void atSteadyState() {
        atSteadyState = true;

        // Evaluates `in` once, so an input that is already true starts the outputs without waiting
        // for a change.
        doExecute();
    }


    @Override
	public
    void changed(Property p, Context cx) {

        // Before steady state or while stopped, changes only go to the superclass.
        if (atSteadyState && isRunning()) {

        	if (p == numberOutputs)
        		initNumberOutputs();
        	else if (p == maxRuntime) {
				// Clears the estimate; the next setRuntime on the lead recomputes it against the
				// new maximum.
				setEstRuntimeRemaining(BRelTime.make(0));
			}
			else if (p == currentLead) {
				int changedTo = getCurrentLead().getOrdinal();
				// A user edit is applied only when `in` is on and the ordinal names a used output;
				// changeLead writes currentLead back, which re-enters changed with changedTo equal
				// to curLead and stops there.
				if (getIn().getValue() && changedTo < numOutputs && changedTo != curLead)
					changeLead(changedTo);
				else if(changedTo!=curLead) //changed to an invalid value or not running
					setCurrentLead(BDynamicEnum.make(curLead, leadEnumRange));
			}
			else if (p == getProperty("displayNames")) {
				//display names changed, update the enum range
				int[] enumOrds = new int[numOutputs];
				String[] enumTags = new String[numOutputs];
				// Rebuilds the tags from current display names for the used outputs only, then
				// reapplies curLead so the shown name follows the rename.
				for (int i = 0; i < numOutputs; i++) {
					enumOrds[i] = i;
					enumTags[i] = SlotPath.escape(this.getStatusOutput(i).getDisplayName(null));
				}
				leadEnumRange = BEnumRange.make(enumOrds, enumTags);
				setCurrentLead(BDynamicEnum.make(curLead, leadEnumRange));
			}
			else if (p == feedbackA || p == feedbackB || p == feedbackC || p == feedbackD || p == feedbackE || p == feedbackF || p == feedbackG || p == feedbackH || p == feedbackI || p == feedbackJ)
				checkFeedback(p);
        }
        // Always forwarded, whether or not the component reacted above.
        super.changed(p, cx);
    }

	// Shows the slots of the used outputs and hides the rest, then rebuilds the lead enum range
	private void initNumberOutputs(){
    	// The caller in started and the numberOutputs branch in changed both rely on this guard;
    	// when not running, numOutputs and the range keep their previous values.
    	if(!isRunning())
    		return;

		numOutputs = getNumberOutputs();
		// Flag value 8 is used for the slots of used outputs and 4 for the rest; once i reaches
		// numOutputs it stays 4 for every later index.
		int displayFlag = 8;
		int[] enumOrds = new int[numOutputs];
		String[] enumTags = new String[numOutputs];
		for(int i=0; i < 10; i++){
			if(i >= numOutputs) displayFlag = 4;
			else{
				enumOrds[i] = i;
				enumTags[i] = SlotPath.escape(this.getStatusOutput(i).getDisplayName(null));
			}

			// Each output has three slots flagged together: out gets the display flag with 2 and 1
			// added, runtime with 1, feedback with 2.
			switch(i){
				case 0:
					initSlot("outA",displayFlag | 2 | 1);
					initSlot("runtimeA",displayFlag | 1);
					initSlot("feedbackA",displayFlag | 2);
					break;
				case 1:
					initSlot("outB",displayFlag | 2 | 1);
					initSlot("runtimeB",displayFlag | 1);
					initSlot("feedbackB",displayFlag | 2);
					break;
				case 2:
					initSlot("outC",displayFlag | 2 | 1);
					initSlot("runtimeC",displayFlag | 1);
					initSlot("feedbackC",displayFlag | 2);
					break;
				case 3:
					initSlot("outD",displayFlag | 2 | 1);
					initSlot("runtimeD",displayFlag | 1);
					initSlot("feedbackD",displayFlag | 2);
					break;
				case 4:
					initSlot("outE",displayFlag | 2 | 1);
					initSlot("runtimeE",displayFlag | 1);
					initSlot("feedbackE",displayFlag | 2);
					break;
				case 5:
					initSlot("outF",displayFlag | 2 | 1);
					initSlot("runtimeF",displayFlag | 1);
					initSlot("feedbackF",displayFlag | 2);
					break;
				case 6:
					initSlot("outG",displayFlag | 2 | 1);
					initSlot("runtimeG",displayFlag | 1);
					initSlot("feedbackG",displayFlag | 2);
					break;
				case 7:
					initSlot("outH",displayFlag | 2 | 1);
					initSlot("runtimeH",displayFlag | 1);
					initSlot("feedbackH",displayFlag | 2);
					break;
				case 8:
					initSlot("outI",displayFlag | 2 | 1);
					initSlot("runtimeI",displayFlag | 1);
					initSlot("feedbackI",displayFlag | 2);
					break;
				case 9:
					initSlot("outJ",displayFlag | 2 | 1);
					initSlot("runtimeJ",displayFlag | 1);
					initSlot("feedbackJ",displayFlag | 2);
					break;
			}
		}
		leadEnumRange = BEnumRange.make(enumOrds, enumTags);
		// Reapplies curLead against the new range; curLead itself is not clamped here if
		// numOutputs shrank below it.
		setCurrentLead(BDynamicEnum.make(curLead, leadEnumRange));
	}

	private void initSlot(String slot, int flags){
		try {
			// Any exception from setFlags is discarded, so one failing slot does not stop
			// initNumberOutputs from flagging the rest.
			setFlags(this.getSlot(slot), flags, null);
		}catch (Exception ignored){} //IGNORE
	}

  /**
   * Output slots use the configured facets.
   */
  @Override
  public BFacets getSlotFacets(Slot slot)
  {
    // Matches outA..outJ by prefix, giving them the configured facets; other slots use the
    // inherited facets.
    if (slot.getName().startsWith("out"))
    {
      return getFacets();
    }
    return super.getSlotFacets(slot);
  }

	// Triggers recalculation of currentLead when an out feedback is changed
	private void checkFeedback(Property p) {
		// Stays -1 for a property that is not a feedback slot, which the range check below then
		// rejects.
		int feedbackIndex = -1;

		if (p == feedbackA)
			feedbackIndex = 0;
		else if (p == feedbackB)
			feedbackIndex = 1;
		else if (p == feedbackC)
			feedbackIndex = 2;
		else if (p == feedbackD)
			feedbackIndex = 3;
		else if (p == feedbackE)
			feedbackIndex = 4;
		else if (p == feedbackF)
			feedbackIndex = 5;
		else if (p == feedbackG)
            feedbackIndex = 6;
		else if (p == feedbackH)
            feedbackIndex = 7;
		else if (p == feedbackI)
            feedbackIndex = 8;
		else if (p == feedbackJ)
            feedbackIndex = 9;


        // Feedback from outputs beyond numOutputs is ignored.
        if (feedbackIndex < 0 || feedbackIndex >= numOutputs)
			return;

		boolean out = getOutValue(feedbackIndex);
		boolean feedback = getFeedbackValue(feedbackIndex);

		// The cache is updated even when the block below does not run, so a change while `in` is
		// off is not replayed later.
		if (feedback == feedbacks[feedbackIndex])
			return;	//feedback hasn't actually changed

		feedbacks[feedbackIndex] = feedback;

		// Each branch below picks a status for this output; it defaults to ok and is written by
		// setStatus after the branch.
		if (Sys.atSteadyState() && getIn().getValue()) {
			BStatus status = BStatus.ok;
			int newLead = -1;
			boolean enableLag = false;

			// Feedback on while the output is commanded off; without failedLeadMode all outputs
			// are stopped, keeping their statuses.
			if (feedback && !out) {
				status = BStatus.overridden;

				if (!getFailedLeadMode()) {
					stopOutput(false);
				}
			} else if (feedback) {
				// Feedback confirmed on, so the pending check is cancelled.
				stopFeedbackTimer(feedbackIndex);

				if (feedbackIndex == curLead) {
					// Runtime resumes from the stored value: with 30000 ms stored, start is now −
					// 30000, and the next tick adds elapsed time on top.
					start = BAbsTime.now().getMillis() - getRuntime(feedbackIndex);
					startRuntimeTimer();

					// A running lead makes the lag unnecessary, so the lag is switched off with
					// its timers and cleared.
					if (curLag > -1) {
						getStatusOutput(curLag).setValue(false);
						stopFeedbackTimer(curLag);
						stopLagRuntimeTimer();
						curLag = -1;
					}
				} else if (feedbackIndex == curLag) {
					// Same resume rule for the lag output, using its own ticket.
					lagStart = BAbsTime.now().getMillis() - getRuntime(feedbackIndex);
					startLagRuntimeTimer();
				}
			} else if (out) {
				//Commanded on, feedback indicates off - start alarm cycle
				status = BStatus.alarm;
				// In failedLeadMode the lead stays on and a lag is added after the status write;
				// otherwise the next output takes over, e.g. curLead 2 of 3 wraps to 0.
				if (getFailedLeadMode()) {
					//Lead switches to lag mode
					enableLag = true;
				} else {
					// Advance currentLead (round robin)
					newLead = curLead + 1;
					if (newLead >= numOutputs) {
						newLead = 0;
					}
				}
			} else {
				// Feedback off and output off: no check is needed; if this output was marked
				// overridden while the sequence was stopped, feedback has dropped and the outputs
				// restart.
				stopFeedbackTimer(feedbackIndex);
				if (getStatusOutput(feedbackIndex).getStatus().isOverridden() && !outputsOn) {
					//Has feedback caught up
					startOutput();
				}
			}

			// Status is written before changeLead or enableLag so the failed output keeps its
			// alarm after outputs switch.
			setStatus(feedbackIndex, status);
			if (newLead > -1) {
				changeLead(newLead);
			} else if (enableLag) {
				enableLag(curLag);
			}
		}
	}

	/**
	 * Runs when a feedback check ticket fires for the output in indexValue; compares commanded and
	 * reported state at that moment.
	 */
	public void doFeedbackExpired(BInteger indexValue) {
		// A check that fires after stopOutput is ignored.
		if (!isRunning() || !outputsOn) return;

		int index = indexValue.getInt();
		if (getOutValue(index) && !getFeedbackValue(index)) {
			//Commanded on, feedback indicates off - start alarm cycle
			setStatus(index, BStatus.alarm);
			// No feedback after the delay: alarm, then hand over to the next output, wrapping e.g.
			// index 2 of 3 to 0; enableLag treats this as a new lead unless failedLeadMode is set.
			enableLag(index + 1 >= numOutputs ? 0 : index + 1);
		} else if (!getOutValue(index) && getFeedbackValue(index)) {
			// Commanded off, feedback indicates on
			if (!getFailedLeadMode()) {
				// Output off but feedback on is handled as in checkFeedback: outputs stop unless
				// failedLeadMode keeps the lead.
				stopOutput(false);
			}
			setStatus(index, BStatus.overridden);
		} else {
			setStatus(index, BStatus.ok);
			// States agree; the runtime ticket is started only if none is active, resuming from
			// the stored runtime.
			checkRuntimeTimer(index);
		}
	}

	/**
	 * Without failedLeadMode, moves the lead to index; with it, index is not used and the lag
	 * steps to the next output after the current one, skipping the lead.
	 */
	private void enableLag(int index) {
		// The previous lag's runtime ticket must not keep updating while the lag moves.
		stopLagRuntimeTimer();

		if (!getFailedLeadMode()) {
			changeLead(index);
		} else {
			// Advance to next lag
			if (curLag > -1) {
				getStatusOutput(curLag).setValue(false);
			} else {
				// With no lag yet, counting starts from the lead, so the first lag is the output
				// after it.
				curLag = curLead;
			}
			// Wraps, skips the lead, then wraps again; with 2 outputs and lead 0, lag 1 stays 1
			// because 1→0 hits the lead and moves back to 1. With 3 outputs and lead 2, the first
			// lag is 0.
			curLag++;

			if (curLag >= numOutputs) {
				curLag = 0;
			}
			if (curLag == curLead) {
				curLag++;
			}
			if (curLag >= numOutputs) {
				curLag = 0;
			}
			// The new lag gets the same feedback check as a new lead.
			getStatusOutput(curLag).setValue(true);
			startFeedbackTimer(curLag);
		}
	}

	/**
	 * Writes status to the output slot for index; an out-of-range index reaches outA through
	 * getStatusOutput.
	 */
	private void setStatus(int index, BStatus status) {
		if (!getStatusOutput(index).equivalent(status)) {
			getStatusOutput(index).setStatus(status);
		}
	}

	public void doRuntimeTimerExpired() {
		// Stale ticket after stopOutput: do nothing.
		if (!isRunning() || !outputsOn) return;

		// Update runtimes
		setRuntime(curLead, BRelTime.make(BAbsTime.now().getMillis() - start));
		// Reassert current lead state
		startOutput();

		// startOutput may have switched the lead, which stops the runtime ticket; restarting here
		// keeps one periodic ticket running.
		startRuntimeTimer();
	}
	/**
	 * Updates the lag's runtime each tick until it reaches maxRuntime, then moves the lag on.
	 */
	public void doLagRuntimeTimerExpired() {
		if (!isRunning() || !outputsOn || curLag < 0) return;

		// lagStart was offset by the stored runtime when feedback confirmed the lag, so this is
		// the lag's total runtime.
		long runTime = BAbsTime.now().getMillis() - lagStart;

		// With maxRuntime at zero or below this comparison never holds, so each tick moves the
		// lag.
		if (runTime < getMaxRuntime().getMillis()) {
			setRuntime(curLag, BRelTime.make(runTime));
			startLagRuntimeTimer();
		} else {
			// enableLag runs first, so the runtime cleared next belongs to the output curLag names
			// after the move.
			enableLag(curLag);
			setRuntime(curLag, BRelTime.DEFAULT);
		}
	}

	@Override
	public void doExecute() {
		// Edge detection on `in`: a rising edge starts the outputs, a falling edge stops them and
		// resets statuses to ok; steady values do nothing.
		if (getIn().getValue()) {
			if (!wasOn) {
				startOutput();
				wasOn = true;
			}
		} else if (wasOn) {
			stopOutput(true);
			wasOn = false;
		}
	}

	public void doTrigger() {
		// Also refused before steady state, and when `in` is null or false, so the lead cannot be
		// moved with outputs off.
		if (!isRunning() || !atSteadyState || getIn().isNull() || !getIn().getBoolean()) return;

		// Round robin: with 3 outputs, lead 2 becomes 0.
		int index = curLead + 1;
		if (index >= numOutputs) {
			index = 0;
		}
		changeLead(index);
	}

	private long getRuntime(int index) {
		switch (index) {
			case 0: return getRuntimeA().getMillis();
			case 1: return getRuntimeB().getMillis();
			case 2: return getRuntimeC().getMillis();
			case 3: return getRuntimeD().getMillis();
			case 4: return getRuntimeE().getMillis();
			case 5: return getRuntimeF().getMillis();
			case 6: return getRuntimeG().getMillis();
			case 7: return getRuntimeH().getMillis();
			case 8: return getRuntimeI().getMillis();
			case 9: return getRuntimeJ().getMillis();
		}
		// Out-of-range indexes read as Long.MAX_VALUE.
		return Long.MAX_VALUE;
	}

	private boolean getOutValue(int index) {
		switch (index) {
			case 0: return getOutA().getValue();
			case 1: return getOutB().getValue();
			case 2: return getOutC().getValue();
			case 3: return getOutD().getValue();
			case 4: return getOutE().getValue();
			case 5: return getOutF().getValue();
			case 6: return getOutG().getValue();
            case 7: return getOutH().getValue();
            case 8: return getOutI().getValue();
            case 9: return getOutJ().getValue();
		}
		// Out-of-range indexes read as off; getFeedbackValue uses the same rule.
		return false;
	}

	private boolean getFeedbackValue(int index) {
		switch (index) {
			case 0: return getFeedbackA().getValue();
			case 1: return getFeedbackB().getValue();
			case 2: return getFeedbackC().getValue();
			case 3: return getFeedbackD().getValue();
			case 4: return getFeedbackE().getValue();
			case 5: return getFeedbackF().getValue();
			case 6: return getFeedbackG().getValue();
            case 7: return getFeedbackH().getValue();
            case 8: return getFeedbackI().getValue();
            case 9: return getFeedbackJ().getValue();
		}
		return false;
	}

	private void resetRuntime(int index) {
		setRuntime(index, BRelTime.make(0));
	}
	private void setRuntime(int index, BRelTime time) {
		// The estimate tracks only the lead: with maxRuntime 360000 and time 120000 it becomes
		// 240000; with maxRuntime off, any leftover estimate is zeroed.
		if (getMaxRuntime().getMillis() > 0 && index == curLead) {
			setEstRuntimeRemaining(BRelTime.make(getMaxRuntime().getMillis() - time.getMillis()));
		} else if (getMaxRuntime().getMillis() <= 0 && getEstRuntimeRemaining().getMillis() > 0) {
			setEstRuntimeRemaining(BRelTime.make(0));
		}
		switch (index) {
			case 0: setRuntimeA(time); break;
			case 1: setRuntimeB(time); break;
			case 2: setRuntimeC(time); break;
			case 3: setRuntimeD(time); break;
			case 4: setRuntimeE(time); break;
			case 5: setRuntimeF(time); break;
			case 6: setRuntimeG(time); break;
            case 7: setRuntimeH(time); break;
            case 8: setRuntimeI(time); break;
            case 9: setRuntimeJ(time); break;
		}
	}
	public void changeLead(int index) {
    	// Invalid indexes are ignored, but currentLead is not rewritten in that case.
    	if(index < 0 || index >= numOutputs) return;

		// If the target output is already on, nothing switches and only currentLead is refreshed;
		// this is what makes startOutput idempotent for a running lead.
		if (!getOutValue(index)) {
			stopFeedbackTimer(curLead);
			stopRuntimeTimer();

			// The outgoing lead's runtime is cleared, and its stored runtime is gone before
			// curLead changes, so the estimate is set against the old lead.
			if (curLead != index) {
				resetRuntime(curLead);
				curLead = index;
			}

			// A feedback already on needs no check; checkFeedback only sees it on its next change.
			if (!getFeedbackValue(curLead)) {
				startFeedbackTimer(curLead);
			}
      
			// Exactly the new lead is commanded on; every other used output, including any lag, is
			// commanded off.
			for (int i = 0; i < numOutputs; i++)
				getStatusOutput(i).setValue(curLead == i);
		}
		setCurrentLead(BDynamicEnum.make(curLead, leadEnumRange));
	}
	private void startOutput() {
		// Set first so timer handlers and doFeedbackExpired accept events raised during the lead
		// change.
		outputsOn = true;
		int index = 0;

		// Finds the first output with stored runtime; if it has reached maxRuntime it is cleared
		// and the next output leads, else it keeps the lead. With all runtimes at zero, output A
		// leads. E.g. 3 outputs, B at 360000 of 360000: B cleared, C leads; C at max wraps to A.
		for (int i = 0; i < numOutputs; i++) {
			if (getRuntime(i) > 0) {
				if (getMaxRuntime().getMillis() > 0 && getRuntime(i) >= getMaxRuntime().getMillis()) {
					resetRuntime(i);
					index = i + 1;
				} else {
					index = i;
				}
				if (index >= numOutputs) {
					index = 0;
				}
				// Clears the runtimes of all later outputs, and leaves i past the end so the outer
				// loop stops after the first match.
				i++;
				for (; i < numOutputs; i++) {
					resetRuntime(i);
				}
			}
		}
		// While a lag is active the lead is not moved.
		if (curLag < 0) {
			changeLead(index);
		}
	}

	private void stopOutput(boolean setOK) {
		// Cleared first so tickets that fire during teardown are ignored.
		outputsOn = false;

		if (runtimeTicket != null)
			runtimeTicket.cancel();
		stopLagRuntimeTimer();
		curLag = -1;

		for (int i = 0; i < numOutputs; i++) {
			getStatusOutput(i).setValue(false);
			// With setOK false, alarm and overridden statuses stay visible after the stop.
			if (setOK)
				getStatusOutput(i).setStatus(BStatus.ok);
		}
		for (int i = 0; i < numOutputs; i++) {
			stopFeedbackTimer(i);
		}
	}

	private BStatusBoolean getStatusOutput(int index) {
		switch(index){
			case 0: return getOutA();
			case 1: return getOutB();
			case 2: return getOutC();
			case 3: return getOutD();
			case 4: return getOutE();
			case 5: return getOutF();
			case 6: return getOutG();
            case 7: return getOutH();
			case 8: return getOutI();
			case 9: return getOutJ();
		}
		// Out-of-range indexes fall back to outA.
		return getOutA();
	}

	private void checkRuntimeTimer(int index) {
		// A ticket that is still running is left alone, so this never restarts the period.
		if (runtimeTicket != null && !runtimeTicket.isExpired()) return;

		// Resumes from the stored runtime: 30000 ms stored with the 5000 ms default delay reads
		// 35000 at the next tick.
		start = BAbsTime.now().getMillis() - getRuntime(index);
		runtimeTicket = Clock.schedulePeriodically(this, getRunTimeDelay(), runtimeTimerExpired, null);
	}

	private void startRuntimeTimer() {
		// The old ticket is cancelled first so only one periodic runtime ticket runs.
		stopRuntimeTimer();
		runtimeTicket = Clock.schedulePeriodically(this, getRunTimeDelay(), runtimeTimerExpired, null);
	}

	private void stopRuntimeTimer() {
		if (runtimeTicket != null)
			runtimeTicket.cancel();
	}

	/**
	 * Same single-ticket rule for the lag runtime.
	 */
	private void startLagRuntimeTimer() {
		stopLagRuntimeTimer();
		lagRuntimeTicket = Clock.schedulePeriodically(this, getRunTimeDelay(), lagRuntimeTimerExpired, null);
	}

	private void stopLagRuntimeTimer() {
		if (lagRuntimeTicket != null)
			lagRuntimeTicket.cancel();
	}

	/**
	 * Null for an out-of-range index or an output never checked; setFeedbackTimer ignores
	 * out-of-range indexes.
	 */
	private Clock.Ticket getFeedbackTimer(int index){
		switch(index){
			case 0: return feedbackATicket;
			case 1: return feedbackBTicket;
			case 2: return feedbackCTicket;
			case 3: return feedbackDTicket;
			case 4: return feedbackETicket;
			case 5: return feedbackFTicket;
			case 6: return feedbackGTicket;
            case 7: return feedbackHTicket;
            case 8: return feedbackITicket;
            case 9: return feedbackJTicket;
		}
		return null;
	}

	private void setFeedbackTimer(int index, Clock.Ticket ticket){
		switch(index){
			case 0: feedbackATicket = ticket; break;
			case 1: feedbackBTicket = ticket; break;
			case 2: feedbackCTicket = ticket; break;
			case 3: feedbackDTicket = ticket; break;
			case 4: feedbackETicket = ticket; break;
			case 5: feedbackFTicket = ticket; break;
			case 6: feedbackGTicket = ticket; break;
			case 7: feedbackHTicket = ticket; break;
			case 8: feedbackITicket = ticket; break;
			case 9: feedbackJTicket = ticket; break;
		}
	}

	private void startFeedbackTimer(int index){
		Clock.Ticket ticket = getFeedbackTimer(index);
		if (ticket != null)
			ticket.cancel();
		// With a zero delay the previous ticket is only cancelled and stays stored, so no check
		// runs for this output.
		if (getFeedbackDelay().getMillis() > 0) {
			ticket = Clock.schedule(this, getFeedbackDelay(), feedbackExpired, BInteger.make(index));
			setFeedbackTimer(index, ticket);
		}
	}

	/**
	 * The cancelled ticket stays stored; startFeedbackTimer cancels it again harmlessly.
	 */
	private void stopFeedbackTimer(int index){
		Clock.Ticket ticket = getFeedbackTimer(index);
		if(ticket != null) ticket.cancel();
	}
}
