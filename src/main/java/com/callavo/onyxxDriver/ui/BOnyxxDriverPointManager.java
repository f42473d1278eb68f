/*
 * Provides the Workbench point manager for the Onyxx driver's point device extension and its point
 * folders. Model holds a fixed catalog of point kinds to create. Each OnyxxMgrTypeInfo pairs a
 * control point type with a proxy extension type, a conversion and a point-type enum, and builds a
 * configured point from them. The Controller's discover step submits a discovery job on the device
 * extension that init resolved. When that job completes, Learn reads the discovered entries from
 * the job's children, caches them in lastLearn and offers candidate types for each entry's I/O
 * kind. State carries lastLearn across navigation so the learn table can be refilled without
 * rediscovering.
 */
package com.callavo.onyxxDriver.ui;

import com.callavo.onyxxDriver.conv.BThermistorType3Conversion;
import com.callavo.onyxxDriver.enums.BIoTypeEnum;
import com.callavo.onyxxDriver.enums.BPointTypeEnum;
import com.callavo.onyxxDriver.learn.BOnyxxPointEntry;
import com.callavo.onyxxDriver.network.BOnyxxNetwork;
import com.callavo.onyxxDriver.point.BLinearCalibrationExt;
import com.callavo.onyxxDriver.point.BOnyxxBooleanInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxBooleanOutputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxCounterInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxCurrentInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxDigitalBooleanInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxInternalTemperatureInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxInternalVoltageRegulator15VInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxInternalVoltageRegulator3_3VInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxInternalVoltageRegulator5VInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxPointDeviceExt;
import com.callavo.onyxxDriver.point.BOnyxxProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxResistiveInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxVavPressureInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxVoltageInputProxyExt;
import com.callavo.onyxxDriver.point.BOnyxxVoltageOutputProxyExt;

import java.util.ArrayList;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.data.BIDataValue;
import javax.baja.driver.point.BDefaultProxyConversion;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BOnyxxDriverPointManager is the PointManager view used on OnyxxPointDeviceExt and
 * OnyxxPointFolder components. It builds columns for the Points and Learn tables.
 *
 */
@NiagaraType(agent = @AgentOn(
    types = { 
        "onyxxDriver:OnyxxPointDeviceExt",
        "onyxxDriver:OnyxxPointFolder" 
    }
))

public class BOnyxxDriverPointManager
  extends BPointManager
{
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOnyxxDriverPointManager.class);

////////////////////////////////////////////////////////////////
// Init
////////////////////////////////////////////////////////////////

  protected void init()
  {
    super.init();
    try
    {
      // The viewed component is either the device extension itself or a point folder beneath it,
      // and getDeviceExt resolves the owning extension in both cases. If it throws
      // IllegalStateException, deviceExt stays null.
      deviceExt = (BOnyxxPointDeviceExt)((BIPointFolder)getCurrentValue()).getDeviceExt();
      // Registration is needed only when a folder is shown, because the device extension is then a
      // separate component whose events the view would not otherwise receive.
      if (getCurrentValue() != deviceExt)
        registerForComponentEvents(deviceExt);
    }
    catch(IllegalStateException e)
    {
    }
  }

////////////////////////////////////////////////////////////////
// Model, Controller, Learn
////////////////////////////////////////////////////////////////  

  protected MgrModel makeModel() { return new Model(); }
  // The base manager calls these three factories to get the table model, command controller and
  // learn model, each bound to this manager instance.
  protected MgrController makeController() { return new Controller(); }
  protected MgrLearn makeLearn() { return new Learn(); }

