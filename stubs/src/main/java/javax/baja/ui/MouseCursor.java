// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

/** The mouse pointer's look over a widget. */
public final class MouseCursor
{
  private MouseCursor(String name) { this.name = name; }
  public String toString() { return name; }
  public static final MouseCursor normal = new MouseCursor("normal"), hand = new MouseCursor("hand"), text = new MouseCursor("text"), move = new MouseCursor("move");
  private final String name;
}
