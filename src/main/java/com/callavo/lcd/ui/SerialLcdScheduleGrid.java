package com.callavo.lcd.ui;

import com.callavo.lcd.BSerialLcdNetwork;
import com.callavo.lcd.command.SerialLcdCommand;
import com.tridium.util.ArrayUtil;

import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BDaySchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BStringSchedule;
import javax.baja.schedule.BTimeSchedule;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BTime;

/**
 * Creates a schedule handler that sorts out the events that fall within a certain one hour period.
 */
public class SerialLcdScheduleGrid {

    /**
     * Creates the schedule handler and gets the events for the hour period, as well as
     * determining the schedule value type.
     *
     * @param schedule  The original daySchedule to be processed.
     * @param startTime The starting time of the hour period, normally should be on the hour.
     */

    public SerialLcdScheduleGrid(BDaySchedule schedule, BTime startTime)
    {
        this.schedule = schedule;
        this.startTime = startTime;
        setType();
        getEvents();
    }

    /**
     * Finds the events that fall in the assigned hour.
     *
     * @return The events in the hour period.
     */

    public BTimeSchedule[] getEvents()
    {
        // Reset on every call so repeated calls do not append duplicates; boolHasEvent and
        // eventNumber are not reset and keep values from earlier calls.
        eventSchedule = new BTimeSchedule[0];
        // The scan relies on getTimesInOrder returning events sorted by start, so the first event
        // starting after the hour end ends the loop.
        BTimeSchedule[] times = schedule.getTimesInOrder();
        for (int i = 0; i < times.length; i++)
        {
            if (!getHourEnd().equals(BTime.MIDNIGHT) && times[i].getStart().isAfter(getHourEnd()))
                break;
            if (eventInGrid(getHourStart(), getHourEnd(), times[i]))
            {
                boolHasEvent = true;
                eventSchedule = (BTimeSchedule[]) ArrayUtil.addOne(eventSchedule, times[i]);
                // Holds an index into getTimesInOrder, not into eventSchedule; when several events
                // match, the last one wins, and getStartTime, getEndTime and the display methods
                // read that event.
                eventNumber = i;
            }
        }
        return eventSchedule;
    }

    /**
     * Tests to see if an event falls in the hour period.  End times of midnight are
     * adjusted to 23:59:59.999 so that events ending at midnight are detected.
     *
     * @param startTime The start of the hour time period to check.
     * @param endTime   The end of the hour time period to check.
     * @param sched     The schedule to test.
     * @return True if the schedule falls in the hour period, false if not.
     */

    public boolean eventInGrid(BTime startTime, BTime endTime, BTimeSchedule sched)
    {
        BTime schedStart = sched.getStart();
        BTime schedEnd = sched.getFinish();
        // Midnight compares as the earliest time of day, so an end of MIDNIGHT would sort before
        // every start; mapping it to the last millisecond lets a period or event ending at
        // midnight compare as the end of the day.
        BTime midnightFix = BTime.make(23, 59, 59, 999);
        if (endTime.equals(BTime.MIDNIGHT))
            endTime = midnightFix;
        if (schedEnd.equals(BTime.MIDNIGHT))
            schedEnd = midnightFix;
        boolean eventIsDupe = false;
        boolean eventInMiddle = false;
        boolean eventOverlaps = false;

        // Events whose start is not before their end, including a zero-length event, never count
        // as in the grid.
        if (!schedStart.isBefore(schedEnd))
            return false;

        // Ranges are half-open: an event ending exactly at startTime does not match, but one
        // starting exactly at startTime does.
        if (((startTime.isAfter(schedStart) || startTime.equals(schedStart)) && startTime.isBefore(schedEnd)))
        {
            eventInMiddle = true;
        } else if (((endTime.isBefore(schedEnd) || endTime.equals(schedEnd)) && endTime.isAfter(schedStart)))
        {
            eventInMiddle = true;
        } else if (startTime.isBefore(schedStart) && endTime.isAfter(schedEnd))
        {
            eventOverlaps = true;
        } else if (startTime.equals(schedStart) && endTime.equals(schedEnd))
            eventIsDupe = true;
        return (eventIsDupe || eventInMiddle || eventOverlaps);
    }

    public void removeEvent(String event)
    {
        schedule.remove(event);
    }

    /**
     * For a day schedule, gets the events that fall in the same day as the hour period.
     *
     * @return The events that fall in the same day as the hour period.
     */

