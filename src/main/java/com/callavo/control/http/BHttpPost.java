package com.callavo.control.http;

import com.callavo.control.BLicensedComponent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component whose post action sends its string parameter as an HTTP POST body to url and stores
 * the response body in result. It never schedules itself; each post runs once.
 */
public class BHttpPost
    extends BLicensedComponent
{

  private static final String STATUS_SLEEP = "Sleep";
  private static final String STATUS_POST = "Post";
  private static final String STATUS_ERR = "Exception";
  private static final String STATUS_URL = "No Url";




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
    Slot   : lastPostTime 
    Type   : BAbsTime
    Default: NULL
    */
    public static final Property lastPostTime = newProperty(0, BAbsTime.NULL, null);
    /**
     * Slot accessor for property lastPostTime
     */
    public BAbsTime getLastPostTime() { return (BAbsTime)get(lastPostTime); }

    /**
     * Slot accessor for property lastPostTime
     */
    public void setLastPostTime(BAbsTime v) { set(lastPostTime, v, null); }


    /*
    Slot   : lastPostSuccess
    Type   : BAbsTime
    Default: NULL
    */
    public static final Property lastPostSuccess = newProperty(0, BAbsTime.NULL, null);
    /**
     * Slot accessor for property lastPostSuccess
     */
    public BAbsTime getLastPostSuccess() { return (BAbsTime)get(lastPostSuccess); }

    /**
     * Slot accessor for property lastPostSuccess
     */
    public void setLastPostSuccess(BAbsTime v) { set(lastPostSuccess, v, null); }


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



/*
Action slot   : post
Parameter     : BStatusString
Parameter Type: BStatusString
Returns       : void
*/
public static final Action post = newAction(8, new BStatusString(), BFacets.make("multiLine", true));
  /**
   * Invoke action post.
   * @see #post
   */
  public void post(BStatusString parameter) { invoke(post, parameter, null); }

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHttpPost.class);


//endregion Type

  public void doPost(BStatusString data)
  {
    // An empty url only sets the state; the data is dropped and no request is made.
    if(getUrl().length()==0)
    {
      setState(BHttpPost.STATUS_URL);
      return;
    }
    try
    {
      setState(BHttpPost.STATUS_POST);
      setLastPostTime(BAbsTime.now()); // mark  last post time
      String tResult = "";
      URL u = new URL(getUrl());
      HttpURLConnection huc = ( HttpURLConnection )  u.openConnection (); //  construct a new HttpURLConnection object

      huc.setRequestMethod("POST");
      // The length counts chars, while the body below is written as bytes in the platform default
      // charset, so the two differ once the data holds multi-byte characters.
      huc.setRequestProperty("Content-Length", Integer.toString(data.getValue().length()) ); // length of the data
      huc.setUseCaches( false );
      huc.setDoInput(true);
      huc.setDoOutput(true);
      // Output must be written and closed before getInputStream, which sends the request and waits
      // for the response.
      BufferedOutputStream w = new BufferedOutputStream(huc.getOutputStream());
      w.write(data.getValue().getBytes());
      w.flush();
      w.close();
      InputStream buffer = new BufferedInputStream (huc.getInputStream()); // buffer the response stream
      Reader r = new InputStreamReader(buffer);
      int c;
      while ((c = r.read()) != -1)
        tResult+= ((char) c);
      setResult(new BStatusString(tResult));
      setLastPostSuccess(BAbsTime.now()); // mark  last POST successful time
      setState(BHttpPost.STATUS_SLEEP);
      r.close();
    } catch (Exception e) {
      // No retry on failure; the data is lost unless post is invoked again.
      setState(BHttpPost.STATUS_ERR); // transmission error

      e.printStackTrace();
    }
  }


}
