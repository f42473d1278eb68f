// Stand-in for the host framework (javax.baja.workbench.mgr): the commands of a manager.
package javax.baja.workbench.mgr;

import javax.baja.naming.SlotPath;
import javax.baja.sys.*;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The commands of a manager and the code they run. The dialogs that the host shows on the way
 * (New asks the kind and count, Add the kind, the edit dialog the names and cells) are accepted
 * with the answers that their command holds: by default the first kind, one component, and the
 * rows as the learn filled them. A command runs on the UI thread, and only while it is enabled;
 * a change of a table's selection updates which commands are.
 */
public class MgrController
{
  public MgrController(BAbstractManager manager)
  {
    this.manager = manager;
    newCommand = new NewCommand(manager);
    edit = new Run(manager, "Edit", this::doEdit);
    learnMode = new MgrToggleCommand(manager, "Learn Mode");
    discover = new Run(manager, "Discover", this::doDiscover);
    cancel = new Run(manager, "Cancel", this::doCancel);
    add = new AddCommand(manager);
    match = new Run(manager, "Match", this::doMatch);
    quickAdd = new Run(manager, "Quick Add", this::doAdd);
    quickMatch = new Run(manager, "Quick Match", this::doMatch);
    templateMode = new MgrToggleCommand(manager, "Template Mode");
    deploy = new Run(manager, "Deploy", this::doDeploy);
  }

  public BAbstractManager getManager() { return manager; }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  /** A command that a manager shows in its tool bar, menu or action bar. */
  public interface IMgrCommand
  {
    String getLabel();
    boolean isEnabled();
    /** Where the command shows (8: in the popup menu of the table). */
    default int getFlags() { return 0; }
    default String getName() { return getLabel(); }
  }

  public static class MgrCommand extends Command implements IMgrCommand
  {
    public MgrCommand(BWidget owner, String label) { super(owner, label); }
    /** A command whose label is the text of keyBase.label in the lexicon (else the key). */
    public MgrCommand(BWidget owner, javax.baja.util.Lexicon lex, String keyBase) { super(owner, lex.getText(keyBase + ".label", keyBase)); }

    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** The user invokes the command: it runs on the UI thread, and does nothing while disabled; an error is shown to the user. */
    public CommandArtifact invoke()
    {
      if (!enabled) return null;
      try { return BAbstractManager.onUiThread(this::doInvoke); }
      catch (Exception e) { javax.baja.ui.BDialog.error(getOwner(), getLabel(), String.valueOf(e), e); return null; }
    }

    private volatile boolean enabled = true;
    private int flags;
  }

  /** A command that is on or off; invoking it flips it. */
  public static class MgrToggleCommand extends MgrCommand
  {
    public MgrToggleCommand(BWidget owner, String label) { super(owner, label); }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public CommandArtifact doInvoke() { selected = !selected; return null; }
    private volatile boolean selected;
  }

  /** New: the kind (index into the model's new types) and count that its dialog is answered with. */
  public class NewCommand extends MgrCommand
  {
    NewCommand(BWidget owner) { super(owner, "New"); }
    public int getNewType() { return newType; }
    public void setNewType(int index) { newType = index; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public CommandArtifact doInvoke() throws Exception { return doNew(null); }
    private int newType;
    private int count = 1;
  }

  /** Add: the kind (index into the learn's kinds of each selected object) that its dialog is answered with. */
  public class AddCommand extends MgrCommand
  {
    AddCommand(BWidget owner) { super(owner, "Add"); }
    public int getAddType() { return addType; }
    public void setAddType(int index) { addType = index; }
    public CommandArtifact doInvoke() throws Exception { return doAdd(null); }
    private int addType;
  }

  interface Body { CommandArtifact run(Context cx) throws Exception; }

  static class Run extends MgrCommand
  {
    Run(BWidget owner, String label, Body body) { super(owner, label); this.body = body; }
    public CommandArtifact doInvoke() throws Exception { return body.run(null); }
    private final Body body;
  }

  protected IMgrCommand[] makeCommands()
  {
    return new IMgrCommand[] { newCommand, edit, learnMode, discover, cancel, add, match };
  }

  public IMgrCommand[] getCommands()
  {
    if (commands == null) commands = makeCommands();
    return commands;
  }

  public IMgrCommand[] getDropDownCommands(IMgrCommand command) { return null; }

  /** The popup menu of the table on its selected rows (the menu given, which may be null). */
  public javax.baja.ui.BMenu makePopup(BMgrTable table, javax.baja.workbench.component.table.ComponentTableSubject subject, javax.baja.ui.BMenu menu) { return menu; }

  /** Enables the commands that the selections allow. */
  public void updateCommands()
  {
    int learned = manager.getLearn() == null ? 0 : getLearnSelectedRows().length;
    int rows = getSelectedRows().length;
    add.setEnabled(learned > 0);
    quickAdd.setEnabled(learned > 0);
    match.setEnabled(learned == 1 && rows == 1);
    quickMatch.setEnabled(learned == 1 && rows == 1);
    edit.setEnabled(rows > 0);
    discover.setEnabled(manager.getLearn() != null);
    deploy.setEnabled(manager.getTemplate() != null && getTemplateTable().getSelectedObject() != null);
  }

////////////////////////////////////////////////////////////////
// Tables
////////////////////////////////////////////////////////////////

  public BMgrTable getTable() { return manager.getModel().getTable(); }
  public BLearnTable getLearnTable() { return manager.getLearn() == null ? null : manager.getLearn().getTable(); }
  public BTemplateTable getTemplateTable() { return manager.getTemplate() == null ? null : manager.getTemplate().getTable(); }
  public int[] getSelectedRows() { return getTable().getSelectedRows(); }
  public int[] getLearnSelectedRows() { return getLearnTable() == null ? new int[0] : getLearnTable().getSelectedRows(); }

////////////////////////////////////////////////////////////////
// The commands' code
////////////////////////////////////////////////////////////////

