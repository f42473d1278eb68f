package com.callavo.control.util;

import com.callavo.control.BExecutableComponent;

import javax.baja.status.BStatusString;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This component takes a string and sends out the trimmed contents found
 * between the inStart and inEnd identifiers.
 */
public class BStringParser extends BExecutableComponent
{


//////////////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////////////  
    
/*+ <editor-fold defaultstate="collapsed" 
desc=" BOutStringTranslate "> +*/
  /**
   * the <code>out</code> property.
   * This property indicates the result of the parsing.
   * property out : BStatusString    */
  public static final Property out = newProperty(9, new BStatusString(), BFacets.make(BFacets.MULTI_LINE, true));
  
  /**
   * Get the <code>out</code> property.
   * This property indicates the result of the parsing.
   * property out : BStatusString */
  public BStatusString getOut() { return (BStatusString)get(out);}
  
  /**
   * Set the <code>out</code> property.
   * This property indicates the result of the parsing.
   * property out : BStatusString */
  public void setOut(BStatusString v) { set(out,v,null); }    
/*+ </editor-fold> +*/

//////////////////////////////////////////////////////////////////////////

/*+ <editor-fold defaultstate="collapsed" 
desc=" BInString "> +*/
  /**
   * the <code>in</code> property.
   * This property specifies the 'in' string to be parsed
   * property in : BStatusString    */
  public static final Property in = newProperty(520, new BStatusString(), BFacets.make(BFacets.MULTI_LINE, true));
  
  /**
   * Get the <code>in</code> property.
   * This property specifies the 'in' string to be parsed
   * property in : BStatusString */
  public BStatusString getIn() { return (BStatusString)get(in);}
  
  /**
   * Set the <code>in</code> property.
   * This property specifies the 'in' string to be parsed
   * property in : BStatusString */
  public void setIn(BStatusString v) { set(in,v,null); }    
/*+ </editor-fold> +*/

//////////////////////////////////////////////////////////////////////////
  
/*+ <editor-fold defaultstate="collapsed" 
desc=" BInStart "> +*/
  /**
   * the <code>inStart</code> property.
   * This property specifies the starting point of the string to be parsed.
   * Example:  <input>part 1. part 2</input> (for property value = <input>)
   * property inStart : BStatusString    */
  public static final Property inStart = newProperty(520, new BStatusString(), BFacets.make(BFacets.MULTI_LINE, true));
  
  /**
   * Get the <code>inStart</code> property.
   * This property specifies the starting point of the string to be parsed.
   * Example:  <input>part 1. part 2</input> (for property value = <input>)
   * property inStart : BStatusString */
  public BStatusString getInStart() { return (BStatusString)get(inStart);}
  
  /**
   * Set the <code>inStart</code> property.
   * This property specifies the starting point of the string to be parsed.
   * Example:  <input>part 1. part 2</input> (for property value = <input>)
   * property inStart : BStatusString */
  public void setInStart(BStatusString v) { set(inStart,v,null); }    
/*+ </editor-fold> +*/

//////////////////////////////////////////////////////////////////////////
  
/*+ <editor-fold defaultstate="collapsed" 
desc=" BInEnd "> +*/
  /**
   * the <code>inEnd</code> property.
   * This property specifies the ending point of the string to be parsed.
   * Example:  <input>part 1. part 2</input> (for property value = </input>)
   * property inEnd : BStatusString    */
  public static final Property inEnd = newProperty(520, new BStatusString(), BFacets.make(BFacets.MULTI_LINE, true));
  
  /**
   * Get the <code>inEnd</code> property.
   * This property specifies the ending point of the string to be parsed.
   * Example:  <input>part 1. part 2</input> (for property value = </input>)
   * property inEnd : BStatusString */
  public BStatusString getInEnd() { return (BStatusString)get(inEnd);}
  
