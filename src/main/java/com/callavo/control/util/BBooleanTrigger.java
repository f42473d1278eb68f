package com.callavo.control.util;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * BBooleanTrigger trigger events when a boolean value goes true or false.
 *
 */
public class BBooleanTrigger
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "in"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code in} property.
   * The trigger event are fired on a change of state to the property.
   * @see #getIn
   * @see #setIn
   */
  public static final Property in = newProperty(8, false, null);
  
  /**
   * Get the {@code in} property.
   * The trigger event are fired on a change of state to the property.
   * @see #in
   */
  public boolean getIn() { return getBoolean(in); }
  
  /**
   * Set the {@code in} property.
   * The trigger event are fired on a change of state to the property.
   * @see #in
   */
  public void setIn(boolean v) { setBoolean(in, v, null); }

////////////////////////////////////////////////////////////////
// Property "trueTopicValue"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code trueTopicValue} property.
   * @see #getTrueTopicValue
   * @see #setTrueTopicValue
   */
  public static final Property trueTopicValue = newProperty(0, new BStatusBoolean(true), null);
  
  /**
   * Get the {@code trueTopicValue} property.
   * @see #trueTopicValue
   */
  public BValue getTrueTopicValue() { return get(trueTopicValue); }
  
  /**
   * Set the {@code trueTopicValue} property.
   * @see #trueTopicValue
   */
  public void setTrueTopicValue(BValue v) { set(trueTopicValue, v, null); }

////////////////////////////////////////////////////////////////
// Property "falseTopicValue"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code falseTopicValue} property.
   * @see #getFalseTopicValue
   * @see #setFalseTopicValue
   */
  public static final Property falseTopicValue = newProperty(0, new BStatusBoolean(false), null);
  
  /**
   * Get the {@code falseTopicValue} property.
   * @see #falseTopicValue
   */
  public BValue getFalseTopicValue() { return get(falseTopicValue); }
  
  /**
   * Set the {@code falseTopicValue} property.
   * @see #falseTopicValue
   */
  public void setFalseTopicValue(BValue v) { set(falseTopicValue, v, null); }

////////////////////////////////////////////////////////////////
// Property "triggerInterval"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code triggerInterval} property.
   * The interval time being the last change of state to "in" and the firing of an event trigger.  The timer is cancelled by the state changing.
   * @see #getTriggerInterval
   * @see #setTriggerInterval
   */
  public static final Property triggerInterval = newProperty(0, BRelTime.make(0L), null);
  
  /**
   * Get the {@code triggerInterval} property.
   * The interval time being the last change of state to "in" and the firing of an event trigger.  The timer is cancelled by the state changing.
   * @see #triggerInterval
   */
  public BRelTime getTriggerInterval() { return (BRelTime)get(triggerInterval); }
  
  /**
   * Set the {@code triggerInterval} property.
   * The interval time being the last change of state to "in" and the firing of an event trigger.  The timer is cancelled by the state changing.
   * @see #triggerInterval
   */
  public void setTriggerInterval(BRelTime v) { set(triggerInterval, v, null); }

////////////////////////////////////////////////////////////////
// Action "trigger"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code trigger} action.
   * @see #trigger()
   */
  public static final Action trigger = newAction(4, null);
  
  /**
   * Invoke the {@code trigger} action.
   * @see #trigger
   */
  public void trigger() { invoke(trigger, null, null); }

////////////////////////////////////////////////////////////////
// Topic "trueTrigger"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code trueTrigger} topic.
   * @see #fireTrueTrigger
   */
  public static final Topic trueTrigger = newTopic(8, null);
  
  /**
   * Fire an event for the {@code trueTrigger} topic.
   * @see #trueTrigger
   */
  public void fireTrueTrigger(BValue event) { fire(trueTrigger, event, null); }

////////////////////////////////////////////////////////////////
// Topic "falseTrigger"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code falseTrigger} topic.
   * @see #fireFalseTrigger
   */
  public static final Topic falseTrigger = newTopic(8, null);
  
  /**
   * Fire an event for the {@code falseTrigger} topic.
   * @see #falseTrigger
   */
  public void fireFalseTrigger(BValue event) { fire(falseTrigger, event, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  
  /**
   * Manually created Type reference.
   */
  public static final Type TYPE = Sys.loadType(BBooleanTrigger.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private Clock.Ticket triggerTicket;

  private boolean resumeTrigger;

  /**
   * Each change of in fires at once, and the trigger action then fires again every triggerInterval
   * until something restarts the timer.
   */
  @Override
  public void changed(Property property, Context context) {
    // triggerTicket is only set in started, so this check also keeps the ticket from being used
    // before it is set.
    if (!isRunning() || context == Context.decoding)
    {
      return;
    }

    if(property == in)
    {
      // Every set of in fires an event, whether it is the first state or a repeat of the same
      // state.
      doTrigger();
    }

    if(property == triggerInterval)
    {
      // Any pending timer is cancelled first, so a changed interval never leaves two schedules
      // running.
      if (!triggerTicket.isExpired()){
        triggerTicket.cancel();
        triggerTicket = Clock.expiredTicket;
      }
      // A reference comparison against the default zero time. An equal zero value that is a
      // different instance would still schedule.
      if(getTriggerInterval() != BRelTime.DEFAULT){
        triggerTicket = Clock.schedule(this, getTriggerInterval(), trigger,  null);
      }
    }
  }

  @Override
  public void started() throws Exception
  {
    // The ticket is set before super.started so that changed and doTrigger never see it as null
    // once the component is running.
    triggerTicket = Clock.expiredTicket;
    super.started();
    // A repeat that was pending when the component stopped is scheduled again.
    if (resumeTrigger)
    {
      resumeTrigger = false;
      if(getTriggerInterval() != BRelTime.DEFAULT){
        triggerTicket = Clock.schedule(this, getTriggerInterval(), trigger,  null);
      }
    }
  }

  @Override
  public void stopped() throws Exception
  {
    if (triggerTicket != null && !triggerTicket.isExpired()){
      triggerTicket.cancel();
      triggerTicket = Clock.expiredTicket;
      resumeTrigger = true;
    }
    super.stopped();
  }

  /**
   * Trigger the event out
   */
  public void doTrigger(){
    // A pending repeat is cancelled so that a manual trigger or a change of in restarts the
    // interval from now.
    if (!triggerTicket.isExpired()){
      triggerTicket.cancel();
      triggerTicket = Clock.expiredTicket;
    }

    // The topic that fires follows the current in value, not the value at the time the timer was
    // scheduled.
    if (getIn())
    {
      fireTrueTrigger(getTrueTopicValue());
    }
    else
    {
      fireFalseTrigger(getFalseTopicValue());
    }

    // Rescheduling on each fire makes this a repeating timer; a zero interval gives a single event
    // per change.
    if(getTriggerInterval() != BRelTime.DEFAULT){
      triggerTicket = Clock.schedule(this, getTriggerInterval(), trigger,  null);
    }
  }
}
