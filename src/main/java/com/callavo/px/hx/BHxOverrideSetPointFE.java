/*
 * Supplies the HX field editor for a widget that holds a BOverrideSetPointBinding child. The
 * binding's ord is resolved, and the bound value is reduced to a plain value with its facets. A
 * matching HX field editor is then chosen for that value. write wraps the editor's HTML in a span,
 * update sends script that replaces the span's contents, and save passes the edited value to the
 * binding's saveOverride.
 */
package com.callavo.px.hx;

import com.callavo.util.BOverrideSetPointBinding;
import com.tridium.hx.fieldeditors.BHxGenericFE;

import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.OrdTarget;
import javax.baja.status.BIStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.owasp.encoder.Encode;

/**
 * BHxOverrideSetPointFE is the HX field editor for the value bound
 * through a {@link BOverrideSetPointBinding}
 *
 */
public class BHxOverrideSetPointFE
        extends BHxGenericFE
{
    protected BHxOverrideSetPointFE() {}

    public static final BHxOverrideSetPointFE INSTANCE = new BHxOverrideSetPointFE();
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHxOverrideSetPointFE.class);

    /**
     * Writes nothing when the widget has no binding or the binding's ord is null.
     */
    public void write(int width, int height, HxOp op) throws Exception {
        HxOp ed = makeEditorOp(op);
        if (ed == null) return;
        BHxFieldEditor fe = makeEditor(ed);
        HtmlWriter out = op.getHtmlWriter();
        // The span's id is the editor path, the same id that update looks up with getElementById.
        out.w("<span id='" + ed.getPath() + "'>");
        fe.write(ed);
        out.w("</span>");
    }

    public void update(int width, int height, boolean forceUpdate, HxOp op)
            throws Exception
    {
        BOverrideSetPointBinding b = getSetPointBinding(op.get().asComponent());
        // Without a binding or with a null ord, no script is written.
        if (b == null || b.getOrd().isNull()) return;
        HxOp ed = makeEditorOp(op);
        BHxFieldEditor fe = makeEditor(ed);
        OrdTarget t = b.getOrd().resolve(op.getWebOp().get(), op);
        if (!t.canRead()) return;
        if (t.canWrite()) return;
        HtmlWriter out = op.getHtmlWriter();
        // This output is script: the editor HTML is written, escaped, inside a quoted string and
        // replaces the span's contents.
        out.w("var elem = document.getElementById('" + ed.getPath() + "');");
        out.w("elem.innerHTML = \"");
        HtmlWriter html = new HtmlWriter();
        fe.write(new HxOp(ed, html));
        // The HTML is escaped for JavaScript so it fits inside the double-quoted string opened
        // just above.
        out.w(Encode.forJavaScript(html.toString()));
        out.w("\";");
    }

    /**
     * Leaves the widget's value unchanged. When a binding with a non-null ord exists, the editor's
     * saved value is handed to saveOverride.
     */
    public BObject save(HxOp op) throws Exception {
        BOverrideSetPointBinding b = getSetPointBinding(op.get().asComponent());
        if (b == null || b.getOrd().isNull()) return op.get();
        HxOp ed = makeEditorOp(op);
        BHxFieldEditor fe = makeEditor(ed);
        BValue v = (BValue) fe.save(ed);
        b.saveOverride(v);
        return op.get();
    }

    /**
     * Scans the widget's children of type bajaui:Binding and returns the first
     * BOverrideSetPointBinding, or null if there is none.
     */
    private BOverrideSetPointBinding getSetPointBinding(BComponent w) {
        BComponent [] bindings = (BComponent[]) w.getChildren(Sys.getType("bajaui:Binding").getTypeClass());
        for (int i=0; i<bindings.length; ++i)
            if (bindings[i] instanceof BOverrideSetPointBinding)
                return (BOverrideSetPointBinding) bindings[i];
        return null;
    }

    /**
     * Resolves the binding's ord and builds an op whose target is the unwrapped value. For
     * example, a numeric point becomes a BDouble carrying the point's numeric facets. Returns null
     * when there is no binding or its ord is null.
     */
    private HxOp makeEditorOp(HxOp op) {
        BOverrideSetPointBinding b = getSetPointBinding(op.get().asComponent());
        if (b==null) return null;
        System.out.println("ord: " + b.getOrd());
        if (b.getOrd().isNull()) return null;
        OrdTarget t = b.getOrd().resolve(op.getWebOp().get(), op);
        BValue val = (BValue) t.get();
        BFacets f = null;
        // unwrap the bound value into a plain value with its facets
        if (val instanceof BIBoolean) {
            System.out.println("bool");
            BIBoolean x = (BIBoolean) t.get();
            val = BBoolean.make(x.getBoolean());
            f = x.getBooleanFacets();
        }
        else if (val instanceof BINumeric) {
            System.out.println("num");
            BINumeric x = (BINumeric) val;
            val = BDouble.make(x.getNumeric());
            f = x.getNumericFacets();
        }
        else if (val instanceof BIEnum) {
            System.out.println("enum");
            BIEnum x = (BIEnum) val;
            val = x.getEnum();
            f = x.getEnumFacets();
        }
        else if (val instanceof BIStatusValue) {
            System.out.println("str");
            BIStatusValue x = (BIStatusValue) val;
            val = x.getStatusValue().getValueValue();
            f = x.getStatusValueFacets();
        }
        // Falls back to the target's own facets when the value gave none, or gave null facets.
        if (f==null || f.isNull()) f = t.getFacets();
        HxOp editor = op.make(new OrdTarget(t, val));
        editor.mergeFacets(f);
        return editor;
    }

    /**
     * Any exception from makeFor is swallowed and yields null.
     */
    private BHxFieldEditor makeEditor(HxOp op) {
        BHxFieldEditor fe = null;
        try { fe = BHxFieldEditor.makeFor(op.get(), op); } catch (Exception e) {}
        return fe;
    }
}
