package com.callavo.px.hx;

import com.callavo.px.BGaugeControl;

import javax.baja.hx.HxOp;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.io.HtmlWriter;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHxGaugeControl is the HX version of the GaugeControl
 *
 */
public class BHxGaugeControl
        extends BHxPxWidget
{
    protected BHxGaugeControl(){}

    @Override
    public void write(HxOp op) throws Exception {
        BGaugeControl w = (BGaugeControl) op.get();
        HtmlWriter out = op.getHtmlWriter();
        // The form and select are opened here and closed before the shared widget markup.
        out.w("<form>"
            + "<select"
            + " style=\"width:" + (w.getWidth()) + "px;"
            + " height:" + w.getHeight() + "px;\""
            + " name=\"" + w.getName() + "\""
            + " required>");
        System.out.println("Testing");
        out.w("</select></form>");
        super.write(op);
    }
    /**
     * INSTANCE is the single shared writer, so this class keeps no state between calls.
     */
    public static final BHxGaugeControl INSTANCE = new BHxGaugeControl();
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHxGaugeControl.class);
}
