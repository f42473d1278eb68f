/*
 * Runs a serial LCD front panel as a network component: its properties hold display, security and
 * timing settings, and its methods build data pages and switch among fixed menu, settings,
 * schedule, alarm, reboot and dialog pages. After steady state a background thread shows the
 * splash image and then invokes updateInterface, which rebuilds the data pages from the point
 * extensions returned by a BQL query and calls refreshDevice. refreshDevice verifies the panel,
 * shows the security or main menu page and schedules checkStatus every five seconds. That check
 * blanks the panel after deviceTimeout without input, or else refreshes the current data page. The
 * fields curLcdPage, curPage, page and passcodeVerified are shared by the page objects, worker
 * threads and actions, and every drawing goes out through sendCommand or sendCommands.
 */
package com.callavo.lcd;

import com.callavo.lcd.comm.BSerialLcdUnsolicitedReceive;
import com.callavo.lcd.comm.SerialLcdComm;
import com.callavo.lcd.comm.SerialLcdCommReceiver;
import com.callavo.lcd.command.SerialLcdBacklightCommand;
import com.callavo.lcd.command.SerialLcdClearCommand;
import com.callavo.lcd.command.SerialLcdCommand;
import com.callavo.lcd.command.SerialLcdLineCommand;
import com.callavo.lcd.command.SerialLcdPrintCommand;
import com.callavo.lcd.command.SerialLcdRestorePageCommand;
import com.callavo.lcd.messages.SerialLcdMessage;
import com.callavo.lcd.messages.SerialLcdVerifyMessage;
import com.callavo.lcd.point.BSerialLcdPointExtension;
import com.callavo.lcd.ui.SerialLcdAlarmConsolePage;
import com.callavo.lcd.ui.SerialLcdAlarmDetailsPage;
import com.callavo.lcd.ui.SerialLcdAlarmPage;
import com.callavo.lcd.ui.SerialLcdBasicPage;
import com.callavo.lcd.ui.SerialLcdDialogBox;
import com.callavo.lcd.ui.SerialLcdInvalidDevicePage;
import com.callavo.lcd.ui.SerialLcdMainMenuPage;
import com.callavo.lcd.ui.SerialLcdPage;
import com.callavo.lcd.ui.SerialLcdRebootPage;
import com.callavo.lcd.ui.SerialLcdSchedDetailsPage;
import com.callavo.lcd.ui.SerialLcdScheduleEventPage;
import com.callavo.lcd.ui.SerialLcdScheduleGrid;
import com.callavo.lcd.ui.SerialLcdSchedulePage;
import com.callavo.lcd.ui.SerialLcdScheduleSelectEvent;
import com.callavo.lcd.ui.SerialLcdSecurityPage;
import com.callavo.lcd.ui.SerialLcdSettingsIPPage;
import com.callavo.lcd.ui.SerialLcdSettingsPage;
import com.callavo.lcd.ui.SerialLcdSettingsTimezonePage;
import com.callavo.lcd.ui.SerialLcdSplashPage;
import com.tridium.alarm.BConsoleRecipient;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.serial.BSerialNetwork;
import com.tridium.util.ArrayUtil;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.collection.BITable;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.SortUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Serial network whose only job is driving the LCD panel. It accepts no child components, hides
 * the wire sheet and device manager views, and holds one instance of each fixed page plus a
 * growable array of data pages built from point extensions.
 */
@NiagaraType
@NiagaraProperties(
{
  // The slot annotations mirror the hand-written Property fields further down, so a default, facet
  // or flag changed in one place has to be changed in the other to keep them consistent.
  @NiagaraProperty(
    name = "menuText",
    type = "String",
    defaultValue = "JENEsys LCD Interface",
    facets = @Facet("BFacets.make(\"fieldWidth\", BInteger.make(21))")
       ),
  @NiagaraProperty(
    name = "unsolicitedReceiveHandler",
    type = "BSerialLcdUnsolicitedReceive",
    defaultValue = "new BSerialLcdUnsolicitedReceive()"
       ),
  @NiagaraProperty(
    name = "securityEnabled",
    type = "boolean",
    defaultValue = "true"
       ),
  @NiagaraProperty(
    name = "passcode",
    type = "String",
    defaultValue = "\"5969\"",
    facets = @Facet("BFacets.make(\"min\", BInteger.make(4), \"max\", BInteger.make(4), \"fieldWidth\", BInteger.make(5))")
       ),
  @NiagaraProperty(
    name = "displaySystemSettings",
    type = "boolean",
    defaultValue = "true"
       ),
  @NiagaraProperty(
    name = "deviceTimeout",
    type = "BRelTime",
    defaultValue = "BRelTime.makeMinutes(2)",
    facets = @Facet("BFacets.make(\"min\", BRelTime.makeSeconds(30), \"max\", BRelTime.makeHours(1))")
       ),
  @NiagaraProperty(
    name = "startupDelay",
    type = "BRelTime",
    defaultValue = "BRelTime.make(0) ",
    facets = @Facet("BFacets.make(\"min\", BRelTime.make(0), \"max\", BRelTime.makeMinutes(30))")
       ),
  @NiagaraProperty(
    name = "pageNames",
    type = "BEnumRange",
    defaultValue = "BEnumRange.make(new int[] { 1, 2, 3 }, new String[] { \"Page$201\", \"Page$202\", \"Page$203\" } )"
       ),
  @NiagaraProperty(
    name = "maxValueWidth",
    type = "int",
    defaultValue = "50",
    facets = @Facet("BFacets.make(\"min\", BInteger.make(20), \"max\", BInteger.make(60))")
       ),
  @NiagaraProperty(
    name = "rapidPressCount",
    type = "int",
    defaultValue = "2",
    facets = @Facet("BFacets.make(\"min\", BInteger.make(1), \"max\", BInteger.make(5))")
       ),
  @NiagaraProperty(
    name = "rapidPressTime",
    type = "BRelTime",
    defaultValue = "BRelTime.make(1000)",
    facets = @Facet("BFacets.make(\"min\", BRelTime.make(0), \"max\", BRelTime.make(3000), BFacets.SHOW_MILLISECONDS, BBoolean.TRUE)")
       ),
  @NiagaraProperty(
    name = "splashTime",
    type = "BRelTime",
    defaultValue = "BRelTime.makeSeconds(3)",
    facets = @Facet("BFacets.make(\"min\", BRelTime.makeSeconds(1), \"max\", BRelTime.makeSeconds(10))"),
       flags = Flags.HIDDEN                                
   ),
  @NiagaraProperty(
    name = "lcdPointExtenstions",
    type = "BOrd",
    defaultValue = "BOrd.make(bqlExtensions) ",
       flags = Flags.READONLY                                
   ),
  @NiagaraProperty(
    name = "lcdAlarmExtenstions",
    type = "BOrd",
    defaultValue = "BOrd.make(bqlAlarmExtensions)",
       flags = Flags.READONLY                                
   ),
  @NiagaraProperty(
    name = "lcdScheduleExtenstions",
    type = "BOrd",
    defaultValue = "BOrd.make(bqlSchedExtensions)",
       flags = Flags.READONLY                                
   ),  
  @NiagaraProperty(
    name = "deviceDateCode",
    type = "String",
    defaultValue = "",
       flags = Flags.READONLY | Flags.TRANSIENT                                
   ),
  @NiagaraProperty(
    name = "deviceLotNumber",
    type = "int",
    defaultValue = "-1",
       flags = Flags.READONLY | Flags.TRANSIENT                                
   ),
  @NiagaraProperty(
    name = "lastCommand",
    type = "int",
    defaultValue = "-1",
       flags = Flags.READONLY | Flags.TRANSIENT                                
   ),
  @NiagaraProperty(
    name = "burnLogoAtSteadyState",
    type = "boolean",
    defaultValue = "true",
       flags = Flags.HIDDEN                                
   ),
  @NiagaraProperty(
    name = "logoRowValues",
    type = "String",
    defaultValue = "rows[0] + \",\" + rows[1] + \",\" + rows[2] + \",\" + rows[3] + \",\" + rows[4] + \",\" + rows[5] + \",\" + rows[6] + \",\" + rows[7]",
       flags = Flags.HIDDEN                                
   ),
  @NiagaraProperty(
    name = "logoColumnValues",
    type = "String",
    defaultValue = "cols[0] + \",\" + cols[1] + \",\" + cols[2] + \",\" + cols[3] + \",\" + cols[4] + \",\" + cols[5] + \",\" + cols[6] + \",\" + cols[7]",
       flags = Flags.HIDDEN                                
   )
})

