/*
 * Renders a BBqlHyperlink widget as an HTML form. The widget's BQL query is resolved against the
 * station, and each component row it returns becomes an option in a drop-down list. A button then
 * navigates the browser to the chosen option through hx.hyperlink. The standard widget markup from
 * the parent class is written last.
 */
package com.callavo.px.hx;

import com.callavo.px.BBqlHyperlink;
import com.tridium.bql.projection.BProjectionTable;
import com.tridium.util.ArrayUtil;

import javax.baja.collection.Column;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.hx.HxOp;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.hx.px.MouseEventCommand;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;

public class BHxBqlHyperlink
        extends BHxPxWidget
{
    @Override
    public void write(HxOp op) throws Exception {
        BBqlHyperlink w = (BBqlHyperlink) op.get();
        HtmlWriter out = op.getHtmlWriter();
        // The select and the button share the layout width, so a 200px layout with a 50px button
        // leaves a 150px select. The hidden, disabled empty option is preselected so that nothing
        // is chosen at first.
        out.w("<form>"
                + "<select"
                + " style=\"width:" + (w.getLayout().getWidth() - w.getButtonWidth()) + "px;"
                + " height:" + w.getLayout().getHeight() + "px;\""
                + " name=\"" + w.getName() + "\""
                + " required>"
                + "<option disabled=\"\" selected=\"\" value=\"\" hidden=\"\"></option>");
        buildSelectOptions(w, out);
        out.w("</select>"
                + "<input"
                + " style=\"text-align: center;"
                + " width:" + w.getButtonWidth() + "px;"
                + " height:" + w.getButtonHeight() + "px;\""
                + " type=\"button\""
                + " value=\"");
        out.safe(w.getButtonText());
        // The handler finds the select through its name attribute, and it only navigates when the
        // value is non-empty, which is never true while the empty placeholder is still selected.
        out.w("\""
                + " onclick=\"if (" + w.getName() + ".value) hx.hyperlink(" + w.getName() + ".value)\"/>"
                + "</form>");
        super.write(op);
    }

    /**
     * Returning null gives this widget no mouse-event command.
     */
    public MouseEventCommand getMouseEventHandler() {
        return null;
    }

    /**
     * Writes one option per component row, in query order or sorted by display name. The list and
     * the ord array are reset on every call, so nothing carries over from an earlier render.
     */
    private void buildSelectOptions(BBqlHyperlink w, HtmlWriter out) {
        BStation station = Sys.getStation();
        if (list == null) list = new BList();
        list.removeAllItems();
        ords = new BOrd[0];
        BComponent [] rows = new BComponent[0];
        String [] names = new String[0];
        // The query is resolved relative to the station. When the target is null, no options are
        // written beyond the placeholder.
        OrdTarget t = w.getQuery().resolve((BObject) station);
        ColumnList cols = null;
        if (t != null) {
            BProjectionTable result = (BProjectionTable) t.get();
            cols = result.getColumns();
            TableCursor c = result.cursor();
            while (c.next()) {
                // When the result has no isComponent column, every row is kept.
                Column col = cols.get("isComponent");
                // rows flagged as non-components are skipped
                if (col == null || ((BBoolean) c.cell(col)).getBoolean()) {
                    rows = (BComponent[]) ArrayUtil.addOne(rows, (BComponent) c.get());
                    // Display names are only collected when that column exists. Without it, names
                    // stays empty and the sort below is skipped.
                    col = cols.get("displayName");
                    if (col!=null)
                        names = (String[])ArrayUtil.addOne(names, ((BString)c.cell(col)).getString());
                }
            }
        }
        // Sorts by display name and moves the rows along in the same order, so each row stays
        // paired with its name.
        if (w.getSortByNames() && names.length>0)
            SortUtil.sort(names, rows);
        // The value is the component's session ord, which is what the button passes to
        // hx.hyperlink. The visible text is the component's name, not its display name.
        for (int x=0; x<rows.length; ++x) {
            out.w("<option value=\"");
            out.safe(rows[x].getOrdInSession().toString());
            out.w("\">");
            out.safe(rows[x].getName());
            out.w("</option>");
        }
    }

    public static final BHxBqlHyperlink INSTANCE = new BHxBqlHyperlink();
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHxBqlHyperlink.class);


    ///////// Member Variables
    private BOrd[] ords;
    private BList list;
}
