// Stand-in for the host framework's BQL: "select [cols|*] [from type] [where expr]" over a station subtree or a table.
package com.tridium.bql;

import java.util.*;
import javax.baja.collection.*;
import javax.baja.sys.*;

/**
 * The BQL forms that the project writes: columns are dotted paths (with "as 'label'"), the
 * source is a type spec (or a name such as openAlarms, taken from the table queried), and the
 * predicate combines comparisons (=, !=, &lt;&gt;, &lt;, &gt;, &lt;=, &gt;=, like) of paths and
 * literals with and, or, not and parentheses. Path names: slotPath, handleOrd, navOrd (each a
 * string), parent, type (its spec), name, displayName, and any property name.
 */
public final class Bql
{
  private Bql(String q) { this.toks = tokenize(q); }

  /** Runs a select over the object that the ord resolved so far. */
  public static BListTable select(BObject source, String query)
  {
    Bql b = new Bql(query);
    return b.run(source);
  }

////////////////////////////////////////////////////////////////
// Query
////////////////////////////////////////////////////////////////

  private BListTable run(BObject source)
  {
    expect("select");
    List<String[]> cols = new ArrayList<>();
    boolean star = false;
    if (peekIs("*")) { next(); star = true; }
    else if (!peekIs("from") && !peekIs("where") && pos < toks.size())
    {
      do
      {
        String path = next();
        String label = path;
        if (peekIs("as")) { next(); label = unquote(next()); }
        cols.add(new String[] { path, label });
      }
      while (peekIs(",") && next() != null);
    }
    String from = null;
    if (peekIs("from")) { next(); from = next(); }
    Node where = null;
    if (peekIs("where")) { next(); where = parseOr(); }
    if (pos < toks.size()) throw new IllegalArgumentException("unexpected '" + toks.get(pos) + "' in bql");

    List<BIObject> rows = new ArrayList<>();
    List<Column> tableCols = null;
    if (source instanceof BITable)
    {
      BITable<?> t = (BITable<?>)source;
      tableCols = Arrays.asList(t.getColumns().list());
      TableCursor<?> c = t.cursor();
      while (c.next()) rows.add(c.get());
    }
    else if (source instanceof BComponent) collect((BComponent)source, rows);
    else throw new IllegalArgumentException("bql needs a component or a table, not " + source);

    Type fromType = null;
    if (from != null && from.indexOf(':') > 0) fromType = Sys.getType(from);

    List<Column> columns = new ArrayList<>();
    if (star || cols.isEmpty())
    {
      if (tableCols != null) columns.addAll(tableCols);
      else if (fromType != null)
      {
        if (star) columns.add(new BListTable.Col("slotPath", "slotPath", BString.TYPE));   // a component's row leads with its slot path
        for (Property p : fromType.getProperties()) columns.add(new BListTable.Col(p.getName(), p.getName(), p.getType()));
      }
      for (Column c : columns) cols.add(new String[] { c.getName(), c.getName() });
      if (!star && !cols.isEmpty() && tableCols == null) { columns.clear(); cols.clear(); }
    }
    else for (String[] c : cols) columns.add(new BListTable.Col(c[0], c[1], BValue.TYPE));

    BListTable result = new BListTable(columns);
    for (BIObject row : rows)
    {
      if (fromType != null && !(row instanceof BObject && ((BObject)row).getType().is(fromType))) continue;
      if (where != null && !truth(where.eval(row))) continue;
      BObject[] cells = new BObject[columns.size()];
      for (int i = 0; i < cells.length; i++) cells[i] = toBObject(path(row, cols.get(i)[0]));
      result.addRow(row, cells);
    }
    return result;
  }

  private static void collect(BComponent c, List<BIObject> out)
  {
    out.add(c);
    for (BComponent k : c.getChildComponents()) collect(k, out);
  }

////////////////////////////////////////////////////////////////
// Paths
////////////////////////////////////////////////////////////////

