// Stand-in for the host framework (javax.baja.workbench.fieldeditor), written from what the project calls.
package javax.baja.workbench.fieldeditor;

import com.tridium.workbench.fieldeditors.*;
import javax.baja.agent.AgentInfo;
import javax.baja.sys.*;
import javax.baja.timezone.BTimeZone;
import javax.baja.workbench.BWbEditor;

/**
 * The editor of one value in a property sheet or dialog. makeFor finds it as the host does: the
 * type named by the value's fieldEditor facet, else the first field editor registered as an agent
 * on the value's type, else the host's own editor for the kind of value (or null).
 */
public abstract class BWbFieldEditor extends BWbEditor
{
  public static final Topic actionPerformed = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);

  public void loadValue(BObject value, BFacets facets) { loadValue(value, new BasicContext(facets)); }

  public static BWbFieldEditor makeFor(BObject value) { return makeFor(value, BFacets.NULL); }
  public static BWbFieldEditor makeFor(BObject value, BFacets facets)
  {
    String spec = facets == null ? null : facets.gets(BFacets.FIELD_EDITOR, null);
    if (spec != null && !spec.trim().isEmpty()) return (BWbFieldEditor)Sys.getType(spec).getInstance();
    for (AgentInfo a : value.getAgents(null).list())
      if (a.getAgentType().is(TYPE)) return (BWbFieldEditor)a.getInstance();
    if (value instanceof BBoolean) return new BBooleanFE();
    if (value instanceof BString) return new BStringFE();
    if (value instanceof BNumber) return new BNumberFE();
    if (value instanceof BEnum) return new BDynamicEnumFE();
    if (value instanceof BTimeZone) return new BTimeZoneFE();
    if (value instanceof com.tridium.bql.util.BDynamicTimeRange) return new BDynamicTimeRangeFE();
    if (value instanceof javax.baja.util.BFormat || value instanceof javax.baja.naming.BOrd) return new BSimpleTextFE();
    return null;
  }
}
