// Stand-in for the host framework (javax.baja.history): the configuration of one history.
package javax.baja.history;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.*;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.BTypeSpec;

public class BHistoryConfig extends BStruct
{
  public static final Property id = newProperty(Flags.READONLY, BHistoryId.NULL, null);
  public BHistoryId getId() { return (BHistoryId)get(id); }
  public void setId(BHistoryId v) { set(id, v, null); }

  public static final Property source = newProperty(Flags.READONLY, BOrdList.NULL, null);
  public BOrdList getSource() { return (BOrdList)get(source); }
  public void setSource(BOrdList v) { set(source, v, null); }

  public static final Property sourceHandle = newProperty(Flags.READONLY | Flags.HIDDEN, BOrd.NULL, null);
  public BOrd getSourceHandle() { return (BOrd)get(sourceHandle); }
  public void setSourceHandle(BOrd v) { set(sourceHandle, v, null); }

  public static final Property timeZone = newProperty(Flags.READONLY, BTimeZone.NULL, null);
  public BTimeZone getTimeZone() { return (BTimeZone)get(timeZone); }
  public void setTimeZone(BTimeZone v) { set(timeZone, v, null); }

  public static final Property recordType = newProperty(Flags.READONLY, BTypeSpec.NULL, null);
  public BTypeSpec getRecordType() { return (BTypeSpec)get(recordType); }
  public void setRecordType(BTypeSpec v) { set(recordType, v, null); }

  public static final Property interval = newProperty(Flags.READONLY, BCollectionInterval.IRREGULAR, null);
  public BCollectionInterval getInterval() { return (BCollectionInterval)get(interval); }
  public void setInterval(BCollectionInterval v) { set(interval, v, null); }

  /** The facets of the records' values (units, precision). */
  public static final Property valueFacets = newProperty(0, BFacets.NULL, null);
  public BFacets getValueFacets() { return (BFacets)get(valueFacets); }
  public void setValueFacets(BFacets v) { set(valueFacets, v, null); }

  public BHistoryConfig() {}
  public BHistoryConfig(BHistoryId id, BTypeSpec recordType) { setId(id); setRecordType(recordType); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryConfig.class);
}
