/*
 * Workbench point manager for Monnit point device extensions and point folders. Its model shows a
 * fixed set of columns and offers two new point kinds. One is a boolean point with a boolean-input
 * proxy extension, and the other is a numeric point with a numeric-input proxy extension, both
 * using the default conversion. OnyxxMonnitMgrTypeInfo holds a point type, an extension type, a
 * conversion and a display name. It builds a new point with its extension attached, and it can be
 * rebuilt from an existing point so existing rows map back to a type. Display names come from the
 * class lexicon.
 */
package com.callavo.onyxxMonnitDriver.ui;

import com.callavo.onyxxMonnitDriver.point.BOnyxxMonnitBooleanInputProxyExt;
import com.callavo.onyxxMonnitDriver.point.BOnyxxMonnitNumericInputProxyExt;
import com.callavo.onyxxMonnitDriver.point.BOnyxxMonnitProxyExt;

import java.util.ArrayList;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.data.BIDataValue;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.gx.BImage;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

@NiagaraType
(
 agent=@AgentOn
    (
      types={"onyxxDriver:OnyxxMonnitPointDeviceExt",
            "onyxxDriver:OnyxxMonnitPointFolder"})
)
public class BOnyxxMonnitPointManager
    extends BPointManager
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnyxxMonnitPointManager.class);

////////////////////////////////////////////////////////////////
// MgrModel
////////////////////////////////////////////////////////////////
  
  protected MgrModel makeModel()
  {
    return new OnyxxMonnitPointModel();
  }
  
  class OnyxxMonnitPointModel
	extends PointModel
  {
    OnyxxMonnitPointModel()
    {
      super(BOnyxxMonnitPointManager.this);
    }
    
    protected MgrColumn[] makeColumns()
    {
      return cols;
    }
    
    /**
     * The cast holds for type infos produced by getNewTypes or toType in this model.
     */
    public BComponent newInstance(MgrTypeInfo typeInfo)
    {
      OnyxxMonnitMgrTypeInfo info = (OnyxxMonnitMgrTypeInfo)typeInfo;
      return (BControlPoint)info.newInstance();
    }
    
    /**
     * Rebuilds type info from an existing point; the point's proxy extension must be a
     * BOnyxxMonnitProxyExt.
     */
    public MgrTypeInfo toType(BComponent comp)
    {
      return new OnyxxMonnitMgrTypeInfo(comp);
    }
    
    /**
     * Each entry pairs an extension type with a point type; a null conversion falls back to the
     * default, and the last argument is a lexicon key.
     */
    public MgrTypeInfo[] getNewTypes()
    {
      ArrayList list = new ArrayList();
    

          list.add(new OnyxxMonnitMgrTypeInfo(
                BOnyxxMonnitBooleanInputProxyExt.TYPE.getTypeInfo(),
                BBooleanPoint.TYPE.getTypeInfo(),
                null,
                "type.OnyxxMonnitBooleanInputProxyExtPoint"));
                

          list.add(new OnyxxMonnitMgrTypeInfo(
                BOnyxxMonnitNumericInputProxyExt.TYPE.getTypeInfo(),
                BNumericPoint.TYPE.getTypeInfo(),
                null,
                "type.OnyxxMonnitNumericInputProxyExtPoint"));
      
      return (MgrTypeInfo[])list.toArray(new MgrTypeInfo[list.size()]);
    }
    
    
  }
  
  class OnyxxMonnitMgrTypeInfo
    extends MgrTypeInfo
  {
    private TypeInfo extType;
    private TypeInfo pntType;
    private String displayName;
    private BProxyConversion converter;
    
    /**
     * Used for new types; a null conversion is replaced with BDefaultProxyConversion.DEFAULT.
     */
    OnyxxMonnitMgrTypeInfo(TypeInfo proxy, TypeInfo point, BProxyConversion conv, String dis)
    {
      extType = proxy;
      pntType = point;
      converter = conv;
      displayName = lex.getText(dis);
      if(converter == null) converter = BDefaultProxyConversion.DEFAULT;
    }
    /**
     * Reads the point type, extension type and current conversion from an existing point.
     */
    OnyxxMonnitMgrTypeInfo(BComponent point)
    {
      BOnyxxMonnitProxyExt proxy = (BOnyxxMonnitProxyExt)((BControlPoint)point).getProxyExt();

      pntType = point.getType().getTypeInfo();
      extType = proxy.getType().getTypeInfo();
      converter = proxy.getConversion();
      
      // The key is built from the extension type name, for example type
      // OnyxxMonnitBooleanInputProxyExt gives "type.OnyxxMonnitBooleanInputProxyExtPoint", the
      // same key used in getNewTypes.
      displayName = lex.getText("type."+extType.getTypeName()+"Point");
    }
    
    public String getDisplayName() { return displayName; }
    public TypeInfo getPointTypeInfo() { return pntType; }
    public TypeInfo getExtTypeInfo() { return extType; }
    public BProxyConversion getConverter() { return converter; }

    public BImage getIcon() { return null; }
    
    public BComponent newInstance()
    {
    
      // Creates a fresh point and extension from the stored types, then wires the conversion into
      // the extension before attaching it.
      BControlPoint point = (BControlPoint) pntType.getInstance();
	
		BOnyxxMonnitProxyExt proxy = (BOnyxxMonnitProxyExt) extType.getInstance();
		BIDataValue units = null;

		proxy.setConversion(converter);
		point.setProxyExt(proxy);
	  
		// carry the device's units over to the new point
		units = (BIDataValue) proxy.getDeviceFacets().get("units");
		// If the device facets have a units entry, it is merged into the point's facets, for
		// example units of degrees F replace only the units key; otherwise the point keeps its
		// default facets.
		if (units != null) {
			point.setFacets(BFacets.make(point.getFacets(), "units", units));
		}

		return point;
 	  
    }
    
    /**
     * Always false, so no row is treated as matching an existing component.
     */
    public boolean isMatchable(BComponent component) { return false;}
  }

////////////////////////////////////////////////////////////////
// cols
////////////////////////////////////////////////////////////////
  
  MgrColumn[] cols = 
  {
    new MgrColumn.Name(),
    new MgrColumn.Type(1),
	new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BOnyxxMonnitProxyExt.valueIndex }, 1),
    new MgrColumn.Prop(BControlPoint.facets, 1),
    new MgrColumn.ToString(lex.getText("pointManager.out"), 0)
  }; 
  // Static, so it is already set when the instance field cols and the type-info constructors call
  // lex.getText.
  static Lexicon lex = Lexicon.make(BOnyxxMonnitPointManager.class);
}