  /** Follows a dotted path from a row; null where a step finds nothing. */
  public static Object path(Object o, String path)
  {
    for (String n : path.split("\\."))
    {
      if (o == null) return null;
      o = step(o, n);
    }
    return o;
  }

  private static Object step(Object o, String n)
  {
    if (o instanceof BComplex)
    {
      BComplex c = (BComplex)o;
      BValue v = c.get(n);
      if (v != null) return v;
      switch (n)
      {
        case "parent": return c.getParent();
        case "name": return c.getName();
        case "displayName": return c.getDisplayName(null);
        case "type": return c.getType().toString();
        case "slotPath": return c instanceof BComponent ? ((BComponent)c).getSlotPathOrd().toString() : null;
        case "handleOrd": return c instanceof BComponent ? ((BComponent)c).getHandleOrd().toString() : null;
        case "navOrd": return c instanceof BComponent ? ((BComponent)c).getNavOrd().toString() : null;
        case "isComponent": return c instanceof BComponent;
        default: return getter(c, n);
      }
    }
    if (o instanceof BObject && n.equals("type")) return ((BObject)o).getType().toString();
    return null;
  }

  /** A name that is no slot calls the object's public no-argument method of that name (or its getX or isX). */
  private static Object getter(Object o, String n)
  {
    String cap = Character.toUpperCase(n.charAt(0)) + n.substring(1);
    for (String m : new String[] { n, "get" + cap, "is" + cap })
    {
      try { java.lang.reflect.Method x = o.getClass().getMethod(m); if (x.getReturnType() != void.class) return x.invoke(o); }
      catch (NoSuchMethodException e) { continue; }
      catch (ReflectiveOperationException | RuntimeException e) { return null; }
    }
    return null;
  }

  static BObject toBObject(Object o)
  {
    if (o == null) return null;
    if (o instanceof BObject) return (BObject)o;
    if (o instanceof Boolean) return BBoolean.make((Boolean)o);
    if (o instanceof Number) return BDouble.make(((Number)o).doubleValue());
    return BString.make(o.toString());
  }

////////////////////////////////////////////////////////////////
// Predicates
////////////////////////////////////////////////////////////////

  private interface Node { Object eval(Object row); }

  private Node parseOr()
  {
    Node l = parseAnd();
    while (peekIs("or")) { next(); Node a = l, b = parseAnd(); l = r -> truth(a.eval(r)) || truth(b.eval(r)); }
    return l;
  }

  private Node parseAnd()
  {
    Node l = parseNot();
    while (peekIs("and")) { next(); Node a = l, b = parseNot(); l = r -> truth(a.eval(r)) && truth(b.eval(r)); }
    return l;
  }

  private Node parseNot()
  {
    if (peekIs("not")) { next(); Node a = parseNot(); return r -> !truth(a.eval(r)); }
    return parseCompare();
  }

  private Node parseCompare()
  {
    Node l = parseTerm();
    if (pos < toks.size() && OPS.contains(toks.get(pos).toLowerCase()))
    {
      String op = next().toLowerCase();
      Node a = l, b = parseTerm();
      return r -> compare(op, a.eval(r), b.eval(r));
    }
    return l;
  }

  private Node parseTerm()
  {
    String t = next();
    if (t.equals("(")) { Node n = parseOr(); expect(")"); return n; }
    if (t.startsWith("'")) { String s = unquote(t); return r -> s; }
    if (t.equalsIgnoreCase("true")) return r -> Boolean.TRUE;
    if (t.equalsIgnoreCase("false")) return r -> Boolean.FALSE;
    if (t.equalsIgnoreCase("null")) return r -> null;
    if (Character.isDigit(t.charAt(0)) || (t.charAt(0) == '-' && t.length() > 1))
    {
      double d = Double.parseDouble(t);
      return r -> d;
    }
    return r -> path(r, t);
  }

