// Stand-in for the host framework (javax.baja.workbench), written from what the project calls.
package javax.baja.workbench;

import javax.baja.sys.*;

/**
 * A plugin that edits a value: loadValue shows it (through doLoadValue) and leaves the editor
 * unmodified; saveValue gives back the edited value (through doSaveValue).
 */
public abstract class BWbEditor extends BWbPlugin
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbEditor.class);

  public void loadValue(BObject value) { loadValue(value, (Context)null); }
  public void loadValue(BObject value, Context cx)
  {
    current = value;
    currentContext = cx;
    modifiedStateLocked = true;
    try { doLoadValue(value, cx); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new BajaRuntimeException(e); }
    finally { modifiedStateLocked = false; }
    clearModified();
  }

  public BObject saveValue() throws Exception { return saveValue(currentContext); }
  /** Saves the edits into the value given. */
  public BObject saveValue(BObject value, Context cx) throws Exception
  {
    BObject saved = doSaveValue(value, cx);
    clearModified();
    return saved;
  }

  public BObject saveValue(Context cx) throws Exception
  {
    BObject saved = doSaveValue(current, cx);
    clearModified();
    return saved;
  }

  /** The value last loaded. */
  public BObject getCurrentValue() { return current; }
  /** The session through which the editor's value is reached: its shell's, else the value's own. */
  public javax.baja.naming.BISession getCurrentValueSession()
  {
    BWbShell shell = getWbShell();
    if (shell != null && shell.getSession() != null) return shell.getSession();
    BObject v = getCurrentValue();
    return v instanceof BComponent ? ((BComponent)v).getSession() : null;
  }

  /** The context of the value last loaded. */
  public Context getCurrentContext() { return currentContext; }

  /** While a value loads, the editor's changes are not the user's: it stays unmodified. */
  public boolean isModifiedStateLocked() { return modifiedStateLocked; }

  public boolean isReadonly() { return readonly; }
  public void setReadonly(boolean readonly) { this.readonly = readonly; doSetReadonly(readonly); }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}
  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }
  protected void doSetReadonly(boolean readonly) {}

  private BObject current;
  private Context currentContext;
  private boolean readonly;
  private boolean modifiedStateLocked;
}
