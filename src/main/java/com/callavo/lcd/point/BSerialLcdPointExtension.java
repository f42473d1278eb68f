/*
 * Attaches to a control point as a proxy extension, showing the point's output on a serial LCD and
 * running an on-device editor that writes back to one chosen slot of the point. isParentLegal and
 * changed keep the slot and writable properties consistent with the kind of parent. started caches
 * the parent and a locale-based NumberFormat that later edits depend on. Display callers use
 * getDisplayedLabelText, getValue and getValueWidth. An edit session starts with selected, which
 * fills VALUES and valueIndex; moveCharLeft, moveCharRight, getNextValue and getPrevValue then
 * change the shared value buffer and cursor, and setValue, setNull or canceled end it.
 */
package com.callavo.lcd.point;

import com.callavo.lcd.enums.BBooleanWritableEnum;
import com.callavo.lcd.enums.BNonWritableEnum;
import com.callavo.lcd.enums.BSerialLcdEnum;
import com.callavo.lcd.enums.BWritableEnum;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Point extension that shows the parent control point on the serial LCD
 * and lets the user adjust it there.
 */
@NiagaraType
/*
 Text that will be displayed on the serial LCD.
 The default keeps the parent point display name on the LCD.
 */
@NiagaraProperty(name = "labelText", type = "String", defaultValue = "$PARENT_DISPLAY_NAME$",
        facets = @Facet("BFacets.make(\"max\", BInteger.make(25))"))
/*
 * Page on which this extension is shown.
*/
@NiagaraProperty(name = "page", type = "int", defaultValue = "1", facets= @Facet("BFacets.make(\"min\", BInteger.make(1))"))
/*
 A sorting value for extensions on the same page.
 */
@NiagaraProperty(name = "sortOrder", type = "int", defaultValue = "0", facets= @Facet("BFacets.make(\"min\", BInteger.make(0))"))
/*
 Writable or non writable.
 */
@NiagaraProperty(name = "writable", type = "boolean", defaultValue = "false", facets = @Facet("BFacets.makeBoolean(\"Writable\", \"Not Writable\")"))
/*
 Which slot of the point this extension should be related to.
 */
