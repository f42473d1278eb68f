/*
 * Drives a boolean output from the sunrise and sunset times computed for the configured latitude
 * and longitude. Each run of doExecute (at start, after a clock change, and at each scheduled
 * event) calls setTimes. setTimes steps forward day by day through the solar functions to find the
 * next sunrise and sunset, then stores them. doExecute then sets out and schedules its next run at
 * whichever offset event comes first. The solar functions chain from a Julian day number, through
 * Julian centuries, to declination, equation of time and hour angle, ending in a UTC minute count
 * that calcSunEvent turns into a time in the chosen zone. The two time zone actions are separate
 * from that path and only build and cache zone values.
 */
package com.callavo.control;

import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BMonth;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.timezone.TimeZoneDatabase;

/**
 * Its stored inputs are position, zone, offsets and polarity; calcTicket ties it to the system
 * clock so that it reruns itself at each event.
 */
public class BAstroClock
	extends BExecutableComponent
{
	/**
	 * Holds action's value between sunrise and sunset and its inverse otherwise.
	 */
	public static final Property out = newProperty(11,
			new BStatusBoolean(), null);
	public BStatusBoolean getOut(){return (BStatusBoolean)get(out);}
	public void setOut(BStatusBoolean v){set(out,v,null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public static final Property action = newProperty(512,true, BFacets.makeBoolean("Normal","Reverse"));
	/**
	 * True is the Normal facet label: out equals this value in daylight and its opposite at night.
	 */
	public boolean getAction(){return getBoolean(action);}
	public void setAction(boolean v){setBoolean(action,v,null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public static final Property timezone = newProperty(520, BTimeZone.getLocal(), 
			BFacets.make("fieldEditor","lynxKitControl:AstroTimeZoneFE"));
	public BTimeZone getTimezone(){return (BTimeZone)get(timezone);}
	public void setTimezone(BTimeZone v){set(timezone,v,null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public static final Property nextSunrise = newProperty(11, BAbsTime.NULL, null);
	/**
	 * Raw event time in the timezone property's zone, without sunriseOffset; BAbsTime.NULL until
	 * the first run.
	 */
	public BAbsTime getNextSunrise(){return (BAbsTime)get(nextSunrise);}
	public void setNextSunrise(BAbsTime v) {set(nextSunrise, v, null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public static final Property nextSunset = newProperty(11, BAbsTime.NULL, null);
	public BAbsTime getNextSunset(){return (BAbsTime)get(nextSunset);}
	public void setNextSunset(BAbsTime v) {set(nextSunset, v, null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public static final Property sunriseOffset = newProperty(512, BRelTime.DEFAULT, null);
	/**
	 * Added to nextSunrise only inside doExecute; a negative value moves the switch earlier than
	 * the event.
	 */
	public BRelTime getSunriseOffset(){return (BRelTime)get(sunriseOffset);}
	public void setSunriseOffset(BRelTime v){set(sunriseOffset,v,null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public static final Property sunsetOffset = newProperty(512, BRelTime.DEFAULT, null);
	public BRelTime getSunsetOffset(){return (BRelTime)get(sunsetOffset);}
	public void setSunsetOffset(BRelTime v){set(sunsetOffset,v,null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public static final Property latitude = newProperty(512, 0.0, 
			BFacets.make(new String[]{"fieldEditor","min","max"}, new BIDataValue[]{
					BString.make("lynxKitControl:LatitudeFieldEditor"), BInteger.make(-90),BInteger.make(90)}));
	/**
	 * Read on every solar calculation; calcHourAngle clamps it to ±89 even though the facets allow
	 * ±90.
	 */
	public double getLatitude(){return getDouble(latitude);}
	public void setLatitude(double v){setDouble(latitude,v,null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/
	public static final Property longitude = newProperty(512, 0.0, 
			BFacets.make(new String[]{"fieldEditor","min","max"}, new BIDataValue[]{
					BString.make("lynxKitControl:LongitudeFieldEditor"), BInteger.make(-180),BInteger.make(180)}));
	/**
	 * East is positive: each degree moves solar noon by four minutes, so a longitude of -90 puts
	 * noon at 18:00 UTC.
	 */
	public double getLongitude(){return getDouble(longitude);}
	public void setLongitude(double v){setDouble(longitude,v,null);}
	/*+ ------------ END BAJADOC TYPE INFO ------------ +*/

@Override
public void started() {
	super.started();
	// Computes the first output and arms the schedule; without this call nothing runs until the
	// next clock change or manual execute.
	execute();
}
  ////////////////////////////////////////////////////////////////
  // Action
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>getLocalTimeZones</code> action.
   *
   */
  public static final Action getLocalTimeZones = newAction(260,null);
  /**
   * Invoke the <code>getLocalTimeZones</code> action.
   *
   */
  public BVector getLocalTimeZones() {
	return (BVector)invoke(getLocalTimeZones,null,null);
	}

  /**
   * Slot for the <code>getLocalTimeZone</code> action.
   *
   */
  public static final Action getLocalTimeZone = newAction(260,null);
  /**
   * Invoke the <code>getLocalTimeZone</code> action.
   *
   */
  public BTimeZone getLocalTimeZone() {
	return (BTimeZone)invoke(getLocalTimeZone,null,null);
	}

  // ////////////////////////////////////////////////////////////////
  // Type
  // ////////////////////////////////////////////////////////////////
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BAstroClock.class);

	/**
	 * Pending run at the next event; cancelled and replaced on each doExecute.
	 */
	Clock.Ticket calcTicket;
	private BVector allTimeZones;
	/**
	 * Cache for doGetLocalTimeZone, filled on the first call and not refreshed afterwards.
	 */
	private BTimeZone timeZone;
	/**
	 * Selects the sign of the hour angle in calcHourAngle.
	 */
	private static final int TYPE_SUNRISE = 0;
	private static final int TYPE_SUNSET  = 1;
	
	public BTimeZone doGetLocalTimeZone()
	{
		if (timeZone == null) timeZone = BTimeZone.getLocal();
		return timeZone;
	}

	public BVector doGetLocalTimeZones()
	{
		// Built once; later calls return the same vector.
		if (allTimeZones == null)
			try
			{
				// get time zone database
				BTimeZone[] zones = TimeZoneDatabase.get().getTimeZones();
				// create array and populate with all time zones
				Array array = new Array(BTimeZone.class);
				for (int i = 0; i < zones.length; i++)
					array.add(zones[i]);
				
				// sort the array
				array = array.sort();
				
				// return sorted vector
				allTimeZones = new BVector();
				// Entries are keyed by escaped zone IDs because vector entries are named slots,
				// and slot names allow only a limited set of characters.
				for (int i = 0; i < array.size(); ++i)
				{
					BTimeZone x = (BTimeZone)array.get(i);
					allTimeZones.add(SlotPath.escape(x.getId()), x);
				}
			}
			catch (RuntimeException e) { throw e; }
			catch (Exception e) { throw new BajaRuntimeException(e); }

		return allTimeZones;
	}
	
	public void doExecute()
	{
		// Cancelling first keeps a manual or clock-change run from leaving an older schedule that
		// would fire a second time.
		if (calcTicket!= null && !calcTicket.isExpired())  {
			calcTicket.cancel();
		}
		
		// Fills nextSunrise and nextSunset with events that are not before now; the offsets below
		// can still move them before now.
		setTimes(BAbsTime.now());
		BAbsTime sunrise = getNextSunrise().add(getSunriseOffset());
		BAbsTime sunset = getNextSunset().add(getSunsetOffset());
		
		
		BAbsTime next;
		   // When both offset events lie on the same side of now, the earlier one decides.
		   // Example: now is 12:00, sunset is 18:00 today and sunrise is 06:00 tomorrow, so
		   // sunrise is not before sunset, out equals action and the next run is at 18:00.
		   if ((BAbsTime.now().isBefore(sunrise) && BAbsTime.now().isBefore(sunset))
				   ||(BAbsTime.now().isAfter(sunrise) && BAbsTime.now().isAfter(sunset))) {
			   
			   // It's night time, sunrise comes first
			   if (sunrise.isBefore(sunset)){
				   setOut(new BStatusBoolean(!getAction())); // it's night, set the value opposite of action
				   next = sunrise;
			   }
			   // It's daylight, sunset comes first
			   else{
				   setOut(new BStatusBoolean(getAction())); // it's daylight, set value = to action
				   next = sunset;
			   }
		   }
		   else if (BAbsTime.now().isBefore(sunset)) {
			   // It's after sunrise now, sunset comes first
			   setOut(new BStatusBoolean(getAction())); // it's daylight, set value = to action
			   next = sunset;
		   }
		   else {
			   // It's after sunset now, sunrise comes first
			   setOut(new BStatusBoolean(!getAction())); // it's night, set the value opposite of action
			   next = sunrise;
		   }
		   
		// Reinvokes execute at the chosen event, which recomputes both events for the following
		// cycle.
		calcTicket = Clock.schedule(this, next, execute, null);
	}
	
	/**
	 * A system time shift invalidates the scheduled instant, so the whole calculation is redone.
	 */
	public void clockChanged(BRelTime shift) {
		execute();
	}
	
	private void setTimes(BAbsTime now)
	{
		// Julian day at 0h of now's calendar date; all events are computed per whole day from
		// here.
		double JD = calcJD(now); 
		
		
		// Whether the day before had each event; if both were present, the ordering correction
		// below is skipped.
		boolean prevSunrise = !calcSunEvent(JD-1, TYPE_SUNRISE).isNull();
		boolean prevSunset = !calcSunEvent(JD-1, TYPE_SUNSET).isNull();
		BAbsTime sunrise = calcSunEvent(JD, TYPE_SUNRISE);
		BAbsTime sunset = calcSunEvent(JD, TYPE_SUNSET);
		//find the next event after now
		 while (sunrise.isNull() || sunset.isNull() || sunrise.isBefore(now) || sunset.isBefore(now)){ 
			// Each pass moves one day forward and recomputes only the events still missing or
			// already past, so during a polar night with no sunrise it keeps advancing until one
			// appears.
			JD +=1; 
			 if (sunrise.isNull() || sunrise.isBefore(now)) {sunrise = calcSunEvent(JD, TYPE_SUNRISE);}
			 if (sunset.isNull() || sunset.isBefore(now)) {sunset = calcSunEvent(JD, TYPE_SUNSET);}
		 }
		 
		// A latitude of exactly zero counts as southern.
		boolean northern = getLatitude() > 0;
		
		
		//TODO figure out a better way to check if we are during the winter months
		int doy = now.getDayOfYear();
		boolean winter;
		// Day-of-year bounds of the range treated as winter.
		if (doy > 265 || doy < 81) {
			winter = true;
		}else {
			winter = false;
		}
		// the day range above is winter in the northern hemisphere only
		boolean correction = winter == northern;
		
		
		
		
		//only apply the correction if the previous day lacked a sunrise
		//or lacked a sunset
		if (!prevSunrise || !prevSunset) {
		// When the previous day lacked an event, this forces the pair into an order. With
		// correction, sunset is advanced day by day until it is not before sunrise; otherwise
		// sunrise is advanced until it is not before sunset.
		if (correction) {
			while (sunset.isBefore(sunrise)) {
				JD += 1;
				sunset = calcSunEvent(JD, TYPE_SUNSET);
			} 
		}else {
			while (sunrise.isBefore(sunset)) {
				JD += 1;
				sunrise = calcSunEvent(JD, TYPE_SUNRISE);
			}
		}
		}
		//set the next sunrise and sunset
		setNextSunrise(sunrise);
		setNextSunset(sunset);
		
	}

	////////// solar position functions below /////////////////
	private double calcUTC(double JD, int type)
	{
		 // Julian centuries at the start of the day, used only to locate solar noon.
		 double t = calcTimeJulianCent(JD);
		 
		 // *** Find the time of solar noon at the location, and use that declination. This is better than start of the 
		 // Julian day
		
		 double noonmin = calcSolNoonUTC(t);
		 // Turns the noon minute count into a day fraction, at 1440 minutes per day.
		 double tnoon = calcTimeJulianCent(JD+ noonmin/1440.0);
		 
		 // *** First pass to approximate the event (using solar noon)
		
		 double timeUTC = calcUTC_Pass( tnoon, type);
		 // The second pass is evaluated at the first estimate's own instant, so declination and
		 // equation of time reflect the event time rather than noon.
		 double newt = calcTimeJulianCent(calcJDFromJulianCent(t) + timeUTC/1440.0 );
		 
		 // ***Second pass includes fractional jday in gamma calc
		 
		 return calcUTC_Pass(newt, type);
		
	}
	private double calcUTC_Pass(double time, int type)
	{
		 double eqTime = calcEquationOfTime(time);
		 double solarDec = calcSunDeclination(time);
		 // This is NaN when the sun does not cross the horizon that day, and the NaN flows through
		 // to calcSunEvent.
		 double hourAngle = calcHourAngle(solarDec, type);
		 // Sunrise's positive hour angle places the event before noon and sunset's negative one
		 // after it; east longitudes shift both earlier.
		 double delta = - getLongitude() - Math.toDegrees(hourAngle);
		 double timeDiff = 4.0 * delta;
		 // Minutes after 0h UTC. Example: longitude 0, hour angle 90 degrees and equation of time
		 // 0 give 720 - 360 = 360, that is 06:00 UTC for sunrise.
		 double timeUTC = 720 + timeDiff - eqTime;
		 
		 return timeUTC;
	}
	// ***** UTC time of solar noon, in minutes
	private double calcSolNoonUTC(double t)
	{  
		 // *** First pass uses approximate solar noon to calculate eqtime
		 
		 double tnoon = calcTimeJulianCent(calcJDFromJulianCent(t)+ (-getLongitude()/360));
		 // The first estimate uses the day shifted by -longitude/360 of a day, the mean noon
		 // offset.
		 double solNoonUTC = calcSolNoonUTC_Pass(tnoon);
		 double newt = calcTimeJulianCent(calcJDFromJulianCent(t) -0.5 + solNoonUTC/1440.0 );
		 return calcSolNoonUTC_Pass(newt);
	}
	private double calcSolNoonUTC_Pass(double time)
	{
		 double eqTime = calcEquationOfTime(time);
		 // Example: longitude 0 and equation of time 0 give 720 minutes, 12:00 UTC; longitude -90
		 // gives 1080, 18:00 UTC.
		 double solNoonUTC = 720 - getLongitude()*4.0 - eqTime; // min
		 
		 return solNoonUTC;
	}
	
	private double calcEquationOfTime(double time)
	{
		 double epsilon = calcObliquityCorrection(time);
		 double l0 = calcGeomMeanLongSun(time);
		 double e = calcEccentricityEarthOrbit(time);
		 double m = calcGeomMeanAnomalySun(time);
		
		 double y = Math.tan(Math.toRadians(epsilon)/2.0);
		 y *= y;
		
		 double sin2l0 = Math.sin(2.0 * Math.toRadians(l0));
		 double sinm   = Math.sin(Math.toRadians(m));
		 double cos2l0 = Math.cos(2.0 * Math.toRadians(l0));
		 double sin4l0 = Math.sin(4.0 * Math.toRadians(l0));
		 double sin2m  = Math.sin(2.0 * Math.toRadians(m));
		
		 double Etime = y * sin2l0 - 2.0 * e * sinm + 4.0 * e * y * sinm * cos2l0 
		 				- 0.5 * y * y * sin4l0 - 1.25 * e * e * sin2m;
		
		// Etime is in radians; converting to degrees and multiplying by four minutes per degree
		// yields minutes.
		return Math.toDegrees(Etime)*4.0;
	}

	
	private double calcSunDeclination(double time)
	{
		 double e = calcObliquityCorrection(time);
		 double lambda = calcSunApparentLong(time);
		
		 double sint = Math.sin(Math.toRadians(e)) * Math.sin(Math.toRadians(lambda));
		 double theta = Math.asin(sint);
		 theta = Math.toDegrees(theta);
		 
		 return theta;
	}
	
	private double calcHourAngle(double solarDec, int type)
	{
		 double lat = getLatitude();
		
		// Clamping keeps cos(latRad) away from zero, which at ±90 would make the hour-angle
		// formula divide by zero.
		if (lat < -89) {
			lat = -89;
		}else if (lat > 89) {
			lat = 89;
		}
		 
		double latRad = Math.toRadians(lat);
		double sdRad = Math.toRadians(solarDec);
		  
		 // acos of a value outside -1..1 yields NaN, which is how days without a rise or set are
		 // reported.
		 double HA = (Math.acos(Math.cos(Math.toRadians(90.833))/(Math
		 .cos(latRad)*Math.cos(sdRad))-Math.tan(latRad) * Math.tan(sdRad)));
		 
		if (type == TYPE_SUNRISE) {
			return HA;
		}
		 
		return -HA;
	}
	
	private double calcObliquityCorrection(double time)
	{
		 double e0 = calcMeanObliquityOfEcliptic(time);
		
		 double omega = 125.04 - 1934.136 * time;
		 double e = e0 + 0.00256 * Math.cos(Math.toRadians(omega));
		 
		 return e;
	}
	// ****** normalizes the mean longitude into the range 0..360
	private  double calcGeomMeanLongSun(double time)
	{
		 // Example: time 0 gives 280.46646 degrees.
		 double L0 = 280.46646 + time * (36000.76983 + 0.0003032 * time);
		
		 while ((L0) > 360.0) {
			 L0 -= 360.0;
		 }
		 
		 while ((L0) < 0.0) {
			 L0 += 360.0;
		 }
		 
		 return L0;// in degrees
	}
	
	private  double calcEccentricityEarthOrbit(double time)
	{
		 double e = 0.016708634 - time * (0.000042037 + 0.0000001267 * time); // unitless
		 
		 return e;
		 
	}
	
	private  double calcGeomMeanAnomalySun(double time)
	{
		 // Not normalized; it is used only inside sines, so extra multiples of 360 make no
		 // difference.
		 double M = 357.52911 + time * (35999.05029 - 0.0001537 * time);
		 
		 return M; // in degrees
	}
	
	private double calcSunApparentLong(double time)
	{
		 double o = calcSunTrueLong(time);
		
		 double omega = 125.04 - 1934.136 * time;
		 double lambda = o - 0.00569 - 0.00478 * Math.sin(Math.toRadians(omega));
		 
		 return lambda;
	}
	
	private double calcMeanObliquityOfEcliptic(double time)
	{
		 double seconds = 21.448 - time*(46.8150 + time*(0.00059 - time*(0.001813)));
		 // Example: at time 0 this is 23 + (26 + 21.448/60)/60, about 23.4393 degrees.
		 double e0 = 23.0 + (26.0 + (seconds/60.0))/60.0;
		
		 return e0; //in degress
	}
	
	private double calcSunTrueLong(double time)
	{
		 double l0 = calcGeomMeanLongSun(time);
		 double c = calcSunEqOfCenter(time);
		
		 double O = l0 + c;
		 
		 return O;
	}
	
	private double calcSunEqOfCenter(double time)
	{
		 double m = calcGeomMeanAnomalySun(time);
		
		 double mrad = Math.toRadians(m);
		 double sinm = Math.sin(mrad);
		 double sin2m = Math.sin(mrad+mrad);
		 double sin3m = Math.sin(mrad+mrad+mrad);
		
		 double C = sinm * (1.914602 - time * (0.004817 + 0.000014 * time)) + sin2m
		 * (0.019993 - 0.000101 * time) + sin3m * 0.000289;
		
		 return C;
	}
	
	
	private double calcJD(BAbsTime date)
	{
		int year = date.getYear();
		int month = date.getMonth().getMonthOfYear(); // 1-12
		
		// January and February are counted as months 13 and 14 of the previous year, so the leap
		// day falls at the end of the counting year.
		if (month<= 2) { 
			year -=1;
			month +=12;
		}
		
		 // The hour of date is ignored, so the result always ends in .5.
		 int day = date.getDay(); // 1-31
		
		 double A = Math.floor(year/100);
		 double B = 2 - A + Math.floor(A/4);
		
		 // Example: 2000-01-01 becomes year 1999, month 13, with A = 19 and B = -13, so JD =
		 // 2452653 + 428 + 1 - 13 - 1524.5 = 2451544.5, the start of that date.
		 double JD = Math.floor(365.25*(year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + B - 1524.5;
		 
		return JD; //double
	}
	
	private double calcTimeJulianCent(double jd)
	{
		// Example: JD 2451545.0 gives 0, and 36525 days later gives 1.
		return (jd - 2451545.0) / 36525.0; // Julian centuries since J2000
	}
	
	private double calcJDFromJulianCent(double time)
	{
		return time * 36525.0 + 2451545.0;//double
	}
	
	private BAbsTime calcSunEvent(double JD, int event)
	{ 
		// *** Calculate UTC rise/set events
		 double utc = calcUTC(JD, event);
		 
		 // No rise or set that day; setTimes advances to later days.
		 if (Double.isNaN(utc)) {return BAbsTime.NULL;} // sun above/below horizon
		  
		 // Example: 437.7 minutes is 7 h and 17.7 min; 0.7 min is 42 s, which rounds the minute
		 // up, giving 07:18.
		 double floatHour = utc/60.0;
		 int hour = (int) Math.floor(floatHour);
		 double floatMinute = 60.0 * (floatHour - Math.floor(floatHour));
		 int minute = (int) Math.floor(floatMinute);
		 double floatSec = 60.0 * (floatMinute - Math.floor(floatMinute));
		 int second = (int) Math.floor(floatSec + 0.5);
		
		 minute += (second >=30) ? 1 : 0; // add 1 for rounding
		
		 if (minute >=60) {
			 minute -=60;
			 hour +=1;
		 }
		 
		 // Minute rounding, or an event past midnight UTC, can push the hour outside 0..23; the
		 // day number moves with it so the calendar date stays right.
		 if (hour > 23) {
			 hour -=24;
			 JD +=1; // go to next day
		 }
		 
		 if (hour< 0) {
			 hour +=24;
			 JD -=1; // go to previous day
		 }
		 
		 // *** convert the Julian day to a calendar date
		 
		 double coreJulianDate = Math.floor(JD+0.5);
		 double f = (JD+0.5)-coreJulianDate;
		
		 double A, Z;
		 Z = coreJulianDate;
		
		 // Day numbers below 2299161 use the plain value; later ones get the century leap-year
		 // correction alpha.
		 if (Z< 2299161) {
			 A = Z;
		 }else {
			 double alpha = Math.floor((Z-1867216.25)/36524.25);
			 A = Z+1+alpha-Math.floor(alpha/4); 
		 }
		
		 double B, C, D, E;
		 B = A + 1524;
		 C = Math.floor((B-122.1)/365.25);
		 D = Math.floor(365.25*C);
		 E = Math.floor((B-D)/30.6001);
		
		 int day = (int) (B-D-Math.floor(30.6001*E)+f);
		 // An E of 14 or 15 means January or February, which belong to the following calendar
		 // year, hence the two offsets for year.
		 int month = (int) ((E <14) ? E-1 : E-13);
		 int year = (int) ((month > 2) ? C-4716 : C-4715);
		 
		 
		 // month is 1-12 but BMonth.make takes a zero-based index; seconds are dropped, since the
		 // rounding above has already been folded into minute.
		 BAbsTime utcTime = BAbsTime.make(year,BMonth.make(month-1),day,hour,minute,0,0,BTimeZone.UTC);
		
		 // The same instant is re-expressed in the timezone property's zone, not in the cached
		 // local zone.
		 return BAbsTime.make(utcTime,getTimezone());
	}

	

}