    public BTimeSchedule[] getEventsForDay()
    {
        BTimeSchedule[] dayEvents = new BTimeSchedule[0];
        BTimeSchedule[] times = schedule.getTimesInOrder();

        for (int i = 0; i < times.length; i++)
        {
            // An event running midnight to midnight is counted as all day, since start and finish
            // compare equal and the other tests cannot match it.
            if ((times[i].getStart().isBefore(getHourStart()) && times[i].getFinish().isAfter(getHourStart())) ||
                    ((times[i].getStart().equals(getHourStart()) && times[i].getFinish().isAfter(getHourStart()))) ||
                    (times[i].getStart().isAfter(getHourStart()) && (times[i].getStart().isBefore(getHourEnd()) || getHourEnd().equals(BTime.MIDNIGHT))) ||
                    ((times[i].getStart().equals(BTime.MIDNIGHT)) && times[i].getFinish().equals(BTime.MIDNIGHT)))
                dayEvents = (BTimeSchedule[]) ArrayUtil.addOne(dayEvents, times[i]);
        }

        return dayEvents;
    }

    public SerialLcdCommand[] getCommands(int day, int posY)
    {
        SerialLcdCommand[] commands = new SerialLcdCommand[0];
        BTimeSchedule[] times = schedule.getTimesInOrder();
        for (int i = 0; i < times.length; i++)
        {
            // getEndTime depends on the event chosen by getEvents, so this window is the matched
            // event's span when one exists, otherwise the hour.
            if (times[i].getStart().isAfter(getEndTime()))
                break;
            if (times[i].getFinish().isBefore(startTime))
                continue;
            if (times[i].getFinish().isAfter(startTime) &&
                    (times[i].getStart().isBefore(startTime) || times[i].getStart().equals(startTime)))
            {
                if (times[i].getFinish().isBefore(getEndTime()))
                {
                }
            } else
            if (times[i].getStart().isAfter(startTime) && times[i].getStart().isBefore(getEndTime()))
                if (times[i].getFinish().isBefore(getEndTime()))
                {
                }
        }
        return commands;
    }

    public BDaySchedule getSchedule()
    {
        return schedule;
    }

    public BTime getStartTime()
    {

        // Without a match the cell shows the hour itself; with a match it shows the times of the
        // event at eventNumber.
        if (!boolHasEvent)
            return startTime;
        else
        {
            BTimeSchedule[] times = schedule.getTimesInOrder();
            return times[eventNumber].getStart();
        }
    }

    public BTime getEndTime()
    {
        if (!boolHasEvent)
            return getHourEnd();
        else
        {
            BTimeSchedule[] times = schedule.getTimesInOrder();
            return times[eventNumber].getFinish();
        }
    }

    public String getStartDisplayTime()
    {
        if (!boolHasEvent)
            return startTime.toString();
        else
        {
            BTimeSchedule[] times = schedule.getTimesInOrder();
            if ((times[eventNumber].getStart().getHour() == 0))
                return "12:" + times[eventNumber].getStart().getMinute() + AM;
            else
                return times[eventNumber].getStart().toString();
        }
    }

    public String getEndDisplayTime()
    {
        if (!boolHasEvent)
            return startTime.add(BRelTime.makeSeconds(3599)).toString();
        else
        {
            BTimeSchedule[] times = schedule.getTimesInOrder();
            if ((times[eventNumber].getFinish().getHour() == 0))
                return "12:" + times[eventNumber].getFinish().getMinute() + AM;
            else
                return times[eventNumber].getFinish().toString();
        }
    }

    public BTime getHourStart()
    {
        return startTime;
    }

    private BTime getHourEnd()
    {
        // For a 23:00 start the add wraps to midnight, which eventInGrid then maps to
        // 23:59:59.999.
        return startTime.add(BRelTime.makeHours(1));
    }

    /**
     * Boolean indicators to determine if the hour grid contains the start or end of an event.
     */

    public boolean getCellContainsStart(BDaySchedule schedule)
    {
        boolean boolCellContainsStart = false;
        BTimeSchedule[] times = schedule.getTimesInOrder();
        for (int i = 0; i < times.length; i++)
        {
            // Because the loop stops at the first event after getEndTime, the result depends on
            // getEvents having already set eventNumber.
            if (!getEndTime().equals(BTime.MIDNIGHT) && times[i].getStart().isAfter(getEndTime()))
                break;
            if (times[i].getFinish().isBefore(startTime))
                continue;
            if ((times[i].getStart().isAfter(startTime) || times[i].getStart().equals(startTime)) && (times[i].getStart().isBefore(getEndTime()) || getEndTime().equals(BTime.MIDNIGHT)))
                boolCellContainsStart = true;
        }
        return boolCellContainsStart;
    }

