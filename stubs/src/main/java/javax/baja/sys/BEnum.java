// Stand-in for the host framework (javax.baja.sys): an ordinal with a tag out of a range.
package javax.baja.sys;

public abstract class BEnum extends BSimple implements BIEnum, BIComparable
{
  public abstract int getOrdinal();
  public abstract String getTag();
  public abstract BEnumRange getRange();
  public boolean isActive() { return getOrdinal() != 0; }
  public BEnum getEnum() { return this; }
  public String getDisplayTag(Context cx) { return getRange().getDisplayTag(getOrdinal(), cx); }
  public BFacets getEnumFacets() { return BFacets.makeEnum(getRange()); }
  public String toString(Context cx) { return getDisplayTag(cx); }
  public int compareTo(Object o) { return Integer.compare(getOrdinal(), ((BEnum)o).getOrdinal()); }
}
