/*
 * An abstract struct base for the action argument types. It holds the target ord and new slot name
 * that every subclass uses, and fixes the separator and fallback name their text codecs share.
 * Each subclass must supply both a stream codec and a String codec.
 */
package com.callavo.services.config;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BUtilConfig extends BStruct implements BIDataValue {
  /**
   * An empty ord by default; the service resolves it to find the parent component.
   */
  public static final Property targetOrd = newProperty(0, BOrd.make(""), null);
  public BOrd getTargetOrd() { return (BOrd)get(targetOrd); }
  public void setTargetOrd(BOrd v) { set(targetOrd, v, null); }
    
    /**
     * Empty by default; the service's add handlers append '?' to it before adding.
     */
    public static final Property newName = newProperty(0, BString.make("").getString(), null);
    public String getNewName() { return getString(newName); }
    public void setNewName(String v) { setString(newName, v, null); }
    

    
    
    public BUtilConfig() {}

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BUtilConfig.class);
    
    /**
     * Separates the fields of every encoded line.
     */
    public static final char SEP = ';';
    /**
     * The name decoders use when an encoded line has no third field.
     */
    public static final String DEFAULT_NAME="component";
    
    public abstract void encode(DataOutput out) throws IOException;
    public abstract BObject decode(DataInput in) throws IOException;
    
    public abstract String encodeToString() throws IOException;
    public abstract BObject decodeFromString(String s) throws IOException;
    
    
}
