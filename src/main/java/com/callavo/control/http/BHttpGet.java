package com.callavo.control.http;

import com.callavo.control.BExecutableComponent;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.baja.status.BStatusString;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component that fetches a URL with HTTP GET and stores the response body in result, then
 * reschedules itself: requestPeriod after a success, retryPeriod after any exception.
 */
public class BHttpGet
    extends BExecutableComponent
{

  private static final String STATUS_SLEEP = "Sleep";
  private static final String STATUS_REQ   = "Request";
  private static final String STATUS_ERR   = "Exception";
  private static final String STATUS_URL   = "No Url";


    /*
    Slot   : url
    Type   : String
    Default: ""
    */
    public static final Property url = newProperty(520, "", null);
    /**
     * Slot accessor for property url
     */
    public String getUrl() { return getString(url); }

    /**
     * Slot accessor for property url
     */
    public void setUrl(String v) { setString(url, v, null); }


    /*
    Slot   : requestPeriod 
    Type   : BRelTime
    Default: 2 m
    */
    public static final Property requestPeriod = newProperty(520, BRelTime.makeMinutes(2), null);
    /**
     * Slot accessor for property requestPeriod
     * This is the time in between pull requests for data
     */
    public BRelTime getRequestPeriod() { return (BRelTime)get(requestPeriod); }

    /**
     * Slot accessor for property requestPeriod
     * This is the time in between pull requests for data
     */
    public void setRequestPeriod(BRelTime v) { set(requestPeriod, v, null); }


    /*
    Slot   : retryPeriod 
    Type   : BRelTime
    Default: 15 m
    */
    public static final Property retryPeriod = newProperty(520, BRelTime.makeMinutes(15), null);
    /**
     * Slot accessor for property retryPeriod
     * in case of a transmission error
     */
    public BRelTime getRetryPeriod() { return (BRelTime)get(retryPeriod); }

    /**
     * Slot accessor for property retryPeriod
     * in case of a transmission error
     */
    public void setRetryPeriod(BRelTime v) { set(retryPeriod, v, null); }


    /*
    Slot   : lastPollTime 
    Type   : BAbsTime
    Default: NULL
    */
    public static final Property lastPollTime = newProperty(0, BAbsTime.NULL, null);
    /**
     * Slot accessor for property lastPollTime
     */
    public BAbsTime getLastPollTime() { return (BAbsTime)get(lastPollTime); }

    /**
     * Slot accessor for property lastPollTime
     */
    public void setLastPollTime(BAbsTime v) { set(lastPollTime, v, null); }


    /*
    Slot   : lastPollSuccess 
    Type   : BAbsTime
    Default: NULL
    */
    public static final Property lastPollSuccess = newProperty(0, BAbsTime.NULL, null);
    /**
     * Slot accessor for property lastPollSuccess
     */
    public BAbsTime getLastPollSuccess() { return (BAbsTime)get(lastPollSuccess); }

    /**
     * Slot accessor for property lastPollSuccess
     */
    public void setLastPollSuccess(BAbsTime v) { set(lastPollSuccess, v, null); }


    /*
    Slot   : state
    Type   : String
    Default: Sleep
    */
    public static final Property state = newProperty(9, "Sleep", null);
    /**
     * Slot accessor for property state
     */
    public String getState() { return getString(state); }

    /**
     * Slot accessor for property state
     */
    public void setState(String v) { setString(state, v, null); }


    /*
    Slot   : result
    Type   : BStatusString
    Default: BStatusString
    */
    public static final Property result = newProperty(9, new BStatusString(), BFacets.make("multiLine", true));
    /**
     * Slot accessor for property result
     */
    public BStatusString getResult() { return (BStatusString)get(result); }

    /**
     * Slot accessor for property result
     */
    public void setResult(BStatusString v) { set(result, v, null); }

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHttpGet.class);


    //endregion Type

    //region main

    Clock.Ticket ticket;

    @Override
    public void stationStarted()
    {
      // Runs the first poll at station start; every later poll comes from the ticket set in
      // doExecute.
      execute();
    }

    @Override
    public void doExecute()
    {
      // An empty url stops polling altogether, because no ticket is scheduled on this path; a
      // later execute is needed to start again.
      if(getUrl().length()==0)
      {
        setState(BHttpGet.STATUS_URL);
        return;
      }
      try
      {
        setState(BHttpGet.STATUS_REQ);
        // Set before the request so lastPollTime moves on every attempt, while lastPollSuccess
        // moves only when the whole body was read.
        setLastPollTime(BAbsTime.now()); // mark  last poll time
        String tResult = "";
        URL u = new URL(getUrl());
        HttpURLConnection huc = ( HttpURLConnection )  u.openConnection (); //  construct a new HttpURLConnection object
        int timeout = (int) Math.min(getRequestPeriod().getMillis(), Integer.MAX_VALUE); // bound waits by the poll period
        huc.setConnectTimeout(timeout);
        huc.setReadTimeout(timeout);
        InputStream buffer = new BufferedInputStream (huc.getInputStream()); // buffer the response stream
        Reader r = new InputStreamReader(buffer);
        int c;
        // Each char is appended to a String, so reading time grows with the square of the body
        // length.
        while ((c = r.read()) != -1)
          tResult+= ((char) c);
        setResult(new BStatusString(tResult));
        setLastPollSuccess(BAbsTime.now()); // mark  last successful poll time
        setState(BHttpGet.STATUS_SLEEP);
        // Scheduled before the reader is closed, so if close throws, the catch below replaces this
        // ticket with a retry ticket.
        startTicket(getRequestPeriod()); // wait for the next round
        r.close();
      } catch (Exception e) {
        setState(BHttpGet.STATUS_ERR); // transmission error
        // Any exception, including a malformed url, waits retryPeriod (15 minutes by default)
        // rather than requestPeriod.
        startTicket(getRetryPeriod()); // wait retry time if request fail happen
        e.printStackTrace();
      }
    }

    private void startTicket(BRelTime delay)
    {
      // Cancels the pending ticket first so that no more than one scheduled execute exists at a
      // time.
      stopTicket();
      ticket = Clock.schedule(this,delay, execute, null);
    }

    private void stopTicket()
    {
      if(ticket != null) ticket.cancel();
    }

    //endregion main

}