  private static boolean compare(String op, Object a, Object b)
  {
    if (op.equals("like")) return text(a).matches(text(b).replace(".", "\\.").replace("*", ".*").replace("%", ".*").replace("?", "."));
    int c;
    Double x = num(a), y = num(b);
    if (x != null && y != null && !(a instanceof String) && !(b instanceof String)) c = Double.compare(x, y);
    else if (a == null || b == null) c = (a == null && b == null) ? 0 : 1;
    else c = text(a).compareTo(text(b));
    switch (op)
    {
      case "=": return c == 0;
      case "!=": case "<>": return c != 0;
      case "<": return c < 0;
      case ">": return c > 0;
      case "<=": return c <= 0;
      case ">=": return c >= 0;
      default: throw new IllegalArgumentException(op);
    }
  }

  private static Double num(Object o)
  {
    if (o instanceof Number) return ((Number)o).doubleValue();
    if (o instanceof BNumber) return ((BNumber)o).getDouble();
    if (o instanceof javax.baja.status.BStatusNumeric) return ((javax.baja.status.BStatusNumeric)o).getValue();
    if (o instanceof BEnum && !(o instanceof BBoolean)) return (double)((BEnum)o).getOrdinal();
    return null;
  }

  /** The text of a value as BQL compares it: a string's text, an enum's tag, a simple's encoding. */
  static String text(Object o)
  {
    if (o == null) return "null";
    if (o instanceof BString) return ((BString)o).getString();
    if (o instanceof BEnum) return ((BEnum)o).getTag();
    if (o instanceof BSimple) { try { return ((BSimple)o).encodeToString(); } catch (java.io.IOException e) { return o.toString(); } }
    if (o instanceof BObject) return ((BObject)o).toString(null);
    return o.toString();
  }

  private static boolean truth(Object o)
  {
    if (o instanceof Boolean) return (Boolean)o;
    if (o instanceof BBoolean) return ((BBoolean)o).getBoolean();
    if (o instanceof javax.baja.status.BStatusBoolean) return ((javax.baja.status.BStatusBoolean)o).getValue();
    return false;
  }

////////////////////////////////////////////////////////////////
// Tokens
////////////////////////////////////////////////////////////////

  private static List<String> tokenize(String q)
  {
    List<String> r = new ArrayList<>();
    int i = 0;
    while (i < q.length())
    {
      char c = q.charAt(i);
      if (Character.isWhitespace(c)) { i++; continue; }
      if (c == '\'')
      {
        int j = i + 1;
        StringBuilder s = new StringBuilder("'");
        while (j < q.length())
        {
          if (q.charAt(j) == '\'' && j + 1 < q.length() && q.charAt(j + 1) == '\'') { s.append('\''); j += 2; continue; }
          if (q.charAt(j) == '\'') break;
          s.append(q.charAt(j++));
        }
        r.add(s.append('\'').toString());
        i = j + 1;
        continue;
      }
      if ("(),*".indexOf(c) >= 0) { r.add(String.valueOf(c)); i++; continue; }
      if ("=!<>".indexOf(c) >= 0)
      {
        int j = i + 1;
        if (j < q.length() && "=>".indexOf(q.charAt(j)) >= 0) j++;
        r.add(q.substring(i, j));
        i = j;
        continue;
      }
      int j = i;
      while (j < q.length() && !Character.isWhitespace(q.charAt(j)) && "(),'=!<>".indexOf(q.charAt(j)) < 0) j++;
      if (j == i) throw new IllegalArgumentException("bad bql at " + q.substring(i));
      r.add(q.substring(i, j));
      i = j;
    }
    return r;
  }

  private String next() { if (pos >= toks.size()) throw new IllegalArgumentException("bql ends too soon"); return toks.get(pos++); }
  private boolean peekIs(String s) { return pos < toks.size() && toks.get(pos).equalsIgnoreCase(s); }
  private void expect(String s) { String t = next(); if (!t.equalsIgnoreCase(s)) throw new IllegalArgumentException("expected " + s + " not " + t); }
  private static String unquote(String t) { return t.startsWith("'") ? t.substring(1, t.length() - 1) : t; }

  private static final Set<String> OPS = new HashSet<>(Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "like"));
  private final List<String> toks;
  private int pos;
}
