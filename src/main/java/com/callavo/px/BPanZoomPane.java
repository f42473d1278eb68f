package com.callavo.px;

import com.callavo.px.enums.BPanDirection;
import com.tridium.gx.GraphPaper;
import com.tridium.gx.GxEnv;
import com.tridium.gx.Hatching;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BSize;
import javax.baja.gx.BTransform;
import javax.baja.gx.Graphics;
import javax.baja.gx.IGeom;
import javax.baja.gx.Point;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;
import javax.baja.ui.shape.BShape;
import javax.baja.units.BUnit;

/**
 * BPanZoomPane is similar to a BCanvasPane.
 * But has extra functionality for pan and zoom.
 * The pan and zoom do not move the children absolutely,
 * but instead offset them.
 */
@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "viewSize",
                type = "BSize",
                defaultValue = "BSize.make(600, 350)"
        ),
        @NiagaraProperty(
                name = "halign",
                type = "BHalign",
                defaultValue = "BHalign.center"
        ),
        @NiagaraProperty(
                name = "valign",
                type = "BValign",
                defaultValue = "BValign.center"
        ),
        @NiagaraProperty(
                name = "background",
                type = "BBrush",
                defaultValue = "BBrush.NULL"
        ),
        @NiagaraProperty(
                name = "zoomRatio",
                type = "int",
                defaultValue = "100",
                facets = @Facet("BFacets.make(\"units\", BUnit.getUnit(\"percent\"))")
        ),
        @NiagaraProperty(
                name = "initX",
                type = "int",
                defaultValue = "0"
        ),
        @NiagaraProperty(
                name = "initY",
                type = "int",
                defaultValue = "0"
        )
}
)
public class BPanZoomPane
        extends BCanvasPane
{
    /*-
      class BPanZoomPane
      {
        properties
        {
          viewSize: BSize default {[ BSize.make(600, 350) ]}
          halign: BHalign default {[ BHalign.center ]}
          valign: BValign default {[ BValign.center ]}
          background: BBrush default {[ BBrush.NULL ]}
          zoomRatio: int default { 100 } facets { units = BUnit.getUnit("percent") }
          initX: int default { 0 }
          initY: int default { 0 }
        }
      }
    -*/

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.callavo.px.BPanZoomPane(2648244513)1.0$ @*/

  //region Property "viewSize"

  /**
   * Slot for the {@code viewSize} property.
   * @see #getViewSize
   * @see #setViewSize
   */
  public static final Property viewSize = newProperty(0, BSize.make(600, 350), null);

  /**
   * Get the {@code viewSize} property.
   * @see #viewSize
   */
  public BSize getViewSize() { return (BSize)get(viewSize); }

  /**
   * Set the {@code viewSize} property.
   * @see #viewSize
   */
  public void setViewSize(BSize v) { set(viewSize, v, null); }

  //endregion Property "viewSize"

  //region Property "halign"

  /**
   * Slot for the {@code halign} property.
   * @see #getHalign
   * @see #setHalign
   */
  public static final Property halign = newProperty(0, BHalign.center, null);

  /**
   * Get the {@code halign} property.
   * @see #halign
   */
  public BHalign getHalign() { return (BHalign)get(halign); }

  /**
   * Set the {@code halign} property.
   * @see #halign
   */
  public void setHalign(BHalign v) { set(halign, v, null); }

  //endregion Property "halign"

  //region Property "valign"

  /**
   * Slot for the {@code valign} property.
   * @see #getValign
   * @see #setValign
   */
  public static final Property valign = newProperty(0, BValign.center, null);

  /**
   * Get the {@code valign} property.
   * @see #valign
   */
  public BValign getValign() { return (BValign)get(valign); }

  /**
   * Set the {@code valign} property.
   * @see #valign
   */
  public void setValign(BValign v) { set(valign, v, null); }

  //endregion Property "valign"

  //region Property "background"

  /**
   * Slot for the {@code background} property.
   * @see #getBackground
   * @see #setBackground
   */
  public static final Property background = newProperty(0, BBrush.NULL, null);

  /**
   * Get the {@code background} property.
   * @see #background
   */
  public BBrush getBackground() { return (BBrush)get(background); }

  /**
   * Set the {@code background} property.
   * @see #background
   */
  public void setBackground(BBrush v) { set(background, v, null); }

  //endregion Property "background"

  //region Property "zoomRatio"

  /**
   * Slot for the {@code zoomRatio} property.
   * @see #getZoomRatio
   * @see #setZoomRatio
   */
  public static final Property zoomRatio = newProperty(0, 100, BFacets.make("units", BUnit.getUnit("percent")));

  /**
   * Get the {@code zoomRatio} property.
   * @see #zoomRatio
   */
  public int getZoomRatio() { return getInt(zoomRatio); }

  /**
   * Set the {@code zoomRatio} property.
   * @see #zoomRatio
   */
  public void setZoomRatio(int v) { setInt(zoomRatio, v, null); }

  //endregion Property "zoomRatio"

  //region Property "initX"

  /**
   * Slot for the {@code initX} property.
   * @see #getInitX
   * @see #setInitX
   */
  public static final Property initX = newProperty(0, 0, null);

  /**
   * Get the {@code initX} property.
   * @see #initX
   */
  public int getInitX() { return getInt(initX); }

  /**
   * Set the {@code initX} property.
   * @see #initX
   */
  public void setInitX(int v) { setInt(initX, v, null); }

  //endregion Property "initX"

  //region Property "initY"

  /**
   * Slot for the {@code initY} property.
   * @see #getInitY
   * @see #setInitY
   */
  public static final Property initY = newProperty(0, 0, null);

  /**
   * Get the {@code initY} property.
   * @see #initY
   */
  public int getInitY() { return getInt(initY); }

  /**
   * Set the {@code initY} property.
   * @see #initY
   */
  public void setInitY(int v) { setInt(initY, v, null); }

  //endregion Property "initY"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanZoomPane.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Called when this component is started.
     * Updates control variable from properties.
     */
    public void started()
    {
        // The persisted properties only seed the working zoom and pan values. The controls change
        // the cur* fields and never write them back to the properties.
        curZoomRatio = getZoomRatio();
        curX = getInitX();
        curY = getInitY();
    }

    /**
     * Watch for specific property changes.
     *
     * @param p is the changed property.
     * @param cx contains the context info in which the change occurred.
     */
    public void changed(Property p, Context cx)
    {
        if( p == zoomRatio )
        {
            // A zoom ratio of zero or less makes no sense.
            if(getZoomRatio()<10)
            {
                // Raising the value to 10 fires changed again with a valid value, and that second
                // call applies it; this call returns to avoid applying it twice.
                setZoomRatio(10);
                return;
            }
            curZoomRatio = getZoomRatio();
            relayout();
        }
        else if( p == initX )
        {
            curX = getInitX();
            relayout();
        }
        else if( p == initY )
        {
            curY = getInitY();
            relayout();
        }
    }

    /**
     * Invoked by the reverse zoom and pan button.
     *
     */
    public void reset()
    {
        // Restores the configured zoom and origin, discarding all zoom and pan done through the
        // controls.
        curZoomRatio = getZoomRatio();
        curX = getInitX();
        curY = getInitY();
        relayout();
    }

    /**
     * Ivoked by the zoom in and zoom out button.
     *
     * @param zoomIn specifies whether to zometh in/out.
     */
    public void zoom(boolean zoomIn)
    {
        // Update the zoom ratio
        if( zoomIn )
            curZoomRatio += 10;
        else
            curZoomRatio -= 10;

        // A zoom ratio of zero or less makes no sense.
        if(curZoomRatio<10)curZoomRatio = 10;

        // Example: pressing zoom out from 100 goes 90, 80, and so on, stopping at 10 percent,
        // which is a scale of 0.1.
        relayout();
    }

    /**
     * Invoked the the pan buttons
     * @param dir
     */
    public void pan(BPanDirection dir)
    {
        // Each step moves 100 content units. Up and left decrease the offset.
        switch( dir.getOrdinal() )
        {
            case 0:
                curY-=100;
                break;
            case 1:
                curX+=100;
                break;
            case 2:
                curY+=100;
                break;
            case 3:
                curX-=100;
                break;
        }
        // Panning is clamped only at the low edge of the children's extents; no upper limit is
        // enforced.
        if(curX<lowX)curX = (int)Math.floor(lowX);
        if(curY<lowY)curY = (int)Math.floor(lowY);
        relayout();
    }

    /**
     * These are the same as the BCanvasPane except that the origin point
     * needs changed as well as applying the zoom and pan math.
     */
    public void doLayout(BWidget[] kids)
    {

        // Get panel width height which might start as zero when first started.
        double w = getWidth();
        double h = getHeight();

        //Get panel total panel view size
        double vw = getViewSize().width;
        double vh = getViewSize().height;

        // Debugging output.
        System.out.println("Pref: "+getPreferredWidth()+", "+getPreferredHeight());
        System.out.println("Act: "+w+", "+h);
        System.out.println("View: "+vw+", "+vh);

        // Save the "zero" offset, they are whole numbers so just use floored values.
        dx = Math.floor(doHalign(w, vw));
        dy = Math.floor(doValign(h, vh));

        // Setup a standard panning transform.
        viewTranform =  BTransform.make(new BTransform.Transform[]
                {
                    new BTransform.Translate(dx,dy),
                    new BTransform.Scale(getScaleFactor(),getScaleFactor())
                                       });

        // Laying out children
        for (int i = 0; i<kids.length; i++)
        {
            BLayout layout = kids[i].getLayout();
            if( !layout.isNull() )
            {
                kids[i].computePreferredSize();
                double cx = layout.getX();
                double cy = layout.getY();
                double cw = layout.getWidth();
                double ch = layout.getHeight();

                // The bounds grow only while laying out and never shrink, so removed or moved
                // children can still widen the range. They use the raw layout values, before
                // percent units are converted.
                if(cx<lowX)lowX=cx;
                if(cy<lowY )lowY=cy;
                if(cx+cw>highX)
                {
                    highX = cx+cw;
                    maxW = cw;
                }
                if(cy+ch>highY)
                {
                    highY = cy + ch;
                    maxH = ch;
                }

                // Layout units: 1 is percent, 2 is preferred size.
                if( layout.getXUnit() == 1 )
                    cx = (cx/100.0)*vw;
                if( layout.getYUnit() == 1 )
                    cy = (cy/100.0)*vh;
                if( layout.getWidthUnit() == 1 )
                    cw = (cw/100.0)*vw;
                else
                if( layout.getWidthUnit() == 2 )
                    cw = kids[i].getPreferredWidth();
                if( layout.getHeightUnit() == 1 )
                    ch = (ch/100.0)*vh;
                else
                if( layout.getHeightUnit() == 2 )
                    ch = kids[i].getPreferredHeight();

                // Apply Pan and Zoom math.
                if(curX!=0) cx -= curX;
                if(curY!=0) cy -= curY;

                kids[i].setBounds(cx, cy, cw, ch);
            }
        }
    }

    //Aligns pixel adjusted left and right.
    private double doHalign(double w, double dw)
    {
        BHalign halign = getHalign();
        if (halign == BHalign.left)
            return 0;
        else if (halign == BHalign.center)
            return ((w-dw)/2);
        // Right and bottom alignment leave a 1 px margin, matching the +1 on the paint clip.
        return w - dw - 1;
    }

    //Aligns pixel adjusted top/bottom.
    private double doValign(double h, double dh)
    {
        BValign valign = getValign();
        if (valign == BValign.top)
            return 0;
        else if (valign == BValign.center)
            return (( h-dh )/2);
        return h - dh - 1;
    }

    /**
     *Apply inverse transform before finding child.
     */
    public BWidget childAt(Point pt)
    {
        // Hit-testing works in untransformed child space, so the screen point is first mapped back
        // through the inverse of the view transform.
        return super.childAt(viewTranform.getInverse().transform(pt, null));
    }

    /**
     * Apply inverse transform before finding children then filter
     * point against view size and return those in range.
     */
    public BWidget[] childrenAt(Point pt)
    {
        pt = viewTranform.getInverse().transform(pt, null);
        Array arr = new Array(BWidget.class);
        BWidget[] children = getChildWidgets();
        // Children are walked from last to first, so the topmost painted child comes first in the
        // result. When nothing is hit, null is returned rather than an empty array.
        for (int i = children.length - 1; i >= 0; i--)
        {
            BWidget child = children[i];
            if( child.isVisible() && child.contains(pt.x - child.getX(), pt.y - child.getY()) )
                arr.add(child);
        }

        if( arr.size() == 0 )
            return null;
        else
            return (BWidget[])arr.trim();
    }

    /**
     * Apply transform after finding child.
     */
    public Point translateToChild(BWidget child, Point pt)
    {
        // The inverse transform writes into pt itself, so the caller's Point is changed.
        pt = viewTranform.getInverse().transform(pt, pt);
        return super.translateToChild(child, pt);
    }

    /**
     * Apply transform before finding child.
     */
    public Point translateFromChild(BWidget child, Point pt)
    {
        // This is the reverse of translateToChild: first the child offset, then the forward view
        // transform. pt is changed in place.
        pt.x += child.getX();
        pt.y += child.getY();
        pt = viewTranform.transform(pt, pt);
        return pt;
    }

    /**
     * Paint this pane.  If the background property is non-null
     * then we fill our bounds with it.  Then
     * push the current graphics and clip it against the view size.
     * If hatching is enabled then we use dither hatching to paint
     * any other widgets which aren't covered.
     */
    public void paint(Graphics g)
    {
        BBrush brush = getBackground();
        if( !brush.isNull() )
        {
            g.setBrush(brush);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        g.push();
        try
        {

            g.transform(viewTranform);
            // The clip is in pre-scale units, so the view size is divided by the zoom so that it
            // covers viewSize screen pixels. Example: at 200 percent, a width of 600 clips to
            // about 300.5 units.
            g.clip(0,0, (getViewSize().width+1) / (curZoomRatio/100.0 ), (getViewSize().height+1) / (curZoomRatio/100.0 ) );

            if( paintGraphPaper )
                graphPaper.fillRect(g,
                                    dx < 0 ? -dx * getScaleFactor()  : 0,
                                    dy < 0 ? -dy * getScaleFactor() : 0,
                                    getWidth()/getScaleFactor(),
                                    getHeight()/getScaleFactor()
                                    );

            // paint child widgets
            paintKids(g, paintHatching && hatchable());
        }
        finally { g.pop(); }
    }

    /**
     * Paint our children.  Children which are not visible
     * are not painted.  If the passed in hatch value is true
     * then children are painted using a dither pattern.
     *
     * @see Hatching
     */
    protected void paintKids(Graphics g, boolean hatch)
    {
        // get clip region -- avoids constructing
        // a Rectangle for each intersects() call
        IGeom clip = g.getClip();

        // loop over my children
        BWidget[] children = getChildWidgets();
        for (int i=0; i<children.length; ++i)
        {
            // check if child visible
            BWidget child = children[i];
            if (!child.isVisible()) continue;

            // check if child intersects with clip bounds
            double x = child.getX(), y = child.getY();
            double width = child.getWidth(), height = child.getHeight();;
            // The clip returned by g.getClip() is in the transformed space, the same space as the
            // child bounds, so no conversion is needed.
            if (!clip.intersects(x, y, width, height)) continue;

            // paint child
            g.push();
            try
            {
                g.clip(x, y, width, height);
                g.translate(x, y);
                child.paint(g);

                // hatching
                if (hatch && !(child instanceof BShape))
                {
                    g.transform(BTransform.makeScale(getScaleFactor(), getScaleFactor()));
                    hatching.fillRect(g,
                                      dx + x < 0 ? -(dx + x) * getScaleFactor() : 0,
                                      dy + y < 0 ? -(dy + y) * getScaleFactor() : 0,
                                      width /getScaleFactor(),
                                      height /getScaleFactor());
                }
            }
            catch (Throwable e) { e.printStackTrace(); }
            finally { g.pop(); }
        }
    }

    /**
     * Return whether or not we are currently
     * activly hatchable.  Not hatchable inside another canvas pane
     * or inside a tab that is not selected.
     */
    private boolean hatchable()
    {
        BWidget parent = getParentWidget();
        while( parent != null )
        {
            // Any canvas pane ancestor turns hatching off, so nested panes do not hatch twice.
            if( parent instanceof BCanvasPane )
                return false;
            if( parent instanceof BLabelPane )
                if( parent.getParentWidget() instanceof BTabbedPane )
                {
                    BLabelPane tab = (BLabelPane) parent;
                    BTabbedPane pane = (BTabbedPane) tab.getParentWidget();
                    if( pane.getSelectedLabelPane() != tab ) return false;
                }
            parent = parent.getParentWidget();
        }
        return true;
    }

    /**
     * Allow the UI framework to configure graph paper and hatching.
     */
    public Object fw(int x, Object a, Object b, Object c, Object d)
    {
        // For code 304, a holds {Boolean enabled, Integer size, BColor color} for the graph paper
        // and b holds {Boolean enabled, BColor color} for the hatching. The helpers are created
        // lazily on first enable and then kept.
        if( x == 304 )
        {
            Object[] gp = (Object[])a;
            paintGraphPaper = ((Boolean)gp[0]).booleanValue();
            if( paintGraphPaper )
            {
                if( graphPaper == null )
                    graphPaper = GxEnv.get().makeGraphPaper();
                graphPaper.setSize( ((Integer)gp[1]).intValue());
                graphPaper.setColor( (BColor)gp[2] );
            }

            Object[] ha = (Object[])b;
            paintHatching = ((Boolean)ha[0]).booleanValue();
            if( paintHatching )
            {
                if( hatching == null )
                    hatching = GxEnv.get().makeHatching();
                hatching.setColor( (BColor)ha[1] );
            }
        }

        // The call is always passed on, so the base canvas pane still gets the same configuration.
        return super.fw(x, a, b, c, d);
    }

    /**
     * Get the icon for this widget.
     */
    public BIcon getIcon() { return icon; }
    private static final BIcon icon = BIcon.std("widgets/canvasPane.png");

    /**
     * Returns the baja zoom ration as a decimal value.
     * @return the zoomRatio as a decimal.
     */
    public double getScaleFactor()
    {
        // Example: a curZoomRatio of 150 gives 1.5. It is 0 until started runs.
        return (curZoomRatio /100.0);
    }

    // Starts as the identity transform, so hit-testing works before the first layout.
    private BTransform viewTranform = BTransform.DEFAULT;
    private double dx, dy;

    int curZoomRatio;
    int curX, curY;
    // These extents start at 0, so the content range always includes the origin, even when every
    // child lies at positive coordinates.
    double lowX = 0, lowY = 0;
    double highX = 0, highY = 0;
    double maxW = 0.0, maxH = 0.0;

    private boolean paintGraphPaper;
    private boolean paintHatching;
    private GraphPaper graphPaper;
    private Hatching hatching;

}
