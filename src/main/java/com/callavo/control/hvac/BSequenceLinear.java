package com.callavo.control.hvac;

import com.callavo.control.BExecutableComponent;

import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Staging sequencer: maps the numeric input onto a count of boolean outputs to turn on, either in
 * fixed order (linear) or rotating the lead stage, with optional on/off delays between stage
 * changes.
 */
public class BSequenceLinear
        extends BExecutableComponent
{
//<editor-fold defaultstate="collapsed" desc="Fields">
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/
//@formatter:off

    ////////////////////////////////////////////////////////////////
// Property "facets"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>facets</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getFacets
     * @see com.callavo.control.hvac.BSequenceLinear#setFacets
     */
    public static final Property facets = newProperty(0, BFacets.makeBoolean(), null);

    /**
     * Get the <code>facets</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#facets
     */
    public BFacets getFacets() {
        return (BFacets) get(facets);
    }

    /**
     * Set the <code>facets</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#facets
     */
    public void setFacets(BFacets v) {
        set(facets, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>in</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getIn
     * @see com.callavo.control.hvac.BSequenceLinear#setIn
     */
    public static final Property in = newProperty(520, new BStatusNumeric(), null);

    /**
     * Get the <code>in</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#in
     */
    public BStatusNumeric getIn() {
        return (BStatusNumeric) get(in);
    }

    /**
     * Set the <code>in</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#in
     */
    public void setIn(BStatusNumeric v) {
        set(in, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "inMinimum"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>inMinimum</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getInMinimum
     * @see com.callavo.control.hvac.BSequenceLinear#setInMinimum
     */
    public static final Property inMinimum = newProperty(0, 0.0, null);

    /**
     * Get the <code>inMinimum</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#inMinimum
     */
    public double getInMinimum() {
        return getDouble(inMinimum);
    }

    /**
     * Set the <code>inMinimum</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#inMinimum
     */
    public void setInMinimum(double v) {
        setDouble(inMinimum, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "inMaximum"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>inMaximum</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getInMaximum
     * @see com.callavo.control.hvac.BSequenceLinear#setInMaximum
     */
    public static final Property inMaximum = newProperty(0, 100.0, null);

    /**
     * Get the <code>inMaximum</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#inMaximum
     */
    public double getInMaximum() {
        return getDouble(inMaximum);
    }

    /**
     * Set the <code>inMaximum</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#inMaximum
     */
    public void setInMaximum(double v) {
        setDouble(inMaximum, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "numberOutputs"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>numberOutputs</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getNumberOutputs
     * @see com.callavo.control.hvac.BSequenceLinear#setNumberOutputs
     */
    public static final Property numberOutputs = newProperty(0, 1, BFacets.make("min", BInteger.make(1)));

    /**
     * Get the <code>numberOutputs</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#numberOutputs
     */
    public int getNumberOutputs() {
        return getInt(numberOutputs);
    }

    /**
     * Set the <code>numberOutputs</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#numberOutputs
     */
    public void setNumberOutputs(int v) {
        setInt(numberOutputs, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "Out1"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>Out1</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getOut1
     * @see com.callavo.control.hvac.BSequenceLinear#setOut1
     */
    public static final Property Out1 = newProperty(TRANSIENT | SUMMARY, new BStatusBoolean(), null);

    /**
     * Get the <code>Out1</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#Out1
     */
    public BStatusBoolean getOut1() {
        return (BStatusBoolean) get(Out1);
    }

    /**
     * Set the <code>Out1</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#Out1
     */
    public void setOut1(BStatusBoolean v) {
        set(Out1, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "delay"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>delay</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getDelay
     * @see com.callavo.control.hvac.BSequenceLinear#setDelay
     */
    public static final Property delay = newProperty(0, BRelTime.make(1000), null);

    /**
     * Get the <code>delay</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#delay
     */
    public BRelTime getDelay() {
        return (BRelTime) get(delay);
    }

    /**
     * Set the <code>delay</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#delay
     */
    public void setDelay(BRelTime v) {
        set(delay, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "onDelayActive"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>onDelayActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getOnDelayActive
     * @see com.callavo.control.hvac.BSequenceLinear#setOnDelayActive
     */
    public static final Property onDelayActive = newProperty(515, false, null);

    /**
     * Get the <code>onDelayActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#onDelayActive
     */
    public boolean getOnDelayActive() {
        return getBoolean(onDelayActive);
    }

    /**
     * Set the <code>onDelayActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#onDelayActive
     */
    public void setOnDelayActive(boolean v) {
        setBoolean(onDelayActive, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "offDelayActive"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>offDelayActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getOffDelayActive
     * @see com.callavo.control.hvac.BSequenceLinear#setOffDelayActive
     */
    public static final Property offDelayActive = newProperty(515, false, null);

    /**
     * Get the <code>offDelayActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#offDelayActive
     */
    public boolean getOffDelayActive() {
        return getBoolean(offDelayActive);
    }

    /**
     * Set the <code>offDelayActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#offDelayActive
     */
    public void setOffDelayActive(boolean v) {
        setBoolean(offDelayActive, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "desiredStagesOn"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>desiredStagesOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getDesiredStagesOn
     * @see com.callavo.control.hvac.BSequenceLinear#setDesiredStagesOn
     */
    public static final Property desiredStagesOn = newProperty(READONLY | TRANSIENT, 0, null);

    /**
     * Get the <code>desiredStagesOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#desiredStagesOn
     */
    public int getDesiredStagesOn() {
        return getInt(desiredStagesOn);
    }

    /**
     * Set the <code>desiredStagesOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#desiredStagesOn
     */
    public void setDesiredStagesOn(int v) {
        setInt(desiredStagesOn, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "currentStagesOn"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>currentStagesOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getCurrentStagesOn
     * @see com.callavo.control.hvac.BSequenceLinear#setCurrentStagesOn
     */
    public static final Property currentStagesOn = newProperty(READONLY | TRANSIENT, 0, null);

    /**
     * Get the <code>currentStagesOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#currentStagesOn
     */
    public int getCurrentStagesOn() {
        return getInt(currentStagesOn);
    }

    /**
     * Set the <code>currentStagesOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#currentStagesOn
     */
    public void setCurrentStagesOn(int v) {
        setInt(currentStagesOn, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "nextStageOn"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>nextStageOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getNextStageOn
     * @see com.callavo.control.hvac.BSequenceLinear#setNextStageOn
     */
    public static final Property nextStageOn = newProperty(READONLY | TRANSIENT, 0, null);

    /**
     * Get the <code>nextStageOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#nextStageOn
     */
    public int getNextStageOn() {
        return getInt(nextStageOn);
    }

    /**
     * Set the <code>nextStageOn</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#nextStageOn
     */
    public void setNextStageOn(int v) {
        setInt(nextStageOn, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "nextStageOff"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>nextStageOff</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getNextStageOff
     * @see com.callavo.control.hvac.BSequenceLinear#setNextStageOff
     */
    public static final Property nextStageOff = newProperty(READONLY | TRANSIENT, 0, null);

    /**
     * Get the <code>nextStageOff</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#nextStageOff
     */
    public int getNextStageOff() {
        return getInt(nextStageOff);
    }

    /**
     * Set the <code>nextStageOff</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#nextStageOff
     */
    public void setNextStageOff(int v) {
        setInt(nextStageOff, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "action"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>action</code> property.
     * Facets:   [true,"rotating","linear"]
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getAction
     * @see com.callavo.control.hvac.BSequenceLinear#setAction
     */
    public static final Property action = newProperty(0, false, BFacets.makeBoolean("rotating", "linear"));

    /**
     * Get the <code>action</code> property.
     * Facets:   [true,"rotating","linear"]
     *
     * @see com.callavo.control.hvac.BSequenceLinear#action
     */
    public boolean getAction() {
        return getBoolean(action);
    }

    /**
     * Set the <code>action</code> property.
     * Facets:   [true,"rotating","linear"]
     *
     * @see com.callavo.control.hvac.BSequenceLinear#action
     */
    public void setAction(boolean v) {
        setBoolean(action, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "rotateTime"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>rotateTime</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getRotateTime
     * @see com.callavo.control.hvac.BSequenceLinear#setRotateTime
     */
    public static final Property rotateTime = newProperty(0, BRelTime.make(1000), null);

    /**
     * Get the <code>rotateTime</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#rotateTime
     */
    public BRelTime getRotateTime() {
        return (BRelTime) get(rotateTime);
    }

    /**
     * Set the <code>rotateTime</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#rotateTime
     */
    public void setRotateTime(BRelTime v) {
        set(rotateTime, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Property "rotateTimerActive"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>rotateTimerActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#getRotateTimerActive
     * @see com.callavo.control.hvac.BSequenceLinear#setRotateTimerActive
     */
    public static final Property rotateTimerActive = newProperty(515, false, null);

    /**
     * Get the <code>rotateTimerActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#rotateTimerActive
     */
    public boolean getRotateTimerActive() {
        return getBoolean(rotateTimerActive);
    }

    /**
     * Set the <code>rotateTimerActive</code> property.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#rotateTimerActive
     */
    public void setRotateTimerActive(boolean v) {
        setBoolean(rotateTimerActive, v, null);
    }

    ////////////////////////////////////////////////////////////////
// Action "onDelayTimerExpired"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>onDelayTimerExpired</code> action.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#onDelayTimerExpired()
     */
    public static final Action onDelayTimerExpired = newAction(HIDDEN, null);

    /**
     * Invoke the <code>onDelayTimerExpired</code> action.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#onDelayTimerExpired
     */
    public void onDelayTimerExpired() {
        invoke(onDelayTimerExpired, null, null);
    }

    ////////////////////////////////////////////////////////////////
// Action "offDelayTimerExpired"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>offDelayTimerExpired</code> action.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#offDelayTimerExpired()
     */
    public static final Action offDelayTimerExpired = newAction(HIDDEN, null);

    /**
     * Invoke the <code>offDelayTimerExpired</code> action.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#offDelayTimerExpired
     */
    public void offDelayTimerExpired() {
        invoke(offDelayTimerExpired, null, null);
    }

    ////////////////////////////////////////////////////////////////
// Action "rotateTimerExpired"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>rotateTimerExpired</code> action.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#rotateTimerExpired()
     */
    public static final Action rotateTimerExpired = newAction(HIDDEN, null);

    /**
     * Invoke the <code>rotateTimerExpired</code> action.
     *
     * @see com.callavo.control.hvac.BSequenceLinear#rotateTimerExpired
     */
    public void rotateTimerExpired() {
        invoke(rotateTimerExpired, null, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BSequenceLinear.class);
    //@formatter:on
    /*- ------------ END BAJA AUTO GENERATED CODE -------------*/
    //</editor-fold>

    int numStagesOn;
    int curStagesOn;

    ////////////////////////////////////////////////////////////////////////////
//// Property Propagation
////////////////////////////////////////////////////////////////////////////
    @Override
    public void changed(Property p, Context cx)
    {
        // Slot changes before the component is running are ignored here; started() does the full
        // setup instead.
        if (isRunning())
        {
            if (p == action)
            {
                if (!isRotating())
                     setFlags(rotateTime,HIDDEN,null);
                else
                     setFlags(rotateTime,0,null);

                
                // A pending rotate timer would otherwise fire against the stage numbering that
                // reinitialize() resets.
                if (rotateTicket != null) rotateTicket.cancel();
                reinitialize();
            }
             else if (p == numberOutputs)
             {
                 // Stage counters and pointers refer to the old output count, so restart as for
                 // an action change.
                 if (rotateTicket != null) rotateTicket.cancel();
                 reinitialize();
             }
        }
        super.changed(p, cx);
    }

    ////////////////////////////////////////////////////////////////
    // doRotateTimerExpired
    ////////////////////////////////////////////////////////////////

    public void doRotateTimerExpired()
    {
       if( !isRunning() ) return;
       setRotateTimerActive(false);
       setOutputs();
    }

    ////////////////////////////////////////////////////////////////
    // doExecute
    ////////////////////////////////////////////////////////////////


    public void doExecute()
    {
        numOutputs = getNumberOutputs();
        // Each output covers an equal slice of the input range; e.g. min 0, max 100, 4 outputs
        // gives a step of 25, so an input of 60 asks for 2 stages.
        double range=getInMaximum()-getInMinimum();
        double stepSize= range/((float)(numOutputs));
        double inValue  = getIn().getValue();
        int previousStagesOn=numStagesOn;

        // With an invalid input status, numStagesOn keeps its previous value, so the outputs hold
        // rather than drop.
        if (getIn().getStatus().isValid())
        {
            // convert to integer number
            numStagesOn=(int)((inValue-getInMinimum())/stepSize);

            // While falling, keep one extra stage on
            if (inValue > getInMinimum() && previousStagesOn > numStagesOn) numStagesOn++;
        }

        // Inputs below inMinimum give a negative quotient and inputs above inMaximum more stages
        // than outputs; clamp so setOutputs gets 0..numberOutputs.
        if (numStagesOn < 0) numStagesOn = 0;
        if (numStagesOn > numOutputs) numStagesOn = numOutputs;

        // Write the desired stages on property.
        setDesiredStagesOn(numStagesOn);

        // Set the outputs to the appropriate value.
        setOutputs();


    }

    boolean isRotating()
    {
        return getAction();
    }

     public void setOutputs()
    {
        // When desired equals current, the only work left is rotation: the first pass only arms
        // the timer (wasEqual), later passes swap the lead stage off and the next one on while
        // keeping the count.
        if (numStagesOn == curStagesOn)
        {
           // Rotation only makes sense with some stages on and some off; with none or all outputs
           // on there is nothing to swap.
           if (isRotating() && isRotateTimeProgrammed() && (numStagesOn>0) && (numStagesOn<numOutputs) && !getRotateTimerActive())
           {
              if (!wasEqual)
              {
                  startRotateTimer();
                  wasEqual = true;
              }
              else
              {
                  rotateNextStageOff();
                  rotateNextStageOn();
                  startRotateTimer();
                  setRotateTimerActive(true);
              }
           }
           return;
        }

        // Any change in desired stages cancels rotation, so the timer restarts only once the count
        // settles again.
        wasEqual = false;
        if (getRotateTimerActive())
        {
           rotateTicket.cancel();
           rotateTicket=null;
           setRotateTimerActive(false);
        }
        if (numStagesOn > curStagesOn)    // Adding capacity
        {
            // While a delay is pending, further increases wait; the timer's expiry calls
            // setOutputs again to add the next stage.
            if (getOnDelayActive()) return;
            // With a delay, only one stage is added per delay period; without one, all missing
            // stages are added at once.
            if (isDelayProgrammed())
            {
                setNextStageOn();
                startOnDelayTimer();
            }
            else
            {
                while (numStagesOn > curStagesOn)
                {
                    setNextStageOn();
                }
            }
        }
        else if (numStagesOn < curStagesOn)     // Subtracting capacity
        {
            // Same rule as for adding: one stage per delay period, and nothing while an off delay
            // is running.
            if (getOffDelayActive()) return;
            if (isDelayProgrammed())
            {
                setNextStageOff();
                startOffDelayTimer();
            }
            else
            {
                while (numStagesOn < curStagesOn)
                {
                    setNextStageOff();
                }
            }
        }

        // Publish after stepping because the stage helpers change curStagesOn only in the field.
        setCurrentStagesOn(curStagesOn);

        // Arm the rotate timer as soon as the target is reached, so rotation timing starts from
        // the last stage change.
        if ((numStagesOn==curStagesOn) && isRotating() && isRotateTimeProgrammed() && (numStagesOn>0) && (numStagesOn<numOutputs))
        {
            startRotateTimer();
            wasEqual = true;
        }
    }

    void setNextStageOn()
    {
        if (isRotating())
        {
            rotateNextStageOn();
        }
        else
        {
            linearNextStageOn();
        }

    }
    void setNextStageOff()
    {
        if (isRotating())
        {
            rotateNextStageOff();
        }
        else
        {
            linearNextStageOff();
        }

    }

    void linearNextStageOn()
    {
        // Linear mode keeps stages contiguous: the stage just turned on becomes the next one to
        // turn off, and curStagesOn equals its number.
        nxtStageOff=nxtStageOn;
        curStagesOn=nxtStageOn;

        getStatusOutput(nxtStageOff).setValue(true);
        nxtStageOn = nxtStageOff + 1;

        setNextStageOff(nxtStageOff);
        setNextStageOn(nxtStageOn);
    }
    void linearNextStageOff()
    {
        // Reverse of linearNextStageOn; e.g. with stages 1..3 on, stage 3 goes off, nextStageOn
        // becomes 3 and nextStageOff 2.
        nxtStageOn=nxtStageOff;
        curStagesOn=nxtStageOff-1;
        getStatusOutput(nxtStageOff).setValue(false);
        nxtStageOff--;
        setNextStageOff(nxtStageOff);
        setNextStageOn(nxtStageOn);
    }


    void rotateNextStageOn()
    {
        // Starting from zero stages, the first one turned on is both the next to turn off and the
        // start point for the following cycle.
        if (curStagesOn==0)
        {
           nxtStageOff=nxtStageOn;
           setNextStageOff(nxtStageOff);
           startStage=nxtStageOn;
        }

        getStatusOutput(nxtStageOn).setValue(true);
        curStagesOn++;
        incNextStageOn();
    }
    void incNextStageOn()
    {
        // Wraps stage numbers through 1..numberOutputs; 0 marks that every output is already on.
        if (nxtStageOn < this.getNumberOutputs()) nxtStageOn++;
        else if (curStagesOn == numOutputs)  nxtStageOn = 0;
        else nxtStageOn = 1;

        setNextStageOn( nxtStageOn);

    }

    void rotateNextStageOff()
    {
        // When all outputs are on, nextStageOn was 0, so the stage being turned off becomes the
        // next to come back on.
        if (curStagesOn == numOutputs) {nxtStageOn=nxtStageOff; setNextStageOn(nxtStageOn);}

        getStatusOutput(nxtStageOff).setValue(false);
        curStagesOn--;
        incNextStageOff();
    }
    void incNextStageOff()
    {
        if
         (nxtStageOff < this.getNumberOutputs()) nxtStageOff++;
        else if (curStagesOn == 0) nxtStageOff = 0;
        else nxtStageOff = 1;

        // Once every stage is off, the start point moves by one so the next cycle leads with a
        // different output, wrapping back to 1.
        if (curStagesOn==0)
        {
          if (startStage < numOutputs) startStage++; else startStage = 1;
          nxtStageOn=startStage;
          setNextStageOn(nxtStageOn);
        }


        setNextStageOff( nxtStageOff);

    }
    boolean isRotateTimeProgrammed()
    {
        return (getRotateTime().getMillis() != 0);
    }
    void startRotateTimer()
    {
        if (rotateTicket != null) rotateTicket.cancel();
        setRotateTimerActive(true);
        // The scheduled action calls doRotateTimerExpired, which clears the flag and reruns
        // setOutputs.
        rotateTicket = Clock.schedule(this, getRotateTime(), rotateTimerExpired, null);
    }

    public void started()
    {
        super.started();

        // Outputs are created or removed first so the reset that follows writes to the current set
        // of Out slots.
        initNumberOutputs();
        numStagesOn=0;
        curStagesOn=0;
        setDesiredStagesOn(0);
        setCurrentStagesOn(0);
        nxtStageOn=1;
        nxtStageOff=0;
        setNextStageOn(1);
        setNextStageOff(0);
        setOutputsOff();
        execute();
    }


    /**
     * Cancels pending delay timers before the full restart so a late expiry cannot step stages on
     * stale state.
     */
    public void reinitialize()
    {
        if (offTicket != null) offTicket.cancel();
        if (onTicket != null) onTicket.cancel();
        setOnDelayActive(false);
        setOffDelayActive(false);
        started();
    }

     public void initNumberOutputs()
     {
         // At least one output always exists; Out1 is a frozen slot and is never removed.
         if (getNumberOutputs() < 1) setNumberOutputs(1);
         int loop=getNumberOutputs();
         // Looping up to the previous count lets a smaller numberOutputs remove the surplus
         // dynamic Out slots.
         if (loop < lastNumberOfOutputs) loop = lastNumberOfOutputs;
         for (int i = 1; i <= loop; i++)
         {
             if (i > getNumberOutputs())
             {
                 if (i > 1) remove("Out"+i);
             }
             else
             {
                 BValue out = get("Out"+i);
                 if (out == null)
                 {
                     // Added outputs get READONLY | SUMMARY so they show like Out1 and are driven
                     // only by this component.
                     Property p = add("Out"+i,new BStatusBoolean());
                    setFlags(p,READONLY | SUMMARY , null);
                 }
             }

         }
         lastNumberOfOutputs= getNumberOutputs();
     }


    public void doOnDelayTimerExpired()
   {
      if( !isRunning() ) return;
      setOnDelayActive(false);
      setOutputs();
   }

     public void doOffDelayTimerExpired()
   {
      if( !isRunning() ) return;
      setOffDelayActive(false);
      setOutputs();
   }
    /**
     * Stage numbers below 1 map to Out1, and numbers past the existing slots map to the highest
     * output, so the stage helpers never get null.
     */
    public BStatusBoolean getStatusOutput(int i)
    {
        if (i<1) return getOut1();

        BValue out = get("Out"+i);
        if ( out != null)
        {
          return (BStatusBoolean)out;
        }
        else return (BStatusBoolean) get("Out"+ getNumberOutputs());
    }
    public void setOutputsOff()
    {
      for (int i = 1; i <= getNumberOutputs() ; i++)
      {
          try
          {
                getStatusOutput(i).setValue(false);
          }
          catch(Exception ex)
          {

          }
      }

    }
    public boolean isDelayProgrammed()
    {
        return (getDelay().getMillis() != 0);
    }

    public void startOnDelayTimer()
    {
        if (onTicket != null) onTicket.cancel();
        setOnDelayActive(true);
        onTicket = Clock.schedule(this, getDelay(), onDelayTimerExpired, null);
    }

     public void startOffDelayTimer()
    {
      if (offTicket != null) offTicket.cancel();
      setOffDelayActive(true);
      offTicket = Clock.schedule(this, getDelay(), offDelayTimerExpired, null);
    }

     @Override
    public BFacets getSlotFacets(Slot slot) {
        // All Out slots, frozen and dynamic, share the facets property for their display text.
        if (slot.getName().startsWith("Out"))
            return getFacets();
        return super.getSlotFacets(slot);
    }

    int nxtStageOn=1;
    int nxtStageOff=0;

    int numOutputs;
    int startStage=1;
    boolean wasEqual=false;

    Clock.Ticket onTicket;
    Clock.Ticket offTicket;
    Clock.Ticket rotateTicket;

    /**
     * Seeds the count that initNumberOutputs compares against when outputs are later removed.
     */
    int lastNumberOfOutputs= getNumberOutputs();
}
