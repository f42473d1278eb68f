// Stand-in for the host framework (javax.baja.history): the station's history service.
package javax.baja.history;

import javax.baja.history.db.BHistoryDatabase;
import javax.baja.sys.*;

/** Holds the station's history database, which the stand-in keeps in memory. */
public class BHistoryService extends BAbstractService
{
  public BHistoryDatabase getDatabase() { return db; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryService.class);
  private final BHistoryDatabase db = new BHistoryDatabase();
}
