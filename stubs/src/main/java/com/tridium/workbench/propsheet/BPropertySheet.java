// Stand-in for the host framework (com.tridium.workbench.propsheet), written from what the project calls.
package com.tridium.workbench.propsheet;

import java.util.*;
import javax.baja.sys.*;
import javax.baja.ui.BLabel;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The host's property sheet (workbench:PropertySheet): a row for each property that is not hidden,
 * its display name beside the field editor found for its value and facets (a property with none is
 * left out), loaded with that value and facets. Saving sets each edited value of a property that is
 * not readonly back into the component.
 */
public class BPropertySheet extends BWbComponentView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPropertySheet.class);

  /** The field editor of the property's row, or null. */
  public BWbFieldEditor getEditor(String propertyName) { return editors.get(propertyName); }

  protected void doLoadValue(BObject value, Context cx)
  {
    BComplex c = (BComplex)value;
    editors.clear();
    BGridPane grid = new BGridPane(2);
    setContent(grid);
    for (Property p : c.getPropertiesArray())
    {
      if (Flags.isHidden(c, p)) continue;
      BValue v = c.get(p);
      BFacets facets = c.getSlotFacets(p);
      BWbFieldEditor fe = BWbFieldEditor.makeFor(v, facets);
      if (fe == null) continue;
      grid.add(null, new BLabel(c.getDisplayName(p, cx)));
      grid.add(null, fe);
      fe.loadValue(v, facets);
      fe.setReadonly(Flags.isReadonly(c, p));
      editors.put(p.getName(), fe);
    }
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception
  {
    BComplex c = (BComplex)value;
    for (Map.Entry<String, BWbFieldEditor> e : editors.entrySet())
    {
      Property p = c.getProperty(e.getKey());
      if (p != null && !Flags.isReadonly(c, p)) c.set(p, (BValue)e.getValue().saveValue(), cx);
    }
    return c;
  }

  private final Map<String, BWbFieldEditor> editors = new LinkedHashMap<>();
}
