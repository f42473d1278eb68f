// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import java.util.*;
import javax.baja.sys.*;

/** A popup menu: its widgets (separators) and command items, in order. */
public class BMenu extends BWidget implements javax.baja.ui.menu.BIMenu
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenu.class);

  /** Adds a command as an item of the menu. */
  public void add(String name, Command command) { commands.put(name == null ? "item" + commands.size() : name, command); }
  public Command[] getCommands() { return commands.values().toArray(new Command[0]); }

  public BMenu() {}
  public BMenu(String text) { this.text = text; }
  public String getText() { return text; }

  /** Opens the menu at the point of the owner; the stand-in shows nothing, the menu keeps where it was opened. */
  public void open(BWidget owner, double x, double y) { openedOn = owner; }
  /** The widget the menu was last opened on, or null. */
  public BWidget getOpenedOn() { return openedOn; }

  private String text;
  private BWidget openedOn;

  private final Map<String, Command> commands = new LinkedHashMap<>();
}
