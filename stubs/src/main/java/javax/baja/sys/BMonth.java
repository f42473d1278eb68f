// Stand-in for the host framework (javax.baja.sys): the months, ordinal 0 for January.
package javax.baja.sys;

public final class BMonth extends BFrozenEnum
{
  public static final int JANUARY = 0, FEBRUARY = 1, MARCH = 2, APRIL = 3, MAY = 4, JUNE = 5, JULY = 6, AUGUST = 7, SEPTEMBER = 8, OCTOBER = 9, NOVEMBER = 10, DECEMBER = 11;
  private BMonth(int o) { super(o); }
  public static BMonth make(int ordinal) { return (BMonth)january.getRange().get(ordinal, false); }
  public static BMonth make(String tag) { return (BMonth)january.getRange().get(tag); }
  public int getMonthOfYear() { return getOrdinal() + 1; }
  public BMonth next() { return make((getOrdinal() + 1) % 12); }
  public BMonth prev() { return make((getOrdinal() + 11) % 12); }
  public String getShortDisplayTag(Context cx) { String t = getTag(); return Character.toUpperCase(t.charAt(0)) + t.substring(1, 3); }
  public static final BMonth january = new BMonth(0), february = new BMonth(1), march = new BMonth(2), april = new BMonth(3),
    may = new BMonth(4), june = new BMonth(5), july = new BMonth(6), august = new BMonth(7), september = new BMonth(8),
    october = new BMonth(9), november = new BMonth(10), december = new BMonth(11);
  public static final BMonth DEFAULT = january;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMonth.class);
}