@NiagaraProperty(name = "slot", type = "BSerialLcdEnum", defaultValue = "BNonWritableEnum.make(0)")
@NiagaraProperty(name = "allowNull", type = "boolean", defaultValue = "true")
public class BSerialLcdPointExtension extends BAbstractProxyExt
{
    public String getLabelText() {
        return getString(labelText);
    }
    public void setLabelText(String v) {
        setString(labelText, v, null);
    }
    /**
     * The label is capped at 25 characters by the max facet; the default placeholder is expanded
     * by getDisplayedLabelText.
     */
    public static final Property labelText = newProperty(0,"$PARENT_DISPLAY_NAME$",
            BFacets.make("max",BInteger.make(25)));
    public int getPage() {
        return getInt(page);
    }
    public void setPage(int v) {
        setInt(page, v, null);
    }
    /**
     * Pages are numbered from 1, enforced by the min facet.
     */
    public static final Property page = newProperty(0,1,BFacets.make
            ("min",BInteger.make(1)));
    public int getSortOrder() {
        return getInt(sortOrder);
    }
    public void setSortOrder(int v) {
        setInt(sortOrder, v, null);
    }
    /**
     * Orders extensions that share a page; the min facet keeps it at 0 or above.
     */
    public static final Property sortOrder = newProperty(0,0,BFacets.make
            ("min",BInteger.make(0)));
    public boolean getWritable() {
        return getBoolean(writable);
    }
    public void setWritable(boolean v) {
        setBoolean(writable, v, null);
    }
    /**
     * When true the LCD may edit the point; isParentLegal sets it from the parent type and changed
     * keeps it in step with slot.
     */
    public static final Property writable = newProperty(0,false,BFacets.makeBoolean
            ("Writable","Not Writable"));
    public BSerialLcdEnum getSlot() {
        return (BSerialLcdEnum)get(slot);
    }
    public void setSlot(BSerialLcdEnum v) {
        set(slot, v, null);
    }
    /**
     * Names the parent slot that setValue and setNull write to, through getSlot().getName();
     * changed treats ordinal 0 as the not-writable choice.
     */
    public static final Property slot = newProperty(0,BNonWritableEnum.make(0),null);
    public boolean getAllowNull() {
        return getBoolean(allowNull);
    }
    public void setAllowNull(boolean v) {
        setBoolean(allowNull, v, null);
    }
    public static final Property allowNull = newProperty(0,true,null);

//-------------------------------------------------------------------------
// Type
//-------------------------------------------------------------------------

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BSerialLcdPointExtension.class);

    /**
     * Keeps the writable flag and the selected slot consistent with each other.
     */
    public void changed(Property property, Context context)
    {
        // The base handler runs first; the syncing below applies only while running, so values set
        // before start are left as they are.
        super.changed(property,context);

        if(isRunning()) {

            // Turning writable on while the slot is at ordinal 0 moves the slot to the fallback of
            // the same enum family; turning it off moves a fallback slot back to out. Each setSlot
            // call re-enters changed for the slot property, where only an ordinal-0 slot with
            // writable on is acted on.
            if(property.equals(writable) && !(getSlot() instanceof  BNonWritableEnum)) {

                if (getWritable() && getSlot().getOrdinal() == 0) // Non Writable
                {
                    if (getSlot() instanceof BBooleanWritableEnum)
                        setSlot(BBooleanWritableEnum.fallback);
                    else
                        setSlot(BWritableEnum.fallback);
                }
                if (!getWritable()) {
                    if (getSlot() instanceof BWritableEnum && getSlot().equals(BWritableEnum.fallback))
                        setSlot(BWritableEnum.out);
                    else if (getSlot() instanceof BBooleanWritableEnum && getSlot().equals(BBooleanWritableEnum.fallback)) {
                        setSlot(BBooleanWritableEnum.out);
                    }
                }
            }
            else if (property.equals(slot) && getSlot().getOrdinal() == 0 && getWritable())
            {
                // Choosing the ordinal-0 slot while writable is on turns writable off, which
                // re-enters changed for the writable property.
                setWritable(false);
            }
        }
    }

    public void started() throws Exception
    {
        // The parent point is cached only when the parent is a control point; otherwise it stays
        // null and getValue returns an empty string.
        if (isRunning() && getParentComponent() instanceof BControlPoint)
            parent = (BControlPoint)getParentComponent();

        // format is built from the station language and is what setValue uses to parse numbers, so
        // setValue relies on started having run.
        locale = new Locale(Sys.getLanguage());
        format = NumberFormat.getInstance(locale);
        super.started();
    }

    /**
     * Any control point is accepted, but only a mounted one triggers setup: boolean writables get
     * the boolean fallback slot, other writable points the generic fallback slot, both with
     * writable on; other points are pinned to out with writable and slot flagged read-only. Any
     * non-control-point parent is rejected.
     */
    public boolean isParentLegal(BComponent parent) {

        if (parent instanceof BControlPoint) {

            if (parent.isMounted())
            {

                if(parent instanceof BBooleanWritable) {
                    setSlot(BBooleanWritableEnum.fallback);
                    setWritable(true);
                }
                else if(parent instanceof BIWritablePoint) {
                    setSlot(BWritableEnum.fallback);
                    setWritable(true);
                }
                else
                {
                    setSlot(BNonWritableEnum.out); // Only out is available on non Writable points
                    setFlags(writable, 1); // read-only
                    setFlags(slot, 1); // read-only
                }
            }
            return true;
        }
        else return false;
    }

    /**
     * This is overridden to allow any sibling.
     */
    protected boolean isSiblingLegal(BComponent sibling) {
        return true;
    }



    /* ****************************************************************
     Custom Methods
    ******************************************************************/


    public String getValue() {
        // The out value is formatted with the parent's facets; the result also replaces the value
        // field, which doubles as the edit buffer, so calling this during editing overwrites the
        // edited text.
        if (parent == null) return "";

        String value = parent.get("out").asComplex().get("value").toString(parent.getFacets());

        // While editing a numeric writable, only the text before the first space is kept, so a
        // value like 21.5 followed by a space and units becomes 21.5 for the cursor methods.
        if (selected && parent instanceof BNumericWritable) { // Selected
            if (value.contains(" ")) value = value.substring(0,value.indexOf(" "));
        }

        // In view mode a null status replaces the text with {null}, then at most one status tag is
        // appended, checked in the order alarm, fault, down, stale, disabled; an alarmed null
        // point shows {null} alm.
        if (!selected) { // Viewing
            BStatus status = (BStatus) parent.get("out").asComplex().get("status");
            if (status.isNull()) value = "{null}";
            if (status.isAlarm())      value += " alm";
            else if (status.isFault()) value += " flt";
            else if (status.isDown())  value += " dwn";
            else if (status.isStale()) value += " stl";
            else if (status.isDisabled()) value += " dis";
        }

        this.value = value;

        return value;
    }

    /**
     * Sets up the value array when selecting a new value.
     * This is used separate from setValue().
     *
     * Supports boolean, numeric, enum and string points.
     */
    public void buildValueArray() {

        // Refreshing value first lets the boolean, enum and string branches match or copy the
        // current text; whether selected is set changes that text, as view mode may append a
        // status tag. A parent of any other type, or none, leaves VALUES and valueIndex as they
        // were.
        getValue(); // Update value in variable 'value'

        // Boolean points offer two choices, index 0 for falseText and 1 for trueText; valueIndex
        // is 1 only when the current text equals trueText ignoring case, otherwise 0.
        if (parent instanceof BBooleanWritable || parent instanceof BBooleanPoint) {
            VALUES = new String[2];
            valueOrdinals = new int[0];
            VALUES[0] = parent.getFacets().get("falseText").toString();
            VALUES[1] = parent.getFacets().get("trueText").toString();
            valueIndex = VALUES[1].toLowerCase().equals(value!=null?value.toLowerCase():"") ? 1 : 0;
        }
        else if (parent instanceof BNumericWritable || parent instanceof BNumericPoint) {



            // Numeric points have no choice list: valueIndex is -1 and VALUES holds the facet
            // texts for units, precision, min and max, of which setValue and getMinMax read
            // positions 2 and 3.
            valueIndex = -1;
            VALUES = new String[4]; // units, precision, min, max
            valueOrdinals = new int[0];
            VALUES[0] = parent.getFacets().get("units").toString();
            VALUES[1] = parent.getFacets().get("precision").toString();
            VALUES[2] = parent.getFacets().get("min").toString();
            VALUES[3] = parent.getFacets().get("max").toString();
        }
        else if (parent instanceof BEnumWritable || parent instanceof BEnumPoint) {
            // Choices follow the range's ordinal order, with valueOrdinals kept parallel to VALUES
            // so setValue can map an index back to its ordinal; valueIndex stays -1 when no tag
            // matches the current text.
            valueIndex = -1;

            BEnumRange range = (BEnumRange)parent.getFacets().get("range");
            valueOrdinals = range.getOrdinals();

            VALUES = new String[valueOrdinals.length]; // List of values
            for (int i=0; i<valueOrdinals.length; i++) {
                VALUES[i] = range.get(valueOrdinals[i]).toString();
                if (VALUES[i].toLowerCase().equals(value!=null?value.toLowerCase():"")) valueIndex = i;
            }
        }
        else if (parent instanceof BStringWritable || parent instanceof BStringPoint) {
            // The current text is the single choice; editing works character by character on value
            // instead.
            valueIndex = 0;
            valueOrdinals = new int[0];
            VALUES = new String[1];
            VALUES[0] = this.value;
        }
    }

    /**
     * Writes the edited value to the selected slot of the parent point.
     * Returns true if a numeric value is outside the min/max range.
     */
    public boolean setValue() {

        // Edit mode ends first, so even an unparsable or out-of-range numeric entry closes the
        // session. Only a numeric value outside min/max returns true; every other path returns
        // false, whether or not anything was written.
        selected = false;

        Object o = null;

        if (parent instanceof BBooleanWritable) {
            // Index 1 is the trueText choice from buildValueArray.
            o = BBoolean.make(valueIndex==1);
        }
        else if (parent instanceof BNumericWritable) {

            if (value.contains(" ")) value = value.substring(0,value.indexOf(" ")); // remove unit type and space to parse String to Number

            // If the parse fails, parse returns null and nothing is written.
            Number parsed = format.parse(value, new ParsePosition(0));
            // NumberFormat.parse with a ParsePosition stops at the first character it cannot use,
            // so 12x parses as 12; only text that does not start with a number gives null.
            if (parsed == null) return false;
            double valAsDouble = parsed.doubleValue();
            o = BDouble.make(valAsDouble);

            // Bounds come from the min and max facet texts stored by buildValueArray; -inf and
            // +inf map to plus or minus Long.MAX_VALUE, and any other unparsable text leaves the
            // bound at -1.0.
            double min = -1.0;
            double max = -1.0;
            try {
                min = new Double(VALUES[2]);
            }catch(NumberFormatException nfe){
                // Non-number (-inf etc)
                if (VALUES[2].equals("-inf")) min = -1.0F*Long.MAX_VALUE;
            }
            try {
                max = new Double(VALUES[3]);
            }catch(NumberFormatException nfe){
                // Non-number (+inf etc)
                if (VALUES[3].equals("+inf")) max = 1.0F*Long.MAX_VALUE;
            }

            // An out-of-range entry returns before the write below, so the point keeps its old
            // value; with min 0 and max 100, entering 150 returns true.
            if (o!=null)
                if ( valAsDouble > max || valAsDouble < min ) return true; // Out of range
        }
        else if (parent instanceof BEnumWritable) {
            // A valueIndex of -1 leaves o null, so nothing is written; otherwise the tag is looked
            // up by its stored ordinal in the range of the point's current enum.
            if (valueIndex>-1)
                o = ((BEnumWritable)parent).getEnum().getRange().get(valueOrdinals[valueIndex]);
        }
        else if (parent instanceof BStringWritable) { // Capitalize the first letter of each word

            // Lowercases, then uppercases every character that starts the text or follows a space:
            // hELLO wORLD becomes Hello World.
            value = value.toLowerCase();
            String newValue = "";
            boolean lastCharSpace = true;

            for (int i=0; i<value.length(); i++) {
                if (lastCharSpace)
                    newValue += value.substring(i,i+1).toUpperCase();
                else
                    newValue += value.substring(i,i+1).toLowerCase();

                lastCharSpace = value.charAt(i)==' ';
            }
            value = newValue;

            o = BString.make(value);
        }
        // A null status on the target slot is cleared first so the written value is not left
        // marked null; non-boolean enums are wrapped as BDynamicEnum before being set.
        if (o!=null) {

            if ( ((BStatusValue) parent.get(getSlot().getName())).getStatus().isNull() )
                ((BStatusValue) parent.get(getSlot().getName())).setStatusNull(false);

            if (o instanceof BEnum && !(o instanceof BBoolean))
                o = BDynamicEnum.make((BEnum)o);

            parent.get(getSlot().getName()).asStruct().set("value", (BValue)o);
        }
        return false;
    }
    /**
     * Meaningful only after buildValueArray ran for a numeric parent; other types leave VALUES
     * with a different meaning or length.
     */
    public String[] getMinMax() {
        String[] out = {VALUES[2], VALUES[3]};
        return out;
    }
    /**
     * Sets the point to NULL, then sets 'selected' to false.
     */
    public void setNull() {
        ((BStatusValue) parent.get(getSlot().getName())).setStatusNull(true);

        // Leaving edit mode before the rebuild makes getValue produce view text again, status tags
        // included.
        selected = false;
        buildValueArray();
    }
    /**
     * With selected set, buildValueArray reads untagged text, numerics without units, and the
     * cursor starts on the rightmost character because curCharSelected counts from the right end.
     */
    public void selected() {
        selected = true;

        buildValueArray();

        curCharSelected = 1; // select first character
    }
    public void canceled() {
        selected = false;

        // Make sure the displayed value equals the actual value
        buildValueArray();
    }

    /**
     * Lowering curCharSelected moves the cursor right. Numerics stop at the last character and hop
     * over a decimal point; strings may run past the end, where a space is appended and selected,
     * so ab with the cursor on b becomes ab plus a selected space.
     */
    public String moveCharRight() {

        if (curCharSelected>1 || parent instanceof BStringWritable) curCharSelected--;
        if (parent instanceof BNumericWritable && value.charAt(getCharIndex())=='.')  curCharSelected--;
        if (parent instanceof BStringWritable && curCharSelected==0) {
            value += " ";
            curCharSelected = 1;
        }

        return value;
    }
    /**
     * Raising curCharSelected moves the cursor left; going past the first character pads the text:
     * numeric 5 becomes 05 with the cursor on the new 0, -5 becomes -05 with the cursor on the
     * sign, a string gains a leading space. A decimal point is hopped over, so on 12.5 the cursor
     * goes from 5 to 2.
     */
    public String moveCharLeft() {
        curCharSelected++;
        if (parent instanceof BNumericWritable && getCharIndex()<0)
            if (value.charAt(0)=='-') value = "-0"+value.substring(1);
            else value = "0"+value;
        else if (parent instanceof BStringWritable && getCharIndex()<0) value = " "+value;
        if (parent instanceof BNumericWritable && value.charAt(getCharIndex())=='.')  curCharSelected++;

        return value;
    }
    /**
     * A result of 0 is the first character, and a negative result means the cursor is left of the
     * text.
     */
    public int getCharIndex() { // Switch value from right to left to easily extend number to left when needed
        return value.length()-curCharSelected;
    }
    public String getCurrentValue() {
        return value;
    }
    /**
     * Numeric digits decrease and wrap 0 to 9, except at the first position, where 0 becomes a
     * minus sign; a minus sign becomes 9. String characters walk down a cycle, and boolean and
     * enum points move valueIndex to the next choice.
     */
    public String getNextValue() {
        if (parent instanceof BNumericWritable || parent instanceof BStringWritable) {

            String newChar = " ";
            if (parent instanceof BNumericWritable){
                newChar = "9";
                if (value.charAt(getCharIndex())=='-') ;
                else {
                    newChar = ""+(new Integer(value.substring(getCharIndex(),getCharIndex()+1)).intValue()-1);

                    if (newChar.equals("-1")) // Went below 0: wrap to 9, or a minus sign at the first position
                        if (getCharIndex()>0) newChar = "9"; else newChar = "-";
                }
            }
            else if (parent instanceof BStringWritable) {

                // Pad with a space when the cursor is past either end
                if (getCharIndex()<0) value = " "+value;
                else if (curCharSelected<1) {
                    value += " ";
                    curCharSelected = 1;
                }

                char charValue = value.charAt(getCharIndex());
                // Characters step down by code with jumps forming one cycle that skips uppercase:
                // z to a, space, ~ to {, ` to [, @ to :, / to !, 9 to 0, then back to z; an
                // uppercase letter already present steps down until it reaches @ and joins the
                // cycle.
                switch (charValue) {
                    case '0': newChar =  "z";  break;
                    case 'a': newChar =  " ";  break;
                    case '!': newChar =  "9";  break;
                    case '[': newChar =  "@";  break;
                    case '{': newChar =  "`";  break;
                    case ':': newChar =  "/";  break;
                    case  ' ': newChar =  "~";  break;
                    default:  newChar = ""+(char)(charValue-1);  break;
                }
            }

            // Rebuilds the text with only the cursor character replaced.
            String newValue = "";
            for (int i=0; i<value.length(); i++) {
                 if (getCharIndex()==i) newValue += newChar;
                 else newValue += value.charAt(i);
            }

            boolean updateValue = true;
            if (updateValue) value = ""+newValue;
            if (getCharIndex()<0) curCharSelected = value.length();  // Value just increased in length

        }
        else {
            // Choices stop at the last entry rather than wrapping; from -1 the first step selects
            // index 0.
            if (valueIndex < VALUES.length-1) valueIndex++;
            value = VALUES[valueIndex];
        }

        return value;
    }
    /**
     * Digits increase and wrap 9 to 0, with 9 at the first position becoming a minus sign and a
     * minus sign becoming 0; string characters walk the same cycle upward, and choice lists step
     * back, stopping at index 0.
     */
    public String getPrevValue() {
        if (parent instanceof BNumericWritable || parent instanceof BStringWritable) {

            String newChar = " ";
            if (parent instanceof BNumericWritable){
                newChar = "0";
                if (value.charAt(getCharIndex())=='-') ;
                else {
                    newChar = ""+(new Integer(value.substring(getCharIndex(),getCharIndex()+1)).intValue()+1);

                    if (newChar.equals("10"))
                        if (getCharIndex()>0) newChar = "0"; else newChar = "-";
                }
            }
            else {

                // Pad with a space when the cursor is past either end
                if (getCharIndex()<0) value = " "+value;
                else if (curCharSelected<1) {
                    value += " ";
                    curCharSelected = 1;
                }

                char charValue = value.charAt(getCharIndex());
                // Each case undoes the matching jump in getNextValue, so 9 goes to ! and z to 0.
                switch (charValue) {
                    case '9': newChar =  "!";  break;
                    case 'z': newChar =  "0";  break;
                    case '/': newChar =  ":";  break;
                    case '`': newChar =  "{";  break;
                    case '@': newChar =  "[";  break;
                    case  ' ': newChar =  "a";  break;
                    case  '~': newChar =  " ";  break;
                    default:  newChar = ""+(char)(charValue+1);  break;
                }
            }

            String newValue = "";
            for (int i=0; i<value.length(); i++) {
                 if (getCharIndex()==i) newValue += newChar;
                 else newValue += value.charAt(i);
            }

            value = ""+newValue;
            if (getCharIndex()<0) curCharSelected = value.length();  // Value just increased in length

        }
        else {
            // A valueIndex of -1 moves to the first choice.
            if (valueIndex > 0) valueIndex--;
            else if (valueIndex < 0) valueIndex = 0;
            value = VALUES[valueIndex];
        }
        return value;
    }

    /**
     * Returns the pixel width of the value as displayed on the LCD.
     */
    public int getValueWidth() {
        // Enum writables take the width of their widest range tag, at least 20, so any choice
        // fits; numerics add 10 pixels to their current text, other points use their text as is.
        // getValue here also refreshes the value buffer.
        int tmpWidth = 20;

        if (getParentComponent() instanceof BEnumWritable) {
            BEnumRange range = (BEnumRange)(((BControlPoint)getParentComponent()).getFacets().get("range"));
            int[] valueOrdinals = range.getOrdinals();

            for (int i=0; i<valueOrdinals.length; i++) {
                int tmpWidth2 = getPixelWidth( range.get(valueOrdinals[i]).toString() );
                if (tmpWidth2 > tmpWidth) tmpWidth = tmpWidth2;
            }
        }
        else if (parent instanceof BNumericWritable || parent instanceof BNumericPoint)
            tmpWidth = getPixelWidth( getValue() ) + 10; // extra space for numeric values
        else {
            tmpWidth = getPixelWidth( getValue() );
        }

        // An alarm adds 30 pixels and a null status fixes the width at 40; these checks use
        // getParentComponent rather than the cached parent.
        if (getParentComponent() instanceof BControlPoint) {
            if ( ((BStatus) getParentComponent().get("out").asComplex().get("status")).isAlarm())
                tmpWidth += 30;
            else if ( ((BStatus) getParentComponent().get("out").asComplex().get("status")).isNull())
                tmpWidth = 40;
        }
        return tmpWidth;
    }


    /**
     * Sums per-character widths of the lowercased text plus 4 pixels; 72.5 gives 5+5+3+5+4 = 22,
     * an empty string 4, and uppercase letters measure as lowercase.
     */
    public static int getPixelWidth(String s) {
        int width = 0;
        for (int i=0; i<s.length(); i++) {
            width += getCharWidth(s.toLowerCase().charAt(i));
        }
        width += 4; // padding

        return width;
    }

    /**
     * Any character not listed, including most letters and every digit but 1, counts as 5 pixels.
     */
    public static int getCharWidth(char c) {
        int s = 0;
        switch (c) {
            case '@':  s = 9;  break;
            case '`':  s = 2;  break;
            case '!':  s = 2;  break;

            case '1':  s = 4;  break;
            case 'i':  s = 4;  break;
            case 't':  s = 4;  break;
            case '+':  s = 4;  break;
            case '-':  s = 4;  break;
            case '"':  s = 4;  break;
            case '^':  s = 4;  break;

            case '|':  s = 2;  break;
            case '(':  s = 3;  break;
            case ')':  s = 3;  break;
            case '[':  s = 3;  break;
            case ']':  s = 3;  break;
            case '\'':  s = 2;  break;
            case ':':  s = 3;  break;
            case ',':  s = 3;  break;
            case '.':  s = 3;  break;
            case ' ':  s = 3;  break;
            case ';':  s = 3;  break;

            case '<':  s = 4;  break;
            case '=':  s = 4;  break;
            case '>':  s = 4;  break;

            case '{':  s = 4;  break;
            case '}':  s = 4;  break;

            case 'n':  s = 6;  break;
            case 'm':  s = 6;  break;
            case 'w':  s = 6;  break;
            case '~':  s = 6;  break;
            case '&':  s = 6;  break;
            case '*':  s = 6;  break;
            case '#':  s = 6;  break;
            case '$':  s = 6;  break;
            case '/':  s = 6;  break;
            case '\\':  s = 6;  break;
            case '%':  s = 6;  break;
            case 'v':  s = 6;  break;
            case 'x':  s = 6;  break;
            case 'y':  s = 6;  break;
            case 'z':  s = 6;  break;

            default:  s = 5;   break;
       }
        return s;
    }

    /**
     * Resolves the label text shown on the LCD, expanding the name placeholders.
     */
    public String getDisplayedLabelText() {

        // Only a label that is exactly one of the four placeholders is replaced, by the parent's
        // or this extension's display name or the friendly form of either slot name; any other
        // text, even one containing a placeholder, is shown as typed.
        String labelName = getLabelText();

        if (labelName.equals("$PARENT_DISPLAY_NAME$"))
            labelName = getParentComponent().getDisplayName(null);
        else if (labelName.equals("$DISPLAY_NAME$"))
            labelName = getDisplayName(null);
        else if (labelName.equals("$FRIENDLY_PARENT_NAME$"))
            labelName = TextUtil.toFriendly(getParentComponent().getName());
        else if (labelName.equals("$FRIENDLY_NAME$"))
            labelName = TextUtil.toFriendly(getName());

        return labelName;
    }

    //////////////////////////////////////////////////////////////////
    // Extension requires the parent point to have an active subscription
    //////////////////////////////////////////////////////////////////

    public boolean requiresPointSubscription() {
        return true;
    }

    //////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////

    private String value;
    /**
     * Index of the current choice in VALUES; -1 when none matches, as for numerics and unmatched
     * enums.
     */
    private int valueIndex;
    /**
     * Enum ordinals parallel to VALUES; empty for other types.
     */
    private int[] valueOrdinals;
    /**
     * Filled by buildValueArray per point type: false and true texts, the numeric units,
     * precision, min and max texts, enum tags, or the string's text.
     */
    private String[] VALUES;

    /**
     * Cursor position counted from the right end, 1 being the last character.
     */
    private int curCharSelected = 1;
    /**
     * True between selected and setValue, setNull or canceled; changes how getValue formats text.
     */
    private boolean selected = false;

    /**
     * Set in started and used by setValue to parse numeric entries.
     */
    private NumberFormat format;
    private Locale locale;
    /**
     * The edit and value methods read this reference; getValueWidth and getDisplayedLabelText use
     * getParentComponent instead.
     */
    private BControlPoint parent;


    /**
     * Template for read-only points: slot pinned to out and both properties flagged as
     * isParentLegal does for non-writable parents.
     */
    private static final BSerialLcdPointExtension nonWritable() {
        BSerialLcdPointExtension ext = new BSerialLcdPointExtension();
        ext.setSlot(BNonWritableEnum.out);
        ext.setFlags(BSerialLcdPointExtension.writable, 1); // read-only
        ext.setFlags(BSerialLcdPointExtension.slot, 1); // read-only
        return ext;
    }

    /**
     * Template for boolean writables, starting on the boolean fallback slot with writable on.
     */
    private static final BSerialLcdPointExtension booleanWritable() {
        BSerialLcdPointExtension ext = new BSerialLcdPointExtension();
        ext.setSlot(BBooleanWritableEnum.fallback);
        ext.setWritable(true);
        return ext;
    }

    /**
     * Template for other writables, starting on the generic fallback slot with writable on.
     */
    private static final BSerialLcdPointExtension writable() {
        BSerialLcdPointExtension ext = new BSerialLcdPointExtension();
        ext.setSlot(BWritableEnum.fallback);
        ext.setWritable(true);
        return ext;
    }

    /**
     * Shared templates used as property defaults by point types such as BSerialLcdStringPoint and
     * BSerialLcdStringWritable.
     */
    public static final BSerialLcdPointExtension NON_WRITABLE = nonWritable();
    public static final BSerialLcdPointExtension BOOLEAN_WRITABLE = booleanWritable();
    public static final BSerialLcdPointExtension WRITABLE = writable();
}
