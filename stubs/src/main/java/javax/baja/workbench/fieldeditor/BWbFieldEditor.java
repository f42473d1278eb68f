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

  /**
   * A dialog in which the user edits the value with its field editor: the value saved from the
   * editor when the user presses OK, else null. Stand-in: the editor holds what the user entered
   * ({@link #willEnter}), else the value as given, and the dialog is answered as every dialog
   * (javax.baja.ui.BDialog.willAnswer, else by the user of the UI environment, who may edit in it).
   */
  public static BObject dialog(javax.baja.ui.BWidget owner, String title, BObject value) throws Exception
  {
    BObject entered = entered();
    BObject v = entered != null ? entered : value;
    BWbFieldEditor fe = makeFor(value);
    if (fe != null) fe.loadValue(v);
    if (javax.baja.ui.BDialog.confirm(owner, title, fe != null ? fe : v, javax.baja.ui.BDialog.OK_CANCEL) != javax.baja.ui.BDialog.OK) return null;
    return fe == null ? v : fe.saveValue();
  }

  /** Stand-in: the value that the user will enter in the next field editor dialog. */
  public static void willEnter(BObject value) { synchronized (ENTERED) { ENTERED.add(value); } }
  /** Stand-in: what the user enters in the field editor of a dialog now (the next willEnter), or null. */
  public static BObject entered() { synchronized (ENTERED) { return ENTERED.poll(); } }
  private static final java.util.Deque<BObject> ENTERED = new java.util.ArrayDeque<>();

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
    if (value instanceof javax.baja.util.BFormat || value instanceof javax.baja.naming.BOrd || value instanceof BFacets) return new BSimpleTextFE();
    return null;
  }
}
