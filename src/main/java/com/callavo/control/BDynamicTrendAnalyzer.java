package com.callavo.control;

import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 The idea here is to query the SD History Rollup in Realtime giving dynamic statitical analysis of history points
 */
public class BDynamicTrendAnalyzer 
  extends BComponent
{
/*-
 class BDynamicTrendAnalyzer
  {
    properties
    {
      history : BOrd
              //- Select the history/histories
      
      numberOfDays : int <min = 1> = 1
              //- Select the number of previous days from "now" through to the previous whole day to calculate
      
      count : BStatusNumeric
              //- When the execute action has been run, this is the count
      min : BStatusNumeric
              //- When the execute action has been run, this is the minimum all time
      max : BStatusNumeric
              //- When the execute action has been run, this is the maximum
      average : BStatusNumeric
              //- When the execute action has been run, this is the average
      sum : BStatusNumeric
              //- When the execute action has been run, this is the sum of the time weighted average
      standardDeviation : BStatusNumeric
              //- When the execute action has been run, this is the standard deviation
      sampleStandardDeviation : boolean = true
              //- If the 'Contains Entire Population' is true or false alters the output of the standard deviation (true = sameple)
      predicate : String = ""
              // - Use a predicate to filter the queries results (rollup not supported)
    }

    actions
    {
      execute()
              //- Calculate the statistics.
    }
  }
 -*/
/*+ ------------ BEGIN BAJADOC ------------ +*/
public BDynamicTrendAnalyzer()
  {
  }
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// history
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BOrd getHistory()
  {
    return (BOrd)get(history);
  }

  public void setHistory(BOrd v)
  {
    set(history, v, null);
  }
  //- Select the history/histories
  public static final Property history = newProperty(0, BOrd.NULL, null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// numberOfDays
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public int getNumberOfDays()
  {
    return getInt(numberOfDays);
  }

  public void setNumberOfDays(int v)
  {
    setInt(numberOfDays, v, null);
  }
  //- Select the number of previous days from "now" through to the previous whole day to calculate
  public static final Property numberOfDays = newProperty(0, 1, BFacets.makeInt(1, Integer.MAX_VALUE));
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// count
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BStatusNumeric getCount()
  {
    return (BStatusNumeric)get(count);
  }

  public void setCount(BStatusNumeric v)
  {
    set(count, v, null);
  }
  //- When the execute action has been run, this is the count
  public static final Property count = newProperty(8, new BStatusNumeric(0.0), null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// min
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BStatusNumeric getMin()
  {
    return (BStatusNumeric)get(min);
  }

  public void setMin(BStatusNumeric v)
  {
    set(min, v, null);
  }
  //- When the execute action has been run, this is the minimum all time
  public static final Property min = newProperty(8, new BStatusNumeric(0.0), null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// max
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BStatusNumeric getMax()
  {
    return (BStatusNumeric)get(max);
  }

  public void setMax(BStatusNumeric v)
  {
    set(max, v, null);
  }
  //- When the execute action has been run, this is the maximum
  public static final Property max = newProperty(8, new BStatusNumeric(0.0), null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// average
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BStatusNumeric getAverage()
  {
    return (BStatusNumeric)get(average);
  }

  public void setAverage(BStatusNumeric v)
  {
    set(average, v, null);
  }
  //- When the execute action has been run, this is the average
  public static final Property average = newProperty(8, new BStatusNumeric(0.0), null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// sum
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BStatusNumeric getSum()
  {
    return (BStatusNumeric)get(sum);
  }

  public void setSum(BStatusNumeric v)
  {
    set(sum, v, null);
  }
  //- When the execute action has been run, this is the sum of the time weighted average
  public static final Property sum = newProperty(8, new BStatusNumeric(0.0), null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// standardDeviation
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public BStatusNumeric getStandardDeviation()
  {
    return (BStatusNumeric)get(standardDeviation);
  }

  public void setStandardDeviation(BStatusNumeric v)
  {
    set(standardDeviation, v, null);
  }
  //- When the execute action has been run, this is the standard deviation
  public static final Property standardDeviation = newProperty(8, new BStatusNumeric(0.0), null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// sampleStandardDeviation
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public boolean getSampleStandardDeviation()
  {
    return getBoolean(sampleStandardDeviation);
  }

  public void setSampleStandardDeviation(boolean v)
  {
    setBoolean(sampleStandardDeviation, v, null);
  }
  //- If the 'Contains Entire Population' is true or false alters the output of the standard deviation (true = sameple)
  public static final Property sampleStandardDeviation = newProperty(0, true, null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// predicate
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public String getPredicate()
  {
    return getString(predicate);
  }

  public void setPredicate(String v)
  {
    setString(predicate, v, null);
  }
  // - Use a predicate to filter the queries results (rollup not supported)
  public static final Property predicate = newProperty(0, "", null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// execute
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJADOC ------------ +*/
  public void execute() 
  {
    invoke(execute, null, null);
  }
  //- Calculate the statistics.
  public static final Action execute = newAction(0, null);
/*+ ------------ END BAJADOC ------------ +*/
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final Type TYPE = Sys.loadType(BDynamicTrendAnalyzer.class);
  
  
///////////////////////////////////////////////////////////////
// Actions
///////////////////////////////////////////////////////////////

  public void doExecute()
  {
    // Window length in milliseconds for the RelTime argument; the 24L forces long arithmetic so
    // large day counts do not overflow int, e.g. 7 days gives 7 * 86,400,000 = 604,800,000.
    long timeInMS = getNumberOfDays() * 24L * 60 * 60 * 1000;
    // The ord text is spliced into a larger ord string, so the history selection must be a form
    // that can be followed by a "|" segment.
    String historyString = getHistory().toString();
    
    // Builds "<history>|bql:...rollup(select * [where <predicate>], baja:RelTime '<ms>')"; a blank
    // or whitespace-only predicate adds no where clause, otherwise the untrimmed predicate text is
    // inserted verbatim.
    BOrd ord = BOrd.make(historyString + "|bql:lynxKitControl:SDHistoryRollup.rollup(select *" + (getPredicate().trim().length()==0? "" : " where " + getPredicate()) + ", baja:RelTime '" + timeInMS + "')");
    
    // Resolved against the station, so this only works when running inside a station; the cast
    // assumes the rollup yields a table.
    BITable table = (BITable)ord.resolve(Sys.getStation()).get();   
    ColumnList columns = table.getColumns();
    TableCursor cursor = table.cursor();
    // Only the first row is read; the rollup is expected to return its aggregate as a single row,
    // and the return value of next() is not checked.
    cursor.next();
    // Cells are read by fixed column position: 2 count, 3 min, 4 max, 5 average, 6 sum, 7 and 8
    // the two standard deviations. Reordering rollup columns silently shifts every output.
    double count = Double.parseDouble(cursor.cell(columns.get(2)).toString());
    double min = Double.parseDouble(cursor.cell(columns.get(3)).toString());
    double max = Double.parseDouble(cursor.cell(columns.get(4)).toString());
    double average = Double.parseDouble(cursor.cell(columns.get(5)).toString());
    double sum = Double.parseDouble(cursor.cell(columns.get(6)).toString());
    double sd = 0;
    // True selects column 8 and false column 7, following the property default of true for the
    // sample form.
    if(getSampleStandardDeviation())
      {
      sd = Double.parseDouble(cursor.cell(columns.get(8)).toString());
      }
    else
      {
      sd = Double.parseDouble(cursor.cell(columns.get(7)).toString());
      }
     // Values are written into the existing status objects rather than replacing the properties;
     // status flags are left as they were.
     getCount().setValue(count);
     getMin().setValue(min);
     getMax().setValue(max);
     getAverage().setValue(average);
     getSum().setValue(sum);
     getStandardDeviation().setValue(sd);
    }
}
