// Stand-in for the host framework (javax.baja.sys): a number value.
package javax.baja.sys;

public abstract class BNumber extends BSimple implements BINumeric, BIComparable
{
  public static final Type TYPE = Sys.loadType(BNumber.class);

  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
  public long getLong() { return (long)getDouble(); }
  public float getFloat() { return (float)getDouble(); }
  public double getNumeric() { return getDouble(); }
  public BFacets getNumericFacets() { return BFacets.NULL; }
  public int compareTo(Object o) { return Double.compare(getDouble(), ((BNumber)o).getDouble()); }
  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && Double.compare(((BNumber)o).getDouble(), getDouble()) == 0; }
  public int hashCode() { return Double.hashCode(getDouble()); }
  public String toString(Context cx) { return BDouble.toString(getDouble(), cx); }

  static BNumber like(double d, BNumber like)
  {
    if (like instanceof BInteger) return BInteger.make((int)d);
    if (like instanceof BLong) return BLong.make((long)d);
    if (like instanceof BFloat) return BFloat.make((float)d);
    return BDouble.make(d);
  }
}
