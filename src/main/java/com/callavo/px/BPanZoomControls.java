package com.callavo.px;

import com.callavo.px.enums.BPanDirection;

import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BTransform;
import javax.baja.gx.Graphics;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

/**
 * BPanZoomControls provides Pan and Zoom controls for a BPanZoomPane.
 */
@NiagaraType
@NiagaraProperty(
        name = "controls",
        type = "BWidget",
        defaultValue = "new BNullWidget()"
)
public class BPanZoomControls
        extends BWidget
{
    /*-
      class BPanZoomControls
      {
        properties
        {
          controls: BWidget default {[ new BNullWidget() ]}
        }
      }
    -*/

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.callavo.px.BPanZoomControls(3358450216)1.0$ @*/

  //region Property "controls"

  /**
   * Slot for the {@code controls} property.
   * @see #getControls
   * @see #setControls
   */
  public static final Property controls = newProperty(0, new BNullWidget(), null);

  /**
   * Get the {@code controls} property.
   * @see #controls
   */
  public BWidget getControls() { return (BWidget)get(controls); }

  /**
   * Set the {@code controls} property.
   * @see #controls
   */
  public void setControls(BWidget v) { set(controls, v, null); }

  //endregion Property "controls"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanZoomControls.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    /**
     * Called when this component is started.
     *
     */
    public void started()
    {
      // The grid orientation is picked from the edge slot this widget occupies: top or bottom
      // gives a wide 7-column layout, anything else (left, right, or a direct BPanZoomPane parent)
      // gives a tall 3-column layout.
      if( (getPropertyInParent() == BEdgePane.top) || (getPropertyInParent() == BEdgePane.bottom) ) buildHorz();
      else buildVert();
    }

    /**
     * Called after this object is loaded.
     *
     */
    void postLoad()
    {
      // The mini-map thumbnail needs pane bounds that doLayout of the pane fills in, so this
      // redraw may return early if the pane has not been laid out yet.
      repaintBuffer();
    }

    /**
     * Repaints buffer image.
     *
     */
    void repaintBuffer()
    {
      // Get content area
      double contentWidth = pane().highX - pane().lowX;
      // lowX/highX and lowY/highY are the extents of the pane's children, accumulated during the
      // pane's layout.
      double contentHeight = pane().highY - pane().lowY;
      // Scale that maps content units to thumbnail pixels; the longer side always becomes 100 px.
      double divisor=1.0;

      // Verify that the content area makes sense
      if( (contentWidth <= 0) || (contentHeight <= 0) ) return;

      // Dispose old buffer
      if(buffer != null) buffer.dispose();

      // Scale the content down to a 100 px window to fit into
      if( contentWidth > contentHeight )
        divisor = 100.0/contentWidth;
      else
        divisor = 100.0/contentHeight;

      // Create a new buffer
      double thumbW = contentWidth*divisor;
      // Example: content 400 x 200 gives divisor 0.25 and a 100 x 50 thumbnail.
      double thumbY = contentHeight*divisor;
      // Two extra pixels leave room for the one-pixel border drawn around the thumbnail.
      buffer = BImage.make( thumbW + 2, thumbY + 2);
      Graphics g=buffer.getGraphics();

      // Paint a slightly transparent whitish background then black boarder
      g.setBrush(BColor.make(230,230,230,210));
      // The fill starts at 1,1 so it sits inside the border drawn next.
      g.fillRect(1, 1, thumbW, thumbY);
      g.setBrush(BColor.make(0));
      // The border covers 0..thumb+1 on each axis, matching the +2 buffer size.
      g.strokeRect(0, 0, thumbW+1, thumbY+1);

      // Calculate the view port coordinates
      double x = pane().curX;
      // When children sit at negative coordinates, the view position is shifted so the thumbnail
      // origin maps to lowX rather than 0.
      if( pane().lowX<0) x -= pane().lowX;
      double y = pane().curY;
      if( pane().lowY<0) y -= pane().lowY;
      // View size is in pane units, so it is scaled by the same divisor as the content.
      double w = pane().getViewSize().width;
      double h = pane().getViewSize().height;

      // Scale the view port coordinates
      x *= divisor;
      y *= divisor;
      w *= divisor;
      h *= divisor;

      // Scale the drawfing context
      g.transform(BTransform.makeScale(pane().getScaleFactor(), pane().getScaleFactor()));

      // Draw the view port with a translucent purplish box.
      g.setBrush(BColor.make(142,6,198,50));
      // The box is offset by 1 px to stay inside the border; its coordinates are divided by the
      // scale factor so the transform set above leaves it at thumbnail size.
      g.fillRect( (1+x)/pane().getScaleFactor(), (1+y)/pane().getScaleFactor(),
                  w/pane().getScaleFactor(), h/pane().getScaleFactor() );

      // Enable and disable the view port buttons.
      panLeft.setEnabled( x > 0 );
      // The pan buttons are enabled only while the view box can still move in that direction
      // inside the thumbnail; w and h are already scaled by divisor.
      panRight.setEnabled( x+w < thumbW );
      panUp.setEnabled( y > 0 );
      panDown.setEnabled( y+h < thumbY );

      // Clean up
      g.dispose();
    }

    /**
     * The thumbnail is about 100 px plus a 2 px border, so one side is at least 102 px. The other
     * side gets 112 px added: 102 for the thumbnail plus a 10 px gap after the grid.
     */
    public void computePreferredSize()
    {
      grid.computePreferredSize();
      w = grid.getPreferredWidth();
      h = grid.getPreferredHeight();
      // w and h are stored in fields because paint uses them to center the thumbnail.
      if ( isHorz )
      {
        if( h < 102 ) h = 102;
        w += 112;
      }
      else
      {
        if( w < 102 ) w = 102;
        h += 112;
      }
      setPreferredSize(w, h);
    }

    /**
     * Only the grid is positioned here, at the top-left at its preferred size. The thumbnail has
     * no widget and is drawn directly in paint.
     */
    public void doLayout(BWidget[] kids)
    {
        grid.computePreferredSize();
        grid.setBounds(0,0,grid.getPreferredWidth(), grid.getPreferredHeight());
        grid.layout();
    }

    /**
     * The thumbnail is drawn before the grid, 10 px past the grid's far edge. It is centered on
     * the cross axis when this widget is larger than the image.
     */
    public void paint(Graphics g)
    {
      // Check if the buffer needs to be repainted.
      if( bufferDirty ) repaintBuffer();

      // Draws the buffer with the view port mini-map over the grid.
      if(buffer!=null)
      {
        if ( isHorz )
        {
          double y = 0.0;
          if( h > buffer.getHeight())y = (h-buffer.getHeight())/2.0;
          g.drawImage(buffer, grid.getPreferredWidth() + 10.0, y);
        }
        else
        {
          double x = 0.0;
          if( w > buffer.getWidth())x = (w-buffer.getWidth())/2.0;
          g.drawImage(buffer, x, grid.getPreferredHeight() + 10.0);
        }
      }

      grid.paint(g);
    }

    private void buildHorz()
    {
      isHorz = true;
      // The old controls widget is cleared before a new grid replaces it, so restarting does not
      // keep stale buttons.
      getControls().removeAll();
      // 7 columns by 3 rows: zoom out and zoom in sit at the ends of the middle row, with the pan
      // cross in the center.
      setControls( grid = new BGridPane( 7 ) );
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, panUp);
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());

      grid.add(null, zoomOut);
      grid.add(null, new BNullWidget());
      grid.add(null, panLeft);
      grid.add(null, revert);
      grid.add(null, panRight);
      grid.add(null, new BNullWidget());
      grid.add(null, zoomIn);

      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, panDown);
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());

    }

    private void buildVert()
    {
      isHorz = false;
      getControls().removeAll();
      // 3 columns by 7 rows: zoom in on top and zoom out at the bottom, with the pan cross between
      // them. The spacer count keeps each button in its cell.
      setControls( grid = new BGridPane( 3 ) );
      grid.add(null, new BNullWidget());
      grid.add(null, zoomIn);
      grid.add(null, new BNullWidget());

      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());

      grid.add(null, panUp);
      grid.add(null, new BNullWidget());

      grid.add(null, panLeft);
      grid.add(null, revert);
      grid.add(null, panRight);
      grid.add(null, new BNullWidget());

      grid.add(null, panDown);
      grid.add(null, new BNullWidget());

      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());
      grid.add(null, new BNullWidget());

      grid.add(null, zoomOut);
      grid.add(null, new BNullWidget());
    }

    /**
     * Only these two parents are allowed, because the pane method can only find the pane through
     * one of them.
     */
    public boolean isParentLegal(BComponent parent)
    {
      return parent instanceof BEdgePane || parent instanceof BPanZoomPane;
    }

    /**
     * The pane is resolved once and cached: either the direct parent, or the center widget of an
     * edge pane parent. If the center widget is not a BPanZoomPane, the cast throws.
     */
    private BPanZoomPane pane()
    {
      if( pane == null )
      {
        if( getParentWidget() instanceof BPanZoomPane )
          pane = (BPanZoomPane)getParentWidget();
        else
          pane = (BPanZoomPane)((BEdgePane)getParentWidget()).getCenter();
      }
      return pane;
    }

    private class Revert extends Command
    {
      public Revert()
      {
        super(BPanZoomControls.this,"");
        icon = BImage.make(BIcon.std("fitToWindow.png"));
      }
      public CommandArtifact doInvoke()
      {
        pane().reset();
        // The flag is not cleared in the shown code, so once a command has run, every paint
        // regenerates the thumbnail.
        bufferDirty = true;
        return null;
      }
    }
    private class Zoom extends Command
    {
      private boolean zoomIn;
      public Zoom( boolean zoomIn)
      {
        super(BPanZoomControls.this,"");
        icon = BImage.make(BIcon.std(zoomIn?"zoomIn.png":"zoomOut.png"));
        this.zoomIn = zoomIn;
      }
      public CommandArtifact doInvoke()
      {
        pane().zoom(zoomIn);
        bufferDirty = true;
        return null;
      }
    }
    private class Pan extends Command
    {
      private BPanDirection dir;
      public Pan( BPanDirection dir )
      {
        super( BPanZoomControls.this,"");
        // Ordinals 0 to 3 map to up, right, down, left, which matches the switch in
        // BPanZoomPane.pan.
        switch( dir.getOrdinal() )
        {
          case 0:
            icon = BImage.make(BIcon.std("arrowUp.png"));
            break;
          case 1:
            icon = BImage.make(BIcon.std("arrowRight.png"));
            break;
          case 2:
            icon = BImage.make(BIcon.std("arrowDown.png"));
            break;
          case 3:
            icon = BImage.make(BIcon.std("arrowLeft.png"));
            break;
        }
        this.dir = dir;
      }

      public CommandArtifact doInvoke()
      {
        pane().pan(dir);
        bufferDirty = true;
        return null;
      }
    }

    boolean isHorz = false;
    double w, h;
    BGridPane grid;
    private BImage buffer;
    private boolean bufferDirty = true;
    /**
     * The buttons are created with the instance, so they exist before started places them in a
     * grid.
     */
    private BButton zoomIn = new BButton( new Zoom(true));
    private BButton zoomOut = new BButton( new Zoom(false));
    private BButton panUp = new BButton( new Pan(BPanDirection.up));
    private BButton panRight = new BButton( new Pan(BPanDirection.right));
    private BButton panDown = new BButton( new Pan(BPanDirection.down));
    private BButton panLeft = new BButton( new Pan(BPanDirection.left));
    private BButton revert = new BButton( new Revert());
    BPanZoomPane pane;
}