@NiagaraActions(
{
  // The updateInterface, rebuildSplashPage and checkStatus actions are ASYNC, so invoking them
  // does not block the caller. interfaceBurnIn and restoreDefaultSplashImage run on the invoking
  // thread.
  @NiagaraAction(
    name = "updateInterface",
           flags = Flags.ASYNC                              
   ),
  @NiagaraAction(
    name  = "rebuildSplashPage",
    flags = Flags.ASYNC
  ),
  @NiagaraAction(
    name  = "checkStatus",
    flags = Flags.ASYNC | Flags.HIDDEN
  ),
  @NiagaraAction(
    name = "interfaceBurnIn",
           flags = Flags.HIDDEN                                
   ),
  @NiagaraAction(
    name = "restoreDefaultSplashImage"
   )
})


public class BSerialLcdNetwork
  extends BSerialNetwork
{
////////////////////////////////////////////////////////////////
// Define fields with $lex
////////////////////////////////////////////////////////////////   
  public static final Lexicon lex = Lexicon.make( BSerialLcdNetwork.class );
  
////////////////////////////////////////////////////////////////
// Extentions BOX String Variables
////////////////////////////////////////////////////////////////   
  private final static String bqlExtensions = "station:|slot:/|bql:select page, sortOrder, labelText, slot, writable, parent, parent.slotPath as 'Parent Slot Path' from lynxLCD:SerialLcdPointExtension";

  // Default for the read-only lcdAlarmExtenstions property; resolving it yields a table with each
  // alarm extension's label text, its parent and the parent's slot path.
  private final static String bqlAlarmExtensions = "station:|slot:/|bql:select labelText, parent, parent.slotPath as 'Parent Slot Path' from lynxLCD:SerialLcdAlarmExtension";
   
  // Default for the read-only lcdScheduleExtenstions property, listing the same three columns for
  // every schedule extension.
  private final static String bqlSchedExtensions = "station:|slot:/|bql:select labelText, parent, parent.slotPath as 'Parent Slot Path' from lynxLCD:SerialLcdScheduleExtension";

////////////////////////////////////////////////////////////////
// Defaults for Logo Burn
////////////////////////////////////////////////////////////////      
  public static final String[] rows = {
    "80C0C0E06070303818181C0C0C0C0C0C0C0C0C0C0C0C0C0C0C1818193A32367CFCF8F8F0F0E0C08000000000000000E0800010C0",
    "C0701C0E07030100000000000000000000C0E090C8ECE4E46626040400000000000000000000010307FFFFFFFFFFFCF08080E0F0FFFFFEFCFF3E",
    "FCFCFCFCFCFCFCFC00000000FCFCFCFCFCFCFCFCFCFCFCFCFCFCFCFCFC000000FCFCFCFCFCFCFCFCFCFCF0C000000000FCFCFCFCFCFCFCFC000000FCFCFCFCFEFFFCFCFCFCFCFCFCFCFCFCFC000000003FFFFFFFFFFFFFFEF8F0E0E0C0C0C0C0C0C0E0E0E0F0F8FCFFFFFFFFFFFFFFFFFFFFFFFF7F3F1F0F01",
    "FFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFFF1F1F1F1F1F1F1F100000000FFFFFFFFFFFFFFFFFFFFFFFFFFFCF0C0FFFFFFFFFFFFFFFF000000FFFFFFFFFFFFFFFFF1F1F1F1F1F1F1F1000000000000000103070F0F1F1F3F3F3F3F7F7F7F7F7F5F1F1F1F1F1F1F1F1F0F0F0F0707030301",
    "80808080FFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF878787878787878780000000FFFFFFFFFFFFFF00030F3FFFFFFFFFFFFFFFFFFFFFFFFFFF000000FFFFFFFFFFFFFFFF878787878787878780000000F0F8F8BC1C1C1C1C1C1C0000000C7CFCFCF08000000000C0F8FCFC3C0C00C0F0F8F8BC1C1C0C0C1C1C",
    "3F3F3F3F3F3F3F3F1F0F0703000000003F3F3F3F3F3F3F3F3F3F3F3F3F3F3F3F1F0000003F3F3F3F3F3F3F0000000000071F3F3F3F3F3F3F3F3F3F3F0000003F3F3F3F3F3F3F3F3F3F3F3F3F3F3F3F1F0000000103070F0F0E1EFEFCF8F000000000031F7FFFF8E0F0FEFF3F0701000000000307070F0F1E9EFCFCF8F0",
    "068EEEEE8E8E0E8E8E0E0E8E8E0E0E0E0E8EEE6E0E0E0E8E8E0E0E8E8E0E8E8E0E8E8E0E8E8E0E8E8E0E8E8E8E0E0E8E8E8E8E0E0E0E8E8E0E8E0E8EAE2E0E8E8E0E8E8E0E0E0E8E8E8E8E0E0E0E0E0E0E0E0E0E0E0E0E0E0F070707030100000000000080F3FFFF3F07010000000000000007070606070707070301",
    "1C1F13180F0740437F380E03000000001C1F1310101040437F380E03001C1F031D1F0310190F1F19081B171E0D617E1F11180F07001C1F0301001C1F03001C1F031D1F03004E5F51783F070000000000000000000000000000000000000000060F0E0F07070301"
    };

  // Eight column values that go with the eight rows strings. Both arrays are joined with commas
  // into the logo property defaults, and doRestoreDefaultSplashImage joins them again the same
  // way.
  public static final int[] cols = { 75, 70, 6, 6, 2, 2, 2, 2 };
      
////////////////////////////////////////////////////////////////
// menuText property
////////////////////////////////////////////////////////////////  
  public static final Property menuText = newProperty( 0, 
    "JENEsys LCD Interface", 
    BFacets.make( "fieldWidth", BInteger.make(21) ) );
  /**@Slot for the menuText property.*/
  public String getMenuText() { return getString( menuText ); }
  /**@Slot for the menuText property.*/
  public void setMenuText( String v ) { setString( menuText, v, null ); }

////////////////////////////////////////////////////////////////
// unsolicitedReceiveHandler property
////////////////////////////////////////////////////////////////  
  public static final Property unsolicitedReceiveHandler = newProperty( 0,
      new BSerialLcdUnsolicitedReceive(), null );
  // Child component that handles data the panel sends without being asked; it is created with the
  // network as the property default.
  public BSerialLcdUnsolicitedReceive getUnsolicitedReceiveHandler() { return (BSerialLcdUnsolicitedReceive)get( unsolicitedReceiveHandler ); }
  // Replaces the unsolicited-receive child with the given instance through the normal property
  // set.
  public void setUnsolicitedReceiveHandler( BSerialLcdUnsolicitedReceive v ) { set( unsolicitedReceiveHandler, v, null ); }

////////////////////////////////////////////////////////////////
// securityEnabled property
////////////////////////////////////////////////////////////////  
  public static final Property securityEnabled = newProperty( 0,
    true, null);
  /**@Slot for the securityEnabled property.*/
  public boolean getSecurityEnabled() { return getBoolean( securityEnabled ); }
  /**@Slot for the securityEnabled property.*/
  public void setSecurityEnabled( boolean v ) { setBoolean( securityEnabled, v, null ); }

////////////////////////////////////////////////////////////////
// passcode property
////////////////////////////////////////////////////////////////  
  public static final Property passcode = newProperty( 0,
    "5969",
    BFacets.make( "min", BInteger.make(4), 
                  "max", BInteger.make(4), 
                  "fieldWidth", BInteger.make(5) ) );
  // Panel passcode; its facets hold it to exactly four characters and a field width of five when
  // edited.
  public String getPasscode() { return getString( passcode ); }
  // Stores a new passcode; only the facets on the property bound its length.
  public void setPasscode( String v ) { setString( passcode, v, null ); }

////////////////////////////////////////////////////////////////
// displaySystemSettings property
////////////////////////////////////////////////////////////////  
  public static final Property displaySystemSettings = newProperty( 0,
    true, null);
  /**@Slot for the displaySystemSettings property.*/
  public boolean getDisplaySystemSettings() { return getBoolean( displaySystemSettings ); }
  /**@Slot for the displaySystemSettings property.*/
  public void setDisplaySystemSettings( boolean v ) { setBoolean( displaySystemSettings, v, null ); }
   
////////////////////////////////////////////////////////////////
// deviceTimeout property
////////////////////////////////////////////////////////////////  
  public static final Property deviceTimeout = newProperty( 0, 
    BRelTime.makeMinutes(2), 
    BFacets.make( "min", BRelTime.makeSeconds(30), 
                  "max", BRelTime.makeHours(1) ) );
  /**@Slot for the deviceTimeout property.*/
  public BRelTime getDeviceTimeout() { return (BRelTime)get( deviceTimeout ); }
  /**@Slot for the deviceTimeout property.*/
  public void setDeviceTimeout( BRelTime v ) { set( deviceTimeout, v, null ); }
  
////////////////////////////////////////////////////////////////
// startupDelay property
////////////////////////////////////////////////////////////////  
  public static final Property startupDelay = newProperty( 0, 
    BRelTime.make(0), 
    BFacets.make( "min", BRelTime.make(0), 
                  "max", BRelTime.makeMinutes(30) ) );
  /**@Slot for the startupDelay property.*/
  public BRelTime getStartupDelay() { return (BRelTime)get( startupDelay ); }
  /**@Slot for the startupDelay property.*/
  public void setStartupDelay( BRelTime v ) { set( startupDelay, v, null ); }
    
////////////////////////////////////////////////////////////////
// pageNames property
////////////////////////////////////////////////////////////////  
  public static final Property pageNames = newProperty( 0,
    BEnumRange.make( new int[] { 1, 2, 3 }, new String[] { "Page$201", "Page$202", "Page$203" } ), null);
  /**@Slot for the pageNames property.*/
  public BEnumRange getPageNames() { return (BEnumRange)get( pageNames ); }
  /**@Slot for the pageNames property.*/
  public void setPageNames( BEnumRange v ) { set( pageNames, v, null ); }
    
////////////////////////////////////////////////////////////////
// maxValueWidth property
////////////////////////////////////////////////////////////////  
  public static final Property maxValueWidth = newProperty( 0, 
    50, 
    BFacets.make( "min", BInteger.make(20), 
                  "max", BInteger.make(60) ) );
  // Upper limit, 20 to 60 by facets, on the value column width of any data page; UpdateInterface
  // clamps each extension's own width to this value.
  public int getMaxValueWidth() { return getInt( maxValueWidth ); }
  // Changes take effect on the next updateInterface run, because page widths are only set while
  // pages are being built.
  public void setMaxValueWidth( int v ) { setInt( maxValueWidth, v, null ); }
    
////////////////////////////////////////////////////////////////
// rapidPressCount property
////////////////////////////////////////////////////////////////  
  public static final Property rapidPressCount = newProperty( 0, 
    2, 
    BFacets.make( "min", BInteger.make(1), 
                  "max", BInteger.make(5) ) );
  // Number of rapid button presses, 1 to 5 by facets, read together with rapidPressTime.
  public int getRapidPressCount() { return getInt( rapidPressCount ); }
  // Sets the rapid press count; the facets keep it between one and five.
  public void setRapidPressCount( int v ) { setInt( rapidPressCount, v, null ); }
    
////////////////////////////////////////////////////////////////
// rapidPressTime property
////////////////////////////////////////////////////////////////  
  public static final Property rapidPressTime = newProperty( 0, 
    BRelTime.make(1000), 
    BFacets.make( "min", BRelTime.make(0), 
                  "max", BRelTime.make(3000), 
                  BFacets.SHOW_MILLISECONDS, BBoolean.TRUE ) );
  /**@Slot for the rapidPressTime property.*/
  public BRelTime getRapidPressTime() { return (BRelTime)get( rapidPressTime ); }
  /**@Slot for the rapidPressTime property.*/
  public void setRapidPressTime( BRelTime v ) { set( rapidPressTime, v, null ); }
    
////////////////////////////////////////////////////////////////
// splashTime property
////////////////////////////////////////////////////////////////  
  public static final Property splashTime = newProperty( Flags.HIDDEN, 
    BRelTime.makeSeconds(3), 
    BFacets.make( "min", BRelTime.makeSeconds(1), 
                  "max", BRelTime.makeSeconds(10) ) );
  
  /**@Slot for the splashTime property.*/
  public BRelTime getSplashTime() { return (BRelTime)get( splashTime ); }
  /**@Slot for the splashTime property.*/
  public void setSplashTime( BRelTime v ) { set( splashTime, v, null ); }
   
////////////////////////////////////////////////////////////////
// lcdPointExtenstions property
////////////////////////////////////////////////////////////////  
  public static final Property lcdPointExtenstions = newProperty(Flags.READONLY,
      BOrd.make(bqlExtensions)
  , null );
  /**@Slot for the lcdPointExtenstions property.*/
  public BOrd getLcdPointExtenstions() { return (BOrd)get( lcdPointExtenstions ); }
   /**@Slot for the lcdPointExtenstions property.*/
  public void setLcdPointExtenstions( BOrd v ) { set( lcdPointExtenstions, v, null ); }       
    
////////////////////////////////////////////////////////////////
// lcdAlarmExtenstions property
////////////////////////////////////////////////////////////////  
  public static final Property lcdAlarmExtenstions = newProperty( Flags.READONLY,
     BOrd.make( bqlAlarmExtensions ),
     null );
  /**@Slot for the lcdAlarmExtenstions property.*/
  public BOrd getLcdAlarmExtenstions() { return (BOrd)get( lcdAlarmExtenstions ); }
   /**@Slot for the lcdAlarmExtenstions property.*/
  public void setLcdAlarmExtenstions( BOrd v ) { set( lcdAlarmExtenstions, v, null ); }
       
////////////////////////////////////////////////////////////////
// lcdScheduleExtenstions property
////////////////////////////////////////////////////////////////  
  public static final Property lcdScheduleExtenstions = newProperty( Flags.READONLY,
     BOrd.make( bqlSchedExtensions ),
     null );
  /**@Slot for the lcdScheduleExtenstions property.*/
  public BOrd getLcdScheduleExtenstions() { return (BOrd)get( lcdScheduleExtenstions ); }
   /**@Slot for the lcdScheduleExtenstions property.*/
  public void setLcdScheduleExtenstions( BOrd v ) { set( lcdScheduleExtenstions, v, null ); }
      
////////////////////////////////////////////////////////////////
// deviceDateCode property
////////////////////////////////////////////////////////////////  
  public static final Property deviceDateCode = newProperty( Flags.READONLY | Flags.TRANSIENT, 
    "", 
    null );
  /**@Slot for the deviceDateCode property.*/
  public String getDeviceDateCode() { return getString( deviceDateCode ); }
  /**@Slot for the deviceDateCode property.*/
  public void setDeviceDateCode( String v ) { setString( deviceDateCode, v, null ); }
    
////////////////////////////////////////////////////////////////
// deviceLotNumber property
////////////////////////////////////////////////////////////////  
  public static final Property deviceLotNumber = newProperty( Flags.READONLY | Flags.TRANSIENT, 
    -1, 
    null );
  /**@Slot for the deviceLotNumber property.*/
  public int getDeviceLotNumber() { return getInt( deviceLotNumber ); }
  /**@Slot for the deviceLotNumber property.*/
  public void setDeviceLotNumber( int v ) { setInt( deviceLotNumber, v, null ); }
   
////////////////////////////////////////////////////////////////
// lastCommand property
////////////////////////////////////////////////////////////////  
  public static final Property lastCommand = newProperty( Flags.READONLY | Flags.TRANSIENT, 
    -1, 
    null );
  /**@Slot for the lastCommand property.*/
  public int getLastCommand() { return getInt( lastCommand ); }
  /**@Slot for the lastCommand property.*/
  public void setLastCommand( int v ) { setInt( lastCommand, v, null ); }
  
////////////////////////////////////////////////////////////////
// burnLogoAtSteadyState property
////////////////////////////////////////////////////////////////  
  public static final Property burnLogoAtSteadyState = newProperty( Flags.HIDDEN, 
    true, 
    null );
  /**@Slot for the burnLogoAtSteadyState property.*/
  public boolean getBurnLogoAtSteadyState() { return getBoolean( burnLogoAtSteadyState ); }
  /**@Slot for the burnLogoAtSteadyState property.*/
  public void setBurnLogoAtSteadyState( boolean v ) { setBoolean( burnLogoAtSteadyState, v, null ); }
  
////////////////////////////////////////////////////////////////
// logoRowValues property
////////////////////////////////////////////////////////////////  
  public static final Property logoRowValues = newProperty( Flags.HIDDEN, 
    rows[0] + "," + rows[1] + "," + rows[2] + "," + rows[3] + "," + rows[4] + "," + rows[5] + "," + rows[6] + "," + rows[7],
    null );
  // Comma-joined logo row data; by default the eight entries of rows in order.
  public String getLogoRowValues() { return getString( logoRowValues ); }
  // Overwrites the logo rows; doRestoreDefaultSplashImage puts the built-in values back.
  public void setLogoRowValues( String v ) { setString( logoRowValues, v, null ); }
    
////////////////////////////////////////////////////////////////
// logoColumnValues property
////////////////////////////////////////////////////////////////  
  public static final Property logoColumnValues = newProperty( Flags.HIDDEN, 
    cols[0] + "," + cols[1] + "," + cols[2] + "," + cols[3] + "," + cols[4] + "," + cols[5] + "," + cols[6] + "," + cols[7],
    null );
  // Comma-joined logo column data; by default the eight entries of cols in order.
  public String getLogoColumnValues() { return getString( logoColumnValues ); }
  // Overwrites the logo columns; doRestoreDefaultSplashImage puts the built-in values back.
  public void setLogoColumnValues( String v ) { setString( logoColumnValues, v, null ); }
    
////////////////////////////////////////////////////////////////
// updateInterface action
////////////////////////////////////////////////////////////////  
  public static final Action updateInterface = newAction( Flags.ASYNC, null );
  // Runs doUpdateInterface through the action, which starts yet another thread for the rebuild, so
  // a call here returns before any page exists.
  public void updateInterface() { invoke( updateInterface, null, null ); }

////////////////////////////////////////////////////////////////
// rebuildSplashPage action
////////////////////////////////////////////////////////////////  
  public static final Action rebuildSplashPage = newAction( Flags.ASYNC, null );
  // Runs doRebuildSplashPage, which redraws the splash image and then the menu or security page.
  public void rebuildSplashPage() { invoke( rebuildSplashPage, null, null ); }
  
////////////////////////////////////////////////////////////////
// checkStatus action
////////////////////////////////////////////////////////////////  
  public static final Action checkStatus = newAction( Flags.ASYNC | Flags.HIDDEN, null );
  // Runs doCheckStatus; refreshDevice schedules this action every five seconds through Clock.
  public void checkStatus() { invoke( checkStatus, null, null ); }

////////////////////////////////////////////////////////////////
// interfaceBurnIn action
////////////////////////////////////////////////////////////////  
  public static final Action interfaceBurnIn = newAction( Flags.HIDDEN, null );
  // Toggles the burn-in pattern: the first call starts the thread and the next one asks it to
  // stop.
  public void interfaceBurnIn() { invoke( interfaceBurnIn, null, null ); }
  
////////////////////////////////////////////////////////////////
// restoreDefaultSplashImage action
////////////////////////////////////////////////////////////////  
  public static final Action restoreDefaultSplashImage = newAction( 0, null );
  // Runs doRestoreDefaultSplashImage to reset both logo strings to the built-in arrays.
  public void restoreDefaultSplashImage() { invoke( restoreDefaultSplashImage, null, null ); }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////    
  public Type getType() { return TYPE; }
  // Type object registered for this class, returned by getType.
  public static final Type TYPE = Sys.loadType(BSerialLcdNetwork.class);
     
  // Reports this component's own type as its only service type.
  public Type[] getServiceTypes() {
    return new Type[] { getType() };
  }
  
////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  public BSerialLcdNetwork() {}  
  
////////////////////////////////////////////////////////////////
// Type Tables
////////////////////////////////////////////////////////////////
  public final Type getDeviceType() { return BDevice.TYPE; }
  // Device and device folder types are the plain base types, and isChildLegal refuses every child,
  // so neither is ever added under this network.
  public final Type getDeviceFolderType() { return BDeviceFolder.TYPE; }
  
////////////////////////////////////////////////////////////////
// Startup
////////////////////////////////////////////////////////////////
   
  public void changed(Property property, Context context)
  {
    // Property changes made before the component is running, such as during decoding, do nothing
    // here.
    if (!isRunning()) return;
    // Only a change to securityEnabled triggers work: the passcode state and the data pages are
    // rebuilt.
    if( ((Object) property).equals( securityEnabled ) )
    {
      // Turning security off counts the user as verified right away, and turning it on forces the
      // passcode to be entered again.
      passcodeVerified = !getSecurityEnabled();

      // doUpdateInterface only starts a thread, so any error it prints comes from starting that
      // thread, not from the rebuild itself.
      try {doUpdateInterface();}
      catch(Exception e) {e.printStackTrace();}
    }
  }
 
  
  // Returns before super.started() when the component is not running, so the base network's
  // startup is skipped in that case.
  public final void started() throws Exception {
    // Same running guard as in changed and atSteadyState.
    if (!isRunning()) return;
    super.started();
  }

  // Panel startup runs on its own thread so the station's steady-state processing is not held up
  // by the startup delay or the splash time.
  public final void atSteadyState()
    throws Exception {
    // Without this guard a non-running network would start the splash thread.
    if (!isRunning()) return;

    // Anonymous thread: wait out startupDelay, show the splash image, wait splashTime, then invoke
    // updateInterface.
    Thread t = new Thread( )
      {
      	// sleep here is Thread.sleep, called on this new thread.
      	public void run()
      	{
      		// A zero delay, the default, skips the wait; the facets allow up to thirty minutes.
      		if( getStartupDelay().getMillis() > 0 )
      		{
	     			// An interrupt only cuts the delay short; startup goes on.
	     			try { sleep( getStartupDelay().getMillis() ); }
	     			catch(Exception e) {}
      		}
      		
          // With burnLogoAtSteadyState false no splash is drawn, but the splashTime wait below
          // still happens.
          if( getBurnLogoAtSteadyState() ) splashPage.displayPage();

         	//give that long enough to display before doing anything else
         	try { sleep( getSplashTime().getMillis() ); }
         	catch(Exception e) {}
         	
          // Invokes the async action and does not wait for it, so this thread ends once the
          // request is made.
          updateInterface();
      	}
      };
      
    // The thread starts before super.atSteadyState(), so both run side by side.
    t.start();

    // Base steady-state handling runs at once, without waiting for the panel thread.
    super.atSteadyState();
  }

  // Draws the reboot page before the base network shuts down.
  public void stopped()
  {
    // Calls rebootPage directly and sets curLcdPage to it, so input arriving during shutdown is
    // routed to the reboot page.
    displayRebootPage();
    // A failure in the base shutdown is printed rather than passed on, since stopped declares no
    // exceptions.
    try { super.stopped(); } catch( Exception e) { e.printStackTrace(); }
  }
  
////////////////////////////////////////////////////////////////
// Update Interface
////////////////////////////////////////////////////////////////   
  
 public void doRebuildSplashPage()
 {
	  // Redraws the splash image first, then replaces it at once with the page for the current
	  // security state.
	  splashPage.displayPage();
        
    // Goes to the main menu only when the passcode is verified and curPage is not -1; in every
    // other case the security page is shown.
    if (getPasscodeVerified() && curPage > -1) 
         displayMenuPage();
      else displaySecurityPage();
 }
 
 
 // Each call starts a fresh rebuild thread; nothing stops two rebuilds from running together, and
 // both reset the shared page array.
 public final void doUpdateInterface()
         throws Exception 
 { 
    // The rebuild does a BQL query and sends device traffic, so it runs away from the action
    // thread.
    UpdateInterface t = new UpdateInterface();
    t.start();
 }
  
  
  // Worker that rebuilds the data pages: it queries the point extensions, orders them by page,
  // then by sortOrder or label, packs them into SerialLcdBasicPage objects and finally calls
  // refreshDevice.
  private class UpdateInterface
      extends Thread
  {
    UpdateInterface()
    {
    }
    
    
    
    /**
     * The steps must run in this order, because refreshDevice at the end shows a page that depends
     * on the new page array and the new passcode state.
     */
    public void run()
    {
    	// Drops all old data pages; until the new ones are added, page is empty and clearPage does
    	// nothing.
    	page   = new SerialLcdBasicPage[0];
    	// Writes the outer field; the curPage declared below inside run is a separate local.
    	curPage = 0;
            
      // A rebuild resets verification, so with security on the passcode has to be entered again.
      passcodeVerified = !getSecurityEnabled();
      // The main menu is refreshed before the data pages are rebuilt.
      mainMenuPage.updateMenu();

     //Create the BQL query
     BOrd ordQuery = BOrd.make("station:|slot:/|bql:select from lynxLCD:SerialLcdPointExtension");

     // Resolving against this component gives the BQL query its context; the result is a table
     // whose rows are the extension components.
     BITable result = (BITable)ordQuery.resolve( BSerialLcdNetwork.this ).get();
     
     // The cursor walks the rows in query order, which does not follow page numbers.
     Cursor cursor = result.cursor();
     
     //Retrieve the extensions from the BITable
     BSerialLcdPointExtension exts[] = new BSerialLcdPointExtension[0];
     
     // Each row is appended with ArrayUtil.addOne, which allocates a new array one element longer
     // on every step.
     while( cursor.next() ) 
     {
       // cursor.get() returns the extension itself, cast directly to BSerialLcdPointExtension.
       exts = (BSerialLcdPointExtension[])ArrayUtil.addOne( exts, (BSerialLcdPointExtension)cursor.get() );
     }
     
     // Per-page buckets: extensions with sortOrder above zero go to the numeric bucket keyed by
     // sortOrder, the rest to the alphabetical bucket keyed by displayed label.
     BSerialLcdPointExtension[] numericSortExts = new BSerialLcdPointExtension[0];
     Integer [] numericSortOrders = new Integer[0];

     // Alphabetical bucket and its label keys; the two arrays grow in step so index i of one
     // matches index i of the other.
     BSerialLcdPointExtension[] alphSortExts = new BSerialLcdPointExtension[0];
     String [] alphaSortOrders = new String[0];
     
     numericSortOrders = new Integer[0];
     
     // Builds one page-number key per extension, in the same order as exts, for the page sort that
     // follows.
     for(int i=0; i< exts.length; i++ )
     {
    	 // numericSortOrders first holds page numbers for the whole list; it is cleared at the
    	 // first page change before it is reused for per-page sortOrder keys.
    	 numericSortOrders =   (Integer[]) ArrayUtil.addOne(numericSortOrders, new Integer( exts[i].getPage() ) );
     }
     
     //Perform initial page sort
     if( exts.length > 0 ) {SortUtil.sort(numericSortOrders,exts);}
  
     
     // Local page tracker for the grouping pass; -1 makes the first extension count as a page
     // change.
     int curPage = -1;
     
     // Receives each finished page group, numeric entries first and then alphabetical ones.
     BSerialLcdPointExtension[] sortedExts = new BSerialLcdPointExtension[0];
     
     // Example: A(page 1, sortOrder 2), B(page 1, sortOrder 0, label "Zone"), C(page 1, sortOrder
     // 1), D(page 2, sortOrder 0, label "Alpha"). At D the page changes, so page 1 is flushed as
     // C, A, B; D is flushed after the loop, which gives C, A, B, D.
     for( int i = 0; i < exts.length; i++)
     {
    	
    	 
    	 // A page change flushes the buckets collected for the previous page; at the first
    	 // extension both are empty, so only the resets below happen.
    	 if( curPage != exts[i].getPage() )
    	 {
    		 curPage =  exts[i].getPage();

    		 // Numeric entries are sorted by their sortOrder keys and appended ahead of the
    		 // alphabetical ones.
    		 if( numericSortExts.length >0 )
    		 {
    			 SortUtil.sort(numericSortOrders,numericSortExts);
    			 sortedExts = (BSerialLcdPointExtension[])ArrayUtil.add(sortedExts, numericSortExts);
    		 }
    		 // Alphabetical entries are sorted by displayed label text and placed after every
    		 // numeric entry of the same page.
    		 if( alphSortExts.length >0)
    		 {
    			 SortUtil.sort(alphaSortOrders,alphSortExts);
    			 sortedExts = (BSerialLcdPointExtension[])ArrayUtil.add(sortedExts, alphSortExts);
    		 }
    		 
    		 // Fresh buckets for the new page; without this, entries would carry over into the
    		 // next page's group.
    		 numericSortExts = new BSerialLcdPointExtension[0];
    	     numericSortOrders = new Integer[0];

    	     alphSortExts = new BSerialLcdPointExtension[0];
    	     alphaSortOrders = new String[0];
    	       
    	 }
    	 
    	 // A sortOrder of zero or less means no explicit position, so that extension is ordered by
    	 // its label instead.
    	 if( exts[i].getSortOrder() > 0 )
    	 {
    		 numericSortExts = (BSerialLcdPointExtension[])ArrayUtil.addOne( numericSortExts, exts[i] );
    	     numericSortOrders = (Integer[])ArrayUtil.addOne(numericSortOrders, new Integer( exts[i].getSortOrder() ) );
    	 }
    	 else
    	 {
    		 alphSortExts = (BSerialLcdPointExtension[])ArrayUtil.addOne( alphSortExts, exts[i] );
    	     // Keyed by the displayed label rather than the raw labelText, so the order matches
    	     // what the panel shows.
    	     alphaSortOrders = (String[])ArrayUtil.addOne(alphaSortOrders, exts[i].getDisplayedLabelText() );
    	 }
     }
     
     // The last page never meets a page change inside the loop, so its buckets are flushed here.
     if( numericSortExts.length >0 )
     {
         SortUtil.sort(numericSortOrders,numericSortExts);
         sortedExts = (BSerialLcdPointExtension[])ArrayUtil.add(sortedExts, numericSortExts);
     }
     if( alphSortExts.length >0)
     {
   	 SortUtil.sort(alphaSortOrders,alphSortExts);
   	 sortedExts = (BSerialLcdPointExtension[])ArrayUtil.add(sortedExts, alphSortExts);
     }
     
     // From here exts holds the final display order: by page, then numeric sortOrder, then label.
     exts = sortedExts;
     
     // Page number of the extensions being packed; -1 forces a new SerialLcdBasicPage for the
     // first extension.
     int curExtPage    = -1;
     
     curPage = -1;
     // Every page starts from a 20-character value width and can only grow.
     int curValueWidth = 20;
     
     //Add the extensions to the respective pages
     String pageName;
     int test;
     
     // Example width with maxValueWidth 50: extension widths 15, 30 and 70 leave the page at 20,
     // then raise it to 30, then clamp 70 to 50 and raise it to 50.
     for( int i = 0; i < exts.length; i++)
     {
       // A new page number starts a new SerialLcdBasicPage; extensions of one page are adjacent
       // after the sort above.
       if( curExtPage != exts[i].getPage() )
       {
         // Default title is the lexicon word for page followed by the number, used when the
         // pageNames tag is itself a number.
         pageName = BSerialLcdNetwork.lex.getText("page") + " " + exts[i].getPage();
         test = -1;
         // If the display tag for this page number parses as an integer, test keeps that value and
         // the default title stays.
         try { test = Integer.parseInt( getPageNames().getDisplayTag( exts[i].getPage(), null )); }
         catch(Exception e) {}
         
         // A tag that does not parse leaves test at -1, and the friendly form of the tag becomes
         // the title.
         if( test == -1 )
         {
           pageName = TextUtil.toFriendly( getPageNames().getDisplayTag( exts[i].getPage(), null ));
         }
         // Titles are cut to their first 20 characters.
         if( pageName.length() > 20 ) pageName = pageName.substring( 0, 20 );
         
         // Each new page is given this network and its title, then appended, so data pages follow
         // the order of page numbers.
         page = (SerialLcdBasicPage[])ArrayUtil.addOne( page, 
                                                new SerialLcdBasicPage( BSerialLcdNetwork.this, pageName ) );
         // Index of the page just appended; later extensions of the same page number are added
         // there.
         curPage = page.length - 1;
         curExtPage     = exts[i].getPage();
         curValueWidth = 20;
       }
       
       // Each extension states its own value width, limited to maxValueWidth just below.
       int tmpWidth = exts[i].getValueWidth();
       
       if( tmpWidth > getMaxValueWidth() ) tmpWidth = getMaxValueWidth();
       
       // setValueWidth is called only when the width grows, so the page ends up with the widest
       // clamped value among its extensions.
       if( tmpWidth > curValueWidth )
       {
         curValueWidth = tmpWidth;
         page[curPage].setValueWidth(curValueWidth);
       }
       
       // Extensions join the page in the sorted order worked out above.
       page[curPage].addExtension( exts[i] );
     }
       
     // This sets the local tracker, not the field, which was already set to 0 at the top of run.
     if( page.length > 0 ) curPage = 0;

     // Verifies the panel and shows the security or menu page now that the pages are rebuilt.
     refreshDevice();
    }
  }
      
  // Puts back the built-in logo by joining rows and cols with commas, the same expressions as the
  // two property defaults.
  public void doRestoreDefaultSplashImage()
     throws Exception 
  {
    setLogoRowValues( rows[0] + "," + rows[1] + "," + rows[2] + "," + rows[3] + "," + rows[4] + "," + rows[5] + "," + rows[6] + "," + rows[7]);
    setLogoColumnValues( cols[0] + "," + cols[1] + "," + cols[2] + "," + cols[3] + "," + cols[4] + "," + cols[5] + "," + cols[6] + "," + cols[7] );
    return; 
  }
    
  // Whenever the network is checked against a mounted parent, the serial port name is set to COM1
  // as a side effect; every parent is accepted.
  public boolean isParentLegal(BComponent c)
  {
    if (c.isMounted()) getSerialPortConfig().setPortName( "COM1" );
    return true;
  }
  
  // Removes the wire sheet and device manager views from the agents the base network offers.
  public final AgentList getAgents(Context cx)
  {
    AgentList list = super.getAgents(cx);
    // The loop runs over an array snapshot of the agents, so removing entries from list does not
    // disturb it.
    AgentInfo[] agents = list.list();
    
    for( int i = 0; i < agents.length; i++  )
    {
      // Agents whose type is the wire sheet type, or a subtype of it, are removed.
      if( agents[i].getAgentType().is( Sys.getType("wiresheet:WireSheet") ) )
      { 
        list.remove(agents[i]);
      }
        
      // The device manager check sits in a try block, so a failure there only leaves that agent in
      // place.
      try
      {
        if( agents[i].getAgentType().is( Sys.getType("driver:DeviceManager") ) )
        { 
          list.remove(agents[i]);
        }
      }
      catch(Exception e) {}
    }
    
    return list;
  }
    
  // Gives the base serial network a SerialLcdComm paired with the receiver for panel replies.
  protected final Comm makeComm()
  {
    return new SerialLcdComm(this, new SerialLcdCommReceiver() );
  }
  
  // Wraps one command in a message and sends it without waiting for a reply.
  public final void sendCommand(SerialLcdCommand command)
  {
    getComm().transmitNoResponse(new SerialLcdMessage(command));
  }
  
  // Sends the whole array as one message without waiting for a reply; the burn-in and page code
  // batch commands this way to cut the number of sends.
  public final void sendCommands(SerialLcdCommand[] commands)
  {
    getComm().transmitNoResponse(new SerialLcdMessage(commands));
  }
 
 
  // Refuses every child, so no device can be added under this network.
  public final boolean isChildLegal(BComponent child)
  {
    return false;
  }

  // Toggle: with no thread running a new one starts; otherwise the running thread's stop flag is
  // set and the reference is dropped.
  public final void doInterfaceBurnIn() 
	{
  	if( burnIn == null )
  	{
  		burnIn = new BurnInThread( false );
  		burnIn.start();
  	}
  	else 
  	{
  		// The thread only reads stop between full passes of the character pattern, so it can run
  		// up to fifteen more screens before it ends.
  		burnIn.stop = true;
  		burnIn = null;
  	}	
  }
  
  /**
   * Handles the burn-in thread.
   *
   */
  private class BurnInThread extends Thread
    implements Runnable
  {
    /**
     * Read in the run loop and set from doInterfaceBurnIn; the constructor's value is the starting
     * state.
     */
    boolean stop = false;
    
    /**
     * Sets the stop Boolean.
     *
     */
    public BurnInThread(boolean stop) 
    {
      // doInterfaceBurnIn passes false, so the pattern keeps running until it is toggled off.
      this.stop = stop;
    }


    /**
    *Displays Page
    */
    public final void run()
    {
      // Starts at 32, the space character; ch is reset to 32 at the top of each outer pass.
      char ch        = 32;
      
      int charWidth = 0;
      int charIndex = 0;
      int j;
      
 	    int pixY = 0;
 	    int xPos = 0;
      
 	    try
	    {
 	      // First batch: clear every row across columns 0 to 127, then draw 64 horizontal lines,
 	      // one per pixel row.
 	      SerialLcdCommand[] commands = new SerialLcdCommand[0];
 	      
 	      //Create Test Burn Pattern
 	      commands = (SerialLcdCommand[])ArrayUtil.addOne(
 	      commands, new SerialLcdClearCommand( ROW[8], 0, 127 ) );
 	      
	      // 64 pixel rows matches eight ROW masks of eight pixels each, drawn from x 0 to 127.
	      for( pixY = 0; pixY < 64; pixY++ )
	      {
          commands = (SerialLcdCommand[])ArrayUtil.addOne( commands,
                                 new SerialLcdLineCommand( 0, pixY, 127, pixY, true ) );
	      }  
	      
	      // The whole fill goes out as one message.
	      sendCommands( commands );
	      
 	      // Second batch draws the same 64 lines with the last flag false, taking the pattern off
 	      // again.
 	      commands = new SerialLcdCommand[0];
 	      //Turn Pattern Off
	      for( pixY = 0; pixY < 64; pixY++ )
	      {
          commands = (SerialLcdCommand[])ArrayUtil.addOne( commands,
                                 new SerialLcdLineCommand( 0, pixY, 127, pixY, false ) );
	      }  

	      // Sent right after the fill, so the panel shows the filled screen only briefly.
	      sendCommands( commands );
	      
	      //Wait before the character pattern
        Thread.sleep(1500);
 	      commands = new SerialLcdCommand[0];
	      
        // Each outer pass shows 15 screens, 8 rows each, one character per row, so 120 character
        // codes from 32 upward go by before stop is checked again.
        while( !stop )
 	      {
	        // Each pass restarts from the space character.
	        ch = 32;
	        
	        // 15 screens per pass; ch moves up once per row, so each screen shows 8 new
	        // characters.
	        for( j = 0; j < 15; j++ )
			    { 
	          // The clear goes at the start of the batch, so it is sent together with the first
	          // text row of the screen.
	          commands = (SerialLcdCommand[])ArrayUtil.addOne( commands, new SerialLcdClearCommand( ROW[8], 0, 127 ) );
			    	
			      // One text row per ROW mask 0 to 7, matching the panel's eight 8-pixel bands.
			      for(int row1 = 0; row1 < 8; row1++ )
					  {
				      xPos = 0;
				      
				      // A row is filled with copies of the same character, at most 30, stopping
				      // earlier once the next one would reach x 128.
				      for( charIndex = 0; charIndex < 30; charIndex++)
				      {
				        // Example: for a character 5 pixels wide, positions run 0, 6, ... 120; at
				        // 126 the next one would end at 131, so the row holds 21 copies.
				        if( ( xPos + BSerialLcdPointExtension.getCharWidth( ch ) ) >= 128 ) break;
				  
                // Each copy is a one-character print command at the current x on the current row
                // band.
                commands = (SerialLcdCommand[])ArrayUtil.addOne( commands,
                                       new SerialLcdPrintCommand( ROW[ row1 ], xPos, "" + ch ) );
                charWidth = BSerialLcdPointExtension.getCharWidth( ch );
                // One blank pixel column is left between characters.
                xPos += ( charWidth + 1 );
                  
					    }
				      
				      // Each text row is sent as soon as it is built, and the batch restarts empty
				      // for the next row.
				      sendCommands( commands );
				      commands = new SerialLcdCommand[0];
				      
				      // Next character for the next row; it is not reset until the next outer
				      // pass.
				      ch++;
		        }
					  
					  //Wait to Display the Pattern
		        Thread.sleep(1500);
			    }
	      }
	    }
	    catch(Exception e) 
	    {
	      // Any failure, including an interrupted sleep, ends the thread after the error is
	      // printed.
	      System.err.println("Error Displaying Page - " + e.toString());
	      e.printStackTrace();
	    }
    }
  }
	
  // One bit per 8-pixel row band, index 0 to 7, so ROW[0] is the top band; ROW[8] sets all eight
  // bits and selects the whole screen.
  public final static  int[] ROW = new int[]{ 1, 2, 4, 8, 16, 32, 64, 128, 255};
	
  // Asks the panel to redraw a page it has stored under pageIndex; refreshDevice uses index 0
  // before showing the first screen.
  public final void restorePage(int pageIndex )
  {
    try
    {
      sendCommand( new SerialLcdRestorePageCommand( pageIndex ) );
    }
    catch(Exception e) 
    { 
      System.err.println("Error Restoring Page - " + e.toString());
      e.printStackTrace();
    }
  }


  // Clears the data page at curPage, doing nothing when no data pages exist.
  public final void clearPage()
  {
    if( page.length > 0 ) page[curPage].clearPage();
  }
  
  
  // Goes to page 0 only when not already there.
  public final void gotoFirstPage()
  {
    if( curPage > 0 ) displayPage(0);
  }
  
  
  // Steps back by the given count or stops at the first page; from page 3 with pages 5, 3 - 5 =
  // -2, so page 0 is shown.
  public final void gotoPrevPage( int pages )
  {
    if( ( curPage - pages ) >= 0 ) displayPage( curPage - pages );
    else gotoFirstPage();
  }
  
  
  // Goes to the final data page unless it is already showing; with an empty array, curPage 0 is
  // not below -1, so nothing happens.
  public final void gotoLastPage()
  {
    if( curPage < page.length - 1 ) displayPage( page.length - 1 );
  }
  
  
  // Steps forward or stops at the last page; from page 1 with pages 3 and three pages, 1 + 3 = 4
  // is past the end, so page 2 is shown.
  public final void gotoNextPage( int pages )
  {	  
    if( ( curPage + pages ) < page.length ) displayPage( (curPage + pages) );
    else gotoLastPage();
  }
  
  
  // Each display method first sets curLcdPage, so getCurrentPage and updatePageValues see the new
  // page, then draws it through displayPage().
  public final  void displaySecurityPage()
  {
    curLcdPage = secPage;
    displayPage();
  }
  
  
  public final void displayMenuPage()
  {
  	
    curLcdPage = mainMenuPage;
    displayPage();
  }
  
  
  // Draws rebootPage directly instead of going through displayPage(), so no exception handling is
  // added here.
  public final void displayRebootPage()
  {
    curLcdPage = rebootPage;
    rebootPage.displayPage();
  }
  
  
  public final void displaySettingsPage()
  {
    curLcdPage = settingsPage;
    displayPage();
  }
  
  
  public final void displaySettingsTimezonePage()
  {
    curLcdPage = settingsTZPage;
    displayPage();
  }
  
  
  public final  void displaySchedulePage()
  {
    curLcdPage = schedulePage;
    displayPage();
  }
  
  
  // Pages that need data get it here; curLcdPage is set first, so input goes to the new page even
  // if drawing fails and prints an error.
  public final void displaySchedDetailsPage( BComplex schedule )
  {
    curLcdPage = schedDetailsPage;
    try { schedDetailsPage.displayPage( schedule ); }
    catch(Exception e) 
    {
      System.err.println("BSerialLcdNetwork.displaySchedDetailsPage(): " + e.getMessage());
      e.printStackTrace();
    }
  }
  
  
  // Hands the grid and the event number to the event page after making it current.
  public final void displaySchedEventPage( SerialLcdScheduleGrid scheduleArray, int eventNumber )
  {
    curLcdPage = schedEventPage;
    try { schedEventPage.displayPage( scheduleArray, eventNumber ); }
    catch(Exception e) 
    {
      System.err.println("BSerialLcdNetwork.displaySchedEventPage(): " + e.getMessage());
      e.printStackTrace();
    }
  }
  
  
  // Makes the select-event page current, then draws it for the given grid.
  public final void displaySchedSelectPage( SerialLcdScheduleGrid scheduleArray )
  {
    curLcdPage = schedSelectPage;
    try { schedSelectPage.displayPage( scheduleArray ); }
    catch(Exception e) 
    {
      System.err.println("BSerialLcdNetwork.displaySchedSelectPage(): " + e.getMessage());
      e.printStackTrace();
    }
  }
  
  
  public final void displayAlarmPage()
  {
    curLcdPage = alarmPage;
    displayPage();
  }
  
  
  // The console recipient is passed along so the page can list that recipient's alarms.
  public final void displayAlarmConsolePage( BConsoleRecipient consoleRecipient )
  {
    curLcdPage = alarmConsolePage;
    try { alarmConsolePage.displayPage( consoleRecipient ); }
    catch(Exception e) 
    {
      System.err.println("BSerialLcdNetwork.displayAlarmConsolePage(): " + e.getMessage());
      e.printStackTrace();
    }
  }
  
  
  // The alarm record and its console recipient are both handed to the details page.
  public final void displayAlarmDetailsPage( BAlarmRecord alarm, BConsoleRecipient consoleRecipient )
  {
    curLcdPage = alarmDetailsPage;
    try { alarmDetailsPage.displayPage( alarm, consoleRecipient ); }
    catch(Exception e) 
    {
      System.err.println("BSerialLcdNetwork.displayAlarmDetailsPage(): " + e.getMessage());
      e.printStackTrace();
    }
  }
  
  
  public final void displayIPSettingsPage()
  {
    curLcdPage = ipSettingsPage;
    displayPage();
  }
  
  
  public final void displayInvalidDevicePage()
  {
    curLcdPage = invalidPage;
    displayPage();
  }
 
  
  // Shared drawing step for the fixed pages; an exception is printed instead of passed on, so a
  // failed draw leaves curLcdPage pointing at the new page.
  public final void displayPage()
  {
  	// If nothing has set curLcdPage yet, the resulting exception is caught and printed here.
  	try { curLcdPage.displayPage(); }
  	catch(Exception e) 
  	{
      System.err.println("BSerialLcdNetwork.displayPage(): " + e.getMessage());
      e.printStackTrace();
  	}
  }

  
  // Sets curPage even for -1, but shows a data page only for an index of zero or more; an index
  // past the array end throws out of this method.
  public final void displayPage( int pageNumber )
  {
     curPage = pageNumber;
     
     if( curPage > -1 )
     {
       curLcdPage = page[curPage];
       displayPage();
     }
  }


  // Keeps the current page as prevPage and hands it to the dialog along with the text.
  public final void openDialog(  int outputOptions, String outputText )
  {
  	SerialLcdPage prevPage = curLcdPage;
  	
  	curLcdPage = dialogBox;
  	// Each newline starts a dialog line; "Saved\nPress OK" gives two lines.
  	String[] outText = TextUtil.split( outputText, '\n');
  	
  	// Drawing and reacting to the options are left to the dialog box.
  	dialogBox.displayPage( outputOptions, outText, prevPage );
  }

  
  // Only data pages have live values, so menus, settings and dialogs on screen are not redrawn by
  // the periodic check.
  public final void updatePageValues()
  {
     // Both tests are needed: curLcdPage tells whether a data page is on screen, and curPage says
     // which one.
     if( ( curPage > -1 ) && ( curLcdPage instanceof SerialLcdBasicPage ) )
     {
        page[curPage].updateValues();
     }
  }

  
  // False until refreshDevice has scheduled the status ticket, and after that follows whether the
  // ticket has expired.
  public final boolean isOn()
  {
    if( checkStatusTicket == null ) return false;
    return !checkStatusTicket.isExpired();
  }
  
  
  // Plain flag stored here and read or written through these accessors.
  public final boolean getStallOutput(){ return stallOutput;}
   public final void setStallOutput( boolean stallOutput ) {this.stallOutput = stallOutput;}
  
   
  // Called by refreshDevice and open to callers; doCheckStatus measures the deviceTimeout from
  // this time.
  public final void setLastInputTime() 
  {  lastInputTime = BAbsTime.now(); }

   
  // Page that input is routed to; set by every display method and by setPageViaPopup.
  public final SerialLcdPage getCurrentPage()
  {
      return curLcdPage;
  }

   
  public final boolean getPasscodeVerified()
  {
    return passcodeVerified;
  }
  
  // Also reset by doCheckStatus on timeout and by every rebuild, each time to the opposite of
  // securityEnabled.
  public final void setPasscodeVerified(boolean verified)
  {
    passcodeVerified = verified;
  }
  
  // Changes the current page without drawing it.
  public void setPageViaPopup( SerialLcdPage page )
  {
     this.curLcdPage = page;
  }

  

  //Page Objects
  private                                                              SerialLcdBasicPage[] page            = new SerialLcdBasicPage[0];
  // Each fixed page is created once with this network and kept for the component's life; only the
  // data page array is rebuilt.
  private                                                                 SerialLcdInvalidDevicePage invalidPage = new SerialLcdInvalidDevicePage( this );
  private                                                                         SerialLcdSecurityPage  secPage = new SerialLcdSecurityPage( this );
  private                                                                         SerialLcdMainMenuPage mainMenuPage = new SerialLcdMainMenuPage( this );
  private                                                                               SerialLcdRebootPage  rebootPage = new SerialLcdRebootPage( this );
  private                                                                           SerialLcdSettingsPage settingsPage = new SerialLcdSettingsPage( this );
  private                                                                      SerialLcdSettingsTimezonePage settingsTZPage = new SerialLcdSettingsTimezonePage( this );
  private                                                                         SerialLcdSchedulePage schedulePage = new SerialLcdSchedulePage( this );
  private                                                                    SerialLcdSchedDetailsPage schedDetailsPage = new SerialLcdSchedDetailsPage( this );
  private                                                                    SerialLcdScheduleEventPage schedEventPage = new SerialLcdScheduleEventPage( this );
  private                                                                  SerialLcdScheduleSelectEvent schedSelectPage = new SerialLcdScheduleSelectEvent( this );
  private                                                                      SerialLcdAlarmPage alarmPage = new SerialLcdAlarmPage( this );
  private                                                                  SerialLcdAlarmConsolePage alarmConsolePage = new SerialLcdAlarmConsolePage( this );
  private                                                                   SerialLcdAlarmDetailsPage alarmDetailsPage = new SerialLcdAlarmDetailsPage( this );
  private                                                                   SerialLcdSettingsIPPage ipSettingsPage = new SerialLcdSettingsIPPage( this );
  private                                                                          SerialLcdSplashPage  splashPage = new SerialLcdSplashPage( this );
  private                                                                          SerialLcdDialogBox dialogBox = new SerialLcdDialogBox( this );

  //LCD Status Objects
  private int                                                                   curPage;
  private boolean                                                               stallOutput;
  private boolean                                                               passcodeVerified;
  // Set by setLastInputTime; doCheckStatus adds deviceTimeout to it, so it has to be set before
  // the first check runs, as refreshDevice does.
  private BAbsTime                                                              lastInputTime = null;
  // Periodic ticket for checkStatus; refreshDevice cancels any old ticket before scheduling a new
  // one.
  private Clock.Ticket                                                          checkStatusTicket;
  // Page currently shown; openDialog hands it to the dialog as the page to return to.
  private SerialLcdPage                                                         curLcdPage;
  // Running burn-in thread, or null; package-private and switched by doInterfaceBurnIn.
  BurnInThread                                                                  burnIn;
  
  // prevent main menu from displaying
  private boolean hideMainMenu = false;

  // Plain flag accessor; nothing in this class reads the value.
  public boolean getHideMainMenu()
  {
  	return hideMainMenu;
  }
  
  public void setHideMainMenu( boolean hide )
  {
  	hideMainMenu = hide;
  }

  
  // Called every five seconds: past the timeout the panel is blanked and put to sleep; before it,
  // values on the current data page are refreshed.
  public final void doCheckStatus()
       throws Exception 
  {
    // Example with the default two minutes: input at 10:00:00 leaves the panel on until a check
    // after 10:02:00.
    if( BAbsTime.now().isAfter( lastInputTime.add( getDeviceTimeout() ) ) )
    {
    	// The data page is cleared before the backlight goes off.
    	clearPage();
      SerialLcdPage.resetRapidButtonPresses();
      
      // A failed backlight command is printed, and the rest of the timeout handling still runs.
      try { sendCommand( SerialLcdBacklightCommand.makeOff() ); }
      catch(Exception e) 
      {
        System.err.println("Error Turning Off Device - " + e.toString());
        e.printStackTrace();
      } 

     // After a timeout the passcode has to be entered again whenever security is on.
     setPasscodeVerified( !getSecurityEnabled() );
     // Cancelling the ticket ends the periodic checks, so isOn can report false until
     // refreshDevice schedules a new one.
     if( checkStatusTicket != null) checkStatusTicket.cancel();
    
    }
    else if( getPasscodeVerified() )        
    {
      // Values are refreshed only for a verified user.
      updatePageValues();
    }

  }
  
  
  // Verifies the panel, logs its identity, shows the stored page 0, later shows the security or
  // menu page, and restarts the timeout and status checks.
  public void refreshDevice()
  {
    // Uses transmit rather than transmitNoResponse, so a reply is expected to this message, unlike
    // the drawing commands.
    getComm().transmit(new SerialLcdVerifyMessage());
      
    // Console lines showing the lexicon texts with the current date code and lot number property
    // values.
    System.out.println();
    System.out.println( lex.getText("validLCD") );
    System.out.println( lex.getText("dateCode") + ": " + getDeviceDateCode());
    System.out.println( lex.getText("lotNumber") + ": " + getDeviceLotNumber() );
    System.out.println();
  
    // Stored page 0 stays on screen for splashTime before the thread below clears it.
    restorePage(0);
    
    // The wait and the first screen run on a separate thread so the caller returns at once.
    Thread t = new Thread()
    {
      public void run()
      {
        //give that long enough to display before doing anything else
        try 
        { 
        	sleep( getSplashTime().getMillis() );
          // ROW[8] covers every row band, and 0 to 127 covers the full width, so this blanks the
          // whole screen.
          sendCommand( new SerialLcdClearCommand( ROW[8], 0, 127 ) );
        }
        
        catch(Exception e){}
        
        // With security on the user lands on the security page, otherwise straight on the main
        // menu.
        if( getSecurityEnabled() ) displaySecurityPage();
        else displayMenuPage();
      }
          
    };
    
    t.start();
    // Starts the timeout clock now, before the first status check can run.
    setLastInputTime();
    
    // Cancelling the old ticket keeps repeated refreshes from stacking several periodic checks.
    if( checkStatusTicket != null) checkStatusTicket.cancel();
    
    // Invokes the checkStatus action on this component every five seconds until doCheckStatus
    // cancels it after a timeout.
    checkStatusTicket = Clock.schedulePeriodically(this, BRelTime.makeSeconds(5), checkStatus, null);
  }
}
