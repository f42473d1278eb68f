/*
 * Builds a drop-down of links from the result table of a configured query and opens the chosen one
 * when the Go button is pressed. The query ord is resolved against the current value of the
 * shell's active view. Each kept result row yields one list item, with an icon and a name, and one
 * entry in ords at the same index. Rows can be filtered by isComponent and sorted by displayName.
 * The constructor wires the drop-down and button to the listChanged and goClicked actions.
 * started() captures the shell and fills the list, and changed() refreshes the list or button when
 * a relevant property changes.
 */
package com.callavo.px;

import com.callavo.util.BLynxKitPxLicenseService;
import com.tridium.data.BDataRow;
import com.tridium.data.BDataTable;
import com.tridium.util.ArrayUtil;
import com.tridium.workbench.shell.BNiagaraWbShell;

import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BLayout;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.commands.HyperlinkCommand;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.workbench.BWbPlugin;

/**
 * BQLHyperlink provides the ability to create a BLIst of links based on a BQL statement execution.
 * 
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "query",
    type = "BOrd",
    defaultValue = "BOrd.DEFAULT"
  ),
  @NiagaraProperty(
    name = "sortByNames",
    type = "boolean",
    defaultValue = "true"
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
@NiagaraActions({
  @NiagaraAction(
    name = "goClicked",
    flags = 260
  ),
  @NiagaraAction(
    name = "listChanged",
    flags = 260
  )
})
public class BBqlHyperlink extends BWbPlugin
{
  public BOrd getQuery() {
    return (BOrd)get(query);
  }
  public void setQuery(BOrd v) {
    set(query, v, null);
  }
  public static final Property query = newProperty(0, BOrd.DEFAULT, null);

  public boolean getSortByNames() {
    return getBoolean(sortByNames);
  }
  public void setSortByNames(boolean v) {
    setBoolean(sortByNames, v, null);
  }
  public static final Property sortByNames = newProperty(0, true, null);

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

  // invoke runs the goClicked action, which the framework routes to doGoClicked; the constructor
  // links the button's actionPerformed event here.
  public void goClicked() {
    invoke(goClicked, null, null);
  }
  public static final Action goClicked = newAction(260, null);

  public void listChanged() {
    invoke(listChanged, null, null);
  }
  public static final Action listChanged = newAction(260, null);

  @Override
  public Type getType() {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BBqlHyperlink.class);

  // Only the widgets are built here; the list stays empty until started(), because rebuildListBox
  // needs the shell, which is null before then.
  public BBqlHyperlink() {
    // Main layout
    setLayout(BLayout.make(0,0,0,0,0,2,0,2));

    // Wrapper layout - list/button
    wrapper = new BWidget();
    wrapper.setLayout(BLayout.make(0,0,0,0,0,2,0,2));
    wrapper.add(listSlot, listBox = new BListDropDown());
    // Every selection change in the drop-down fires listChanged, which is the only thing that
    // re-enables Go after a rebuild.
    linkTo(listBox, BListDropDown.valueModified, listChanged);
    list = listBox.getList();
    goCanvas = new BCanvasPane();
    // The button takes buttonText as it is at construction; later edits reach it through
    // changed().
    goCanvas.add(buttonSlot, go = new BButton(getButtonText()));
    linkTo(go, BButton.actionPerformed, goClicked);
    wrapper.add(buttonSlot, goCanvas);
    setContent(wrapper);
  }

  // The shell must be assigned before rebuildListBox runs, since that method returns at once while
  // shell is null.
  public void started() throws Exception {
    shell = (BNiagaraWbShell)getWbShell();
    redrawButton();
    rebuildListBox();
  }

  // Button size and text changes only touch the button; query or sort changes rebuild the whole
  // list; anything else goes to the superclass.
  public void changed(Property p, Context cx) {
    if (p == buttonWidth || p == buttonHeight)
      redrawButton();
    else if (p == buttonText)
      go.setText(getButtonText());
    else if (p == query || p == sortByNames)
      rebuildListBox();
    else
      super.changed(p, cx);
  }

  // Clears the list and ords before refilling them, so stale links never remain paired with new
  // items.
  private void rebuildListBox() {
    if (shell == null) return;
    list.removeAllItems();
    ords = new BOrd[0];
    BDataRow[] rows = new BDataRow[0];
    String[] names = new String[0];

    BObject base = shell.getActiveView().getCurrentValue();
    // The query is resolved relative to the view's current object; a null target leaves rows
    // empty, so nothing is added below.
    OrdTarget t = getQuery().resolve(base);

    ColumnList cols = null;
    if (t != null) {
      BDataTable result = (BDataTable)t.get();
      cols = result.getColumns();
      TableCursor c = result.cursor();
      while (c.next()) {
        Column col = cols.get("isComponent");
        // A row is skipped only when an isComponent column exists and holds false; without that
        // column every row is kept.
        if (col != null && !((BBoolean)c.cell(col)).getBoolean()) continue;
        rows = (BDataRow[])ArrayUtil.addOne(rows, ((BDataRow)c.get()).safeCopy());
        col = cols.get("displayName");
        if (col != null)
          names = (String[])ArrayUtil.addOne(names, ((BString)c.cell(col)).getString());
      }
    }

    // Sorts names and moves rows in step, so names[i] still labels rows[i]; if no displayName
    // column exists, rows keep query order.
    if (getSortByNames() && names.length > 0)
      SortUtil.sort(names, rows);

    for (int i=0; i<rows.length; i++) {
      // The slotPathOrd column is preferred over slotPath; a row with neither gets no ord and no
      // list item, which keeps list index and ords index matched.
      Column col = cols.get("slotPathOrd");
      if (col == null) col = cols.get("slotPath");
      if (col != null) {
        String slotPath = ((BString)rows[i].cell(col)).getString();
        ords = (BOrd[])ArrayUtil.addOne(ords, BOrd.make(slotPath));

        col = cols.get("navIcon");
        if (col == null) col = cols.get("icon");
        String strIcon = null;
        BImage icon = null;
        if (col != null) strIcon = ((BString)rows[i].cell(col)).getString();
        // An empty or blank icon string leaves icon null, so the item is shown without an image.
        if (strIcon != null && strIcon.trim().length() > 0) icon = BImage.make(strIcon);

        String name;
        // Without a display name, the text after the last "/" is used: "slot:/Drivers/Dev1" gives
        // "Dev1", and a path with no "/" is used whole.
        if (names.length > i) name = names[i];
        else name = slotPath.substring(slotPath.lastIndexOf("/")+1);

        list.addItem(icon, name);
      }
    }
    // Go starts disabled after each rebuild, so a link opens only after the user has picked an
    // item.
    go.setEnabled(false);
  }

  private void redrawButton() {
    // The canvas size and the button's layout both use buttonWidth and buttonHeight, so the button
    // fills its canvas exactly.
    goCanvas.setViewSize(BSize.make(getButtonWidth(), getButtonHeight()));
    go.setLayout(BLayout.make(0.0, 0, 0.0, 0, getButtonWidth(), 0, getButtonHeight(), 0));
  }

  public void doGoClicked() throws Exception {
    // Without a license, the click is ignored without any message.
    if (!BLynxKitPxLicenseService.isLicensed(this))
      return;
    // The selected list index reads ords directly, relying on the one-to-one order built in
    // rebuildListBox.
    BOrd link = ords[listBox.getSelectedIndex()];
    // A non-blank override is appended as a "view:" segment; an override of "myView" turns link
    // into link plus "view:myView".
    if (getViewOverride().trim().length() > 0)
      link = BOrd.make(link, "view:"+getViewOverride());
    (new HyperlinkCommand(this, getHyperlinkMode(), link)).invoke();
  }

  public void doListChanged() {
    // This only enables the button; nothing here disables it again.
    if (go.getEnabled() == false) go.setEnabled(true);
  }

  public void computePreferredSize() {
    listBox.computePreferredSize();
    double h = listBox.getPreferredHeight();
    if (h < getButtonHeight()) h = getButtonHeight();
    // Width is the list's width, a 3-pixel gap and the button width; height is the larger of the
    // two. A 120×20 list with a 24×18 button gives 147×20.
    setPreferredSize(listBox.getPreferredWidth()+3.0+getButtonWidth(), h);
  }

  public void doLayout(BWidget[] kids) {
    computePreferredSize();
    double w = getWidth();
    double bw = getButtonWidth();
    // The list gets what remains after the gap and button: w = 200 with bw = 24 gives lw = 173,
    // and the canvas starts at x = 176.
    double lw = w-3.0-bw;
    wrapper.setBounds(0.0, 0.0, w, getHeight());
    listBox.setBounds(0.0, 0.0, lw, listBox.getPreferredHeight());
    goCanvas.setBounds(w-bw, 0.0, bw, getButtonHeight());
  }

  public BIcon getIcon() {
    // A BIcon in a dynamic "icon" slot wins; any other value there, or none, falls back to the
    // standard hyperlink icon.
    BValue bvalue = get("icon");
    return bvalue instanceof BIcon ? (BIcon)bvalue : icon;
  }

  private static final BIcon icon = BIcon.std("hyperlink.png");

  private BListDropDown listBox;
  private BCanvasPane goCanvas;
  private BButton go;
  private BWidget wrapper;
  private BNiagaraWbShell shell;
  // Index i holds the link for list item i; reset on every rebuild.
  private BOrd[] ords;
  private BList list;
  private static final String listSlot = "list";
  private static final String buttonSlot = "button";
}
