// Stand-in for the host framework: the "bql:" ord scheme.
package com.tridium.ord;

import com.tridium.bql.Bql;
import javax.baja.naming.*;
import javax.baja.sys.*;

/** Runs a "select" over the component or table resolved so far, and answers the result table (as data rows when the base is reached through a Fox session). */
public class BqlScheme implements OrdScheme
{
  public BObject resolve(BObject current, String body, BObject base, Context cx)
  {
    if (current == null) current = base instanceof BComponent ? base : Sys.getStation();
    String q = body.trim();
    if (!q.regionMatches(true, 0, "select", 0, 6) && !com.tridium.bql.BqlCall.isCall(q)) throw new UnresolvedException("bql form not served: " + body);
    try
    {
      if (com.tridium.bql.BqlCall.isCall(q)) return com.tridium.bql.BqlCall.call(current, q, base);
      BObject r = Bql.select(current, q);
      // in the station the answer is a projection of its objects; over a Workbench's Fox session the columns
      // selected arrive as plain data rows (a select of the components themselves answers the components)
      if ((base instanceof com.tridium.fox.sys.BFoxSession || (base instanceof BComponent && com.tridium.fox.sys.BFoxSession.of((BComponent)base) != null))
        && ((javax.baja.collection.BITable<?>)r).getColumns().size() > 0)
        return new com.tridium.data.BDataTable((javax.baja.collection.BITable<?>)r);
      return new com.tridium.bql.projection.BProjectionTable((javax.baja.collection.BListTable)r);
    }
    catch (IllegalArgumentException e)
    {
      throw new SyntaxException(e.getMessage() + " in bql:" + body, e);
    }
  }
}
