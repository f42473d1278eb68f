// Stand-in for the host framework (javax.baja.gx), written from what the project calls.
package javax.baja.gx;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A surface that widgets paint on. The stand-in draws nothing: it keeps the current brush, pen,
 * font and clip (in the current coordinates) as painting code reads them back.
 */
public class Graphics
{
  public Graphics() { this(0, 0); }
  public Graphics(double width, double height) { clip = new RectGeom(0, 0, width, height); }

  public void setBrush(BBrush b) { brush = b; }
  public void setBrush(BColor c) { brush = c.toBrush(); }
  public BBrush getBrush() { return brush; }
  public void setPen(BPen p) { pen = p; }
  public BPen getPen() { return pen; }
  public void setFont(BFont f) { font = f; }
  public BFont getFont() { return font; }

  public void fill(IGeom g) {}
  public void stroke(IGeom g) {}
  public void fillRect(double x, double y, double w, double h) {}
  public void strokeRect(double x, double y, double w, double h) {}
  public void strokeLine(double x1, double y1, double x2, double y2) {}
  public void drawString(String s, double x, double y) {}
  public void drawImage(BImage image, double x, double y) {}

  /**
   * Saves only the clip; a brush, pen or font set after push outlives pop, unlike the real class,
   * which restores them too.
   */
  public void push() { stack.push(new RectGeom(clip.x, clip.y, clip.width, clip.height)); }
  public void pop() { if (!stack.isEmpty()) clip = stack.pop(); }
  public void translate(double x, double y) { clip = new RectGeom(clip.x - x, clip.y - y, clip.width, clip.height); }
  public void transform(BTransform t)
  {
    BTransform inv = t.getInverse();
    Point p = inv.transform(new Point(clip.x, clip.y), null);
    clip = new RectGeom(p.x, p.y, clip.width / t.getScaleX(), clip.height / t.getScaleY());
  }
  public void clip(double x, double y, double w, double h)
  {
    double x1 = Math.max(x, clip.x), y1 = Math.max(y, clip.y);
    double x2 = Math.min(x + w, clip.x + clip.width), y2 = Math.min(y + h, clip.y + clip.height);
    clip = new RectGeom(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
  }
  public IGeom getClip() { return clip; }
  public void dispose() {}

  private BBrush brush = BBrush.NULL;
  private BPen pen = BPen.DEFAULT;
  private BFont font = BFont.NULL;
  private RectGeom clip;
  private final Deque<RectGeom> stack = new ArrayDeque<>();
}