    public boolean getCellContainsEnd(BDaySchedule schedule)
    {
        boolean boolCellContainsEnd = false;
        BTimeSchedule[] times = schedule.getTimesInOrder();
        for (int i = 0; i < times.length; i++)
        {
            if (times[i].getStart().isAfter(getEndTime()))
                break;
            if (times[i].getFinish().isBefore(startTime))
                continue;
            if (times[i].getFinish().isAfter(startTime) &&
                    (times[i].getStart().isBefore(startTime) || times[i].getStart().equals(startTime)) &&
                    (times[i].getFinish().isBefore(getHourEnd()) || times[i].getFinish().equals(getHourEnd()) || getHourEnd().equals(BTime.MIDNIGHT)))
                boolCellContainsEnd = true;
        }
        return boolCellContainsEnd;
    }

    public boolean getCellIsBlank(BDaySchedule schedule)
    {
        return !boolHasEvent;
    }

    public boolean getCellIsFilled(BDaySchedule schedule)
    {
        return boolHasEvent;
    }

    public int getStartMinutes(BDaySchedule schedule, int intTimeArraySlot)
    {
        int intScheduleMinutes = 0;
        BTimeSchedule[] times = schedule.getTimesInOrder();
        if (getCellContainsStart(schedule))
        {
            // intTimeArraySlot indexes getTimesInOrder of the given schedule and must be in range
            // once the guard passes.
            intScheduleMinutes = times[intTimeArraySlot].getStart().getMinute();
        }
        return intScheduleMinutes;
    }

    public int getEndMinutes(BDaySchedule schedule, int intTimeArraySlot)
    {
        int intScheduleMinutes = 0;
        BTimeSchedule[] times = schedule.getTimesInOrder();
        // The end fields are also guarded by getCellContainsStart, so they read zero unless the
        // cell contains an event start.
        if (getCellContainsStart(schedule))
        {
            intScheduleMinutes = times[intTimeArraySlot].getFinish().getMinute();
        }
        return intScheduleMinutes;
    }

    public int getStartHours(BDaySchedule schedule, int intTimeArraySlot)
    {
        int intScheduleHours = 0;
        BTimeSchedule[] times = schedule.getTimesInOrder();
        if (getCellContainsStart(schedule))
        {
            intScheduleHours = times[intTimeArraySlot].getStart().getHour();
        }
        return intScheduleHours;
    }

    public int getEndHours(BDaySchedule schedule, int intTimeArraySlot)
    {
        int intScheduleHours = 0;
        BTimeSchedule[] times = schedule.getTimesInOrder();
        if (getCellContainsStart(schedule))
        {
            intScheduleHours = times[intTimeArraySlot].getFinish().getHour();
        }
        return intScheduleHours;
    }

    /**
     * Determines the value type of the schedule that owns the daySchedule.
     */

    public void setType()
    {
        // The owning schedule is expected exactly four parents above the day schedule; any other
        // depth or type leaves type empty, and getFacets and getOut then return null.
        if (schedule.getParent().getParent().getParent().getParent() instanceof BBooleanSchedule)
            type = "Boolean";
        else if (schedule.getParent().getParent().getParent().getParent() instanceof BEnumSchedule)
            type = "Enum";
        else if (schedule.getParent().getParent().getParent().getParent() instanceof BNumericSchedule)
            type = "Numeric";
        else if (schedule.getParent().getParent().getParent().getParent() instanceof BStringSchedule)
            type = "String";
        else
        {
            System.out.println("Schedule Type not found");
            type = "";
        }

    }

    public String[] getFacetsArray()
    {
        String[] FACETVALUES;
        if (type.equals("Boolean"))
        {
            FACETVALUES = new String[2];
            // Index 0 holds the false text and index 1 the true text; getOut depends on this
            // order.
            FACETVALUES[0] = (getFacets().get("falseText")).toString();
            FACETVALUES[1] = (getFacets().get("trueText")).toString();

        } else if (type.equals("Enum"))
        {
            BEnumRange range = (BEnumRange) getFacets().get("range");
            // Entries follow the range's ordinal list, so array position equals the ordinal only
            // when the ordinals run 0, 1, 2 and so on.
            int[] valueOrdinals = range.getOrdinals();
            FACETVALUES = new String[valueOrdinals.length];
            for (int i = 0; i < valueOrdinals.length; i++)
                FACETVALUES[i] = range.get(valueOrdinals[i]).toString();
        } else
        {
            FACETVALUES = new String[0];
        }
        return FACETVALUES;
    }


