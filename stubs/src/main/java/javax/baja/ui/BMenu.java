// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import java.util.*;
import javax.baja.sys.*;

/** A popup menu: its widgets (separators) and command items, in order. */
public class BMenu extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMenu.class);

  /** Adds a command as an item of the menu. */
  public void add(String name, Command command) { commands.put(name == null ? "item" + commands.size() : name, command); }
  public Command[] getCommands() { return commands.values().toArray(new Command[0]); }

  private final Map<String, Command> commands = new LinkedHashMap<>();
}
