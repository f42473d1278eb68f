package com.callavo.px.editor;

import com.callavo.util.BOverrideSetPointBinding;

import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BIStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * A Field Editor for the set point bound through a {@link BOverrideSetPointBinding}: it edits
 * the point's plain value with the point's facets and saves it as an override through the
 * binding. The Workbench twin of {@link com.callavo.px.hx.BHxOverrideSetPointFE}.
 */
@NiagaraType
public class BOverrideSetPointFE extends BWbFieldEditor
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOverrideSetPointFE.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Loads the bound point's value into an editor of its plain value. Nothing is loaded while the
   * binding is unbound.
   */
  public void loadOverride(BOverrideSetPointBinding binding)
  {
    // An unbound binding leaves the earlier content and editor as they were.
    if (!binding.isBound()) return;
    OrdTarget t = binding.getTarget();
    BObject val = t.get();
    BFacets f = null;
    // unwrap the bound value into a plain value with its facets
    if (val instanceof BIBoolean)
    {
      // The boolean, numeric and enum checks come before BIStatusValue, so a value that is also a
      // status value is unwrapped through the specific interface.
      f = ((BIBoolean)val).getBooleanFacets();
      val = BBoolean.make(((BIBoolean)val).getBoolean());
    }
    else if (val instanceof BINumeric)
    {
      f = ((BINumeric)val).getNumericFacets();
      val = BDouble.make(((BINumeric)val).getNumeric());
    }
    else if (val instanceof BIEnum)
    {
      f = ((BIEnum)val).getEnumFacets();
      val = ((BIEnum)val).getEnum();
    }
    else if (val instanceof BIStatusValue)
    {
      f = ((BIStatusValue)val).getStatusValueFacets();
      // Only the value is kept; the status is dropped before editing.
      val = ((BIStatusValue)val).getStatusValue().getValueValue();
    }
    // Without facets of its own the value takes those of the resolved target.
    if (f == null || f.isNull()) f = t.getFacets();

    // No editor fits this value: an empty widget is shown and editor stays null, so saveOverride
    // then does nothing.
    editor = BWbFieldEditor.makeFor(val, f);
    if (editor == null)
    {
      setContent(new BNullWidget());
      return;
    }
    editor.loadValue(val, f);
    setContent(editor);
  }

  /**
   * Saves the edited value as an override through the binding; with no editor loaded there is
   * nothing to save.
   */
  public void saveOverride(BOverrideSetPointBinding binding)
    throws Exception
  {
    if (editor == null) return;
    // The binding receives the edited plain value and stores it as the override.
    binding.saveOverride((BValue)editor.saveValue());
  }


  /**
   * Set by each load that reaches makeFor; null before then or when no editor fits the value.
   */
  private BWbFieldEditor editor;
}
