/*
 * Edits a grid's column list and template component through a shared model, drawn as a header
 * strip of columns, a template row beneath it and a message area below. doLayout splits the width
 * evenly among columns and sizes both header rows from the theme fonts, and the geometry queries,
 * painting and input handlers all rely on those computed fields. Pressing selects a column,
 * dragging reorders columns through the model, double clicks open dialogs that edit a column or
 * the template, and a popup offers add and delete commands. Dropping component marks on the header
 * row adds columns whose ords are slot paths relative to the template, while dropping on the
 * template row replaces the template. The selected column index is shared with the Delete command,
 * whose enabled state selectColumn keeps in step.
 */
package com.callavo.report.ui;

import com.tridium.report.grid.BCompGridColumn;
import com.tridium.report.grid.editor.BGridEditorPane;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.transfer.TransferUtil;

import java.awt.event.KeyEvent;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BModule;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BMenu;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BScrollEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BRootGridEditorPane extends BTransferWidget {

    /*
/*
 Type
/*
*/

    @Override
    public Type getType() { return TYPE; }

    /**
     * Registers this class with the type system; getType reports it.
     */
    public static final Type TYPE = Sys.loadType(BRootGridEditorPane.class);

/*
/*
 Constructor
/*
*/

  /**
   * Constructor.
   */
  public BRootGridEditorPane(BRootGridEditor.Model model)
  {
    this.model = model;
    // Delete is an inner command bound to this pane's selection and model, and it starts disabled
    // because no column is selected yet.
    this.delete = new Delete(this);
    this.delete.setEnabled(false);
  }

/*
/*
 Commands
/*
*/

  /**
   * addColumn command.
   */
  static class AddColumn extends Command
  {
    /**
     * col is the header index the popup was opened on, or -1 when getColumnAt found no columns at
     * all.
     */
    public AddColumn(BWidget parent, BRootGridEditorPane editor, int col)
    {
      super(parent, module, "compGridEditor.commands.addColumn");
      this.editor = editor;
      this.col = col;
    }

    /**
     * Open dialog to edit new column.
     */
    @Override
    public CommandArtifact doInvoke() throws Exception
    {
      // The column starts from the pane's default name, format and ord, and a null from the dialog
      // (cancel or error) means nothing is added.
      BCompGridColumn column = editor.makeNewColumn();
      column = editor.editColumn(column);
      if (column == null) return null;

      if (col < 0)
      {
        // With no columns the new one is appended, and its index equals the count before adding,
        // so with 0 columns the selection becomes 0.
        editor.selectColumn(editor.model.getColumnCount());
        editor.model.addColumn(column);
      }
      else
      {
        // The selection moves one past the current one, which for a popup opened on a header is
        // the clicked column, because the press that opened the popup selected it.
        editor.selectColumn(editor.selectedCol + 1);
        editor.model.addColumn(col, column);
      }
      return null;
    }

    BRootGridEditorPane editor;
    int col;
  }

  /**
   * Delete command.
   */
  class Delete extends Command
  {
    public Delete(BWidget parent)
    {
      super(parent, module, "compGridEditor.commands.delete");
    }

    @Override
    public CommandArtifact doInvoke() throws Exception
    {
      // When the last column is removed the selection steps back so it stays in range: with 3
      // columns and sel 2 it becomes 1, and with a single column it becomes -1, which also
      // disables this command.
      if (selectedCol != -1)
      {
        int sel = selectedCol;
        if (sel == model.getColumnCount()-1) selectColumn(sel-1);
        model.removeColumn(sel);
      }
      return null;
    }
  }

/*
/*
 Geom
/*
*/

  /**
   * Get the column index which contains the specified x pixel
   * which I clamp to the valid range.
   */
  public int getColumnAt(double x)
  {
    // Returns -1 only when there are no columns; otherwise x is clamped, e.g. with colWidth 100
    // and 3 columns x=350 gives index 3, clamped to 2, which also covers the extra pixels the last
    // column receives when painted.
    int count = model.getColumnCount();
    if (count == 0) return -1;

    if (x < 0) return 0;
    int index = (int)(x / colWidth);
    if (index >= count)  index = count-1;
    return index;
  }

  public boolean isColumnRow(double y)
  {
    // The header row spans y from 0 up to, but not including, headerHeight.
    if (y < headerHeight) return true;
    return false;
  }

  public boolean isTemplateRow(double y)
  {
    // The template row spans [headerHeight, headerHeight + templateHeight), so a y value falls
    // into at most one of the two rows.
    if (y >= headerHeight && y < headerHeight + templateHeight) return true;
    return false;
  }

/*
/*
 Layout
/*
*/

  /**
   * Accept focus so keyboard events reach this widget.
   */
  public boolean isFocusTraversable() { return true; }

  /**
   * Compute the column width and header heights.
   */
  public void doLayout(BWidget[] kids)
  {
    // Layout must run before painting or hit testing, since colWidth, headerHeight and
    // templateHeight are only set here.
    double w = getWidth();
    int count = model.getColumnCount();
    // Width is truncated to whole pixels, e.g. 305 px over 3 columns gives 101 each, leaving 2 px
    // that paint adds to the last column.
    colWidth = (count == 0) ? 0 : (int)(w / model.getColumnCount());
    // Room for the bold name line plus the ord and format lines in the regular font, with 10 px of
    // padding, matching what paintColumn draws.
    headerHeight = bold.getHeight() + font.getHeight()*2 + 10;
    templateHeight = font.getHeight() + 20;
  }

/*
/*
 Painting
/*
*/

  public void paint(Graphics g)
  {
    double w = getWidth();
    double h = getHeight();

    // column headers
    int count = model.getColumnCount();
    // With no columns a warning fills the header row and the loop below draws nothing.
    if (count == 0) paintNoColumns(g);
    for (int i=0; i<count; ++i)
    {
      g.push();
      double colW = colWidth;
      // The last column absorbs the rounding leftover: 305 - 3*101 = 2, so it is drawn 103 px
      // wide.
      if (i == count-1) colW += w - count*colWidth;
      // Translating and clipping lets paintColumn draw in local coordinates without spilling into
      // its neighbours, and pop restores the graphics state for the next column.
      g.translate(i*colWidth, 0);
      g.clip(0, 0, colW, headerHeight);
      paintColumn(g, i, colW);
      g.pop();
    }

    // template header
    g.push();
    g.translate(0, headerHeight);
    g.clip(0, 0, w, templateHeight);
    paintTemplate(g);
    g.pop();

    // padding between header and data
    g.setBrush(Theme.widget().getWindowBackground());
    g.fillRect(0, headerHeight+templateHeight, w, 0);

    // messages
    paintNoRows(g);

    // outline
    g.setBrush(BColor.black);
    // Stroking at w-1 and h-1 keeps the one-pixel outline inside the widget bounds.
    g.strokeRect(0, 0, w-1, h-1);

    // drop target outline
    if (dragZone != -1)
    {
      // dragZone 0 outlines the header row and 1 the template row; the template frame starts one
      // pixel higher so it covers the header's bottom border.
      g.setBrush(Theme.widget().getDropOkBackground());
      double y = 0;
      double hh = 0;
      if (dragZone == 0) { y = 0; hh = headerHeight; }
      else if (dragZone == 1) { y = headerHeight-1; hh = templateHeight+1; }
      // Three rectangles inset by 1, 2 and 3 px form a frame three pixels thick.
      g.strokeRect(1, y+1, w-3, hh-3);
      g.strokeRect(2, y+2, w-5, hh-5);
      g.strokeRect(3, y+3, w-7, hh-7);
    }
  }

  private final void paintNoColumns(Graphics g)
  {
    double w = getWidth();
    double h = headerHeight;

    String s = lex.getText("compGridEditor.noColumns");
    // The line height is at least 16 so the 16 px icon fits.
    double sh = Math.max(16, bold.getHeight());
    // The text is centred together with a 20 px slot for the icon, and the icon is drawn in that
    // slot just left of the text.
    double sx = (w - bold.width(s) - 20)/2;
    double sy = (h - sh)/2 + bold.getAscent();
    double ix = sx - 20;
    double iy = (h - sh)/2;

    g.setBrush(Theme.widget().getControlAuxiliary());
    g.fillRect(0, 0, w, h);

    g.setBrush(BColor.black);
    g.setFont(bold);
    g.drawImage(warningIcon, ix, iy);
    g.drawString(s, sx, sy);

    g.setBrush(BColor.black);
    g.strokeLine(0, h-1, w, h-1);
  }

  private final void paintNoRows(Graphics g)
  {
    double w = getWidth();
    double y = headerHeight+templateHeight;
    double h = getHeight() - y;

    // This message comes from this class's own lexicon, unlike the other texts, which come from
    // the shared "report" lexicon.
    String s = Lexicon.make(BRootGridEditorPane.class).getText("rootGridEditor.noRows");
    double sh = Math.max(16, bold.getHeight());
    double sx = (w - bold.width(s) - 20)/2;
    double sy = y + (h - sh)/2 + bold.getAscent();
    double ix = sx - 20;
    double iy = y + (h - sh)/2;

    g.setBrush(Theme.widget().getControlBackground());
    g.fillRect(0, y, w, h);

    g.setBrush(BColor.black);
    g.setFont(bold);
    g.drawImage(stopIcon, ix, iy);
    g.drawString(s, sx, sy);
  }

  private final void paintColumn(Graphics g, int col, double w)
  {
    double h = headerHeight;

    // background
    boolean selected = col == selectedCol;
    boolean dragging = col == dragCol;
    BBrush bg  = Theme.widget().getControlAuxiliary();
    if (selected) bg = Theme.widget().getSelectionBackground();
    // The drop colours are assigned after the selection colours, so a column being dragged shows
    // as dragged even while it is selected.
    if (dragging) bg = Theme.widget().getDropOkBackground();
    BBrush fg = BColor.black.toBrush();
    if (selected) fg = Theme.widget().getSelectionForeground();
    if (dragging) fg = Theme.widget().getDropOkForeground();
    g.setBrush(bg);
    g.fillRect(0, 0, w, h);

    // text
    BCompGridColumn column = model.getColumn(col);
    String name = column.getDisplayName();
    String format = column.getFormat().getFormat();
    String ord = column.getOrd().toString();
    // Each of the three lines is centred horizontally; the first baseline sits 5 px below the top
    // plus the ascent, and each later line moves down by one font height.
    double x = (w - bold.width(name))/2;
    double y = bold.getAscent() + 5;
    g.setBrush(fg);
    g.setFont(bold);
    g.drawString(name, x, y);

    x = (w - font.width(ord))/2;
    y += font.getHeight();
    g.setFont(font);
    g.drawString(ord, x, y);

    x = (w - font.width(format))/2;
    y += font.getHeight();
    g.setFont(font);
    g.drawString(format, x, y);

    // bottom and right border
    g.setBrush(BColor.black);
    // Only the bottom and right edges are stroked, so neighbouring columns share a single divider
    // line.
    g.strokeLine(0, h-1, w-1, h-1);
    g.strokeLine(w-1, 0, w-1, h);
  }

  private final void paintTemplate(Graphics g)
  {
    double w = getWidth();
    double h = templateHeight;

    // Without a template, a warning on a pale yellow background replaces the path.
    if (model.getTemplate() == null)
    {
      String s = lex.getText("compGridEditor.noTemplate");
      double sh = Math.max(16, bold.getHeight());
      double sx = (w - bold.width(s) - 20)/2;
      double sy = (h - sh)/2 + bold.getAscent();
      double ix = sx - 20;
      double iy = (h - sh)/2;
      g.setBrush(BBrush.make("#ffffc0"));
      g.fillRect(0, 0, w, h);
      g.setBrush(BColor.black);
      g.setFont(bold);
      g.drawImage(warningIcon, ix, iy);
      g.drawString(s, sx, sy);
    }
    else
    {
      // The template row is highlighted only when selectedRow is -2.
      boolean selected = selectedRow == -2;
      if (selected)
      {
        g.setBrush(Theme.widget().getSelectionBackground());
        g.fillRect(0, 0, w, h);
      }
      // The displayed text is "station:|" followed by the template's slot path, unescaped for
      // readability.
      StringBuilder stationPath = new StringBuilder("station:|");
      stationPath.append(model.getTemplate().getSlotPath().toString());
      String ord = SlotPath.unescape(stationPath.toString());
      double x = 5;
      double y = 10 + font.getAscent();
      if (selected)
        g.setBrush(Theme.widget().getSelectionForeground());
      else
        g.setBrush(BColor.black);
      g.setFont(font);
      g.drawString(ord, x, y);
    }

    // bottom border
    g.setBrush(BColor.black);
    g.strokeLine(0, h-1, w, h-1);
  }

/*
/*
 Input
/*
*/

  public void doVscroll(BScrollEvent event) { repaint(); }

  /**
   * Escape cancels a column drag in progress; other keys go to super.
   */
  @Override
  public void keyReleased(BKeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
    {
      // Escape only acts during a drag that has moved the column: it moves the column back to
      // where the drag began, reselects it and ends the drag.
      if (dragCol != -1)
      if (dragCol != dragColOrig)
      {
        model.moveColumn(dragCol, dragColOrig);
        selectColumn(dragColOrig);
        setMouseCursor(MouseCursor.normal);
        dragCol = -1;
        mouseDown = false;
        repaint();
      }
    }
    else
    {
      // Every key other than Escape goes to the default handling.
      super.keyReleased(e);
    }
  }

  /**
   * Handle select and initial setup of drag state.
   */
  public void mousePressed(BMouseEvent e)
  {
    // Taking focus here lets a later Escape reach keyReleased.
    requestFocus();
    mouseDown = true;
    double x = e.getX();
    double y = e.getY();
    int selectedCol = getColumnAt(x);
    // A press below the header row clears the selection, which disables Delete.
    if (!isColumnRow(y)) selectedCol = -1;
    selectColumn(selectedCol);
    repaint();
  }

  /**
   * Handle popup menus, open property editor, and end drag.
   */
  public void mouseReleased(BMouseEvent e)
  {
    setMouseCursor(MouseCursor.normal);
    // Releases with no preceding press on this widget are ignored.
    if (!mouseDown) return;

    double x = e.getX();
    double y = e.getY();

    // if in drag, stop it
    if (dragCol != -1)
    {
      // Ending a drag consumes the release, so it is not also treated as a popup or double click.
      dragCol = -1;
      repaint();
      return;
    }

    // check for popup
    boolean doubleClick = e.getClickCount() == 2;
    boolean popup = e.isPopupTrigger();

    int col = getColumnAt(x);
    if (popup)
    {
      // Popups open only over the header row; col may be -1 there, in which case AddColumn
      // appends.
      if (isColumnRow(y)) makeColumnPopup(col).open(this, x, y);
    }
    else if (doubleClick)
    {
      if (isColumnRow(y))
      {
        // col is -1 only when there are no columns, so there is nothing to edit.
        if (col != -1) editColumn(col);
      }
      else if (isTemplateRow(y))
        editTemplate();
    }
  }

  /**
   * If in drag and cursor is over a different column,
   * then move the column.
   */
  public void mouseDragged(BMouseEvent e)
  {
    if (!mouseDown) return;
    double x = e.getX();
    double y = e.getY();
    // Drags outside the header row never start or continue a column move.
    if (!isColumnRow(y)) return;

    // check for drag
    int col = getColumnAt(x);
    if (dragCol == -1)
    {
      // The first drag event records the starting column so Escape can restore it.
      dragCol = col;
      dragColOrig = col;
      repaint();
      setMouseCursor(MouseCursor.move);
    }
    else if (dragCol != col)
    {
      // Later events move the column one step at a time, e.g. dragging from 0 across 1 to 2 calls
      // moveColumn(0,1) and then moveColumn(1,2), and the selection follows it.
      model.moveColumn(dragCol, col);
      dragCol = col;
      selectColumn(col);
    }
  }

/*
/*
 Editors
/*
*/

  /**
   * Make popup menu for columns.
   */
  public BMenu makeColumnPopup(int col)
  {
    BMenu menu = new BMenu();
    // A fresh AddColumn carries the clicked index, while the single Delete instance acts on the
    // current selection.
    menu.add(null, new AddColumn(this, this, col));
    menu.add(null, delete);
    return menu;
  }

  public void editColumn(int col)
  {
    BCompGridColumn column = model.getColumn(col);
    column = editColumn(column);
    // The model is updated only when the dialog returns a column.
    if (column != null) model.setColumn(col, column);
  }

  /**
   * Fills a dialog from the column, writes the edited name, format and ord back into that same
   * object and returns it; it returns null on cancel, or after showing any exception in an error
   * dialog.
   */
  public BCompGridColumn editColumn(BCompGridColumn column)
  {
    try
    {
      BTextField name = new BTextField(column.getDisplayName(), 40);
      BWbFieldEditor format = BWbFieldEditor.makeFor(column.getFormat());
      BWbFieldEditor ord = BWbFieldEditor.makeFor(column.getOrd());
      // Both field editors load their values with the model's context.
      format.loadValue(column.getFormat(), model.cx);
      ord.loadValue(column.getOrd(), model.cx);

      BGridPane grid = new BGridPane(2);
      grid.add(null, new BLabel(lex("name")));
      grid.add(null, name);
      grid.add(null, new BLabel(lex("format")));
      grid.add(null, format);
      grid.add(null, new BLabel(lex("ord")));
      grid.add(null, ord);

      BBorderPane border = new BBorderPane(grid);
      // 3 = ok/cancel buttons, 1 = ok pressed
      if (BDialog.open(this, lex("editColumn"), border, 3) != 1)
        return null;

      String newName = name.getText();
      BFormat newFormat = (BFormat)format.saveValue();
      BOrd newOrd = (BOrd)ord.saveValue();

      column.setDisplayName(newName);
      column.setFormat(newFormat);
      column.setOrd(newOrd);

      return column;
    }
    catch (Exception e)
    {
      BDialog.error(this, e);
      return null;
    }
  }

  public void editTemplate()
  {
    BComponent template = model.getTemplate();
    // The current template is shown as a session-relative ord, or BOrd.NULL when there is none.
    BOrd ord = (template != null) ? template.getNavOrd().relativizeToSession() : BOrd.NULL;
    BWbFieldEditor ordEditor = BWbFieldEditor.makeFor(ord);
    ordEditor.loadValue(ord, model.cx);

    BGridPane grid = new BGridPane(2);
    grid.add(null, new BLabel(lex("ord")));
    grid.add(null, ordEditor);
    BBorderPane border = new BBorderPane(grid);
    // 3 = ok/cancel buttons, 1 = ok pressed
    if (1 == BDialog.open(this, lex("editTemplate"), border, 3))
    {
      try
      {
        BOrd newOrd = (BOrd)ordEditor.saveValue();
        // The entered ord is resolved against the model's base, and any failure while saving or
        // resolving shows an error and leaves the template unchanged.
        BComponent newTemplate = newOrd.resolve(model.base).get().asComponent();
        model.setTemplate(newTemplate);
      }
      catch (Exception e)
      {
        BDialog.error(this, e);
      }
    }
  }

/*
/*
 Utils
/*
*/

  /**
   * Select the specified column and update delete button accordingly.
   */
  private final void selectColumn(int col)
  {
    this.selectedCol = col;
    // Any change of column selection also clears the template-row highlight.
    this.selectedRow = -1;
    delete.setEnabled(selectedCol != -1);
  }

  /**
   * Make a new column with reasonable defaults.
   */
  private final BCompGridColumn makeNewColumn()
  {
    // Defaults come from the instance fields defName, defFormat and defOrd.
    BCompGridColumn column = new BCompGridColumn();
    column.setDisplayName(defName);
    column.setFormat(defFormat);
    column.setOrd(defOrd);
    return column;
  }

/*
/*
 Dnd
/*
*/

  public TransferEnvelope getTransferData() throws Exception
  {
    return null;
  }

  public CommandArtifact insertTransferData(TransferContext cx) throws Exception
  {
    return null;
  }

  public CommandArtifact removeTransferData(TransferContext cx) throws Exception
  {
    return null;
  }

  public CommandArtifact doDuplicate() throws Exception
  {
    return null;
  }

  public CommandArtifact doDelete() throws Exception
  {
    return null;
  }

  public CommandArtifact doRename() throws Exception
  {
    return null;
  }

  /**
   * Drag over: determine if we can drop markable components here.
   */
  public int dragOver(TransferContext cx)
  {
    // Only marks that are components are accepted; returning 0 refuses the drop.
    Mark mark = (Mark)cx.getEnvelope().getData(TransferFormat.mark);
    if (!TransferUtil.isComponent(mark)) return 0;

    double y = cx.getY();

    // The target zone is picked from the y position within the header or template row.
    if (isColumnRow(y)) dragZone = 0;
    else if (isTemplateRow(y)) dragZone = 1;
    else return 0;

    // columns can only be dropped once a template is set
    if (model.getTemplate() == null && dragZone != 1)
    {
      dragZone = -1;
      repaint();
      return 0;
    }

    repaint();
    // A nonzero result accepts the drop.
    return 16;
  }

  /**
   * Drag exit: clear drag indicator.
   */
  public void dragExit(TransferContext cx)
  {
    dragZone = -1;
    repaint();
  }

  /**
   * Drop: either insert columns or chose new template.
   */
  public CommandArtifact drop(TransferContext cx) throws Exception
  {
    // clear drag indicator
    int zone = dragZone;
    // The zone is copied before it is cleared so the outline disappears before the insert runs.
    dragZone = -1;
    repaint();

    // dispatch
    if (zone == 0) return insertColumns(cx);
    if (zone == 1) return insertTemplate(cx);
    return null;
  }

  /**
   * Insert Columns.
   */
  private final CommandArtifact insertColumns(TransferContext cx)
    throws Exception
  {
    BComponent template = model.getTemplate();
    if (template == null) return null;

    Mark mark = (Mark)cx.getEnvelope().getData(TransferFormat.mark);
    if (!TransferUtil.isComponent(mark)) return null;

    BCompGridColumn[] newCols = new BCompGridColumn[mark.size()];
    for (int i=0; i<mark.size(); ++i)
    {
      BComponent c = mark.getValue(i).asComponent();
      String cstr = c.getNavOrd().relativizeToSession().toString();
      String tstr = template.getNavOrd().relativizeToSession().toString();
      // Each dropped component's ord must equal the template's or continue it after a '/': with
      // template "station:|slot:/A", "station:|slot:/A/b" passes but "station:|slot:/AB" fails,
      // and the exception aborts the drop before any column is added.
      if (cstr.length() < tstr.length() || !cstr.startsWith(tstr)
          || (cstr.length() > tstr.length() && cstr.charAt(tstr.length()) != '/'))
        throw new LocalizableException("report", "compGridEditor.notUnderTemplate");
      // Dropping the template itself yields a column that shows its display name with the ord
      // "slot:".
      if (cstr.equals(tstr))
      {
        newCols[i] = new BCompGridColumn();
        newCols[i].setDisplayName(lex.getText("compGridEditor.name"));
        newCols[i].setFormat(BFormat.make("%displayName%"));
        newCols[i].setOrd(BOrd.make("slot:"));
      }
      else
      {
        newCols[i] = new BCompGridColumn();
        newCols[i].setDisplayName(c.getDisplayName(model.cx));
        newCols[i].setFormat(defFormat);
        // Other components get a slot ord holding the remainder after the slash, e.g.
        // "station:|slot:/A/b/c" becomes "slot:b/c".
        newCols[i].setOrd(BOrd.make("slot:" + cstr.substring(tstr.length()+1)));
      }
    }

    // The selection is set to the index the last new column will have, e.g. 2 existing columns
    // plus 3 dropped gives 4.
    selectColumn(model.getColumnCount() + newCols.length-1);
    model.addColumns(newCols);
    return null;
  }

  /**
   * Insert Template.
   */
  private final CommandArtifact insertTemplate(TransferContext cx)
  {
    Mark mark = (Mark)cx.getEnvelope().getData(TransferFormat.mark);
    if (!TransferUtil.isComponent(mark)) return null;

    // Only the first marked component becomes the template; any others are ignored.
    model.setTemplate(mark.getValue(0).asComponent());
    return null;
  }

  /**
   * Convenience for loading lexicon key "compGridEditor.{name}".
   */
  static String lex(String name) { return lex.getText("compGridEditor." + name); }

/*
/*
 Fields
/*
*/

  static final BModule module = Sys.getModuleForClass(BGridEditorPane.class);

  /**
   * The fonts, icons and lexicon below are loaded once for the class and shared by all instances.
   */
  static final Lexicon lex = Lexicon.make("report");
  static final BFont font = Theme.widget().getTextFont();
  static final BFont bold = Theme.widget().getBoldText();
  static final BImage warningIcon = BImage.make("module://icons/x16/warning.png");
  static final BImage stopIcon = BImage.make("module://icons/x16/stop.png");

  /**
   * These defaults seed every column created by the add command.
   */
  String defName = lex.getText("compGridEditor.defaultColumnName");
  BFormat defFormat = BFormat.make("%.%");
  BOrd defOrd = BOrd.make("slot:");

  double colWidth;        // column width computed in doLayout
  double headerHeight;    // column header height computed in doLayout
  double templateHeight;  // template header height computed in doLayout

  /**
   * -1 means no column is selected.
   */
  int selectedCol = -1;
  int selectedRow = -3;   // -2 means template header selected
  /**
   * Set by a press on this widget; release and drag events are ignored until one has occurred.
   */
  boolean mouseDown = false;
  int dragZone = -1;      // -1=none, 0=columns, 1=template
  /**
   * Index the dragged column currently occupies, or -1 when no drag is active; dragColOrig keeps
   * where that drag began.
   */
  int dragCol = -1;
  int dragColOrig = -1;

  BRootGridEditor.Model model;
  Command delete;

}
