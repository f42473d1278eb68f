/*
 * Tests the hyperlink widgets: drop-downs filled from a BQL query or from the children of two
 * parents, a selector that builds a component name from a typed number, a label that shows its ord
 * and its target's display name, and a tabbed pane whose tab labels become hyperlinks. Each test
 * builds folders in a test station, shows the widget on a page in a workbench shell or renders it
 * through its hx writer, and drives it with events or actions. It then checks the resulting list
 * items, enabled state, status text, bubble help or active ord.
 */
package com.callavo.px;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import com.tridium.ui.UiEnv;
import com.tridium.workbench.fieldeditors.BDynamicEnumFE;
import com.tridium.workbench.shell.BNiagaraWbShell;
import java.util.*;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.*;
import javax.baja.util.BFolder;
import javax.baja.util.BTypeSpec;
import org.junit.jupiter.api.Test;

class HyperlinkWidgetsTest
{
  @Test
  void bqlHyperlinkListsWhatItsQueryFindsSortedByDisplayName()
  {
    BStation station = TestStation.start();
    BFolder site = PxFixture.folder(station, "Site");
    PxFixture.folder(site, "Zeta");
    PxFixture.folder(site, "Alpha$20Wing");
    site.add("point", new BComponent());
    BCanvasPane page = new BCanvasPane();
    PxFixture.shell(site, page);

    BBqlHyperlink link = new BBqlHyperlink();
    link.setQuery(BOrd.make("station:|slot:/Site|bql:select slotPath, displayName from baja:Folder"));
    page.add("link", link);

    BListDropDown drop = (BListDropDown)((BWidget)link.getContent()).get("list");
    // The query finds every folder under Site, Site itself included. Items show display names, so
    // Alpha$20Wing appears as "Alpha Wing", and they come out sorted.
    assertEquals(List.of("Alpha Wing", "Site", "Zeta"), items(drop.getList()));
    BButton go = (BButton)((BWidget)((BWidget)link.getContent()).get("button")).get("button");
    // The go button stays disabled until the user picks an item.
    assertFalse(go.isEnabled());
    drop.setSelectedIndex(0);
    drop.fire(BListDropDown.valueModified, null, null);   // the user's pick
    assertTrue(go.isEnabled());
  }

  @Test
  void browserBqlHyperlinkWritesAnOptionPerComponentTheStationFinds() throws Exception
  {
    BStation station = TestStation.start();
    BFolder site = PxFixture.folder(station, "Site");
    PxFixture.folder(site, "Zeta");
    PxFixture.folder(site, "Alpha");
    BBqlHyperlink link = new BBqlHyperlink();
    // The where clause drops Site itself, and the ord starts at slot: without a station: prefix.
    link.setQuery(BOrd.make("slot:/Site|bql:select slotPath, displayName from baja:Folder where name != 'Site'"));
    site.add("link", link);

    javax.baja.io.HtmlWriter out = new javax.baja.io.HtmlWriter();
    com.callavo.px.hx.BHxBqlHyperlink.INSTANCE.write(new javax.baja.hx.HxOp(new javax.baja.web.WebOp(site), link, out));
    String html = out.toString();
    // Each option's value is the component's ord with a local:|station: prefix, and its text is
    // the display name. Alpha comes before Zeta although Zeta was added first.
    assertTrue(html.contains("<option value=\"local:|station:|slot:/Site/Alpha\">Alpha</option><option value=\"local:|station:|slot:/Site/Zeta\">Zeta</option>"), html);
    // Clicking go hyperlinks to the selected option's value, but only when an option is chosen.
    assertTrue(html.contains("onclick=\"if (link.value) hx.hyperlink(link.value)\""), html);
  }

  @Test
  void componentHyperlinkListsTheChildrenOfItsParentsOfTheChildType()
  {
    BStation station = TestStation.start();
    BFolder site = PxFixture.folder(station, "Site");
    PxFixture.folder(PxFixture.folder(site, "East"), "Dev");
    PxFixture.folder(PxFixture.folder(site, "West"), "Dev");
    site.get("West").asComponent().add("meter", new BComponent());
    BCanvasPane page = new BCanvasPane();
    PxFixture.shell(site, page);

    BComponentHyperlink link = new BComponentHyperlink();
    // Both parents hold a folder named Dev. The list shows the second one as Dev_1, and West's
    // plain component meter is left out because it is not of the child type.
    link.setChildTypes(BTypeSpec.make("baja:Folder"));
    page.add("link", link);
    link.setParentOrd1(BOrd.make("slot:/Site/East"));
    link.setParentOrd2(BOrd.make("slot:/Site/West"));

    BDynamicEnumFE fe = (BDynamicEnumFE)((BWidget)link.getContent()).get("list");
    assertEquals(List.of("Dev", "Dev_1"), items(((BListDropDown)fe.getContent()).getList()));
  }

