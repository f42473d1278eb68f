/*
 * Shows a Workbench side bar with a navigation tree and a drop-down list of open trees. Entry 0 is
 * a root tree built from the profile's nav root, and the other entries come from bookmarks in a
 * "goInto" bookmark folder. Choosing an entry fires the updateTree action, and doUpdateTree reuses
 * or builds one cached tree model per list entry in treeModels, showing an error panel instead
 * when resolution fails. The new-tree, go-into and close commands edit that folder, save the
 * options and fire a bookmark change; bookmarkChanged then rebuilds the list and moves cached
 * models onto the matching new entries.
 */
package com.callavo.ui.profile;

import com.tridium.fox.sys.broker.BFoxStationSpace;
import com.tridium.fox.sys.file.BFoxFileSpace;
import com.tridium.ui.theme.Theme;
import com.tridium.util.ThrowableUtil;
import com.tridium.workbench.bookmark.BookmarkEvents;
import com.tridium.workbench.shell.BNiagaraWbShell;
import com.tridium.workbench.shell.WbMain;

import java.util.HashMap;
import java.util.Set;

import javax.baja.file.BIFile;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.spy.BSpySpace;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BMenu;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.ui.bookmark.BBookmarkFolder;
import javax.baja.ui.bookmark.BBookmarkOptions;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.DefaultListModel;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.ui.pane.BTreePane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.tree.TreeModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Lexicon;
import javax.baja.workbench.nav.tree.BNavTree;
import javax.baja.workbench.nav.tree.DefaultNavTreeModel;
import javax.baja.workbench.nav.tree.NavTreeController;
import javax.baja.workbench.nav.tree.NavTreeModel;
import javax.baja.workbench.nav.tree.NavTreeNode;
import javax.baja.workbench.nav.tree.NavTreeSubject;
import javax.baja.workbench.sidebar.BWbSideBar;

