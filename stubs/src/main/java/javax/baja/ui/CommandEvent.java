// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import javax.baja.ui.event.BInputEvent;

/** What made a command run: the input event, if any. */
public class CommandEvent
{
  public CommandEvent(BWidget source, BInputEvent input) { this.source = source; this.input = input; }
  public BWidget getSource() { return source; }
  public BInputEvent getInputEvent() { return input; }
  private final BWidget source;
  private final BInputEvent input;
}
