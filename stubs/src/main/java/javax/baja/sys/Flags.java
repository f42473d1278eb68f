// Stand-in for the host framework (javax.baja.sys), written from what the project calls.
package javax.baja.sys;

/** Slot flags: one bit each. */
public final class Flags
{
  public static final int READONLY = 0x00000001;
  public static final int TRANSIENT = 0x00000002;
  public static final int HIDDEN = 0x00000004;
  public static final int SUMMARY = 0x00000008;
  public static final int ASYNC = 0x00000010;
  public static final int NO_RUN = 0x00000020;
  public static final int DEFAULT_ON_CLONE = 0x00000040;
  public static final int CONFIRM_REQUIRED = 0x00000080;
  public static final int OPERATOR = 0x00000100;
  public static final int EXECUTE_ON_CHANGE = 0x00000200;
  public static final int FAN_IN = 0x00000400;
  public static final int NO_AUDIT = 0x00000800;
  public static final int COMPOSITE = 0x00001000;
  public static final int REMOVE_ON_CLONE = 0x00002000;
  public static final int METADATA = 0x00004000;
  public static final int LINK_TARGET = 0x00008000;
  public static final int NON_CRITICAL = 0x00010000;
  public static final int USER_DEFINED_1 = 0x10000000;
  public static final int USER_DEFINED_2 = 0x20000000;
  public static final int USER_DEFINED_3 = 0x40000000;
  public static final int USER_DEFINED_4 = 0x80000000;

  private static boolean is(BComplex c, Slot s, int f) { return ((c == null ? s.getDefaultFlags() : c.getFlags(s)) & f) != 0; }
  private static boolean is(Slot s, int f) { return (s.getDefaultFlags() & f) != 0; }

  public static boolean isReadonly(BComplex c, Slot s) { return is(c, s, READONLY); }
  public static boolean isTransient(BComplex c, Slot s) { return is(c, s, TRANSIENT); }
  public static boolean isHidden(BComplex c, Slot s) { return is(c, s, HIDDEN); }
  public static boolean isSummary(BComplex c, Slot s) { return is(c, s, SUMMARY); }
  public static boolean isAsync(BComplex c, Slot s) { return is(c, s, ASYNC); }
  public static boolean isAsync(Slot s) { return is(s, ASYNC); }
  public static boolean isOperator(BComplex c, Slot s) { return is(c, s, OPERATOR); }
  public static boolean isExecuteOnChange(BComplex c, Slot s) { return is(c, s, EXECUTE_ON_CHANGE); }
  public static boolean isFanIn(BComplex c, Slot s) { return is(c, s, FAN_IN); }
  public static boolean isLinkTarget(BComplex c, Slot s) { return is(c, s, LINK_TARGET); }
  public static boolean isDefaultOnClone(BComplex c, Slot s) { return is(c, s, DEFAULT_ON_CLONE); }
  public static boolean isConfirmRequired(BComplex c, Slot s) { return is(c, s, CONFIRM_REQUIRED); }
  public static boolean isNoRun(BComplex c, Slot s) { return is(c, s, NO_RUN); }
  public static boolean isUserDefined1(BComplex c, Slot s) { return is(c, s, USER_DEFINED_1); }
  public static boolean isUserDefined2(BComplex c, Slot s) { return is(c, s, USER_DEFINED_2); }
  public static boolean isUserDefined3(BComplex c, Slot s) { return is(c, s, USER_DEFINED_3); }
  public static boolean isUserDefined4(BComplex c, Slot s) { return is(c, s, USER_DEFINED_4); }
}
