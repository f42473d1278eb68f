package com.callavo.test;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import javax.baja.sys.*;

/** A running stand-in station for the tests, and the steps that tests share. */
public final class TestStation
{
  private TestStation() {}

  /** A new station, started; components added to it later are started as they come. */
  public static BStation start()
  {
    BStation s = new BStation();
    s.startStation();
    return s;
  }

  /**
   * Sets the component's own stored licence result to true, the one place where a test goes
   * behind the licence check (the licence manager of the stand-in refuses every feature).
   */
  public static void license(Object c, String... fieldNames)
  {
    // With no names given, both default names are tried on every class up the hierarchy, and every
    // boolean field that matches is set.
    String[] names = fieldNames.length > 0 ? fieldNames : new String[] { "isLicensed", "licensed" };
    boolean set = false;
    for (Class<?> k = c.getClass(); k != null; k = k.getSuperclass())
      for (String n : names)
        try
        {
          Field f = k.getDeclaredField(n);
          // A field with a matching name that is not a primitive boolean is skipped and does not
          // count as set.
          if (f.getType() != boolean.class) continue;
          f.setAccessible(true);
          f.setBoolean(c, true);
          set = true;
        }
        catch (NoSuchFieldException ignored) { }
        catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    // This fails only when no class in the chain has a matching boolean field, so a renamed field
    // stops the test here.
    if (!set) throw new IllegalStateException("no licence field on " + c.getClass());
  }

  /** Waits up to the time given for the condition, and says whether it came true. */
  public static boolean await(BooleanSupplier cond, long millis)
  {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end)
    {
      if (cond.getAsBoolean()) return true;
      try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
    }
    // The condition is checked once more after the deadline, so a zero or negative wait still
    // checks it once.
    return cond.getAsBoolean();
  }
}
