/*
 * Edits a float or double value as text, with a label beside it showing the display unit symbol
 * and any bounded range. doLoadValue reads the context facets for units, precision, min, max, unit
 * conversion and field width, converts the value and range into display units, and fills the field
 * and label. doSaveValue parses the text, checks it against that same range, converts it back to
 * the stored units and returns a BFloat or BDouble matching the type last loaded. Saving depends
 * on state left by the last load: isFloat, the bounds, both units and the chosen DecimalFormat.
 */
package com.callavo.control.fieldeditor;

import com.tridium.sys.Nre;

import java.text.DecimalFormat;

import javax.baja.gx.BBrush;
import javax.baja.nre.util.IntHashMap;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.Segment;
import javax.baja.ui.text.TextRenderer;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * BResizableFloatFE provides field editor support for BFloat and BDouble.
 *
 */
public class BResizableFloatFE
        extends BWbFieldEditor
{

    public Type getType()
    {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BResizableFloatFE.class);

////////////////////////////////////////////////////////////////
//Construction
////////////////////////////////////////////////////////////////

    public BResizableFloatFE()
    {
      // Installs the renderer whose colours come from the fg and bg brushes set through fw; while
      // those stay NULL it draws with the default colours.
      field.setRenderer(new Renderer());

      BGridPane pane = new BGridPane(2);
      pane.add("field", field);
      pane.add("units", label);
      setContent(pane);

      // Typing marks the editor modified, and an action in the field fires this editor's own
      // actionPerformed.
      linkTo("lk0", field, BTextField.textModified, setModified);
      linkTo("lk1", field, BTextField.actionPerformed, actionPerformed);
    }

    
    protected void doSetReadonly(boolean readonly)
    {
      field.setEditable(!readonly);     
    }

    protected void doLoadValue(BObject value, Context cx)
    {                
      // The loaded type decides which infinities mark "no bound" and which type doSaveValue
      // returns.
      isFloat = value instanceof BFloat;
      if (isFloat) {
        MIN = Float.NEGATIVE_INFINITY;
        MAX = Float.POSITIVE_INFINITY;
      }
      else {
        MIN = Double.NEGATIVE_INFINITY;
        MAX = Double.POSITIVE_INFINITY;
      }
      min = MIN;
      max = MAX;

      double v = ((BNumber)value).getDouble();

      // default unit formatting
      format = getFormat(2);
      String meta = "";
      realUnits = null;
      // Starts from the system-wide conversion setting; a unitConversion facet overrides it, and 0
      // leaves values in their stored units.
      int convert = Nre.unitConversion;
      if (cx != null)
      {
          realUnits = (BUnit)cx.getFacet("units");
          // A null unit is treated like no unit, so no symbol is shown and no conversion is
          // attempted.
          if (realUnits!=null && realUnits.isNull()) realUnits = null;
          BNumber prec = (BNumber)cx.getFacet("precision");
          if (prec != null) format = getFormat(prec.getInt());

          BNumber minFacet = (BNumber)cx.getFacet("min");
          // In float mode the bound is read at float precision, matching the width of the value
          // being edited.
          if (minFacet != null) min = isFloat ? minFacet.getFloat() : minFacet.getDouble();
  
          BNumber maxFacet = (BNumber)cx.getFacet("max");
          if (maxFacet != null) max = isFloat ? maxFacet.getFloat() : maxFacet.getDouble();
          
          convert = cx.getFacets().geti("unitConversion", convert);
          
          BInteger width = (BInteger)cx.getFacet("fieldWidth");  
          
          if (width != null) field.setVisibleColumns(width.getInt());
      }

      // convert unit/value/range (0 means no conversion)
      displayUnits = realUnits;
      // The value and both bounds are converted together, so the range check in doSaveValue works
      // in the units the user sees; when the conversion picks the same unit nothing changes.
      if (convert != 0 && realUnits != null)
      {
        BUnitConversion conversion = BUnitConversion.make(convert);
        displayUnits = conversion.getDesiredUnit(realUnits);
        if (displayUnits != realUnits)
        {
          v = realUnits.convertTo(displayUnits, v);
          min = realUnits.convertTo(displayUnits, min);
          max = realUnits.convertTo(displayUnits, max);
        }
      }

      // unit range label
      if (displayUnits != null) meta = displayUnits.getSymbol();
      // A range is shown only when at least one bound was set; for example min 0 and max 100 at
      // precision 1 give "[0.0 - 100.0]", placed after the unit symbol and a space.
      if (min != MIN || max != MAX)
      {
        range = '[' + toString(min) + " - " + toString(max) + ']';           
        if (meta.length() > 0) meta = meta + ' ';
        meta = meta + range;
      }

      // update field/label
      field.setText(toString(v));
      label.setText(meta);
     
    }
    
    protected BObject doSaveValue(BObject value, Context cx)
      throws Exception              
    {
      // parse value
      String text = field.getText();
      double v = 0;
      try
      {
        // Lower-casing lets "-INF" or "NaN" match the words toString writes, so a loaded infinite
        // or NaN value can be saved back.
        text = TextUtil.toLowerCase(text);
        if (text.equals("-inf"))       v = Double.NEGATIVE_INFINITY;
        else if (text.equals("+inf"))  v = Double.POSITIVE_INFINITY;
        else if (text.equals("nan"))   v = Double.NaN;
        else                           v = format.parse(text).doubleValue();
      }
      catch (RuntimeException e)
      {
        // A RuntimeException while parsing becomes a CannotSaveException quoting the lower-cased
        // text.
        throw new CannotSaveException("Invalid format: " + text);
      }


      // check range
      if (v < min) throw new CannotSaveException(toString(v) + " < " + toString(min) + " " + range);
      // NaN fails both comparisons, so "nan" passes the range check; the message repeats the
      // bracketed range built at load time.
      if (v > max) throw new CannotSaveException(toString(v) + " > " + toString(max) + " " + range);

      // convert back to base units
      if (realUnits != displayUnits) v = displayUnits.convertTo(realUnits, v);

      // The narrowing to float happens only after converting back to stored units, so the
      // conversion runs at double precision.
      if (isFloat) return BFloat.make((float)v);
      return BDouble.make(v);
    }

    private String toString(double d)
    {
      // Values equal to the no-bound markers print as "-inf" and "+inf", and NaN as "nan", the
      // same words doSaveValue accepts; everything else uses the current precision format.
      if (d == MIN) return "-inf";
      if (d == MAX) return "+inf";
      if ( isFloat && Float.isNaN((float)d))  return "nan";
      if (!isFloat && Double.isNaN(d))        return "nan";

      return format.format(d);
    }
    public void requestFocus() { field.requestFocus(); }

    private static DecimalFormat getFormat(int precision)
    {
      // Formatters are cached per precision in a static map shared by every instance. Precision 2
      // builds "#0.00", so 3.14159 shows as 3.14 and 0.5 as 0.50; precision 0 or less builds "#0"
      // with no decimal point.
      DecimalFormat formatter = (DecimalFormat)formatters.get(precision);
      if (formatter == null)
      {
        StringBuffer pattern = new StringBuffer(16);
        pattern.append("#0");
        if (precision > 0)
        {
          pattern.append('.');
          for (int i = 0; i < precision; ++i) pattern.append('0');
        }
        formatter = new DecimalFormat(pattern.toString());
        formatters.put(precision, formatter);
      }                        
      return formatter;
    }

    /**
     * Request 306 stores the foreground and background brushes and repaints so the Renderer uses
     * them; other ids go to the superclass.
     */
    public Object fw(int id, Object arg, Object arg2, Object arg3, Object arg4)
    {
      switch(id)
      {
        // set text foreground/background attributes
        case 306:
          fg   = (BBrush)arg;
          bg   = (BBrush)arg2;
          this.repaint();          
          return null;

        default:  return super.fw(id, arg, arg2, arg3, arg4);        
      }
    }

    class Renderer extends TextRenderer
    {                          
      public BBrush getBackground()
      {
        if (bg.isNull()) return super.getBackground();
        return bg;
      }
      public BBrush getForeground(Segment seg)
      {
        if (fg.isNull()) return super.getForeground(seg);
        return fg;
      }
    }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static IntHashMap formatters = new IntHashMap();

  /**
   * Five visible columns unless a fieldWidth facet changes it on load.
   */
  private BTextField field = new BTextField("", 5);
  protected BLabel   label = new BLabel("");
  private String range  = "";
  private DecimalFormat format = getFormat(2);

  private boolean        isFloat = true;
  private BUnit  realUnits, displayUnits;

  /**
   * Current bounds in display units; min and max facets and unit conversion replace these infinite
   * defaults on each load.
   */
  private double min = Double.NEGATIVE_INFINITY;
  private double max = Double.POSITIVE_INFINITY;
  
  /**
   * Markers for "no bound", reset on each load to the infinities of the loaded type.
   */
  private double MIN = Double.NEGATIVE_INFINITY;
  private double MAX = Double.POSITIVE_INFINITY;

  BBrush fg      = BBrush.NULL;
  BBrush bg      = BBrush.NULL;

}
