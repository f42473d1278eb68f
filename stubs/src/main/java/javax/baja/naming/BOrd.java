// Stand-in for the host framework (javax.baja.naming): an address of an object, queries split by '|'.
package javax.baja.naming;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.baja.sys.*;

/**
 * Resolves "local:", "station:", "slot:" (absolute or relative, with ".."), and "h:" queries itself;
 * any other scheme is resolved by the handler registered for it, or by the class
 * com.tridium.ord.&lt;Scheme&gt;Scheme of the stand-in.
 */
public final class BOrd extends BSimple
{
  private BOrd(String s) { this.s = s; }
  public static BOrd make(String s) { return s == null || s.trim().isEmpty() || s.equals("null") ? NULL : new BOrd(s.trim()); }
  public static BOrd make(BOrd base, String child) { return base == null || base.isNull() ? make(child) : make(base.s + "|" + child); }
  public static BOrd make(BOrd base, BOrd child) { return make(base, child.s); }
  public static BOrd make(String base, String child) { return make(make(base), child); }
  public static BOrd make(OrdQuery[] queries)
  {
    StringBuilder b = new StringBuilder();
    for (OrdQuery q : queries) b.append(b.length() == 0 ? "" : "|").append(q);
    return make(b.toString());
  }

  public boolean isNull() { return s.isEmpty(); }
  public OrdQuery[] parse()
  {
    if (isNull()) return new OrdQuery[0];
    List<OrdQuery> r = new ArrayList<>();
    for (String part : split(s)) r.add(OrdQuery.make(part));
    return r.toArray(new OrdQuery[0]);
  }
  public BOrd relativizeToHost() { return make(s.replaceFirst("^(local:\\|)", "")); }
  public BOrd relativizeToSession() { return make(s.replaceFirst("^(local:\\|)?(fox:\\|)?(station:\\|)?", "")); }
  /**
   * In this stub, normalize returns the ord unchanged. The framework's BOrd instead lets each
   * query normalize itself, so queries that are redundant can be merged or dropped from the
   * result.
   */
  public BOrd normalize() { return this; }
  /** The ord of the parent: its last slot path name dropped (the last query dropped where it ends in no slot path). */
  public BOrd getParent()
  {
    int bar = s.lastIndexOf('|');
    String last = s.substring(bar + 1);
    if (last.startsWith("slot:"))
    {
      int slash = last.lastIndexOf('/');
      if (slash > "slot:".length()) return make(s.substring(0, bar + 1) + last.substring(0, slash));
      if (slash == "slot:".length() && last.length() > slash + 1) return make(s.substring(0, bar + 1) + "slot:/");
    }
    return bar < 0 ? NULL : make(s.substring(0, bar));
  }

  public OrdTarget resolve() { return resolve(null, null); }
  public OrdTarget resolve(BObject base) { return resolve(base, null); }
  public OrdTarget resolve(BObject base, Context cx)
  {
    BObject cur = base;
    for (String part : split(s))
    {
      int c = part.indexOf(':');
      if (c < 0) throw new SyntaxException("invalid ord query: " + part);
      String scheme = part.substring(0, c).trim(), body = part.substring(c + 1);
      cur = resolveQuery(cur, scheme, body, base, cx);
    }
    if (cur == null) throw new UnresolvedException(s);
    return new OrdTarget(this, cur, base);
  }
  public BObject get() { return resolve().get(); }
  public BObject get(BObject base) { return resolve(base).get(); }
  public BObject get(BObject base, Context cx) { return resolve(base, cx).get(); }

  private BObject resolveQuery(BObject cur, String scheme, String body, BObject base, Context cx)
  {
    switch (scheme)
    {
      case "local": return cur;
      case "station":
        if (Sys.getStation() == null) throw new UnresolvedException("no station");
        return Sys.getStation();
      case "slot": return resolveSlot(cur, body);
      case "h":
      {
        BComponent c = BComponent.byHandle(body);
        if (c == null) throw new UnresolvedException("h:" + body);
        return c;
      }
      default:
        OrdScheme h = scheme(scheme);
        if (h == null) throw new UnresolvedException("unknown ord scheme " + scheme + " in " + s);
        return h.resolve(cur, body, base, cx);
    }
  }

  private static BObject resolveSlot(BObject cur, String body)
  {
    BObject o = cur;
    if (body.startsWith("/") || !(o instanceof BComplex))
    {
      if (!(o instanceof BComplex) || (body.startsWith("/") && !(o instanceof BStation)))
      {
        o = cur instanceof BComponent ? root((BComponent)cur) : Sys.getStation();
        if (o == null) throw new UnresolvedException("slot:" + body);
      }
    }
    for (String n : body.split("/"))
    {
      if (n.isEmpty() || n.equals(".")) continue;
      BComplex c = (BComplex)o;
      if (n.equals("..")) { o = c.getParent(); if (o == null) throw new UnresolvedException("slot:" + body); continue; }
      BValue v = c.get(n);
      if (v == null)
      {
        Slot sl = c.getSlot(n);
        if (sl == null) throw new UnresolvedException("slot:" + body);
        return o;
      }
      o = v;
    }
    return o;
  }

  private static BComponent root(BComponent c)
  {
    while (c.getParentComponent() != null) c = c.getParentComponent();
    return c instanceof BStation ? c : Sys.getStation() != null ? Sys.getStation() : c;
  }

  private static List<String> split(String s)
  {
    List<String> r = new ArrayList<>();
    int depth = 0, start = 0;
    for (int i = 0; i < s.length(); i++)
    {
      char ch = s.charAt(i);
      if (ch == '(' ) depth++;
      else if (ch == ')') depth--;
      else if (ch == '|' && depth == 0) { r.add(s.substring(start, i)); start = i + 1; }
    }
    r.add(s.substring(start));
    return r;
  }

  public static void registerScheme(String scheme, OrdScheme h) { SCHEMES.put(scheme, h); }
  private static OrdScheme scheme(String scheme)
  {
    OrdScheme h = SCHEMES.get(scheme);
    if (h != null) return h;
    try
    {
      Class<?> c = Class.forName("com.tridium.ord." + Character.toUpperCase(scheme.charAt(0)) + scheme.substring(1) + "Scheme");
      h = (OrdScheme)c.getDeclaredConstructor().newInstance();
      SCHEMES.put(scheme, h);
      return h;
    }
    catch (ReflectiveOperationException e) { return null; }
  }

  public String encodeToString() { return s; }
  public BObject decodeFromString(String str) { return make(str); }
  public String toString(Context cx) { return s; }
  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd)o).s.equals(s); }
  public int hashCode() { return s.hashCode(); }
  public Type getType() { return TYPE; }

  private static final Map<String, OrdScheme> SCHEMES = new ConcurrentHashMap<>();
  public static final BOrd NULL = new BOrd("");
  public static final BOrd DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BOrd.class);
  private final String s;
}
