/*
 * Struct that holds file filter settings as comma-separated strings and builds IFileFilter objects
 * from them on demand. getFilters turns the extension list into a single ExtFileFilter labelled
 * with the description. It then adds one PatternFilter for each entry in the pattern list.
 */
package com.callavo.util;

import com.tridium.util.ArrayUtil;

import javax.baja.file.IFileFilter;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.util.PatternFilter;

@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(
    name = "extensionFilterDescription",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "extensionFilterList",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
      name = "patternFilterList",
      type = "String",
      defaultValue = ""
  )
})
public class BTransferFilter
    extends BStruct
{
  public static final Property extensionFilterDescription = newProperty(0, "", null);

  public String getExtensionFilterDescription() { return getString(extensionFilterDescription); }

  public void setExtensionFilterDescription(String str)
  { setString(extensionFilterDescription, str, null); }

////////////////////////////////////////////////////////////////
// Property "extensionFilterList"
////////////////////////////////////////////////////////////////
  public static final Property extensionFilterList = newProperty(0, "", null);

  public String getExtensionFilterList() { return getString(extensionFilterList); }

  public void setExtensionFilterList(String str)
  { setString(extensionFilterList, str, null); }
  
  
////////////////////////////////////////////////////////////////
// Property "patternFilterList"
////////////////////////////////////////////////////////////////
  public static final Property patternFilterList = newProperty(0, "", null);

  public String getPatternFilterList() { return getString(patternFilterList); }

  public void setPatternFilterList(String str)
  { setString(patternFilterList, str, null); }

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BTransferFilter.class);

  public IFileFilter[] getFilters()
  {
    // The array starts empty, so when both lists are empty the result is a zero-length array.
    IFileFilter[] filters = new IFileFilter[0];
    
    if (getExtensionFilterList().length() > 0)
    {
      // An extension list such as "png,jpg" becomes one ExtFileFilter covering both extensions,
      // under the description.
      String[] exts = TextUtil.split(getExtensionFilterList(), ',');
      // When an extension list is set, its filter is always at index 0, ahead of every pattern
      // filter; callers that read only the first filter rely on this order.
      filters = (IFileFilter[])ArrayUtil.addOne(
            filters, new ExtFileFilter(getExtensionFilterDescription(), exts));
    }
    
    if(getPatternFilterList().length() > 0)
    {
      String[] patterns = TextUtil.split(getPatternFilterList(), ',');
      // Each pattern gets its own filter, appended in list order, so "a*,b*" adds two
      // PatternFilters after any extension filter.
      for(int i = 0; i<patterns.length; i++)
        filters = (IFileFilter[])ArrayUtil.addOne(filters, new PatternFilter(patterns[i]));
    }
    
    return filters;
  }
}