////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////  

  /**
   * Table model for points.
   */
  class Model
    extends PointModel
  {
    Model()
    {
      super(BOnyxxDriverPointManager.this);
    }
    
    /**
     * Returns the instance-wide cols array, so the point table shows the same columns in the same
     * order as declared in the fields section.
     */
    protected MgrColumn[] makeColumns() { return cols; }
   
    /**
     * The cast holds because every type this manager offers comes from getNewTypes, toTypes or
     * toType, all of which create OnyxxMgrTypeInfo. The cast result comes from
     * OnyxxMgrTypeInfo.newInstance, which attaches the proxy, conversion, facets and calibration.
     */
    public BComponent newInstance(MgrTypeInfo type)
    {
      OnyxxMgrTypeInfo info = (OnyxxMgrTypeInfo)type;
      return (BControlPoint) info.newInstance();
    }

    
    /**
     * Rebuilds a type info from an existing point so the Type column and edit dialogs can show the
     * point's current kind.
     */
    public MgrTypeInfo toType(BComponent comp)
    {
      return new OnyxxMgrTypeInfo(comp);
    }
    
    /**
     * Builds the 15 kinds offered by the New command. The VAV pressure input kind is not among
     * them and is offered only through toTypes for a pressureInput entry.
     */
    public MgrTypeInfo[] getNewTypes() 
    {
      ArrayList list = new ArrayList();
      
      list.add(new OnyxxMgrTypeInfo(BOnyxxVoltageInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.voltageInput, "type.OnyxxVoltageInputProxyExtPoint"));
      
      list.add(new OnyxxMgrTypeInfo(BOnyxxResistiveInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.resistiveInput, "type.OnyxxResistiveInputProxyExtPoint"));

      // Uses the same proxy and point types as the plain resistive entry above. It differs only in
      // its thermistor conversion, which newInstance and the read-back constructor check to choose
      // celsius units and the thermistor display name.
      list.add(new OnyxxMgrTypeInfo(BOnyxxResistiveInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          BThermistorType3Conversion.DEFAULT, BPointTypeEnum.resistiveInput, "type.OnyxxThermistorInputProxyExtPoint"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxCurrentInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.currentInput, "type.OnyxxCurrentInputProxyExtPoint"));
      
      list.add(new OnyxxMgrTypeInfo(BOnyxxCounterInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.resistivePulseInput, "type.OnyxxCounterInputProxyExtPoint"));

      // These three boolean entries share one proxy type and differ only in the enum, which
      // newInstance stores on the proxy through setPointType.
      list.add(new OnyxxMgrTypeInfo(BOnyxxBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.booleanResistiveInput, "type.OnyxxBooleanInputResistiveProxyExtPoint"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.booleanVoltageInput, "type.OnyxxBooleanInputVoltageProxyExtPoint"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.booleanCurrentInput, "type.OnyxxBooleanInputCurrentProxyExtPoint"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxVoltageOutputProxyExt.TYPE.getTypeInfo(), BNumericWritable.TYPE.getTypeInfo(),
          null, BPointTypeEnum.voltageOutput, "type.OnyxxVoltageOutputProxyExtWritable"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxBooleanOutputProxyExt.TYPE.getTypeInfo(), BBooleanWritable.TYPE.getTypeInfo(),
          null, BPointTypeEnum.booleanOutput, "type.OnyxxBooleanOutputProxyExtWritable"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxInternalTemperatureInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.internalTemperatureInput, "type.OnyxxInternalTemperatureInputProxyExtPoint"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxInternalVoltageRegulator3_3VInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.internalVoltageRegulator3_3VInput, "type.OnyxxInternalVoltageRegulator3_3VInputProxyExtPoint"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxInternalVoltageRegulator5VInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.internalVoltageRegulator5VInput, "type.OnyxxInternalVoltageRegulator5VInputProxyExtPoint"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxInternalVoltageRegulator15VInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.internalVoltageRegulator15VInput, "type.OnyxxInternalVoltageRegulator15VInputProxyExtPoint"));

      list.add(new OnyxxMgrTypeInfo(BOnyxxDigitalBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.digitalBooleanInput, "type.OnyxxDigitalBooleanInputProxyExtPoint"));



      // Copies the raw list into a typed array, because the list is declared without generics.
      MgrTypeInfo[] infos = (MgrTypeInfo[]) list.toArray(new MgrTypeInfo[list.size()]);
      
      return infos;
    }
  }
  
  // Describes one creatable point kind, carrying the point type, the proxy extension type, a
  // conversion, a point-type enum and a localized display name.
  class OnyxxMgrTypeInfo
    extends MgrTypeInfo
  {
    /**
     * Catalog constructor, where displayKey is a lexicon key resolved immediately through lex.
     */
    OnyxxMgrTypeInfo(TypeInfo proxy, TypeInfo point, BProxyConversion conv, BPointTypeEnum typeEnum, String displayKey)
    {
      extType = proxy;
      pntType = point;
      converter = conv;
      this.typeEnum = typeEnum;
      displayName = lex.getText(displayKey);
      
      // Replacing a null conversion with the default one means newInstance always passes a
      // non-null conversion to the proxy.
      if (converter == null)
        converter = BDefaultProxyConversion.DEFAULT;
    }
    
    /**
     * This ctor is used read back
     * the selection from the existing points
     */
    OnyxxMgrTypeInfo(BComponent point)
    {
      // Assumes the component is a control point whose proxy is an Onyxx proxy extension. Any
      // other component fails here with a ClassCastException.
      BOnyxxProxyExt proxy = (BOnyxxProxyExt)((BControlPoint)point).getProxyExt();
      
      pntType = point.getType().getTypeInfo();
      extType = proxy.getType().getTypeInfo();
      converter = proxy.getConversion();
      
      typeEnum = proxy.getPointType();
      
      // The thermistor test comes first because a thermistor point has the same proxy type as a
      // plain resistive one, so only its conversion tells them apart. For a voltage output proxy
      // on a writable point, the else branches build the key
      // "type.OnyxxVoltageOutputProxyExtWritable", which is the same key the catalog entry uses.
      if ((converter instanceof BThermistorType3Conversion))
      {
        displayName = lex.getText("type.OnyxxThermistorInputProxyExtPoint");
      }
      else if (pntType.is(BIWritablePoint.TYPE))
      {
        displayName = lex.getText("type." + extType.getTypeName() + "Writable");
      }
      else
      {
        displayName = lex.getText("type." + extType.getTypeName() + "Point");
      }
      
    }
    
    public String getDisplayName()
    {
      return displayName;
    }
    public TypeInfo getPointTypeInfo()
    {
      return pntType;
    }
    public TypeInfo getExtTypeInfo()
    {
      return extType;
    }
    public BProxyConversion getConverter()
    {
      return converter;
    }
    /**
     * A null icon leaves the choice of icon to the framework.
     */
    public BImage getIcon()  
    {
      return null;
    }
    
    /**
     * Builds a fresh point of pntType with a fresh proxy of extType. The proxy receives its
     * conversion and point-type enum before it is attached to the point.
     */
    public BComponent newInstance()
    {
      BControlPoint point = (BControlPoint)pntType.getInstance();
      BOnyxxProxyExt proxy = (BOnyxxProxyExt)extType.getInstance();
      proxy.setConversion(converter);
      proxy.setPointType(typeEnum);
      point.setProxyExt(proxy);

   
      // Facets
      BFacets facets = point.getFacets();
      // Every created point gets a precision of 2, merged over whatever facets the point type
      // starts with.
      facets = BFacets.make(facets, "precision", BInteger.make(2));

      // Thermistor points are forced to celsius. All other points copy "units" from the proxy's
      // device facets when present, and otherwise keep the point's existing units.
      if ( (converter instanceof BThermistorType3Conversion) ){
        facets = BFacets.make(facets, "units", BUnit.getUnit("celsius"));
      }
      else
      {
        BIDataValue units = (BIDataValue)proxy.getDeviceFacets().get("units");
        if ( units != null )
          facets = BFacets.make(facets, "units", units);
      }
      
      // BFacets.make returns new instances, so the composed facets only take effect once they are
      // set back on the point.
      point.setFacets(facets);
      
      // Linear Calibration
      if ( proxy instanceof BOnyxxVoltageInputProxyExt)
        point.add("linearCalibration",
            new BLinearCalibrationExt(BUnit.getUnit("volt")), 0);
      
      if ( proxy instanceof BOnyxxResistiveInputProxyExt)
      {
        if ( converter instanceof BThermistorType3Conversion ){
          point.add("linearCalibration", new BLinearCalibrationExt(BUnit.getUnit("celsius")), 0);
        }
        else{
          point.add("linearCalibration", new BLinearCalibrationExt(BUnit.getUnit("ohm")), 0);
        }
        
      }
      

      
      return point;
    }
    
    /**
     * Both constructors set all five fields. In the read-back constructor, typeEnum and converter
     * come straight from the existing proxy.
     */
    private TypeInfo extType; 
    private TypeInfo pntType;
    private String displayName;
    private BProxyConversion converter;
    private BPointTypeEnum typeEnum;
    
    /**
     * Matching compares only the point type, using an is check that also accepts subtypes. As a
     * result, an existing numeric point matches every numeric candidate whatever its proxy
     * extension.
     */
    public boolean isMatchable(BComponent comp)
    {
      boolean match = comp.getType().is(getPointTypeInfo());
      if (match)
        return true;
      else return false;
    }
  }
  