  /**
   * Set the <code>inEnd</code> property.
   * This property specifies the ending point of the string to be parsed.
   * Example:  <input>part 1. part 2</input> (for property value = </input>)
   * property inEnd : BStatusString */
  public void setInEnd(BStatusString v) { set(inEnd,v,null); }    
/*+ </editor-fold> +*/

//////////////////////////////////////////////////////////////////////////
  
/*+ <editor-fold defaultstate="collapsed" 
desc=" BCaseSensitive "> +*/
  /**
   * the <code>caseSensitive</code> property.
   * This property specifies of the inStart and inEnd strings are searched at with the case
   * being a factor.
   * TRUE = search with case in mind.
   * FALSE = search without case in mind.
   * property caseSensitive : boolean    */
  public static final Property caseSensitive = newProperty(0, true, null);
  
  /**
   * Get the <code>caseSensitive</code> property.
   * This property specifies of the inStart and inEnd strings are searched at with the case
   * being a factor.
   * TRUE = search with case in mind.
   * FALSE = search without case in mind.
   * property caseSensitive : boolean */
  public boolean getCaseSensitive() { return getBoolean(caseSensitive);}
  
  /**
   * Set the <code>caseSensitive</code> property.
   * This property specifies of the inStart and inEnd strings are searched at with the case
   * being a factor.
   * TRUE = search with case in mind.
   * FALSE = search without case in mind.
   * property caseSensitive : boolean */
  public void setCaseSensitive(boolean v) { setBoolean(caseSensitive,v,null); }
/*+ </editor-fold> +*/

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  /*+ <editor-fold defaultstate="collapsed" 
      desc=" TYPE "> +*/
    /** The type for this class. */
   public Type getType() { return TYPE; }
   
    /** The type for this component. */
   public static final Type TYPE = Sys.loadType(BStringParser.class); 
  /*+ </editor-fold> +*/

//////////////////////////////////////////////////////////////////////////
//  Utility
//////////////////////////////////////////////////////////////////////////

  /**
   * doExecute looks up inStart in the 'in' string and emits the trimmed text
   * between it and the following inEnd.  If either is not found, an empty
   * string is emitted.
   */public void doExecute()
  {
    // The input is trimmed before searching, so all indexes below refer to the trimmed text.
    String in = getIn().getValue().trim(); 

    try
    {
        int start;
        int end;
        
        if(getCaseSensitive())
        {
            // A missing inStart is turned into IndexOutOfBoundsException so that it shares the
            // catch path that emits an empty string.
            if(!(in.indexOf(getInStart().getValue()) >= 0))
                throw(new IndexOutOfBoundsException());

            // start points just past inStart. For in "<a>x</a>" and inStart "<a>", start = 0 + 3 =
            // 3. An empty inStart matches at 0.
            start = in.indexOf(getInStart().getValue()) +
                             getInStart().getValue().length();
            // The search begins at start, so an inEnd that also occurs inside inStart is skipped.
            // A missing inEnd leaves end at -1, which makes substring throw and emit an empty
            // string. With inEnd "</a>" the example gives end 4 and output "x".
            end = in.indexOf(getInEnd().getValue(), start);
        }
        else
        {
            if(!(in.toLowerCase().indexOf(getInStart().getValue().toLowerCase()) >= 0))
                throw(new IndexOutOfBoundsException());
            
            // The match index comes from the lowercased copy, but the offset uses the length of
            // the original inStart.
            start = in.toLowerCase().indexOf(getInStart().getValue().toLowerCase()) + 
                             getInStart().getValue().length();
            end = in.toLowerCase().indexOf(getInEnd().getValue().toLowerCase(), start);
        }
        
        // The extracted text is trimmed again, so whitespace next to the markers is dropped.
        setOut(new BStatusString(in.substring(start, end).trim()));
    }
    catch(IndexOutOfBoundsException e)
    {
      // Logged at trace level only, because a missing marker is an expected outcome.
      Util.log.trace("Index Out of Bounds for " + getName());
      setOut(new BStatusString(""));
    }

  }
 

 
}
