// Stand-in for the host framework (javax.baja.workbench.mgr): the discovered rows of a manager.
package javax.baja.workbench.mgr;

import javax.baja.job.BJob;
import javax.baja.sys.*;

/**
 * The learn side of a manager: the objects that a discovery job found (the roots of the learn
 * table), the columns that show them, the kinds of component each can become, how a row is
 * filled from one, and whether one is already in the database. A job given to setJob is watched,
 * and jobComplete runs on the UI thread when it completes.
 */
public abstract class MgrLearn
{
  public MgrLearn(BAbstractManager manager)
  {
    this.manager = manager;
    this.table = new BLearnTable(this);
  }

  public BAbstractManager getManager() { return manager; }
  public BLearnTable getTable() { return table; }

  public void load(BComponent target) { getColumns(); }

  protected abstract MgrColumn[] makeColumns();

  public MgrColumn[] getColumns()
  {
    if (columns == null)
    {
      columns = makeColumns();
      for (MgrColumn c : columns) c.setManager(manager);
    }
    return columns;
  }

  /** The kinds of component that the discovered object can become. */
  public abstract MgrTypeInfo[] toTypes(Object discovery) throws Exception;

  /** Fills the row of a new or matched component from the discovered object. */
  public abstract void toRow(Object discovery, MgrEditRow row) throws Exception;

  /** Whether the discovered object is the database component. */
  public boolean isExisting(Object discovery, BComponent comp) { return false; }

  /** Whether the discovered object can be matched to the database component: one of its kinds matches it. */
  public boolean isMatchable(Object discovery, BComponent database)
  {
    try
    {
      for (MgrTypeInfo t : toTypes(discovery)) if (t.isMatchable(database)) return true;
    }
    catch (Exception e) { return false; }
    return false;
  }

  /** The database component that the discovered object already is, or null. */
  public BComponent getExisting(Object discovery)
  {
    for (BComponent c : manager.getModel().getRows()) if (isExisting(discovery, c)) return c;
    return null;
  }

  public boolean hasChildren(Object node) { return false; }
  public Object[] getChildren(Object node) { return new Object[0]; }

  public Object[] getRoots() { return roots; }
  public void updateRoots(Object[] roots)
  {
    this.roots = roots == null ? new Object[0] : roots;
    table.clearSelection();
  }

  public BJob getJob() { return job; }
  public void setJob(BJob job)
  {
    this.job = job;
    if (job != null) job.whenComplete(() -> BAbstractManager.later(() -> jobComplete(job)));
  }

  /** Watches the job of the ord, resolved in the station. */
  public void setJob(javax.baja.naming.BOrd jobOrd) throws Exception { setJob((BJob)jobOrd.get()); }

  /** The job given to setJob has completed. */
  public void jobComplete(BJob job) {}

  private final BAbstractManager manager;
  private final BLearnTable table;
  private MgrColumn[] columns;
  private volatile Object[] roots = new Object[0];
  private volatile BJob job;
}
