package com.callavo.control;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAnalogAverage stores numerical input values with the time they were received
 * and outputs their time weighted average. Each value is weighted by the time
 * until the next value was received (or until now for the latest value).
 * 
 */
public class BAnalogAverage
  extends BExecutableComponent
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@ $com.callavo.control.BAnalogAverage(4175961770)1.0$ @*/

	////////////////////////////////////////////////////////////////
	// Property "out"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>out</code> property.
	 * Output Time Weighted Value
	 * @see #getOut
	 * @see #setOut
	 */
	public static final Property out = newProperty(11, new BStatusNumeric(), null);

	/** Get the <code>out</code> property.
	* Output Time Weighted Value
	* @see #out
	*/
	public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

	/** Set the <code>out</code> property.
	* Output Time Weighted Value
	* @see #out
	*/
	public void setOut(BStatusNumeric v) { set(out, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "in"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>in</code> property.
	 * Input value of time weighted component
	 * @see #getIn
	 * @see #setIn
	 */
	public static final Property in = newProperty(10, new BStatusNumeric(), null);

	/** Get the <code>in</code> property.
	* Input value of time weighted component
	* @see #in
	*/
	public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }

	/** Set the <code>in</code> property.
	* Input value of time weighted component
	* @see #in
	*/
	public void setIn(BStatusNumeric v) { set(in, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "facets"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>facets</code> property.
	 * Facets shared by the in and out properties
	 * @see #getFacets
	 * @see #setFacets
	 */
	public static final Property facets = newProperty(0, BFacets.make("precision", BInteger.make(1)), null);

	/** Get the <code>facets</code> property.
	* Facets shared by the in and out properties
	* @see #facets
	*/
	public BFacets getFacets() { return (BFacets)get(facets); }

	/** Set the <code>facets</code> property.
	* Facets shared by the in and out properties
	* @see #facets
	*/
	public void setFacets(BFacets v) { set(facets, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "updateInterval"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>updateInterval</code> property.
	 * How often output is updated
	 * @see #getUpdateInterval
	 * @see #setUpdateInterval
	 */
	public static final Property updateInterval = newProperty(0, BRelTime.makeSeconds(5), BFacets.make("min", BRelTime.makeSeconds(1)));

	/** Get the <code>updateInterval</code> property.
	* How often output is updated
	* @see #updateInterval
	*/
	public BRelTime getUpdateInterval() { return (BRelTime)get(updateInterval); }

	/** Set the <code>updateInterval</code> property.
	* How often output is updated
	* @see #updateInterval
	*/
	public void setUpdateInterval(BRelTime v) { set(updateInterval, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "maxTime"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>maxTime</code> property.
	 * Maximum time calculation can use prior historical data.  Setting as zero uses all historical data
	 * @see #getMaxTime
	 * @see #setMaxTime
	 */
	public static final Property maxTime = newProperty(512, BRelTime.DEFAULT, BFacets.make("min", BRelTime.DEFAULT));

	/** Get the <code>maxTime</code> property.
	* Maximum time calculation can use prior historical data.  Setting as zero uses all historical data
	* @see #maxTime
	*/
	public BRelTime getMaxTime() { return (BRelTime)get(maxTime); }

	/** Set the <code>maxTime</code> property.
	* Maximum time calculation can use prior historical data.  Setting as zero uses all historical data
	* @see #maxTime
	*/
	public void setMaxTime(BRelTime v) { set(maxTime, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "maxChanges"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>maxChanges</code> property.
	 * Maximum number of input values kept for the calculation
	 * @see #getMaxChanges
	 * @see #setMaxChanges
	 */
	public static final Property maxChanges = newProperty(0, 20, BFacets.makeInt(5, 50));

	/** Get the <code>maxChanges</code> property.
	* Maximum number of input values kept for the calculation
	* @see #maxChanges
	*/
	public int getMaxChanges() { return getInt(maxChanges); }

	/** Set the <code>maxChanges</code> property.
	* Maximum number of input values kept for the calculation
	* @see #maxChanges
	*/
	public void setMaxChanges(int v) { setInt(maxChanges, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "ignoreIfNotOk"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>ignoreIfNotOk</code> property.
	 * If ok flag of "in" is false and this property is true, value is ignored otherwise it is used.
	 * @see #getIgnoreIfNotOk
	 * @see #setIgnoreIfNotOk
	 */
	public static final Property ignoreIfNotOk = newProperty(0, true, null);

	/** Get the <code>ignoreIfNotOk</code> property.
	* If ok flag of "in" is false and this property is true, value is ignored otherwise it is used.
	* @see #ignoreIfNotOk
	*/
	public boolean getIgnoreIfNotOk() { return getBoolean(ignoreIfNotOk); }

	/** Set the <code>ignoreIfNotOk</code> property.
	* If ok flag of "in" is false and this property is true, value is ignored otherwise it is used.
	* @see #ignoreIfNotOk
	*/
	public void setIgnoreIfNotOk(boolean v) { setBoolean(ignoreIfNotOk, v, null); }

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }

	/** Return the static Type instance. */
	public static final Type TYPE = Sys.loadType(BAnalogAverage.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	/////////////////////////////////////////////////////////////////
	// Methods
	/////////////////////////////////////////////////////////////////

	@Override
	public void changed(Property prop, Context cx)
	{
		if (!isRunning())
			return;

		// A maxChanges change recomputes the output at once. An updateInterval change only
		// reschedules, and an in change records a sample.
		if (prop == maxChanges)
			updateArrays();
		else if (prop == updateInterval)
			update();
		else if (prop == in)
			addValue();
	}

	@Override
	public BFacets getSlotFacets(Slot slot)
	{
		if (slot == out || slot == in)
			return getFacets();
		return super.getSlotFacets(slot);
	}

	@Override
	public void started()
	{
		super.started();
		// Unlicensed or stopped, no update is scheduled, so the output is refreshed only by input
		// changes.
		if (!isRunning() || !isLicensed())
			return;

		update();
	}

	/**
	 * Update the historical data arrays based on a maxChanges change
	 */
	private void updateArrays()
	{
		// Shrinking keeps the newest samples from the tail. With 20 stored and maxChanges set to
		// 10, indices 10 to 19 are kept. Growing changes nothing here; addValue then lengthens the
		// arrays one sample at a time.
		if( getMaxChanges()<polled.length )
		{
			double[] ad = new double[getMaxChanges()];
			BAbsTime[] at = new BAbsTime[getMaxChanges()];
			for( int i=0 ; i<ad.length ; ++i )
			{
				ad[i] = polled[i+(polled.length-getMaxChanges())];
				at[i] = pollTime[i+(polled.length-getMaxChanges())];
			}
			polled = ad;
			pollTime = at;
		}
		execute();
	}

	/**
	 * Add the current input value and its time to the history, dropping
	 * the oldest value once maxChanges values are stored.
	 */
	public void addValue()
	{
		//reject values that are not Ok (if enabled by property)
		if (getIgnoreIfNotOk() && !getIn().getStatus().isOk()) return;

		// When full, everything shifts one place left, dropping the oldest sample and freeing the
		// last slot. Otherwise both arrays grow by one.
		if( polled.length==getMaxChanges() )
		{
			for( int i=1 ; i<polled.length ; ++i )
			{
				polled[i-1] = polled[i];
				pollTime[i-1] = pollTime[i];
			}
		}
		else
		{
			double[] ad = new double[polled.length+1];
			BAbsTime[] at = new BAbsTime[polled.length+1];
			for( int i=0 ; i<polled.length ; ++i )
			{
				ad[i] = polled[i];
				at[i] = pollTime[i];
			}
			polled = ad;
			pollTime = at;
		}

		// The newest sample is always last, so pollTime stays in ascending order. polled and
		// pollTime are parallel and always the same length.
		polled[polled.length - 1] = getIn().getNumeric();
		pollTime[pollTime.length - 1] = BAbsTime.now();
		execute();
	}

	/**
	 * Schedule the next update
	 */
	private void update()
	{
		// Keeps at most one pending ticket. Because doExecute calls update, each run schedules the
		// next, so the one-shot ticket repeats.
		if( updateTicket!=null && !updateTicket.isExpired() )
			updateTicket.cancel();

		// A zero interval schedules nothing and stops the repeating updates.
		if( getUpdateInterval().getMillis()>0 )
			updateTicket = Clock.schedule(this, getUpdateInterval(), execute, null);
	}


	/**
	 * Perform the time weighted average calculation
	 */
	@Override
	public void doExecute()
	{
		// Rescheduling happens first so that an early return below still leaves the next update
		// pending.
		update();

		//if only one value, there can be no timeweight, we use the value
		if (polled.length < 2)
		{
			// With fewer than two samples, the current input is output, even if ignoreIfNotOk
			// rejected it.
			getOut().setValue(getIn().getNumeric());
			return;
		}

		//now, we compute the timeweighed average
		BAbsTime now = BAbsTime.now();
		int i;
		// Finds the first sample no older than maxTime. Because times are ascending, all older
		// samples come before it. A maxTime of zero keeps index 0, using every stored sample.
		for( i=0 ; i<pollTime.length ; ++i )
		{
			//if maxtime = 0 then we use all values
			if( getMaxTime().getMillis()==0 )
				break;
			if( pollTime[i].delta(now).getMillis()>getMaxTime().getMillis() )
				continue;
			break;
		}

		//if only one value in time, there can be no timeweight, we use the value
		if ((pollTime.length - i) < 2)
		{
			getOut().setValue(getIn().getNumeric());
			return;
		}

		// The window runs from the first kept sample to now, not from now minus maxTime, so the
		// weights sum to 1. For example, with values 4 at now-10s and 10 at now-4s: total is 10000
		// ms, and avg = 4*0.6 + 10*0.4 = 6.4.
		long total = pollTime[i].delta(now).getMillis();
		double avg = 0.0;
		for( ; i<polled.length ; ++i )
		{
			BAbsTime next;
			if( i==polled.length-1 )
				next = now;
			else
				next = pollTime[i+1];

			// Each value is weighted by how long it stood until the next sample. The last value
			// stands until now.
			avg += polled[i] * ((double) pollTime[i].delta(next).getMillis() / total);
		}

		// Only the out value is written; its status is left unchanged.
		getOut().setValue(avg);
	}

	/////////////////////////////////////////////////////////////////////
	// Attributes
	/////////////////////////////////////////////////////////////////////

	private double[] polled = new double[0];
	private BAbsTime[] pollTime = new BAbsTime[0];
	private Clock.Ticket updateTicket;


}
