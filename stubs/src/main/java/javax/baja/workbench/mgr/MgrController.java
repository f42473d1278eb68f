// Stand-in for the host framework (javax.baja.workbench.mgr), written from what the project calls.
package javax.baja.workbench.mgr;

import java.util.*;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.workbench.component.table.ComponentTableSubject;

/**
 * The commands of a manager: New (an edit of a new row of each type picked, added when the user
 * answers OK) and Edit (of the rows selected), and the popup menu of its table.
 */
public class MgrController
{
  public MgrController(BAbstractManager manager) { this.manager = manager; }

  /** A command of a manager, with its name and the flags that say where it shows (8: the popup menu). */
  public interface IMgrCommand
  {
    String getName();
    int getFlags();
  }

  public BAbstractManager getManager() { return manager; }

  public IMgrCommand[] getCommands() { return new IMgrCommand[] { newCommand, edit }; }
  public void updateCommands() { edit.setEnabled(getSelectedRows().length > 0); }

  /** The indexes of the rows selected. */
  public int[] getSelectedRows() { return selected.clone(); }
  public void setSelectedRows(int[] rows) { selected = rows.clone(); updateCommands(); }

  public BMenu makePopup(BMgrTable table, ComponentTableSubject subject, BMenu menu) { return menu; }

  /** The edit that New made last (before it was committed). */
  public MgrEdit getLastEdit() { return lastEdit; }

  /** New: makes an instance of the type for each of the count asked, and adds them when the user answers OK. */
  public void doNew(MgrTypeInfo type, int count) throws Exception
  {
    BComponent[] made = new BComponent[count];
    for (int i = 0; i < count; i++) made[i] = type.newInstance();
    lastEdit = new MgrEdit(manager.getModel(), made, true);
    if (BDialog.open(manager, "New", new BLabel(type.getDisplayName()), BDialog.OK_CANCEL) == BDialog.OK) lastEdit.commit(null);
  }

  private final BAbstractManager manager;
  private int[] selected = new int[0];
  private MgrEdit lastEdit;

  public final MgrCommand newCommand = new MgrCommand("new", 8)
  {
    public CommandArtifact doInvoke() throws Exception
    {
      MgrTypeInfo[] types = manager.getModel().getNewTypes();
      if (types.length > 0) doNew(types[0], 1);
      return null;
    }
  };

  public final MgrCommand edit = new MgrCommand("edit", 8)
  {
    public CommandArtifact doInvoke() throws Exception
    {
      BComponent[] rows = manager.getModel().getRows();
      List<BComponent> sel = new ArrayList<>();
      for (int i : selected) if (i < rows.length) sel.add(rows[i]);
      lastEdit = new MgrEdit(manager.getModel(), sel.toArray(new BComponent[0]), false);
      if (BDialog.open(manager, "Edit", new BLabel(""), BDialog.OK_CANCEL) == BDialog.OK) lastEdit.commit(null);
      return null;
    }
  };

  /** A command of the manager. */
  public class MgrCommand extends Command implements IMgrCommand
  {
    public MgrCommand(String name, int flags) { super(manager, name); this.name = name; this.flags = flags; }
    public String getName() { return name; }
    public int getFlags() { return flags; }
    private final String name;
    private final int flags;
  }
}
