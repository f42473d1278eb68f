// Stand-in for the host framework (javax.baja.workbench.mgr): a column of a manager's table.
package javax.baja.workbench.mgr;

import javax.baja.sys.*;

/**
 * A column of a manager's table or learn table: its name, its flags, and the value that it shows
 * for a row (a component of the model, or a discovered object of the learn). An editable column
 * saves a cell of an edit row into the row's component.
 */
public abstract class MgrColumn
{
  /** The column's cells can be edited. */
  public static final int EDITABLE = 0x0001;
  /** The column is not shown until the user asks for it. */
  public static final int UNSEEN = 0x0002;

  public MgrColumn(String displayName, int flags) { this.displayName = displayName; this.flags = flags; }

  public String getDisplayName() { return displayName; }
  public int getFlags() { return flags; }
  public boolean isEditable() { return (flags & EDITABLE) != 0; }
  public boolean isUnseen() { return (flags & UNSEEN) != 0; }

  /** The manager of the table that the column belongs to. */
  public BAbstractManager getManager() { return manager; }
  void setManager(BAbstractManager manager) { this.manager = manager; }

  /** The value of the row in this column. */
  public abstract Object get(Object row);

  /** The text of the row's cell. */
  public String toDisplayString(Object row)
  {
    Object v = get(row);
    if (v == null) return "";
    if (v instanceof BObject) return ((BObject)v).toString(null);
    return v.toString();
  }

  /** Saves an edited cell into the component; only an editable column that reads a property can. */
  public void save(BComponent target, BValue value) throws Exception
  {
    throw new IllegalStateException("column " + displayName + " cannot be saved");
  }

  /** The text of the row's cell, with the value given. */
  public String toDisplayString(Object row, Object value, Context cx)
  {
    return value == null ? "" : value instanceof BObject ? ((BObject)value).toString(cx) : value.toString();
  }

  /** The value that the edit of the row starts with. */
  public BValue load(MgrEditRow row) { Object v = get(row.getTarget()); return v instanceof BValue ? (BValue)v : null; }
  /** Saves the edited value into the row's component. */
  public void save(MgrEditRow row, BValue value, Context cx) throws Exception { save(row.getTarget(), value); }

  /** The editor of the column's cells of the rows (null: not editable in a dialog). */
  public javax.baja.workbench.BWbEditor toEditor(MgrEditRow[] rows, int colIndex, javax.baja.workbench.BWbEditor currentEditor) { return null; }
  public void fromEditor(MgrEditRow[] rows, int colIndex, javax.baja.workbench.BWbEditor editor) throws Exception {}

  /** A field editor of the first row's property, loaded with its value and facets. */
  protected javax.baja.workbench.BWbEditor toFieldEditor(MgrEditRow[] rows, int colIndex, javax.baja.workbench.BWbEditor currentEditor, Property[] props)
  {
    BComponent t = rows[0].getTarget();
    Property p = t.getProperty(props[0].getName());
    BValue v = p == null ? props[0].getDefaultValue() : t.get(p);
    BFacets f = p == null ? props[0].getFacets() : t.getSlotFacets(p);
    javax.baja.workbench.fieldeditor.BWbFieldEditor fe = javax.baja.workbench.fieldeditor.BWbFieldEditor.makeFor(v, f);
    if (fe != null) fe.loadValue(v, f);
    return fe;
  }

  /** Saves the editor's value into each row. */
  protected void fromFieldEditor(MgrEditRow[] rows, int colIndex, javax.baja.workbench.BWbEditor editor, Property[] props) throws Exception
  {
    BValue v = (BValue)editor.saveValue();
    for (MgrEditRow r : rows) save(r, v, null);
  }

////////////////////////////////////////////////////////////////
// Columns
////////////////////////////////////////////////////////////////

  /** The name of the row's component. */
  public static class Name extends MgrColumn
  {
    public Name() { this(0); }
    public Name(int flags) { super("Name", flags); }
    public Object get(Object row) { return row instanceof BComplex ? ((BComplex)row).getName() : null; }
  }

  /** The display name of the row's type. */
  public static class Type extends MgrColumn
  {
    public Type() { this(0); }
    public Type(int flags) { super("Type", flags); }
    public Object get(Object row) { return row instanceof BObject ? ((BObject)row).getType().getDisplayName(null) : null; }
  }

  /** A property of the row. */
  public static class Prop extends MgrColumn
  {
    public Prop(Property prop) { this(prop, 0); }
    public Prop(Property prop, int flags) { super(null, flags); this.prop = prop; }
    public Property getProperty() { return prop; }
    public String getDisplayName() { return prop.getName(); }
    public Object get(Object row) { return value(row, prop); }
    public void save(BComponent target, BValue value) { target.set(prop, value); }
    private final Property prop;
  }

  /** The value of the property on the row, or null where the row has no such property. */
  static BValue value(Object row, Property prop)
  {
    if (!(row instanceof BComplex)) return null;
    try { return ((BComplex)row).get(prop); }
    catch (NoSuchSlotException e) { return null; }
  }

  /** A property reached through a path of properties, e.g. a property of the row's proxy extension. */
  public static class PropPath extends MgrColumn
  {
    public PropPath(Property[] path, int flags) { super(null, flags); this.path = path; }
    public Property[] getPropertyPath() { return path; }
    public String getDisplayName() { return path[path.length - 1].getName(); }
    public Object get(Object row) { return value(holder(row), path[path.length - 1]); }
    public void save(BComponent target, BValue value)
    {
      Object c = holder(target);
      if (!(c instanceof BComplex)) throw new IllegalStateException(target.getName() + " has no " + getDisplayName());
      ((BComplex)c).set(path[path.length - 1], value);
    }
    private Object holder(Object row)
    {
      Object o = row;
      for (int i = 0; i < path.length - 1; i++) o = value(o, path[i]);
      return o;
    }
    private final Property[] path;
  }

  /** The row's own text. */
  public static class ToString extends MgrColumn
  {
    public ToString(String displayName, int flags) { super(displayName, flags); }
    public Object get(Object row) { return row == null ? null : row instanceof BObject ? ((BObject)row).toString(null) : row.toString(); }
  }

  /** A dynamic property of the row found by its name, shown as text; empty where the row has none. */
  public static class PropString extends MgrColumn
  {
    public PropString(String propName, int flags) { super(propName, flags); this.propName = propName; }
    public Object get(Object row)
    {
      if (!(row instanceof BComplex)) return null;
      BValue v = ((BComplex)row).get(propName);
      return v == null ? null : v.toString(null);
    }
    private final String propName;
  }

  private final String displayName;
  private final int flags;
  private BAbstractManager manager;
}
