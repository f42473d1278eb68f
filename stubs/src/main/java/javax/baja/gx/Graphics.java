// Stand-in for the host framework (javax.baja.gx): what a widget paints with; the stand-in draws nothing.
package javax.baja.gx;

public class Graphics
{
  public void setFont(BFont font) { this.font = font; }
  public BFont getFont() { return font; }
  public void setBrush(BBrush brush) {}
  public void setBrush(BColor color) {}
  public void drawString(String s, double x, double y) {}
  public void drawImage(BImage image, double x, double y) {}
  public void strokeRect(double x, double y, double w, double h) {}
  public void strokeLine(double x1, double y1, double x2, double y2) {}
  public void fillRect(double x, double y, double w, double h) {}

  private BFont font = BFont.NULL;
}
