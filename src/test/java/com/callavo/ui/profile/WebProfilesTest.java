/*
 * Tests the simple-navigation web profiles through a started test station and a workbench shell.
 * The first test checks which side bars and views the profiles allow and which profiles make a
 * locator bar. It catches each dialog the UI would open by installing a UiEnv user hook. The
 * second test drives the profile's side bar through two go-into steps, a pick in its drop-down and
 * a Close, and checks the bookmarks kept and the nav tree's root after each.
 */
package com.callavo.ui.profile;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import com.tridium.ui.UiEnv;
import com.tridium.workbench.propsheet.BPropertySheet;
import com.tridium.workbench.shell.*;
import java.util.*;
import javax.baja.agent.AgentInfo;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.bookmark.BBookmarkOptions;
import javax.baja.util.BFolder;
import javax.baja.workbench.nav.tree.*;
import javax.baja.workbench.sidebar.BWbSideBar;
import org.junit.jupiter.api.Test;

class WebProfilesTest
{
  /** The widgets of the class in the tree under the widget, in order. */
  static <T> List<T> find(BComplex w, Class<T> cls)
  {
    // Depth first and pre-order: a match comes before the matches inside it, and the walk goes on
    // into matches too, so nested widgets of the class are all returned.
    List<T> r = new ArrayList<>();
    for (BValue v : w.getChildren(BValue.class))
    {
      if (cls.isInstance(v)) r.add(cls.cast(v));
      if (v instanceof BComplex) r.addAll(find((BComplex)v, cls));
    }
    return r;
  }

  @Test
  void simpleNavProfilesAllowTheirSideBarOnlyAndOfferNoViewWithoutTheLicence()
  {
    BStation station = TestStation.start();
    BNiagaraWbShell shell = new BNiagaraWbShell();
    BSimpleNavWebProfile profile = new BSimpleNavWebProfile(shell);
    assertTrue(profile.hasSideBar(Sys.getType("lynxKitPx:SimpleNavSideBar").getTypeInfo()));
    assertFalse(profile.hasSideBar(BWbSideBar.TYPE.getTypeInfo()));

    List<String> errors = new ArrayList<>();
    // Each dialog opened under this hook is not shown; its title is recorded and OK is returned as
    // the answer, and the finally below clears the hook so that later tests do not inherit it.
    UiEnv.get().setUser(w -> { errors.add(((BDialog)w).getTitle()); return BDialog.OK; });
    try
    {
      AgentInfo sheet = BPropertySheet.TYPE.getTypeInfo().getAgentInfo();
      assertFalse(profile.hasView(station, sheet));                        // refused: the error shows
      assertFalse(new BSimpleNavBasicWebProfile(shell).hasView(station, sheet));
      assertTrue(profile.hasView(BString.make("text"), sheet));            // no check for a plain value
    }
    finally { UiEnv.get().setUser(null); }
    // Exactly two dialogs: one for each profile that refuses the station's property sheet, none
    // for the plain string.
    assertEquals(List.of("Not Licensed", "Not Licensed"), errors);

    assertNotNull(new BSimpleAdminWbWebProfile(shell).makeLocatorBar());
    assertNull(new BLynxSimpleAdminNavWbWebProfile(shell).makeLocatorBar());
  }

  @Test
  void sideBarKeepsTheTreesGoneIntoAsBookmarks()
  {
    BStation station = TestStation.start();
    BFolder site = new BFolder(), dev = new BFolder();
    station.add("Site", site);
    site.add("Dev1", dev);
    BBookmarkOptions options = BBookmarkOptions.make();
    // Removes go-into bookmarks left in the shared bookmark options, since the counts asserted
    // below assume that none are stored yet.
    if (options.getRootFolder().get("goInto") != null) options.getRootFolder().remove("goInto");

    BNiagaraWbShell shell = new BNiagaraWbShell();
    shell.setProfile(new BSimpleNavWebProfile(shell));                    // the profile's side bar opens and starts
    BSimpleNavSideBar bar = (BSimpleNavSideBar)shell.getSideBars()[0];
    BNavTree tree = find(bar, BNavTree.class).get(0);
    BListDropDown trees = find(bar, BListDropDown.class).get(0);
    assertSame(station, ((NavTreeModel)tree.getModel()).getRootNavNode());

    bar.goInto(site);
    bar.goInto(dev);
    // The drop-down holds one entry more than the bookmarks folder: the station's tree and the two
    // trees gone into, with Site at index 1.
    assertEquals(3, trees.getList().getItemCount());
    assertEquals(2, bar.getGoInto().getChildComponents().length);
    assertSame(dev, ((NavTreeModel)tree.getModel()).getRootNavNode());    // the last tree gone into is shown

    trees.setSelectedIndex(1);
    trees.fire(BListDropDown.listActionPerformed, null, null);           // the user picks the Site tree
    assertSame(site, ((NavTreeModel)tree.getModel()).getRootNavNode());

    find(bar, BButton.class).get(1).getCommand().invoke();                // Close: the tree picked goes
    assertEquals(2, trees.getList().getItemCount());
    assertEquals("Dev1", bar.getGoInto().getChildComponents()[0].asComponent().get("text").toString());
    assertSame(station, ((NavTreeModel)tree.getModel()).getRootNavNode());
  }
}