  /** Makes the chosen count of the chosen new kind, and adds them under their kind's name. */
  public CommandArtifact doNew(Context cx) throws Exception
  {
    MgrTypeInfo[] types = manager.getModel().getNewTypes();
    if (types.length == 0) return null;
    MgrTypeInfo type = types[newCommand.getNewType()];
    MgrEdit edit = new MgrEdit(manager);
    for (int i = 0; i < newCommand.getCount(); i++)
    {
      MgrEditRow row = new MgrEditRow(manager.getModel().newInstance(type), type);
      row.setDefaultName(type.getDisplayName());
      edit.addRow(row);
    }
    edit.commit();
    return null;
  }

  /**
   * The edit dialog of the selected rows: each editable column loads its cells of the rows and
   * makes its editor of them, in which the user enters the value that they were set to
   * (BWbFieldEditor.willEnter; else they leave it); OK takes the editors' values into the cells and
   * saves them through the columns.
   */
  public CommandArtifact doEdit(Context cx) throws Exception
  {
    MgrEdit edit = makeEdit(this.edit.getLabel());
    for (int r : getSelectedRows())
    {
      BComponent c = getTable().getComponentAt(r);
      edit.addRow(new MgrEditRow(c, manager.getModel().toType(c)));
    }
    MgrEditRow[] rows = edit.getRows();
    MgrColumn[] cols = manager.getModel().getColumns();
    for (int i = 0; i < cols.length && rows.length > 0; i++)
    {
      if (!cols[i].isEditable()) continue;
      for (MgrEditRow row : rows) { BValue v = cols[i].load(row); if (v != null) row.setCell(i, v); }
      javax.baja.workbench.BWbEditor editor = cols[i].toEditor(rows, i, null);
      if (editor == null) continue;
      BObject entered = javax.baja.workbench.fieldeditor.BWbFieldEditor.entered();
      if (entered != null) editor.loadValue(entered, editor.getCurrentContext());
      cols[i].fromEditor(rows, i, editor);
    }
    return edit.invoke(cx);
  }

  /** Shows the learn table; a manager's own discovery starts its job. */
  public CommandArtifact doDiscover(Context cx) throws Exception
  {
    learnMode.setSelected(true);
    return null;
  }

  public CommandArtifact doCancel(Context cx) throws Exception { return null; }

  /** A double click on a cell of the table: the edit dialog of its row, accepted as it stands. */
  public void cellDoubleClicked(BMgrTable table, javax.baja.ui.event.BMouseEvent event, int row, int col) {}

  /** Adds the selected discovered objects. */
  public CommandArtifact doAdd(Context cx) throws Exception
  {
    if (manager.getLearn() == null) return null;
    return doAdd(getLearnTable().getSelectedObjects(), cx);
  }

  /** Makes a component of the chosen kind for each discovered object, filled from it. */
  protected CommandArtifact doAdd(Object[] discovery, Context cx) throws Exception
  {
    MgrLearn learn = manager.getLearn();
    MgrEdit edit = makeEdit(add.getLabel());
    for (Object d : discovery)
    {
      MgrTypeInfo[] types = learn.toTypes(d);
      if (types.length == 0) continue;
      learn.toRow(d, edit.addRow(d, types));
    }
    return edit.invoke(cx);
  }

  /** The edit dialog of a command, with its title. */
  public MgrEdit makeEdit(String label) { return new MgrEdit(manager, label); }

  /** Something is dropped on a table: the stand-in's tables take no drops. */
  public CommandArtifact drop(BMgrTable table, javax.baja.ui.transfer.TransferContext cx) throws Exception { return null; }

  /** Fills the selected database component from the selected discovered object. */
  public CommandArtifact doMatch(Context cx) throws Exception
  {
    MgrLearn learn = manager.getLearn();
    Object discovery = getLearnTable().getSelectedObject();
    BComponent comp = getTable().getSelectedComponent();
    if (learn == null || discovery == null || comp == null) return null;
    if (!learn.isMatchable(discovery, comp))
      throw new IllegalStateException(comp.getName() + " cannot be matched to the discovered row");
    MgrEdit edit = new MgrEdit(manager);
    MgrEditRow row = new MgrEditRow(comp, manager.getModel().toType(comp));
    learn.toRow(discovery, row);
    edit.addRow(row);
    edit.commit();
    return null;
  }

  /** Adds a copy of the selected template, under the template's name. */
  public CommandArtifact doDeploy(Context cx) throws Exception
  {
    BTemplateTable table = getTemplateTable();
    if (table == null || table.getSelectedObject() == null) return null;
    int index = table.getSelectedRows()[0];
    BComponent template = (BComponent)table.getSelectedObject();
    BComponent container = (BComponent)manager.getCurrentValue();
    container.add(SlotPath.escape(manager.getTemplate().getTemplateNames()[index]) + "?", template.newCopy(true));
    return null;
  }

  public final NewCommand newCommand;
  public final MgrCommand edit;
  public final MgrToggleCommand learnMode;
  public final MgrCommand discover;
  public final MgrCommand cancel;
  public final AddCommand add;
  public final MgrCommand match;
  public final MgrCommand quickAdd;
  public final MgrCommand quickMatch;
  public final MgrToggleCommand templateMode;
  public final MgrCommand deploy;

  private final BAbstractManager manager;
  private IMgrCommand[] commands;
}
