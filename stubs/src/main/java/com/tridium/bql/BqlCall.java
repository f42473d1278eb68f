// Stand-in for the host framework's BQL: the call form "module:Type.method(arg, …)" of a bql query.
package com.tridium.bql;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.*;

/**
 * Calls a public static method of the type's class. Each argument is a nested "select …"
 * (run over the object resolved so far), a typed literal "module:Type 'text'" (decoded by the
 * type), a quoted string or a number. The method taken is the first one of the name, from the
 * class up through its superclasses, whose parameters take the arguments; failing that, one
 * that also takes the target resolved so far as its first parameter.
 */
public final class BqlCall
{
  private BqlCall() {}

  /** Whether the query is a call "spec.method(…)". */
  public static boolean isCall(String q)
  {
    int p = q.indexOf('(');
    return p > 0 && q.endsWith(")") && q.substring(0, p).matches("\\s*[\\w]+:[\\w]+\\.[\\w]+\\s*");
  }

  public static BObject call(BObject current, String q, BObject base)
  {
    int p = q.indexOf('(');
    String head = q.substring(0, p).trim();
    int dot = head.lastIndexOf('.');
    Type type = Sys.getType(head.substring(0, dot));
    String method = head.substring(dot + 1);
    List<Object> args = new ArrayList<>();
    for (String a : splitArgs(q.substring(p + 1, q.length() - 1))) args.add(arg(current, a));

    Object[] plain = args.toArray();
    List<Object> withTarget = new ArrayList<>(args);
    withTarget.add(0, new OrdTarget(null, current, base));
    for (Object[] given : new Object[][] { plain, withTarget.toArray() })
      for (Class<?> c = type.getTypeClass(); c != null; c = c.getSuperclass())
        for (Method m : c.getDeclaredMethods())
          if (m.getName().equals(method) && Modifier.isStatic(m.getModifiers()) && Modifier.isPublic(m.getModifiers()) && takes(m, given))
            return invoke(m, given);
    throw new IllegalArgumentException("no " + type + "." + method + " for " + args);
  }

  private static boolean takes(Method m, Object[] args)
  {
    Class<?>[] pt = m.getParameterTypes();
    if (pt.length != args.length) return false;
    for (int i = 0; i < pt.length; i++) if (args[i] != null && !pt[i].isInstance(args[i])) return false;
    return true;
  }

  private static BObject invoke(Method m, Object[] args)
  {
    try
    {
      Object r = m.invoke(null, args);
      if (!(r instanceof BObject)) throw new IllegalArgumentException(m.getName() + " gave no result");
      return (BObject)r;
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      throw new BajaRuntimeException(t);
    }
    catch (IllegalAccessException e) { throw new BajaRuntimeException(e); }
  }

  private static Object arg(BObject current, String a)
  {
    a = a.trim();
    if (a.regionMatches(true, 0, "select", 0, 6) && (a.length() == 6 || Character.isWhitespace(a.charAt(6)))) return Bql.select(current, a);
    if (a.startsWith("'") && a.endsWith("'") && a.length() > 1) return BString.make(unquote(a));
    int q = a.indexOf('\'');
    if (q > 0 && a.endsWith("'") && a.substring(0, q).trim().matches("\\w+:\\w+"))
    {
      BObject proto = Sys.getType(a.substring(0, q).trim()).getInstance();
      try { return ((BSimple)proto).decodeFromString(unquote(a.substring(q))); }
      catch (java.io.IOException e) { throw new IllegalArgumentException("cannot decode " + a, e); }
    }
    try { return BDouble.make(Double.parseDouble(a)); }
    catch (NumberFormatException e) { throw new IllegalArgumentException("bad argument " + a); }
  }

  private static String unquote(String s) { return s.substring(1, s.length() - 1).replace("''", "'"); }

  /** The arguments, split at the commas outside quotes and parentheses. */
  private static List<String> splitArgs(String s)
  {
    List<String> r = new ArrayList<>();
    int depth = 0, start = 0;
    boolean quoted = false;
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '\'') quoted = !quoted;
      else if (!quoted && c == '(') depth++;
      else if (!quoted && c == ')') depth--;
      else if (!quoted && depth == 0 && c == ',') { r.add(s.substring(start, i)); start = i + 1; }
    }
    if (!s.substring(start).trim().isEmpty() || !r.isEmpty()) r.add(s.substring(start));
    return r;
  }
}
