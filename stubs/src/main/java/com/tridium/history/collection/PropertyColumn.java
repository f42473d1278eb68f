// Stand-in for the host framework (com.tridium.history.collection): a table column that reads a property of each row.
package com.tridium.history.collection;

import javax.baja.collection.Column;
import javax.baja.sys.*;

public class PropertyColumn implements Column
{
  /** A column of the property, with the display name (or the property's own, if null) and facets given. */
  public PropertyColumn(Property prop, String displayName, BFacets facets)
  {
    this.prop = prop;
    this.displayName = displayName;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public Property getProperty() { return prop; }
  public String getName() { return prop.getName(); }
  public String getDisplayName(Context cx) { return displayName != null ? displayName : prop.getDisplayName(cx); }
  public Type getType() { return prop.getType(); }
  public int getFlags() { return prop.getDefaultFlags(); }
  public BFacets getFacets() { return facets; }

  public BObject get(BObject row) { return ((BComplex)row).get(prop); }
  public String getString(BObject row) { BObject v = get(row); return v == null ? "null" : v.toString(facets); }
  public double getDouble(BObject row) { return ((BComplex)row).getDouble(prop); }
  public float getFloat(BObject row) { return ((BComplex)row).getFloat(prop); }
  public int getInt(BObject row) { return ((BComplex)row).getInt(prop); }
  public long getLong(BObject row) { return ((BComplex)row).getLong(prop); }
  public boolean getBoolean(BObject row) { return ((BComplex)row).getBoolean(prop); }
  public int getFlags(BObject row) { return ((BComplex)row).getFlags(prop); }
  public BFacets getFacets(BObject row) { return facets; }

  public String toString() { return getName(); }

  private final Property prop;
  private final String displayName;
  private final BFacets facets;
}
