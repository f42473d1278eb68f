/*
 * Two-list picker widget: the left list holds the nav children of a Fox history device, and the
 * >>, << and Clear buttons in the middle column move entries into or out of the right-hand list.
 * Each entry wraps its nav node, and getResult turns the right-hand list, in order, into the ords
 * of those nodes in their space.
 */
package com.callavo.px;

import com.tridium.history.fox.BFoxHistoryDevice;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nav.BINavNode;
import javax.baja.space.BISpaceNode;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BPane;

public class BLynxHistorySelector extends BWidget
{
  public BLynxHistorySelector()
  {
  }

  /**
   * Adds the left list, the button column and the right list as child slots, in that order; a null
   * device leaves the left list empty.
   */
  public BLynxHistorySelector(BFoxHistoryDevice device)
  {
    histList = new  BList();
    add("histList",histList);

    addCommand= new AddCommand(this,">>");
    removeCommand= new RemoveCommand(this,"<<");
    clearCommand = new ClearCommand(this,"Clear");

    BGridPane grid = new BGridPane(1);
    grid.setColumnAlign(BHalign.fill);
    grid.add("add", new BButton(addCommand));
    grid.add("remove", new BButton(removeCommand));
    grid.add("clear", new BButton(clearCommand));


    buttonPane =
      new BBorderPane(grid,4,4,4,4);

    add("buttons", buttonPane);

    list = new  BList();
    add("list",list);

    if(device != null)
    {
        for(int i=0;i<device.getNavChildren().length;i++)
        {
          histList.addItem(BImage.make(device.getNavChildren()[i].getNavIcon()), new Item(device.getNavChildren()[i]));
        }
    }

  }

  /**
   * Adds a node straight to the right-hand list, whether or not it appears in the left list.
   */
  public void addExisting(BINavNode node)
  {
      list.addItem(BImage.make(node.getNavIcon()), new Item(node));
  }

  public class ClearCommand extends Command
    {
      public ClearCommand(BWidget owner, String name)
      {
        super(owner, name);
      }
      public CommandArtifact doInvoke()
      {
          // Empties only the right-hand list; the left list keeps its items.
          list.getModel().removeAllItems();
          return null;
      }
    }

  /**
   * Pairs a nav node with its nav name; equality goes by that name alone, so two different nodes
   * with the same name compare equal.
   */
  private class Item
    {
      BINavNode node;
      String display;
      public BOrd getOrd()
      {
        // Throws ClassCastException unless the node is a BISpaceNode, which getResult depends on
        // for every chosen entry.
        return ((BISpaceNode)node).getOrdInSpace();
      }

        public boolean equals(Object obj)
      {
        if (obj instanceof Item)
          return ((Item)obj).display.equals(display);
        else
          return false;
      }

      public String toString() { return SlotPath.unescape(display); }
      public Item(BINavNode node) { this.node = node; display = node.getNavName(); }
      public BIcon getIcon() { return node.getNavIcon(); }
    }

  public class AddCommand extends Command
  {
    public AddCommand(BWidget owner, String name)
    {
      super(owner, name);
    }
    public CommandArtifact doInvoke()
    {
        // Copies rather than moves: the selected entries stay in the left list, and the same Item
        // objects are added to the right list.
        for(int i=0;i<histList.getSelectedItems().length;i++)
        {
            list.addItem(BImage.make(((Item)histList.getSelectedItems()[i]).getIcon()), histList.getSelectedItems()[i]);
        }

        // Clears the left selection, so pressing >> again adds nothing until something new is
        // selected.
        histList.setSelectedIndex(-1);

        return null;
    }
  }
  public class RemoveCommand extends Command
  {
    public RemoveCommand(BWidget owner, String name)
    {
      super(owner, name);
    }
    public CommandArtifact doInvoke()
    {
      list.removeSelectedItems();

      return null;
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxHistorySelector.class);

  public void computePreferredSize()
  {
    histList.computePreferredSize();
    buttonPane.computePreferredSize();
    list.computePreferredSize();

    // both lists get the same width, at least 200
    double width = buttonPane.getPreferredWidth() + Math.max(list.getPreferredWidth(),200)*2;
    // Example: a button pane 80 wide and a right list 150 wide give a width of 80 + 200*2 = 480;
    // the height is the taller of the button pane and 200.
    double height = Math.max(buttonPane.getPreferredHeight(),200);

    setPreferredSize(width,height);

  }

  public void doLayout(BWidget[] widgets)
  {
      buttonPane.computePreferredSize();
      // Splits the width left over after the button pane evenly; at 480 wide with an 80-wide pane,
      // the left list spans 0 to 200, the pane sits at x 200 and is centred vertically, and the
      // right list starts at 280 with width 200.
      double histWidth = (getWidth()-buttonPane.getPreferredWidth())/2;
      histList.setBounds(0, 0, histWidth, getHeight());
      buttonPane.setBounds(histWidth,(getHeight()-buttonPane.getPreferredHeight())/2,buttonPane.getPreferredWidth(),buttonPane.getPreferredHeight());
      double listX = histWidth + buttonPane.getPreferredWidth();
      list.setBounds(listX,0,getWidth()-listX,getHeight());
  }

  /**
   * Returns one ord per right-hand entry in display order; an empty list gives an empty array.
   */
  public BOrd[] getResult()
  {
    int count = list.getItemCount();
    BOrd[] ords=new BOrd[count];
    for(int j=0; j<count; j++)
     {
       ords[j] = ((Item)list.getItem(j)).getOrd();
     }
    return ords;
  }

  private AddCommand addCommand;
  private RemoveCommand removeCommand;
  private ClearCommand clearCommand;
  private BList list;
  private BList histList;
  private BPane buttonPane;
}
