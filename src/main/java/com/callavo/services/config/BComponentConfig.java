/*
 * Describes one component to add: its type spec, the parent ord and slot name from the base class,
 * and whether the slot is named after the type. make builds one from objects or strings. The
 * encode and decode pairs turn it into one ';'-separated line of type, ord and name, and back
 * again.
 */
package com.callavo.services.config;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BComponentConfig extends BUtilConfig {
    public static final Property typeToAdd = newProperty(0, BTypeSpec.DEFAULT, null);
    public BTypeSpec getTypeToAdd() { return (BTypeSpec)get(typeToAdd); }
    public void setTypeToAdd(BTypeSpec v) { set(typeToAdd, v, null); }



   /**
    * Defaults to true, so doAddComponent names the slot after the type unless this is cleared.
    */
   public static final Property useTypeName = newProperty(0, true, null);
   public boolean getUseTypeName() { return getBoolean(useTypeName); }
  public void setUseTypeName(boolean v) { setBoolean(useTypeName, v, null); }
     


    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BComponentConfig.class);
    
    public static BComponentConfig make(BTypeSpec spec, BOrd ord, String name) {
        BComponentConfig cc = new BComponentConfig();
        cc.setTypeToAdd(spec);
        cc.setTargetOrd(ord);
           cc.setNewName(name);
        return cc;
    }
    
    /**
     * The string form of make; spec and ord are parsed by BTypeSpec.make and BOrd.make.
     */
    public static BComponentConfig make(String spec, String ord, String name) {
        return make(BTypeSpec.make(spec), BOrd.make(ord), name);
    }
    
    public void encode(DataOutput out) throws IOException {
        // writeBytes keeps only the low byte of each char, so the line is written as single-byte
        // text.
        out.writeBytes(this.getTypeToAdd().toString() + SEP + this.getTargetOrd().toString() + SEP + this.getNewName());
    }
    
    public BObject decode(DataInput in) throws IOException {
        String line = in.readLine();
        // A missing third field falls back to DEFAULT_NAME. For example,
        // 'baja:Folder;slot:/Drivers' decodes with the name 'component'.
        String name=DEFAULT_NAME;
        if (TextUtil.split(line, SEP).length > 2) name = TextUtil.split(line, SEP)[2];
        return make(TextUtil.split(line, SEP)[0], TextUtil.split(line, SEP)[1], name);
    }
    
    public String encodeToString() throws IOException {
        return this.getTypeToAdd().toString() + SEP + this.getTargetOrd().toString() + SEP + this.getNewName();
    }
    
    public BObject decodeFromString(String s) throws IOException {
        String name=DEFAULT_NAME;
        // Same rule as decode, applied to a string rather than a line read from the stream.
        if (TextUtil.split(s, SEP).length > 2) name = TextUtil.split(s, SEP)[2];
        return make(TextUtil.split(s, SEP)[0], TextUtil.split(s, SEP)[1], name);
    }
    
}