  @Test
  void objectNavSelectorFindsTheComponentByDisplayNameAndHyperlinksToIt()
  {
    BStation station = TestStation.start();
    BFolder sites = PxFixture.folder(station, "Sites");
    PxFixture.folder(sites, "Store012");
    PxFixture.folder(sites, "Store007");
    BCanvasPane page = new BCanvasPane();
    BNiagaraWbShell shell = PxFixture.shell(sites, page);

    BObjectNavSelector nav = new BObjectNavSelector();
    nav.setObjectType(BTypeSpec.make("baja:Folder"));
    nav.setPrependName("Store");
    nav.setNumberOfDigits(3);
    page.add("nav", nav);

    // Typing 12 and then 7 leaves the selector on Store plus the number padded to three digits,
    // Store007. The link button is enabled because that folder exists.
    nav.getDeviceNumber().setText("12");
    nav.getDeviceNumber().fire(BTextField.textModified, null, null);   // the user types
    nav.getDeviceNumber().setText("7");
    nav.getDeviceNumber().fire(BTextField.textModified, null, null);
    assertTrue(nav.getLinkButton().isEnabled());

    nav.getLinkButton().dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_ENTERED, nav.getLinkButton(), 0, 1, 1));
    // Hovering over the link button puts its target in the shell's status, and invoking it
    // hyperlinks the shell to that target.
    assertTrue(shell.getStatus().startsWith("Link to slot:/Sites/Store007"), shell.getStatus());
    nav.getLinkButton().invokeAction();
    assertTrue(shell.getActiveOrd().toString().endsWith("|slot:/Sites/Store007"), shell.getActiveOrd().toString());
  }

  @Test
  void highlightLabelShowsItsOrdAndTheDisplayNameOfWhatItNames()
  {
    BStation station = TestStation.start();
    BFolder site = PxFixture.folder(station, "Site");
    PxFixture.folder(site, "Main$20Hall");
    BCanvasPane page = new BCanvasPane();
    BNiagaraWbShell shell = PxFixture.shell(site, page);

    BHighlightHyperlinkLabel label = new BHighlightHyperlinkLabel();
    label.setOrd(BOrd.make("station:|slot:/Site/Main$20Hall"));
    page.add("label", label);
    label.dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_ENTERED, label, 0, 5, 5));
    // On entry, the status shows the raw ord and the cursor becomes a hand.
    assertEquals("station:|slot:/Site/Main$20Hall", shell.getStatus());
    assertSame(MouseCursor.hand, label.getMouseCursor());
    label.dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_HOVER, label, 0, 5, 5));
    // On hover, the bubble help shows the target's display name, with $20 shown as a space.
    assertEquals("Main Hall", UiEnv.get().getBubbleHelp());
    label.dispatchMouseEvent(new BMouseEvent(BMouseEvent.MOUSE_EXITED, label, 0, 50, 5));
    // On exit, the bubble help is cleared and the cursor returns to normal.
    assertNull(UiEnv.get().getBubbleHelp());
    assertSame(MouseCursor.normal, label.getMouseCursor());
  }

  @Test
  void tabbedPaneTabsBecomeHyperlinksAndTheHomeButtonGoesHome()
  {
    BStation station = TestStation.start();
    BFolder site = PxFixture.folder(station, "Site");
    BCanvasPane page = new BCanvasPane();
    BNiagaraWbShell shell = PxFixture.shell(site, page);

    BHyperlinkTabbedPane tabs = new BHyperlinkTabbedPane();
    page.add("tabs", tabs);
    tabs.add("empty", new BLabelPane(new BLabel("A"), new BButton("a")));
    BLabelPane tab = new BLabelPane(new BLabel("B"), new BButton("b"));
    tabs.add("tab", tab);
    // Adding a label pane to the tabs replaces its label with a hyperlink label and leaves the
    // pane with no content.
    assertTrue(tab.getLabel() instanceof BHyperlinkLabel);
    assertTrue(tab.getContent().isNull());
    ((BHyperlinkLabel)tab.getLabel()).setOrd(BOrd.make("station:|slot:/Site"));
    tab.setContent(new BButton("content"));
    tabs.relayout();   // selects the first tab with content: a hyperlink
    assertSame(tab, tabs.getSelectedLabelPane());
    // Selecting the hyperlink tab also navigates the shell to that tab's ord.
    assertEquals("station:|slot:/Site", shell.getActiveOrd().toString());

    BLynxHomeButton home = new BLynxHomeButton();
    page.add("home", home);
    home.invokeAction();
    // The home button navigates to the home ord of the shell's profile.
    assertEquals(shell.getProfile().getHomeOrd(), shell.getActiveOrd());
  }

  /**
   * Collects each list item's string form, in list order.
   */
  private static List<Object> items(BList list)
  {
    List<Object> r = new ArrayList<>();
    for (int i = 0; i < list.getItemCount(); i++) r.add(list.getItem(i).toString());
    return r;
  }
}
