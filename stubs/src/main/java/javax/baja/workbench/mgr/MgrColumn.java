// Stand-in for the host framework (javax.baja.workbench.mgr), written from what the project calls.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/** A column of a manager's table: the value it shows for a row, and how an edit loads and saves it. */
public class MgrColumn
{
  public static final int EDITABLE = 1;

  public MgrColumn() { this("", 0); }
  public MgrColumn(String name, int flags) { this.name = name; this.flags = flags; }

  public String getName() { return name; }
  public int getFlags() { return flags; }
  public boolean isEditable() { return (flags & EDITABLE) != 0; }

  /** The value of the column in the row. */
  public Object get(Object row) { return null; }
  public String toDisplayString(Object row, Object value, Context cx) { return value instanceof BObject ? ((BObject)value).toString(cx) : String.valueOf(value); }

  /** The value that an edit of the row starts with. */
  public BValue load(MgrEditRow row) { Object v = get(row.getTarget()); return v instanceof BValue ? (BValue)v : null; }
  /** Saves the edited value into the row. */
  public void save(MgrEditRow row, BValue value, Context cx) throws Exception {}

  public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor) { return null; }
  public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor) throws Exception {}

  /** An editor of the (first) row's property, loaded with its value and facets. */
  protected BWbEditor toFieldEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor, Property[] props)
  {
    BComponent t = rows[0].getTarget();
    Property p = t.getProperty(props[0].getName());
    BValue v = p == null ? props[0].getDefaultValue() : t.get(p);
    BWbFieldEditor fe = BWbFieldEditor.makeFor(v, p == null ? props[0].getFacets() : t.getSlotFacets(p));
    if (fe != null) fe.loadValue(v, p == null ? props[0].getFacets() : t.getSlotFacets(p));
    return fe;
  }

  /** Saves the editor's value into each row's property. */
  protected void fromFieldEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor, Property[] props) throws Exception
  {
    BValue v = (BValue)editor.saveValue();
    for (MgrEditRow r : rows) save(r, v, null);
  }

  /** The column of the rows' names. */
  public static class Name extends MgrColumn
  {
    public Name() { super("Name", EDITABLE); }
    public Object get(Object row) { return BString.make(((BComponent)row).getName()); }
    public BValue load(MgrEditRow row) { return BString.make(row.getTarget().getName()); }
  }

  private final String name;
  private final int flags;
}