    public String getOut()
    {
        if (type.equals("Boolean"))
        {
            BBooleanSchedule sched = (BBooleanSchedule) schedule.getParent().getParent().getParent().getParent();
            String trueFalse = (sched.getOut()).getValueValue().toString();
            if (trueFalse.equals("true"))
                return getFacetsArray()[1];
            else return getFacetsArray()[0];
        } else if (type.equals("Enum"))
        {
            BEnumSchedule sched = (BEnumSchedule) schedule.getParent().getParent().getParent().getParent();
            try
            {
                // If the output value does not parse as an integer or falls outside the array, the
                // raw value text is returned instead.
                return getFacetsArray()[new Integer((sched.getOut()).getValueValue().toString()).intValue()];
            } catch (Exception e)
            {
                return (sched.getOut()).getValueValue().toString();
            }
        } else if (type.equals("Numeric"))
        {
            BNumericSchedule sched = (BNumericSchedule) schedule.getParent().getParent().getParent().getParent();
            if (!(sched.getOut()).isNull())
                return (sched.getOut()).getValueValue().toString();
            // A null numeric output is shown as "0.0" rather than the null value.
            return "0.0";
        } else if (type.equals("String"))
        {
            BStringSchedule sched = (BStringSchedule) schedule.getParent().getParent().getParent().getParent();
            return (sched.getOut()).getValueValue().toString();
        } else
        {
            System.out.println("Schedule Type not found");
            return null;
        }
    }

    public BFacets getFacets()
    {
        if (type.equals("Boolean"))
        {
            BBooleanSchedule sched = (BBooleanSchedule) schedule.getParent().getParent().getParent().getParent();
            return sched.getFacets();
        } else if (type.equals("Enum"))
        {
            BEnumSchedule sched = (BEnumSchedule) schedule.getParent().getParent().getParent().getParent();
            return sched.getFacets();
        } else if (type.equals("Numeric"))
        {
            BNumericSchedule sched = (BNumericSchedule) schedule.getParent().getParent().getParent().getParent();
            return sched.getFacets();
        } else if (type.equals("String"))
        {
            BStringSchedule sched = (BStringSchedule) schedule.getParent().getParent().getParent().getParent();
            return sched.getFacets();
        } else
        {
            System.out.println("Schedule Type not found");
            return null;
        }
    }

    public boolean isNewEventValid(BTime startTime, BTime endTime, int eventNum)
    {
        boolean isValid = true;
        BTimeSchedule[] scheds = schedule.getTimesInOrder();
        // The loop stops at the first conflict; the candidate is tested against every event of the
        // day, not only those in this hour.
        for (int i = 0; isValid && i < scheds.length; i++)
            if (eventNum > -1)
            {
                if (!eventSchedule[eventNum].equals(scheds[i]))
                    isValid = !eventInGrid(startTime, endTime, scheds[i]);
            } else
                isValid = !eventInGrid(startTime, endTime, scheds[i]);
        return isValid;
    }

    /**
     * Returns the number of events of this hour grid that fall in the given hour.  An event
     * starting exactly on the hour is always counted; an event starting later in the hour is
     * counted if it also ends within the hour.
     *
     * @param StartHour The hour period to test.
     * @param PM        Whether the hour is PM (true) or AM (false)
     * @return The number of events counted in the hour period.
     */
    public int eventsInHour(int StartHour, boolean PM)
    {
        if (PM)
            StartHour += 12;
        BTime startTime = BTime.make(StartHour, 0, 0);
        // The hour ends at :59:59, so an event finishing exactly on the next hour is not counted
        // unless it starts on the hour.
        BTime endTime = BTime.make(StartHour, 59, 59);
        int events = 0;
        for (int i = 0; i < eventSchedule.length; i++)
            if ((eventSchedule[i].getStart().equals(startTime) ||
                    (eventSchedule[i].getStart().isAfter(startTime) &&
                            (eventSchedule[i].getFinish().equals(endTime) || eventSchedule[i].getFinish().isBefore(endTime)))))
                events++;
        return events;
    }

    public String type = "";  //Stores the schedule value naming
    private BDaySchedule schedule;   //The complete daySchedule
    private int eventNumber;   //Index of the last event found in the hour
    private BTime startTime;   //The time the hour starts
    private boolean boolHasEvent;  //To check if an event is part of the hour grid
    private BTimeSchedule[] eventSchedule;  //The events that fall in the hour grid.
    /**
     * Read once when the class loads, so a later change of lexicon text is not picked up.
     */
    private static final String AM = BSerialLcdNetwork.lex.getText("am");  //Get AM abbreviation
}