@NiagaraType
@NiagaraAction(
  name = "updateTree"
)
public class BSimpleNavSideBar
  extends BWbSideBar
{

  /**
   * The constructor links this action to the drop-down's listActionPerformed, so picking an entry
   * runs doUpdateTree through the Niagara action dispatch.
   */
  public static final Action updateTree = newAction(0, null);

  public void updateTree()
  {
    // Invoked with no argument and no context; the framework routes the action to doUpdateTree.
    invoke(updateTree, null, null);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BSimpleNavSideBar.class);
  /**
   * Large icon shown in the error panel that displayError builds.
   */
  private static BImage errorIcon =
    BImage.make("module://icons/x32/error.png");
  private static BImage newTreeIcon =
    BImage.make("module://icons/x16/newFile.png");
  private static BImage closeIcon =
    BImage.make("module://icons/x16/close.png");
  ///////////////////////////////////////////////////////////////////////////
  // SyncCommand
  ///////////////////////////////////////////////////////////////////////////
  class SyncCommand
    extends Command
  {
    SyncCommand(BWidget owner)
    {
      super(owner, UiLexicon.bajaui.module, "tree.sync");
    }

    /**
     * Expands the tree to the shell's active ord target; any failure, including a target that is
     * not a nav node and so fails the cast, opens an error dialog that names the active ord.
     */
    public CommandArtifact doInvoke()
    {
      try
      {
        BObject bobj = getWbShell().getActiveOrdTarget().get();
        tree.expandToNavNode((BINavNode)bobj);
      }
      catch (Exception e)
      {
        BGridPane grid = new BGridPane(1);
        grid.setHalign(BHalign.left);
        grid.add(null, new BLabel(lex.getText("NavSideBar.nodeNotFound")));
        grid.add(null, new BLabel(getWbShell().getActiveOrd().toString()));
        BDialog.open(getOwner(), BDialog.TITLE_ERROR, grid, 1,
          BDialog.ERROR_ICON, e);
      }
      return null;
    }
  }
  ///////////////////////////////////////////////////////////////////////////
  // NavWrapper
  ///////////////////////////////////////////////////////////////////////////
  class NavWrapper
  {
    public NavWrapper(BBookmark bookmark)
    {
      this(bookmark, false);
    }

    public NavWrapper(BBookmark bookmark, boolean isRoot)
    {
      this.bookmark = bookmark;
      this.isRoot = isRoot;
    }

    public String toString()
    {
      return bookmark.getText();
    }
    public BBookmark bookmark;
    public boolean isRoot = false;
  }
  ///////////////////////////////////////////////////////////////////////////
  // Close
  ///////////////////////////////////////////////////////////////////////////
  class Close
    extends Command
  {
    public Close(BWidget owner)
    {
      super(owner, lex.getText("NavSideBar.closeTree"));
    }

    public BImage getIcon()
    {
      return closeIcon;
    }

    /**
     * The root entry never reaches this, because doUpdateTree disables the button when the
     * selected entry is the root. Removal is followed by a save, and selection falls back to entry
     * 0, the root.
     */
    public CommandArtifact doInvoke()
    {
      NavWrapper nav =
        (NavWrapper)openTrees.getList().getSelectedItem();
      nav.bookmark.getParent().asComponent().remove(nav.bookmark);
      getOptions().save();
      openTrees.getList().removeItem(nav);
      treeModels.remove(nav);
      openTrees.getList().setSelectedIndex(0);
      doUpdateTree();
      BookmarkEvents.fireBookmarkChanged();
      return null;
    }
  }
  ///////////////////////////////////////////////////////////////////////////
  // Model
  ///////////////////////////////////////////////////////////////////////////
  class Model
    extends DefaultNavTreeModel
  {
    public Model(BINavNode root)
    {
      super(root);
    }
    protected void added(NavEvent event)
    {
      super.added(event);
      // Update all trees
      updateAll(event);
    }

    /**
     * If the event removed the node that the selected tree's bookmark points to, the tree cannot
     * continue: its model is dropped and the error panel is shown, and the event is not forwarded
     * to the other trees.
     */
    protected void removed(NavEvent event)
    {
      // Need to check to see if our top level tree item was deleted
      NavWrapper nav = (NavWrapper)openTrees.getSelectedItem();
      BOrd ord = nav.bookmark.getBookmarkOrd();
      if (WbMain.isRemoved(event, ord))
      {
        displayError(nav.bookmark.getText(), new Exception("Parent node removed"));
        treeModels.remove(nav);
      }
      else
      {
        super.removed(event);
        // Update all trees
        updateAll(event);
      }
    }

    protected void reordered(NavEvent event)
    {
      super.reordered(event);
      // Update all trees
      updateAll(event);
    }

    /**
     * Relays one event to every other cached model. Only the selected tree's model forwards, so
     * each event is passed on once rather than by every model that receives it.
     */
    private final void updateAll(NavEvent event)
    {
      // Only the model of the selected tree forwards events to the others
      if (this != treeModels.get(openTrees.getSelectedItem()))
      {
        return;
      }
      for (int i = 0; i < openTrees.getList().getItemCount(); i++)
      {

        NavWrapper nav = (NavWrapper)openTrees.getList().getItem(i);
        NavTreeModel model = (NavTreeModel)treeModels.get(nav);
        if ((model != null) && (this != model))
        {
          model.navEvent(event);
        }
      }
    }
    /**
     * Returns null for spy space, fox file space, fox station space and any file whose nav name
     * ends in ".lock"; every other child gets the default node.
     */
    public NavTreeNode makeNavTreeNode(NavTreeNode parent, BINavNode child)
    {
      if (child instanceof BSpySpace)
        return null;
      else if (child instanceof BFoxFileSpace)
        return null;
      else if (child instanceof BFoxStationSpace)
        return null;
      else if ((child instanceof BIFile)
        && (child.getNavName().endsWith(".lock")))
        return null;
      else
        return super.makeNavTreeNode(parent, child);
    }
  }
  ///////////////////////////////////////////////////////////////////////////
  // Details
  ///////////////////////////////////////////////////////////////////////////
  class Details
    extends Command
  {
    /**
     * The nav argument is not stored; only the exception is kept for the dialog.
     */
    public Details(BWidget owner, String nav, Exception e)
    {
      super(owner, lex.getText("NavSideBar.details"));
      exception = e;
    }

    public CommandArtifact doInvoke()
    {
      // Shows the full stack trace as text in a 25-row by 80-column editor dialog.
      BTextEditor textEditor =
        new BTextEditor(ThrowableUtil.dumpToString(exception), false);
      BTextEditorPane textEditorPane = new BTextEditorPane(textEditor, 25, 80);
      BDialog.open(getOwner(), lex.getText("NavSideBar.details"),
        textEditorPane, 1);
      return null;
    }
    private Exception exception;
  }
  ///////////////////////////////////////////////////////////////////////////
  // NewTree
  ///////////////////////////////////////////////////////////////////////////
  class NewTree
    extends Command
  {
    public NewTree(BWidget owner)
    {
      super(owner, lex.getText("NavSideBar.newTree"));
    }

    public BImage getIcon()
    {
      return newTreeIcon;
    }

    /**
     * Copies the root tree as a new bookmark and adds it to the goInto folder, then saves and
     * selects the new last entry. The counter belongs to this command instance, so a root named
     * "Config" yields "Config (1)", then "Config (2)", and so on.
     */
    public CommandArtifact doInvoke()
    {
      BBookmarkOptions goInto = getOptions();
      BBookmark bookmark = makeRoot();
      // force text to be different
      bookmark.setText(bookmark.getText() + " (" + count++ + ')');
      getGoInto().add(null, bookmark);
      goInto.save();
      addTreeToList(bookmark);
      openTrees.getList().setSelectedIndex(
        openTrees.getList().getItemCount() - 1);
      doUpdateTree();
      BookmarkEvents.fireBookmarkChanged();
      return null;
    }
    private int count = 1;
  }
  ///////////////////////////////////////////////////////////////////////////
  // NavListModel
  ///////////////////////////////////////////////////////////////////////////
  class NavListModel
    extends DefaultListModel
  {
    /**
     * The icon is rebuilt from the bookmark's icon ord on each call, so it follows the icon that
     * doUpdateTree sets after resolving.
     */
    public BImage getItemIcon(int index)
    {
      NavWrapper nav = (NavWrapper)getItem(index);
      return BImage.make(nav.bookmark.getIcon());
    }
  }
  ///////////////////////////////////////////////////////////////////////////
  // Controller
  ///////////////////////////////////////////////////////////////////////////
  class Controller
    extends NavTreeController
  {
    // Make the popup menu
    protected BMenu makePopup(NavTreeSubject subject)
    {
      // On a read-only tree no menu is shown at all. With an empty selection only refresh and sync
      // are offered. With exactly one active node that is not the spy space, go-into is added to
      // the default menu.
      BMenu menu = super.makePopup(subject);
      BNavTree tree = (BNavTree)getTree();
      if (tree.getReadonly())
      {
        return null;
      }
      else
      {
        if (subject.size() == 0)
        {
          if (menu == null) menu = new BMenu();
          menu.add(null, new RefreshCommand(tree));
          menu.add(null, new SyncCommand(tree));
          return menu;
        }
        else
        {
          // Go into command
          NavTreeNode node = (NavTreeNode)subject.getActiveNode();
          if ((subject.size() == 1) && (node != null))
          {
            if (!(node.getNavNode() instanceof BSpySpace))
            {
              if (menu == null) menu = new BMenu();
              menu.add(null, new GoIntoCommand(BSimpleNavSideBar.this, node));
            }
          }
        }
      }
      return menu;
    }
  }
  ///////////////////////////////////////////////////////////////////////////
  // GoIntoCommand
  ///////////////////////////////////////////////////////////////////////////
  class GoIntoCommand
    extends Command
  {
    GoIntoCommand(BSimpleNavSideBar owner, NavTreeNode node)
    {
      super(owner, UiLexicon.bajaui.module, "tree.goInto");
      this.owner = owner;
      this.node = node;
    }
    public CommandArtifact doInvoke() throws Exception
    {
      owner.goInto(node.getNavNode());
      return null;
    }

    BSimpleNavSideBar owner;
    NavTreeNode node;
  }
  ///////////////////////////////////////////////////////////////////////////
  // RefreshCommand
  ///////////////////////////////////////////////////////////////////////////
  class RefreshCommand
    extends Command
  {
    RefreshCommand(BWidget owner)
    {
      super(owner, UiLexicon.bajaui.module, "tree.refresh");
    }

    public CommandArtifact doInvoke()
      throws Exception
    {
      // Root visibility is switched on only while the top node is read, then left off whatever it
      // was before, and the read node is refreshed.
      Model model = (Model)tree.getModel();
      model.setRootVisible(true);
      NavTreeNode rootNode = (NavTreeNode)model.getRoot(0);
      model.setRootVisible(false);
      rootNode.refresh();
      return null;
    }
  }
  ///////////////////////////////////////////////////////////////////////////
  // Construction
  ///////////////////////////////////////////////////////////////////////////
  public BSimpleNavSideBar()
  {
    // Create navigation tree
    tree = new BNavTree();
    // Multiple selection is on; the custom controller supplies the popup menu.
    tree.setMultipleSelection(true);
    tree.setController(new Controller());
    openTrees = new BListDropDown();
    openTrees.getList().setModel(new NavListModel());
    // Picking an entry in the drop-down invokes updateTree.
    linkTo(null, openTrees, BListDropDown.listActionPerformed, updateTree);
    // Buttons
    BButton newTree = new BButton(new NewTree(this), false, true);
    // The close command is kept in a field so doUpdateTree can enable or disable it for each
    // entry.
    BButton close = new BButton((this.close = new Close(this)), false, true);
    newTree.setButtonStyle(BButtonStyle.toolBar);
    newTree.setFocusTraversable(false);
    close.setButtonStyle(BButtonStyle.toolBar);
    close.setFocusTraversable(false);
    BGridPane grid = new BGridPane(3);
    grid.setColumnAlign(BHalign.fill);
    grid.setRowAlign(BValign.fill);
    grid.add(null, newTree);
    grid.add(null, close);
    BEdgePane edge = new BEdgePane();
    edge.setLeft(grid);
    // Toolbar buttons sit on the left, with the drop-down filling the rest of the top row.
    edge.setCenter(new BBorderPane(openTrees, 0, 0, 0, 5));
    // Create container for tree
    treePane = new BTreePane(tree);
    content = new BEdgePane();
    content.setTop(new BBorderPane(edge, 5, 5, 5, 5));
    content.setCenter(treePane);
    // Setup root of side bar
    setContent(content);
  }
  ///////////////////////////////////////////////////////////////////////////
  // Open
  ///////////////////////////////////////////////////////////////////////////
    public void started()
    throws Exception
  {
    // The init flag keeps a restart from reloading the list. root is set before loadNavTrees so
    // that makeRoot builds entry 0 from the profile's nav root.
    super.started();
    if (!init)
    {
      BOrd ord = getWbShell().getProfile().getNavRootOrd();
      root = (BINavNode)ord.resolve().get();
      loadNavTrees();
      openTrees.getList().setSelectedIndex(0);
      doUpdateTree();
      init = true;
    }
  }

  public void stopped()
    throws Exception
  {
    super.stopped();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Events
  ///////////////////////////////////////////////////////////////////////////
  public void activeViewChanged()
  {
    // Only retries while the error panel is showing, so a failed tree can recover when the user
    // changes view.
    if (!inError)
    {
      return;
    }
    doUpdateTree();
  }
  ///////////////////////////////////////////////////////////////////////////
  // Public methods
  ///////////////////////////////////////////////////////////////////////////
  public void goInto(BINavNode navNode)
  {
    // The bookmark takes the node's display name, ord and icon. It is added to the goInto folder
    // and saved, then appended to the list and selected.
    BBookmarkOptions goInto = getOptions();
    BBookmark bookmark =
      new BBookmark(navNode.getNavDisplayName(null), navNode.getNavOrd(),
        navNode.getNavIcon());
    getGoInto().add(null, bookmark);
    goInto.save();
    addTreeToList(bookmark);
    openTrees.getList().setSelectedIndex(
      openTrees.getList().getItemCount() - 1);
    doUpdateTree();
    BookmarkEvents.fireBookmarkChanged();
  }

  public void syncTree()
  {
    new SyncCommand(tree).invoke();
  }

  public void bookmarkChanged()
  {
    // The selection is read by index before the list is rebuilt, because the old wrapper objects
    // are discarded.
    int index = openTrees.getList().getSelectedIndex();
    loadNavTrees();
    BList list = openTrees.getList();
    // Reattach the correct models
    Set set = treeModels.keySet();
    // The keys are copied into an array first, because the loop removes and puts entries in
    // treeModels.
    NavWrapper[] oldNavs = (NavWrapper[])set.toArray(new NavWrapper[set.size()]);
    // search old trees for matching new one
    for (int i = 0; i < oldNavs.length; ++i)
    {
      for (int j = 0; j < list.getItemCount(); ++j)
      {
        NavWrapper nav = (NavWrapper)list.getItem(j);
        // An old and a new entry match when their bookmark names are equal (both null also counts)
        // and their bookmark ords are equal; the model is then moved to the new wrapper key.
        if ((((oldNavs[i].bookmark.getName() == null)
          && (nav.bookmark.getName() == null))
          || ((oldNavs[i].bookmark.getName() != null)
          && oldNavs[i].bookmark.getName().equals(nav.bookmark.getName())))
          && (oldNavs[i].bookmark.getBookmarkOrd().
          equals(nav.bookmark.getBookmarkOrd())))
        {
          treeModels.put(nav, treeModels.remove(oldNavs[i]));
          break;
        }
      }
    }
    // If the list shrank, for example from 3 entries with index 2 selected to 2 entries, the
    // selection falls back to entry 0.
    if (index >= openTrees.getList().getItemCount())
    {
      index = 0;
    }
    openTrees.getList().setSelectedIndex(index);
    doUpdateTree();
  }

  public void paint(Graphics g)
  {
    super.paint(g);
    g.setBrush(BColor.black);
    // The width and height are reduced by 1 so the right and bottom edges of the 1-pixel black
    // border fall inside the widget.
    g.strokeRect(0, 0, getWidth() - 1, getHeight() - 1);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////////////////////////
  public void doUpdateTree()
  {
    // This clears the error flag and disables close for the root entry. It then reuses or builds
    // the selected entry's model, puts it on the tree, and restores the tree pane.
    inError = false;
    // Update close button
    NavWrapper nav = (NavWrapper)openTrees.getSelectedItem();
    close.setEnabled(!nav.isRoot);
    // Update tree
    try
    {
      NavTreeModel model = (NavTreeModel)treeModels.get(nav);
      if (model == null)
      {
        BNiagaraWbShell shell = (BNiagaraWbShell)getWbShell();
        BOrd ord = nav.bookmark.getBookmarkOrd();
        // Replace the root node if it is the root of this side bar
        BObject obj;
        // Entry 0 resolves its ord directly; other entries resolve through the Niagara Workbench
        // shell.
        if (openTrees.getSelectedIndex() == 0)
        {
          obj = ord.resolve().get();
        }
        else
        {
          obj = shell.resolve(ord, null).get();
        }
        // Reset the bookmark icon so that it reflects the resolved nav node
        nav.bookmark.setIcon(obj.getIcon());
        model = new Model((BINavNode)obj);
        treeModels.put(nav, model);
      }
      else
      {
        // Check to see if this tree is still OK
        BOrd ord = nav.bookmark.getBookmarkOrd();
        try
        {
          // A cached model is kept only while its ord still resolves; otherwise it is rebuilt
          // through the shell, and a failure there falls to the outer catch.
          ord.resolve(null);
        }
        catch (Exception e)
        {
          // Recreate the tree
          treeModels.remove(nav);
          BNiagaraWbShell shell = (BNiagaraWbShell)getWbShell();
          BObject obj = shell.resolve(ord, null).get();
          model = new Model((BINavNode)obj);
          treeModels.put(nav, model);
        }
      }
      tree.setModel((TreeModel)model);
      tree.relayout();
      if (!(content.getCenter() instanceof BTreePane))
      {
        content.setCenter(treePane);
      }
    }
    catch (Exception e)
    {
      // Remove this tree so we don't break every time
      treeModels.remove(nav);
      displayError(nav.bookmark.getText(), e);
    }
  }
  private final void displayError(String nav, Exception e)
  {
    // Setting inError lets activeViewChanged retry later. The panel shows a bold "could not find"
    // line, the tree name, the error icon and a Details button.
    inError = true;
    BGridPane grid = new BGridPane(1);
    grid.setRowGap(1);
    grid.add(null, new BLabel(lex.getText("NavSideBar.couldNotFind"),
      Theme.widget().getBoldText()));
    grid.add(null, new BLabel(nav));
    BGridPane errorGrid = new BGridPane(2);
    errorGrid.add(null, new BLabel(errorIcon, ""));
    errorGrid.add(null, grid);
    grid = new BGridPane(1);
    grid.setRowGap(5);
    grid.setColumnAlign(BHalign.center);
    grid.add(null, errorGrid);
    grid.add(null, new BButton(new Details(this, nav, e)));
    content.setCenter(grid);
  }

  public BBookmarkOptions getOptions()
  {
    return BBookmarkOptions.make();
  }

  public BBookmarkFolder getGoInto()
  {
    // Looks up the "goInto" child of the options root folder, and adds a new "Go Into" folder
    // there when it is missing. Saving is left to the callers.
    BBookmarkFolder goInto =
      (BBookmarkFolder)getOptions().getRootFolder().get("goInto");
    if (goInto == null)
    {
      goInto = new BBookmarkFolder("Go Into");
      getOptions().getRootFolder().add("goInto", goInto);
    }
    return goInto;
  }
  private final void loadNavTrees()
  {
    // Add root nav to start
    openTrees.getList().removeAllItems();
    // Entry 0 is always a fresh root entry marked isRoot. One entry follows for each bookmark
    // child of the goInto folder, in folder order.
    openTrees.getList().addItem(new NavWrapper(makeRoot(), true));
    // Add the others
    BBookmarkFolder goInto = getGoInto();
    BBookmark[] bookmarks = (BBookmark[])goInto.getChildren(BBookmark.class);
    for (int i = 0; i < bookmarks.length; ++i)
    {
      addTreeToList(bookmarks[i]);
    }
  }
  private final BBookmark makeRoot()
  {
    // Uses the root resolved in started, or BNavRoot.INSTANCE before that; a new bookmark is built
    // on every call.
    BINavNode r = (root != null ? root : BNavRoot.INSTANCE);
    BBookmark root = new BBookmark(r.getNavDisplayName(null), r.getNavOrd(),
      r.getNavIcon());
    return root;
  }
  private final void addTreeToList(BBookmark bookmark)
  {
    NavWrapper nav = new NavWrapper(bookmark);
    openTrees.getList().addItem(BImage.make(bookmark.getIcon()), nav);
  }
  private static Lexicon lex = Lexicon.make("workbench");
  private boolean init = false;
  private BEdgePane content;
  private BTreePane treePane;
  private BListDropDown openTrees;
  private Close close;
  private BNavTree tree;
  private BINavNode root;
  private boolean inError = false;
  /**
   * Maps NavWrapper to NavTreeModel, keyed by wrapper identity; a missing entry makes doUpdateTree
   * build a model.
   */
  private HashMap treeModels = new HashMap();
}
