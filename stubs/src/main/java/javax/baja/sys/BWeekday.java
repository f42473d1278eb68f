// Stand-in for the host framework (javax.baja.sys): the days of the week, ordinal 0 for Sunday.
package javax.baja.sys;

public final class BWeekday extends BFrozenEnum
{
  public static final int SUNDAY = 0, MONDAY = 1, TUESDAY = 2, WEDNESDAY = 3, THURSDAY = 4, FRIDAY = 5, SATURDAY = 6;
  private BWeekday(int o) { super(o); }
  public static BWeekday make(int ordinal) { return (BWeekday)sunday.getRange().get(ordinal, false); }
  public static BWeekday make(String tag) { return (BWeekday)sunday.getRange().get(tag); }
  public BWeekday next() { return make((getOrdinal() + 1) % 7); }
  public BWeekday prev() { return make((getOrdinal() + 6) % 7); }
  public String getShortDisplayTag(Context cx) { String t = getTag(); return Character.toUpperCase(t.charAt(0)) + t.substring(1, 3); }
  public static final BWeekday sunday = new BWeekday(0), monday = new BWeekday(1), tuesday = new BWeekday(2), wednesday = new BWeekday(3),
    thursday = new BWeekday(4), friday = new BWeekday(5), saturday = new BWeekday(6);
  public static final BWeekday DEFAULT = sunday;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeekday.class);
}
