package com.callavo.px;

import java.text.NumberFormat;

import javax.baja.agent.AgentList;
import javax.baja.control.BControlPoint;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BPen;
import javax.baja.gx.Graphics;
import javax.baja.gx.IGeom;
import javax.baja.gx.PathGeom;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;

@NiagaraType
@NiagaraProperties
(
  {
    @NiagaraProperty
    (name = "max", type = "double", defaultValue = "1.0"),
    @NiagaraProperty
    (name = "min", type = "double", defaultValue = "-1.0"),
    @NiagaraProperty
    (name = "value", type = "double", defaultValue = "0.0"),
    @NiagaraProperty
    (name = "valueFont", type = "BFont", defaultValue = "BFont.NULL"),
    @NiagaraProperty
    (name = "rangeFont", type = "BFont", defaultValue = "BFont.NULL"),
    @NiagaraProperty
    (name = "background", type = "BBrush", defaultValue = "BColor.make(0xcccccc).toBrush()"),
    @NiagaraProperty
    (name = "foreground", type = "BBrush", defaultValue = "BColor.black.toBrush()"),
    @NiagaraProperty
    (name = "borderPen", type = "BPen", defaultValue = "BPen.make(1.0)"),
    @NiagaraProperty
    (name = "needleBrush", type = "BBrush", defaultValue = "BColor.red.toBrush()"),
    @NiagaraProperty
    (name = "needlePen", type = "BPen", defaultValue = "BPen.make(1.0)"),
    @NiagaraProperty
    (name = "tickSpacing", type = "double", defaultValue = "0.1"),
    @NiagaraProperty
    (name = "tickBrush", type = "BBrush", defaultValue = "BColor.black.toBrush()"),
    @NiagaraProperty
    (name = "tickPen", type = "BPen", defaultValue = "BPen.DEFAULT"),
    @NiagaraProperty
    (name = "tickLength", type = "double", defaultValue = "5.0"),
    @NiagaraProperty
    (name = "textBrush", type = "BBrush", defaultValue = "BColor.black.toBrush()"),
    @NiagaraProperty
    (name = "showMaxMin", type = "boolean", defaultValue = "true"),
    @NiagaraProperty
    (name = "showValue", type = "boolean", defaultValue = "true")
  }
)
public class BGaugeControl
  extends BWidget
{
////////////////////////////////////////////////////////////////
// Property "max"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code max} property.
   * @see #getMax
   * @see #setMax
   */
  public static final Property max = newProperty(0, 1.0, null);

  /**
   * Get the {@code max} property.
   * @see #max
   */
  public double getMax() { return getDouble(max); }

  /**
   * Set the {@code max} property.
   * @see #max
   */
  public void setMax(double v) { setDouble(max, v, null); }

////////////////////////////////////////////////////////////////
// Property "min"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code min} property.
   * @see #getMin
   * @see #setMin
   */
  public static final Property min = newProperty(0, -1.0, null);

  /**
   * Get the {@code min} property.
   * @see #min
   */
  public double getMin() { return getDouble(min); }

  /**
   * Set the {@code min} property.
   * @see #min
   */
  public void setMin(double v) { setDouble(min, v, null); }

////////////////////////////////////////////////////////////////
// Property "value"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code value} property.
   * @see #getValue
   * @see #setValue
   */
  public static final Property value = newProperty(0, 0.0, null);

  /**
   * Get the {@code value} property.
   * @see #value
   */
  public double getValue() { return getDouble(value); }

  /**
   * Set the {@code value} property.
   * @see #value
   */
  public void setValue(double v) { setDouble(value, v, null); }

////////////////////////////////////////////////////////////////
// Property "valueFont"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code valueFont} property.
   * @see #getValueFont
   * @see #setValueFont
   */
  public static final Property valueFont = newProperty(0, BFont.NULL, null);

  /**
   * Get the {@code valueFont} property.
   * @see #valueFont
   */
  public BFont getValueFont() { return (BFont)get(valueFont); }

  /**
   * Set the {@code valueFont} property.
   * @see #valueFont
   */
  public void setValueFont(BFont v) { set(valueFont, v, null); }

////////////////////////////////////////////////////////////////
// Property "rangeFont"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code rangeFont} property.
   * @see #getRangeFont
   * @see #setRangeFont
   */
  public static final Property rangeFont = newProperty(0, BFont.NULL, null);

  /**
   * Get the {@code rangeFont} property.
   * @see #rangeFont
   */
  public BFont getRangeFont() { return (BFont)get(rangeFont); }

  /**
   * Set the {@code rangeFont} property.
   * @see #rangeFont
   */
  public void setRangeFont(BFont v) { set(rangeFont, v, null); }

////////////////////////////////////////////////////////////////
// Property "background"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code background} property.
   * @see #getBackground
   * @see #setBackground
   */
  public static final Property background = newProperty(0, BColor.make(0xcccccc).toBrush(), null);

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

////////////////////////////////////////////////////////////////
// Property "foreground"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code foreground} property.
   * @see #getForeground
   * @see #setForeground
   */
  public static final Property foreground = newProperty(0, BColor.black.toBrush(), null);

  /**
   * Get the {@code foreground} property.
   * @see #foreground
   */
  public BBrush getForeground() { return (BBrush)get(foreground); }

  /**
   * Set the {@code foreground} property.
   * @see #foreground
   */
  public void setForeground(BBrush v) { set(foreground, v, null); }

////////////////////////////////////////////////////////////////
// Property "borderPen"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code borderPen} property.
   * @see #getBorderPen
   * @see #setBorderPen
   */
  public static final Property borderPen = newProperty(0, BPen.make(1.0), null);

  /**
   * Get the {@code borderPen} property.
   * @see #borderPen
   */
  public BPen getBorderPen() { return (BPen)get(borderPen); }

  /**
   * Set the {@code borderPen} property.
   * @see #borderPen
   */
  public void setBorderPen(BPen v) { set(borderPen, v, null); }

////////////////////////////////////////////////////////////////
// Property "needleBrush"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code needleBrush} property.
   * @see #getNeedleBrush
   * @see #setNeedleBrush
   */
  public static final Property needleBrush = newProperty(0, BColor.red.toBrush(), null);

  /**
   * Get the {@code needleBrush} property.
   * @see #needleBrush
   */
  public BBrush getNeedleBrush() { return (BBrush)get(needleBrush); }

  /**
   * Set the {@code needleBrush} property.
   * @see #needleBrush
   */
  public void setNeedleBrush(BBrush v) { set(needleBrush, v, null); }

////////////////////////////////////////////////////////////////
// Property "needlePen"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code needlePen} property.
   * @see #getNeedlePen
   * @see #setNeedlePen
   */
  public static final Property needlePen = newProperty(0, BPen.make(1.0), null);

  /**
   * Get the {@code needlePen} property.
   * @see #needlePen
   */
  public BPen getNeedlePen() { return (BPen)get(needlePen); }

  /**
   * Set the {@code needlePen} property.
   * @see #needlePen
   */
  public void setNeedlePen(BPen v) { set(needlePen, v, null); }

////////////////////////////////////////////////////////////////
// Property "tickSpacing"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tickSpacing} property.
   * @see #getTickSpacing
   * @see #setTickSpacing
   */
  public static final Property tickSpacing = newProperty(0, 0.1, null);

  /**
   * Get the {@code tickSpacing} property.
   * @see #tickSpacing
   */
  public double getTickSpacing() { return getDouble(tickSpacing); }

  /**
   * Set the {@code tickSpacing} property.
   * @see #tickSpacing
   */
  public void setTickSpacing(double v) { setDouble(tickSpacing, v, null); }

////////////////////////////////////////////////////////////////
// Property "tickBrush"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tickBrush} property.
   * @see #getTickBrush
   * @see #setTickBrush
   */
  public static final Property tickBrush = newProperty(0, BColor.black.toBrush(), null);

  /**
   * Get the {@code tickBrush} property.
   * @see #tickBrush
   */
  public BBrush getTickBrush() { return (BBrush)get(tickBrush); }

  /**
   * Set the {@code tickBrush} property.
   * @see #tickBrush
   */
  public void setTickBrush(BBrush v) { set(tickBrush, v, null); }

////////////////////////////////////////////////////////////////
// Property "tickPen"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tickPen} property.
   * @see #getTickPen
   * @see #setTickPen
   */
  public static final Property tickPen = newProperty(0, BPen.DEFAULT, null);

  /**
   * Get the {@code tickPen} property.
   * @see #tickPen
   */
  public BPen getTickPen() { return (BPen)get(tickPen); }

  /**
   * Set the {@code tickPen} property.
   * @see #tickPen
   */
  public void setTickPen(BPen v) { set(tickPen, v, null); }

////////////////////////////////////////////////////////////////
// Property "tickLength"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code tickLength} property.
   * @see #getTickLength
   * @see #setTickLength
   */
  public static final Property tickLength = newProperty(0, 5.0, null);

  /**
   * Get the {@code tickLength} property.
   * @see #tickLength
   */
  public double getTickLength() { return getDouble(tickLength); }

  /**
   * Set the {@code tickLength} property.
   * @see #tickLength
   */
  public void setTickLength(double v) { setDouble(tickLength, v, null); }

////////////////////////////////////////////////////////////////
// Property "textBrush"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code textBrush} property.
   * @see #getTextBrush
   * @see #setTextBrush
   */
  public static final Property textBrush = newProperty(0, BColor.black.toBrush(), null);

  /**
   * Get the {@code textBrush} property.
   * @see #textBrush
   */
  public BBrush getTextBrush() { return (BBrush)get(textBrush); }

  /**
   * Set the {@code textBrush} property.
   * @see #textBrush
   */
  public void setTextBrush(BBrush v) { set(textBrush, v, null); }

////////////////////////////////////////////////////////////////
// Property "showMaxMin"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code showMaxMin} property.
   * @see #getShowMaxMin
   * @see #setShowMaxMin
   */
  public static final Property showMaxMin = newProperty(0, true, null);

  /**
   * Get the {@code showMaxMin} property.
   * @see #showMaxMin
   */
  public boolean getShowMaxMin() { return getBoolean(showMaxMin); }

  /**
   * Set the {@code showMaxMin} property.
   * @see #showMaxMin
   */
  public void setShowMaxMin(boolean v) { setBoolean(showMaxMin, v, null); }

////////////////////////////////////////////////////////////////
// Property "showValue"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code showValue} property.
   * @see #getShowValue
   * @see #setShowValue
   */
  public static final Property showValue = newProperty(0, true, null);

  /**
   * Get the {@code showValue} property.
   * @see #showValue
   */
  public boolean getShowValue() { return getBoolean(showValue); }

  /**
   * Set the {@code showValue} property.
   * @see #showValue
   */
  public void setShowValue(boolean v) { setBoolean(showValue, v, null); }

  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BGaugeControl.class);

  public BGaugeControl() 
  {
    /* default layout: 100 x 80 at the origin */ 
    setLayout(BLayout.make(0,0,0,0,100,0,80,0));
  }
	
  /**
   * Compute prefered size.
   */
  @Override
  public void computePreferredSize()
  {
    // This matches the 100 x 80 default layout set in the constructor.
    setPreferredSize(100, 80);
  }

  private int precision = 2;
  private String units = "";
  // fontBaseGap stays 0 in this class. It only adds spacing between the baseline and the labels.
  private double fontBaseGap = 0;
  private double size;
  private double midpointX;
  private double midpointY;
  private double bottomY;
  private double midValue = 0;
  private IGeom geom = null;
  private static final double TO_RAD = Math.PI / 180D;

  /**
   * Layout child widgets.
   */
  public void doLayout(BWidget[] children)
  {
    /*
    * This method is used to lay out any child widgets contained by the widget,
    * but in this case it is used to configure the size and shape of our graph. We
    * call the getWidth/Height methods to store away dimensions that we will use
    * later to configure the gauge.
    */
    double w = getWidth();
    double h = getHeight();
    BBinding[] b = getBindings();
   
	// Only bound targets that are control points add precision and units. When several bindings
	// qualify, the last one wins.
	for(int i=0; i < b.length; i++)
	{
	  if(b[i].isBound())
	  {
		if(b[i].getTarget().get() instanceof BControlPoint)
		{
          BControlPoint comp = (BControlPoint) b[i].getTarget().get();
          BFacets facets = comp.getFacets();
          {
            // If a facet is missing or is not an integer, the exception is swallowed. The earlier
            // precision and units, by default 2 and "", are kept.
            try
            {
        	  precision = Integer.parseInt(facets.get("precision").toString());
        	  units = facets.get("units").toString();
            }
            catch(Exception e){}
          }
        }
	  }
    }
   
   BFont vfont = getValueFont();
   BFont rfont = getRangeFont();
   // A null font falls back to Tahoma 8. paint applies the same fallback, so the layout
   // measurements match what is drawn.
   if(vfont.isNull()) vfont = BFont.make("Tahoma", 8);
   if(rfont.isNull()) rfont = BFont.make("Tahoma", 8);
   
   // The gauge is a half-disc, so it needs only the height left after the top and bottom border
   // and two range-font lines. For example, with h=80, a 1-pixel border, fontBaseGap 0 and a
   // range-font height of 10, gaugeHeight = 80 - 2 - 20 = 58.
   double gaugeHeight = h - getBorderPen().getWidth() * 2 - (fontBaseGap + rfont.getHeight() * 2);
   
   // The diameter is capped by the width and by twice the usable height, because a half-disc of
   // diameter d is d/2 tall. In the example, size = min(100 - 1, 58 * 2) = 99.
   size = Math.min(w - getBorderPen().getWidth(), gaugeHeight*2);
   midpointX = w / 2;
   midpointY = h/2;
   // This is the baseline of the half-disc and the pivot of the needle. It sits a quarter of the
   // diameter below centre, which puts the half-disc, d/2 tall, vertically centred. In the
   // example, bottomY = 40 + 24.75 - 0.5 = 64.25.
   bottomY = midpointY + (size/2/2) - (getBorderPen().getWidth()/2);
   
   PathGeom path = new PathGeom();
   // The outline starts at the left end of the baseline, runs size pixels right, then arcs back by
   // -size to the start. This closes the top half-disc that paint fills and strokes.
   path.moveTo(true, w / 2 - size / 2, bottomY);
   path.lineTo(false, size, 0);
   path.arcTo(false, 1, 1, 0, true, false, -size, 0);
   this.geom = path;
   // midValue is the value shown straight up, halfway between min and max. With the defaults -1
   // and 1 it is 0.0. It is recomputed only on layout, so a min or max change shows here only
   // after the next layout.
   this.midValue = getMax() - (getMax() - getMin()) / 2;

  }

  /**
   * Paint the contents of the component.
   */
  @Override
  public void paint(Graphics g)
  {
    BPen defaultPen = null;
    g.setBrush(getBackground());
    // The geometry exists only after doLayout, so nothing is filled before the first layout.
    if (this.geom != null)
    {
      g.fill(geom);
    }

    g.setBrush(getNeedleBrush());
    double angle = 90D * (getMax() - getValue());
    
    BFont vfont = getValueFont();
    BFont rfont = getRangeFont();
    if(vfont.isNull()) vfont = BFont.make("Tahoma", 8);
    if(rfont.isNull()) rfont = BFont.make("Tahoma", 8);
    
    double dx = 0;
    double dy = 0;

    // The value is clamped into [min, max] before the needle is placed, so the needle never swings
    // past either end of the arc. The clamped value is written back to the property.
    if(getValue() > getMax()) setValue(getMax()); 
    else if(getValue() < getMin()) setValue(getMin());
    
    double arcSize = this.size;
    if (getValue() == this.midValue)
    {
      // A value equal to midValue draws the needle straight up to the top of the arc.
      dy = this.bottomY - arcSize/2;
      dx = this.midpointX;
    }
    else if (getValue() < this.midValue)
    {
      // On the left half, the angle runs from 0 degrees at min, where the needle points left, to
      // 90 degrees at midValue, where it points up. With min -1, mid 0 and value -0.5, the angle
      // is 45 degrees. The needle tip then lies (int)(cos45 * 49.5) = 35 pixels left of centre.
      angle = 90D * ((getValue() - getMin()) / (midValue - getMin()));
      angle = angle * TO_RAD;      
      // Offsets are truncated to whole pixels before being added to the pivot. Here dx = 35 rather
      // than 35.0.
      dx = (int) (Math.cos(angle) * (arcSize / 2D));
      dy = (int) (Math.sin(angle) * (arcSize / 2D));

      // The left half mirrors the offset leftward. The y offset is subtracted because screen y
      // grows downward.
      dx = this.midpointX - dx;
      dy = this.bottomY - dy;
    }
    else if (getValue() > this.midValue)
    {
      // On the right half, the fraction past midValue is turned into 90 degrees minus that share.
      // The needle is up at midValue and points right, at 0 degrees, when the value equals max.
      angle = 90D * ((getValue() - midValue) / (getMax() - midValue));
      angle = 90D - angle;
      angle = angle * TO_RAD;
      dx = (int) (Math.cos(angle) * (arcSize / 2D));
      dy = (int) (Math.sin(angle) * (arcSize / 2D));
      dx = this.midpointX + dx;
      dy = this.bottomY - dy;
    }
    // The incoming pen is saved so that the needle pen does not leak into later drawing.
    defaultPen = g.getPen();
    g.setPen(getNeedlePen());
    g.strokeLine(this.midpointX, this.bottomY, dx, dy);
    g.setPen(defaultPen);
    // The number of ticks per half is the span divided by the spacing, truncated. With the
    // defaults, (1 - 0) / 0.1 gives 10.
    double tickCountd = (getMax() - midValue) / getTickSpacing();
    int tickCount = (int) tickCountd;
    
    g.setBrush(getTickBrush());
    g.setPen(getTickPen());
    // This fixed tick marks midValue at the top of the arc, pointing inward by tickLength.
    g.strokeLine(this.midpointX, this.bottomY - arcSize / 2, this.midpointX, this.bottomY -arcSize / 2 + getTickLength());
    
    // The loop starts at 1 and stops below tickCount, so no tick is drawn at max or at midValue by
    // this loop. Tick i stands for the value max - i * tickSpacing.
    for (int i = 1; i < tickCount; i++)
    {
      double dangle = 90D * ((getMax() - (i * getTickSpacing()) - midValue) / (getMax() - midValue));
      dangle = 90D - dangle;
      dangle = dangle * TO_RAD;
      double ddx = (int) (Math.cos(dangle) * (arcSize / 2D));
      double ddy = (int) (Math.sin(dangle) * (arcSize / 2D));
      ddx = midpointX + ddx;
      ddy = this.bottomY - ddy;
      // Each tick runs from the arc inward to a point tickLength closer to the pivot, along the
      // same angle.
      double lendx = (int) (Math.cos(dangle) * ((arcSize/2) - getTickLength()));
      double lendy = (int) (Math.sin(dangle) * ((arcSize/2) - getTickLength()));
      lendx = midpointX + lendx;
      lendy = this.bottomY - lendy;
      g.strokeLine(lendx, lendy, ddx, ddy);
    }

    tickCountd = (midValue - getMin()) / getTickSpacing();
    tickCount = (int) tickCountd;
    g.setBrush(getTickBrush());

    for (int i = 1; i < tickCount; i++)
    {
      // Tick i on the left half stands for min + i * tickSpacing, because the two getMin terms
      // cancel. It uses the same 0 to 90 degree mapping as the needle.
      double dangle = 90D * ((i * getTickSpacing() + getMin() - getMin()) / (midValue - getMin()));
      dangle = dangle * TO_RAD;
      double ddx = (int) (Math.cos(dangle) * (arcSize  / 2D));
      double ddy = (int) (Math.sin(dangle) * (arcSize  / 2D));
      // As with the needle, x is mirrored left of the pivot.
      ddx = midpointX - ddx;
      ddy = this.bottomY - ddy;
      double lendx = (int) (Math.cos(dangle) * ((arcSize/2) - getTickLength()));
      double lendy = (int) (Math.sin(dangle) * ((arcSize/2) - getTickLength()));
      lendx = midpointX - lendx;
      lendy = this.bottomY - lendy;
      g.strokeLine(lendx, lendy, ddx, ddy);
    }

    if (getShowMaxMin())
    {
      g.setBrush(getTextBrush());
      g.setFont(rfont);
      // Range labels use Java's default double text, so -1 is shown as "-1.0". They do not use the
      // facet precision.
      String str = getMin() + "";
      // Min and max sit just below the baseline, at the left and right ends of the half-disc. The
      // max label is right-aligned by its measured width.
      g.drawString(str,this.midpointX - arcSize/2, this.bottomY +getBorderPen().getWidth() /2 +this.fontBaseGap + rfont.getHeight());
      str = getMax() + "";
      g.drawString(str,this.midpointX +arcSize/2 - rfont.width(str), this.bottomY + getBorderPen().getWidth() /2 + this.fontBaseGap + rfont.getHeight());
      str = this.midValue + "";
      // The midValue label is centred above the top of the arc, clear of the border stroke.
      g.drawString(str,this.midpointX - rfont.width(str)/2, this.bottomY - arcSize/2 - getBorderPen().getWidth() * 1.5 -  this.fontBaseGap);
    }

    if (getShowValue())
    {
      g.setFont(vfont);
      // The value uses a locale-dependent NumberFormat with at most precision fraction digits,
      // taken from the bound point's facets. With precision 2, the value 0.456 shows as 0.46.
      NumberFormat nf = NumberFormat.getInstance();
      nf.setMaximumFractionDigits(this.precision);
      
      String str;
      // A space and the units are appended only when units came from the facets as non-empty.
      if(this.units.equalsIgnoreCase(""))
      {
    	str = nf.format(getValue()) + "";
      }
      else
      {
    	str = nf.format(getValue()) + " " + this.units;
      }
      // The value text is centred horizontally, a quarter of the diameter above the baseline and
      // shifted down by one font height.
      g.drawString(str, this.midpointX - vfont.width(str)/2, this.bottomY - (size/4) + vfont.getHeight());     
    }
    g.setPen(defaultPen);
    g.setBrush(getForeground());
    defaultPen = g.getPen();
    g.setPen(getBorderPen());
    // The border is stroked last so it lies over the fill, the needle and the ticks. It is skipped
    // until the first layout has built the geometry.
    if (this.geom != null)
    {
      g.stroke(geom);
    }
    g.setPen(defaultPen);
  }

  @Override
  public AgentList getAgents(Context cx)
  {
    AgentList agents = super.getAgents(cx);
    // The gauge value binding agent is moved to the top of the agent list, ahead of the inherited
    // agents.
    agents.toTop("lynxKitPx:GaugeValueBinding");
    return agents;
  }
  
  public BIcon getIcon() 
  { 
    // A dynamic slot named "icon" that holds a BIcon overrides the shared static icon.
    BValue dynamic = this.get("icon");
    if (dynamic instanceof BIcon) 
    { 
      return (BIcon)dynamic; 
    }
    return icon;
  }
  static BIcon icon = BIcon.make("module://lynxKitPx/icons/gaugeIcon.png");

}
