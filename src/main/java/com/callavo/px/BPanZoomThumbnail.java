package com.callavo.px;

import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BEdgePane;

public class BPanZoomThumbnail 
  extends BWidget
{                                      
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  /** Get the type for this object. */
  public final static Type TYPE = Sys.loadType(BPanZoomThumbnail.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/  
                      
  public BPanZoomThumbnail(BPanZoomPane pane)
  {
    this.pane = pane;
  }
  
  public BPanZoomThumbnail()
  {
  }
  
  /**
   * Builds the thumbnail once the pane is loaded.
   */
  void postLoad()
  {
    repaintBuffer();
  }
  
  void repaintBuffer()
  {
    // The previous image is released before a new one is made; this method owns the buffer.
    if (buffer != null) buffer.dispose();
    // Without a pane given, it is the parent, or the center of the edge pane that holds both.
    if (pane == null)
      pane = getParentWidget() instanceof BPanZoomPane ? (BPanZoomPane)getParentWidget() : (BPanZoomPane)((BEdgePane)getParentWidget()).getCenter();
    
    double w = pane.highX - pane.lowX;
    double h = pane.highY - pane.lowY;
    
    // scale the content so that its longer side is 100 pixels
    double adjust = 1;
    // Example: a 400 x 200 extent gives adjust 0.25, so the thumbnail content is 100 x 50.
    if (w > h) adjust = 100/w;
    else adjust = 100/h;
    
    w *= adjust;
    h *= adjust;
    
    // An empty or inverted extent gives zero, negative or NaN sizes; the old buffer is already
    // disposed, so paint draws nothing until a valid extent appears.
    if (Double.isNaN(w) || Double.isNaN(h) || (w <= 0) || (h <= 0)) return;
    
    // The 2 extra pixels leave a 1-pixel border on each side; content is drawn at offset 1.
    buffer = BImage.make(w+2, h+2);
    Graphics g = buffer.getGraphics();
    g.setBrush(BColor.make(230,230,230,210));
    g.fillRect(1,1,w,h);
    
    double x = pane.curX;
    // A negative lowX shifts the origin so the view position is measured from the left edge of the
    // content.
    if (pane.lowX < 0) x -= pane.lowX;
    
    double y = pane.curY;
    if (pane.lowY < 0) y -= pane.lowY;
    
    double regionW = pane.getViewSize().width;
    double regionH = pane.getViewSize().height;

       
    // The view rectangle is scaled by the same factor as the content so it keeps its proportion to
    // the thumbnail.
    x *= adjust;
    y *= adjust;
    regionW *= adjust;
    regionH *= adjust;

    g.setBrush(BColor.make(142,6,198,50));
    g.fillRect(1 + x, 1 + y, regionW, regionH);

    g.setBrush(BColor.make(0));
    g.strokeRect(0,0,w+1,h+1);
    g.dispose();  
  }

  public void computePreferredSize()
  {
    // Matches the 100-pixel long side plus the 1-pixel border on each side.
    setPreferredSize(102, 102);
  }
  
  public void doLayout( BWidget[] kids )
  {
  }
  
  public void paint(Graphics g)
  {
    // The image is built on the first paint, as the controls do; nothing is drawn without one.
    if (buffer == null) repaintBuffer();
    if (buffer != null) g.drawImage(buffer, 0, 0);
  }
  
  private BPanZoomPane pane;
  private BImage buffer; 
}