////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////  
  
  class Controller
    extends PointController
  {
    Controller()
    {
      super(BOnyxxDriverPointManager.this);
    }
    
    /**
     * Lists the toolbar and menu commands this manager exposes, including discover, add and match
     * for the learn workflow.
     */
    public IMgrCommand[] makeCommands()
    {
      return new IMgrCommand[] 
      { 
        newCommand, newFolder, allDescendants,
        edit, learnMode, discover, add, match
      };
    }
    
    /**
     * Returning null supplies no drop-down commands for any command.
     */
    public IMgrCommand[] getDropDownCommands(IMgrCommand command)
    {
      return null;
    }

    @Override
    public CommandArtifact doDiscover(Context cx) throws Exception
    {
        // The base discover step runs first. The device extension then starts discovery, and the
        // job is handed to Learn, whose jobComplete fills the learn table. This relies on init
        // having set deviceExt. No command artifact is returned.
        super.doDiscover(cx);
        
        BJob job = deviceExt.submitDiscoveryJob();
        getLearn().setJob(job);
        return null;
    }
  }

////////////////////////////////////////////////////////////////
// Learn
////////////////////////////////////////////////////////////////  

  /**
   * Table model for learn points discovered from a device.
   */
  class Learn
    extends MgrLearn
  {
    Learn()
    {
      super(BOnyxxDriverPointManager.this);
    }
    
    /**
     * The learn table shows only each discovered entry's point type and address.
     */
    protected MgrColumn[] makeColumns()
    {
      return new MgrColumn[]
      {
        new MgrColumn.Prop(BOnyxxPointEntry.pointType, 0),
        new MgrColumn.Prop(BOnyxxPointEntry.address, 0)
      };
    }

    @Override
    public void jobComplete(BJob job) 
    {
        // The base class handles completion first. The job is then passed as a component to
        // updateDiscoveryRows, which reads the discovered entries from the job's children.
        super.jobComplete(job);
        
        updateDiscoveryRows(job);
    }
    
    /**
     * Universal inputs get the mixed icon, the listed analog, pressure, internal and digital kinds
     * get the numeric icon, and every other I/O kind gets the boolean icon.
     */
    public BImage getIcon(Object obj)
    {
      BOnyxxPointEntry pointEntry = (BOnyxxPointEntry)obj;
      if (pointEntry.getPointType() == BIoTypeEnum.universalInput)
        return mixIcon;
      else if (pointEntry.getPointType() == BIoTypeEnum.analogOutput ||
               pointEntry.getPointType() == BIoTypeEnum.pressureInput ||
               pointEntry.getPointType() == BIoTypeEnum.internalTemperatureInput ||
               pointEntry.getPointType() == BIoTypeEnum.internalVoltageRegulator3_3VInput ||
               pointEntry.getPointType() == BIoTypeEnum.internalVoltageRegulator5VInput ||
               pointEntry.getPointType() == BIoTypeEnum.internalVoltageRegulator15VInput ||
               pointEntry.getPointType() == BIoTypeEnum.digitalInput)
        return floatIcon;
      else
        return booleanIcon;
    }

    /**
     * Maps a discovered entry's I/O kind to the point kinds it may become. A universal input
     * yields 9 candidates, each other known kind yields exactly one, and an unknown kind yields
     * none.
     */
    public MgrTypeInfo[] toTypes(Object obj)
    {
      ArrayList list = new ArrayList();
      BOnyxxPointEntry pointEntry = (BOnyxxPointEntry)obj;
      
      if (pointEntry.getPointType() == BIoTypeEnum.universalInput){
        list.add(new OnyxxMgrTypeInfo(BOnyxxVoltageInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.voltageInput, "type.OnyxxVoltageInputProxyExtPoint")); 
        
        list.add(new OnyxxMgrTypeInfo(BOnyxxResistiveInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.resistiveInput, "type.OnyxxResistiveInputProxyExtPoint"));
        
        list.add(new OnyxxMgrTypeInfo(BOnyxxResistiveInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            BThermistorType3Conversion.DEFAULT, BPointTypeEnum.resistiveInput, "type.OnyxxThermistorInputProxyExtPoint"));
        
        list.add(new OnyxxMgrTypeInfo(BOnyxxCurrentInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.currentInput, "type.OnyxxCurrentInputProxyExtPoint"));

        list.add(new OnyxxMgrTypeInfo(BOnyxxCounterInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.resistivePulseInput, "type.OnyxxCounterInputProxyExtPoint"));

        list.add(new OnyxxMgrTypeInfo(BOnyxxBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.booleanResistiveInput, "type.OnyxxBooleanInputResistiveProxyExtPoint"));

        list.add(new OnyxxMgrTypeInfo(BOnyxxBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.booleanVoltageInput, "type.OnyxxBooleanInputVoltageProxyExtPoint"));

        list.add(new OnyxxMgrTypeInfo(BOnyxxBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.booleanCurrentInput, "type.OnyxxBooleanInputCurrentProxyExtPoint"));

        list.add(new OnyxxMgrTypeInfo(BOnyxxDigitalBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
          null, BPointTypeEnum.digitalBooleanInput, "type.OnyxxDigitalBooleanInputProxyExtPoint"));


      }
      else if (pointEntry.getPointType() == BIoTypeEnum.analogOutput)
      {
        list.add(new OnyxxMgrTypeInfo(BOnyxxVoltageOutputProxyExt.TYPE.getTypeInfo(), BNumericWritable.TYPE.getTypeInfo(),
            null, BPointTypeEnum.voltageOutput, "type.OnyxxVoltageOutputProxyExtWritable"));
      }
      else if (pointEntry.getPointType() == BIoTypeEnum.booleanOutput)
      {
        list.add(new OnyxxMgrTypeInfo(BOnyxxBooleanOutputProxyExt.TYPE.getTypeInfo(), BBooleanWritable.TYPE.getTypeInfo(),
            null, BPointTypeEnum.booleanOutput, "type.OnyxxBooleanOutputProxyExtWritable"));
      }
      else if (pointEntry.getPointType() == BIoTypeEnum.digitalInput)
      {
        list.add(new OnyxxMgrTypeInfo(BOnyxxDigitalBooleanInputProxyExt.TYPE.getTypeInfo(), BBooleanPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.digitalBooleanInput, "type.OnyxxDigitalBooleanInputProxyExtPoint"));
      }
      else if (pointEntry.getPointType() == BIoTypeEnum.pressureInput)
      {
        list.add(new OnyxxMgrTypeInfo(BOnyxxVavPressureInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.pressureInput, "type.OnyxxVavPressureInputProxyExtPoint"));
      }
      else if (pointEntry.getPointType() == BIoTypeEnum.internalTemperatureInput)
      {
        list.add(new OnyxxMgrTypeInfo(BOnyxxInternalTemperatureInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.internalTemperatureInput, "type.OnyxxInternalTemperatureInputProxyExtPoint"));
      }
      else if (pointEntry.getPointType() == BIoTypeEnum.internalVoltageRegulator3_3VInput)
      {
        list.add(new OnyxxMgrTypeInfo(BOnyxxInternalVoltageRegulator3_3VInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.internalVoltageRegulator3_3VInput, "type.OnyxxInternalVoltageRegulator3_3VInputProxyExtPoint"));
      }
      else if (pointEntry.getPointType() == BIoTypeEnum.internalVoltageRegulator5VInput)
      {
        list.add(new OnyxxMgrTypeInfo(BOnyxxInternalVoltageRegulator5VInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.internalVoltageRegulator5VInput, "type.OnyxxInternalVoltageRegulator5VInputProxyExtPoint"));
      }
      else if (pointEntry.getPointType() == BIoTypeEnum.internalVoltageRegulator15VInput)
      {
        list.add(new OnyxxMgrTypeInfo(BOnyxxInternalVoltageRegulator15VInputProxyExt.TYPE.getTypeInfo(), BNumericPoint.TYPE.getTypeInfo(),
            null, BPointTypeEnum.internalVoltageRegulator15VInput, "type.OnyxxInternalVoltageRegulator15VInputProxyExtPoint"));
      }
      else
      {
        // An unrecognized I/O kind is logged, and the empty array leaves no type to choose for
        // that entry.
        BOnyxxNetwork.LOG.error("did not find a valid point type: " + pointEntry.getPointType());
        return new MgrTypeInfo[0];
      }
      
      return (MgrTypeInfo[]) list.toArray(new MgrTypeInfo[list.size()]);
    }
    
    /**
     * Fills a new row for a discovered entry. The row target is the point already built from the
     * chosen type info, so its proxy is an Onyxx proxy.
     */
    public void toRow(Object obj, MgrEditRow row)
    {
      BOnyxxPointEntry pointEntry = (BOnyxxPointEntry)obj;
      BOnyxxProxyExt ext = (BOnyxxProxyExt) ((BControlPoint)row.getTarget()).getProxyExt();

      // The default name comes from the lexicon key "default." plus the entry's enum tag plus
      // "Name".
      row.setDefaultName(lex.getText("default." + pointEntry.getPointType().getTag() + "Name"));

      // The address comes from the discovered entry and goes into the proxy port address column.
      // The point type cell is read back from the proxy, which newInstance set from the chosen
      // type info rather than from the entry.
      row.setCell(colAddress, BInteger.make(pointEntry.getAddress()));
      row.setCell(colPointType, ext.getPointType());
    }
    
    /**
     * Whether a discovered entry already has a point is decided by the entry's own is check. Any
     * exception, including a failed cast, counts as no match.
     */
    public boolean isExisting(Object obj, BComponent comp)
    {
      try
      {
        BOnyxxPointEntry pointEntry = (BOnyxxPointEntry)obj;
        return pointEntry.is(comp);
      }
      catch(Throwable e)
      {
        return false;
      }
    }
  }
  
  /**
   * Save most recent learn table.
   */
  static class State
    extends MgrState
  {
    /**
     * Stores only a reference to the manager's last learn array, alongside the base state.
     */
    protected void saveForOrd(BAbstractManager mgr)
    {
      super.saveForOrd(mgr);
      BOnyxxDriverPointManager m = (BOnyxxDriverPointManager)mgr;
      lastLearn = m.lastLearn;
    }
    
    /**
     * The learn table is refilled only when a previous discovery was saved, so a manager with no
     * earlier learn keeps an empty table.
     */
    protected void restoreForOrd(BAbstractManager mgr)
    {
      super.restoreForOrd(mgr);
      BOnyxxDriverPointManager m = (BOnyxxDriverPointManager)mgr;
      if (lastLearn != null)
      {
        m.lastLearn = lastLearn;
        m.getLearn().updateRoots(lastLearn);
      }
    }      
    
    BOnyxxPointEntry[] lastLearn = null;
  }
  
  // Collects the discovered entries from the component's children, which here is the finished job,
  // and caches them for State. It loads each entry's slots before the learn table reads their
  // properties.
  private final void updateDiscoveryRows(BComponent component) 
  {
        BOnyxxPointEntry[] pnts = (BOnyxxPointEntry[])component.getChildren(BOnyxxPointEntry.class);
        lastLearn = pnts;
        for(int i = 0; i < pnts.length; i++)
          pnts[i].loadSlots();
        getLearn().updateRoots(pnts);
  }
  
  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////  
  
  MgrColumn colName      = new MgrColumn.Name();
  // Learn.toRow reuses colAddress and colPointType to fill learn rows. Both read through the
  // point's proxy extension slot, so they work only on points carrying an Onyxx proxy.
  MgrColumn colType      = new MgrColumn.Type(1);
  MgrColumn colAddress = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BOnyxxProxyExt.portAddress }, 1);
  MgrColumn collPollFrequency = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BOnyxxProxyExt.pollFrequency}, 1);
  MgrColumn colConversion  = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BOnyxxProxyExt.conversion}, 1);
  MgrColumn colFacets      = new MgrColumn.Prop(BControlPoint.facets, 1);
  MgrColumn colPointType = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BOnyxxProxyExt.pointType }, 5);
  MgrColumn colString      = new MgrColumn.ToString(lex.getText("pointManager.out"), 0);
  
  // The array order is the column order of the point table, and Model.makeColumns returns this
  // same array.
  MgrColumn[] cols       = new MgrColumn[] 
  { 
    colName, 
    colType, 
    colAddress,
    collPollFrequency,
    colConversion,
    colPointType,
    colString,
    colFacets
  };
  
  // Set in init and used by the discover command to submit the discovery job.
  private BOnyxxPointDeviceExt deviceExt = null;
  // Written by updateDiscoveryRows after each discovery and by State on restore, and read by State
  // on save.
  private BOnyxxPointEntry[] lastLearn = null;
  
  // Declared static so it is initialized before the instance column fields that read lexicon text
  // for their labels.
  static Lexicon lex  = Lexicon.make(BOnyxxDriverPointManager.class);
  // The three icons are shared by all instances and chosen per entry in Learn.getIcon.
  static BImage floatIcon   = BImage.make("module://icons/x16/statusNumeric.png");
  static BImage booleanIcon = BImage.make("module://icons/x16/statusBoolean.png");
  static BImage mixIcon     = BImage.make("module://icons/x16/statusMixed.png");
}
