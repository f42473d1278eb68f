/*
 * Lists the child components of one or more parent ords and opens the one picked when Go is
 * pressed. Each property whose name starts with parentOrd and whose type is BOrd is resolved
 * against the shell's active ord. Its children whose type matches childTypes become entries of a
 * dynamic enum shown in an enum field editor. Repeated display names get an "_n" suffix. The
 * ordinal of each entry is its index in ords, which is how doGoClicked maps the selection back to
 * a link. started() captures the shell and builds the list, and changed() rebuilds it when a
 * parentOrd property changes.
 */
package com.callavo.px;

import com.callavo.util.BLynxKitPxLicenseService;
import com.tridium.util.ArrayUtil;
import com.tridium.workbench.fieldeditors.BDynamicEnumFE;
import com.tridium.workbench.shell.BNiagaraWbShell;

import java.util.HashMap;

import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.commands.HyperlinkCommand;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.BWbPlugin;

/**
 * ComponentHyperlink lists links to the matching child components of the parent ords.
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "parentOrd1",
    type = "BOrd",
    defaultValue = "BOrd.DEFAULT"
  ),
  @NiagaraProperty(
    name = "parentOrd2",
    type = "BOrd",
    defaultValue = "BOrd.DEFAULT"
  ),
  @NiagaraProperty(
    name = "parentOrd3",
    type = "BOrd",
    defaultValue = "BOrd.DEFAULT"
  ),
  @NiagaraProperty(
    name = "childTypes",
    type = "BTypeSpec",
    defaultValue = "BTypeSpec.make(\"driver:Device\")",
    facets =
    @Facet("BFacets.make(\"showAbstract\", BBoolean.TRUE, \"targetType\", BString.make(BComponent.TYPE.toString()))")
  ),
  @NiagaraProperty(
    name = "viewOverride",
    type = "String",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "hyperlinkMode",
    type = "BHyperlinkMode",
    defaultValue = "BHyperlinkMode.replace"
  ),
  @NiagaraProperty(
    name = "buttonWidth",
    type = "int",
    defaultValue = "24"
  ),
  @NiagaraProperty(
    name = "buttonHeight",
    type = "int",
    defaultValue = "18"
  ),
  @NiagaraProperty(
    name = "buttonText",
    type = "String",
    defaultValue = "Go"
  )
})
@NiagaraAction(
  name = "goClicked",
  flags = 260
)
public class BComponentHyperlink extends BWbPlugin
{
  public BOrd getParentOrd1() {
    return (BOrd)get(parentOrd1);
  }
  public void setParentOrd1(BOrd v) {
    set(parentOrd1, v, null);
  }
  public static final Property parentOrd1 = newProperty(0, BOrd.DEFAULT, null);

  public BOrd getParentOrd2() {
    return (BOrd)get(parentOrd2);
  }
  public void setParentOrd2(BOrd v) {
    set(parentOrd2, v, null);
  }
  public static final Property parentOrd2 = newProperty(0, BOrd.DEFAULT, null);

  public BOrd getParentOrd3() {
    return (BOrd)get(parentOrd3);
  }
  public void setParentOrd3(BOrd v) {
    set(parentOrd3, v, null);
  }
  public static final Property parentOrd3 = newProperty(0, BOrd.DEFAULT, null);

  public BTypeSpec getChildTypes() {
    return (BTypeSpec)get(childTypes);
  }
  public void setChildTypes(BTypeSpec v) {
    set(childTypes, v, null);
  }
  // The facets let the type editor offer abstract types and give BComponent as the target type;
  // the default matches driver:Device and its subtypes.
  public static final Property childTypes = newProperty(0, BTypeSpec.make("driver:Device"),
    BFacets.make("showAbstract", BBoolean.TRUE, "targetType", BString.make(BComponent.TYPE.toString())));

  public String getViewOverride() {
    return getString(viewOverride);
  }
  public void setViewOverride(String v) {
    setString(viewOverride, v, null);
  }
  public static final Property viewOverride = newProperty(0, BString.DEFAULT, null);

  public BHyperlinkMode getHyperlinkMode() {
    return (BHyperlinkMode)get(hyperlinkMode);
  }
  public void setHyperlinkMode(BHyperlinkMode v) {
    set(hyperlinkMode, v, null);
  }
  public static final Property hyperlinkMode = newProperty(0, BHyperlinkMode.replace, null);

  public int getButtonWidth() {
    return getInt(buttonWidth);
  }
  public void setButtonWidth(int v) {
    setInt(buttonWidth, v, null);
  }
  public static final Property buttonWidth = newProperty(0, 24, null);

  public int getButtonHeight() {
    return getInt(buttonHeight);
  }
  public void setButtonHeight(int v) {
    setInt(buttonHeight, v, null);
  }
  public static final Property buttonHeight = newProperty(0, 18, null);

  public String getButtonText() {
    return getString(buttonText);
  }
  public void setButtonText(String v) {
    setString(buttonText, v, null);
  }
  public static final Property buttonText = newProperty(0, "Go", null);

  // Dispatched by the framework to doGoClicked; the button's actionPerformed is linked to this
  // action in the constructor.
  public void goClicked() {
    invoke(goClicked, null, null);
  }
  public static final Action goClicked = newAction(260, null);

  @Override
  public Type getType() {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BComponentHyperlink.class);

  public BComponentHyperlink() {
    // Main layout
    setLayout(BLayout.make(0,0,0,0,0,2,0,2));

    // Wrapper layout - list/button
    wrapper = new BWidget();
    wrapper.setLayout(BLayout.make(0,0,0,0,0,2,0,2));
    // An enum field editor acts as the drop-down; no selection event is linked, so Go's enabled
    // state is set only by rebuildListBox.
    wrapper.add(listSlot, listBox = new BDynamicEnumFE());

    goCanvas = new BCanvasPane();
    goCanvas.add(buttonSlot, go = new BButton(getButtonText()));
    linkTo(go, BButton.actionPerformed, goClicked);
    wrapper.add(buttonSlot, goCanvas);
    setContent(wrapper);
  }

  public void started() throws Exception {
    shell = (BNiagaraWbShell)getWbShell();
    redrawButton();
    rebuildListBox();
  }

  // Any parentOrd-style property triggers a rebuild; changes to childTypes are not handled here.
  public void changed(Property p, Context cx) {
    if (p == buttonWidth || p == buttonHeight)
      redrawButton();
    else if (p == buttonText)
      go.setText(getButtonText());
    else if (isParentOrdSlot(p))
      rebuildListBox();
    else
      super.changed(p, cx);
  }

  // Rebuilds from scratch: resolves the parents, gathers the matching children, then loads a fresh
  // enum into the editor. It does nothing until started() has set the shell.
  private void rebuildListBox() {
    if (shell == null) return;
    BComponent[] comps = new BComponent[0];
    int nextOrdinal = 0;
    int[] enumVals = new int[0];
    String[] enumNames = new String[0];
    Property[] prop = getPropertiesArray();
    ords = new BOrd[0];

    // Scans every property on this object, so any BOrd property named parentOrd… counts, not just
    // the three declared ones; parents set to BOrd.NULL are skipped.
    for (int i=0; i<prop.length; i++)
      if (isParentOrdSlot(prop[i]) && !((BOrd)get(prop[i])).equivalent(BOrd.NULL))
        try {
          // Each parent ord is appended to the active ord before resolving; a parent that fails to
          // resolve is printed and left out, and the others still load.
          comps = (BComponent[])ArrayUtil.addOne(comps, BOrd.make(shell.getActiveOrd(), (BOrd)get(prop[i])).get().asComponent());
        }
        catch (Exception e) {
          e.printStackTrace();
        }

    if (comps.length>0) {
      // The resolved parents are leased before their child components are read.
      BComponent.lease(comps, 0);
      // compNames is rebuilt each time, so name clashes are resolved across all parents together,
      // not within a single one.
      compNames = new HashMap();
      for (int i = 0; i<comps.length; i++) {
        BComponent c[] = comps[i].getChildComponents();
        for (int j = 0; j<c.length; j++) {
          // The test uses is(), so subtypes of the chosen type match as well.
          if (c[j].getType().is(getChildTypes().getResolvedType())) {
            ords = (BOrd[])ArrayUtil.addOne(ords, c[j].getOrdInSession());
            // Ordinals run 0, 1, 2, … in the order children are found, matching their positions in
            // ords.
            enumVals = ArrayUtil.addOne(enumVals, nextOrdinal++);
            // add _n if needed to disambiguate repeating names
            String name = SlotPath.escape(c[j].getDisplayName(null));
            String tmpName = name;
            int fixer = 0;
            while (compNames.get(tmpName) != null)
              tmpName = name + "_" + ++fixer;
            // Only the key's presence matters; the stored value is never read.
            compNames.put(tmpName, new String());
            enumNames = (String[])ArrayUtil.addOne(enumNames, tmpName);
          }
        }
      }
    }

    if (enumVals.length > 0) {
      // The enum starts at ordinal 0, so the first matching child is selected and Go is enabled at
      // once.
      BDynamicEnum listEnum = BDynamicEnum.make(0, BEnumRange.make(enumVals, enumNames));
      listBox.loadValue(listEnum, listEnum.getEnumFacets());
      go.setEnabled(true);
    } else
      go.setEnabled(false);
  }

  private void redrawButton() {
    goCanvas.setViewSize(BSize.make(getButtonWidth(), getButtonHeight()));
    go.setLayout(BLayout.make(0.0, 0, 0.0, 0, getButtonWidth(), 0, getButtonHeight(), 0));
  }

  private boolean isParentOrdSlot(Property p) {
    // A matching name is not enough; the property must also hold a BOrd.
    return p.getName().startsWith("parentOrd") && p.getType().is(BOrd.TYPE);
  }

  public void doGoClicked() throws Exception {
    // An unlicensed click returns without opening anything.
    if (!BLynxKitPxLicenseService.isLicensed(this))
      return;
    // The editor's saved enum ordinal doubles as the index into ords.
    BOrd link = ords[((BDynamicEnum)listBox.saveValue()).getOrdinal()];
    // A blank or whitespace-only override leaves the link as it was; otherwise a "view:" segment
    // is appended.
    if (getViewOverride().trim().length() > 0)
      link = BOrd.make(link, "view:"+getViewOverride());
    (new HyperlinkCommand(this, getHyperlinkMode(), link)).invoke();
  }

  public void computePreferredSize() {
    listBox.computePreferredSize();
    double h = listBox.getPreferredHeight();
    if (h < getButtonHeight()) h = getButtonHeight();
    // The list and button sit side by side with 3 pixels between them; the row height is the
    // taller of the two.
    setPreferredSize(listBox.getPreferredWidth()+3.0+getButtonWidth(), h);
  }

  public void doLayout(BWidget[] kids) {
    computePreferredSize();
    double w = getWidth();
    double bw = getButtonWidth();
    // The button stays pinned to the right edge and the list takes the rest: w = 150 with bw = 24
    // leaves a 123-pixel list.
    double lw = w-3.0-bw;
    wrapper.setBounds(0.0, 0.0, w, getHeight());
    listBox.setBounds(0.0, 0.0, lw, listBox.getPreferredHeight());
    goCanvas.setBounds(w-bw, 0.0, bw, getButtonHeight());
  }

  public BIcon getIcon() {
    // A dynamic "icon" slot holding a BIcon overrides the standard hyperlink icon.
    BValue bvalue = get("icon");
    return bvalue instanceof BIcon ? (BIcon)bvalue : icon;
  }

  private static final BIcon icon = BIcon.std("hyperlink.png");

  private BDynamicEnumFE listBox;
  private BCanvasPane goCanvas;
  private BButton go;
  private BWidget wrapper;
  private BNiagaraWbShell shell;
  // Holds the link for each enum ordinal; replaced on every rebuild.
  private BOrd[] ords;
  // Tracks the names already used during one rebuild, so repeats get a numeric suffix.
  private HashMap compNames;
  private static final String listSlot = "list";
  private static final String buttonSlot = "button";
}
