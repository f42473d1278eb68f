/*
 * Argument for the haystack tag action. It is a component config whose type defaults to
 * nhaystack:HDict, slot name to 'haystack' and type naming to off, plus the tag text to store. Its
 * own typeToAdd, newName and useTypeName properties back the overridden accessors, so calls to
 * getTypeToAdd or getNewName on it read these. The codecs add tags as a fourth field, but decoding
 * rebuilds only the ord and tags.
 */
package com.callavo.services.config;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BHaystackConfig extends BComponentConfig {
    // override the parent class value
    public static final Property typeToAdd = newProperty(1, BTypeSpec.make("nhaystack:HDict"), null);
    /**
     * The getter and setter read this class's typeToAdd, not the one declared in BComponentConfig.
     */
    @Override
    public BTypeSpec getTypeToAdd() { return (BTypeSpec)get(typeToAdd); }
    @Override
    public void setTypeToAdd(BTypeSpec v) { set(typeToAdd, v, null); }

    
    /**
     * Defaults to 'haystack', the same as the property name the service looks up.
     */
    public static final Property newName = newProperty(1, BString.make("haystack").getString(), null);
    @Override
    public String getNewName() { return getString(newName); }
    @Override
    public void setNewName(String v) { setString(newName, v, null); }
    
   
    
    /**
     * Tag text passed to the tag type's make(String); an empty string means no tags are set.
     */
    public static final Property tags = newProperty(0, "", null);
    public String getTags() { return getString(tags); }
    public void setTags(String v) { setString(tags, v, null); }

   /**
    * Defaults to false, so doAddComponent takes newName; for the HDict type, that name is replaced
    * by 'haystack' anyway.
    */
   public static final Property useTypeName = newProperty(5, false, null);
   public boolean getUseTypeName() { return getBoolean(useTypeName); }
   public void setUseTypeName(boolean v) { setBoolean(useTypeName, v, null); }
     

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHaystackConfig.class);
    
    public BHaystackConfig() {
      super();
      // Sets the HDict spec explicitly after the base constructor has run.
      this.setTypeToAdd(BTypeSpec.make("nhaystack:HDict"));
    }
    
    /**
     * Type and name keep their defaults; only the target and the tag text vary.
     */
    public static BHaystackConfig make(BOrd ord, String tags) {
        BHaystackConfig hc = new BHaystackConfig();
        hc.setTargetOrd(ord);
        hc.setTags(tags);
        return hc;
    }
    
    public static BHaystackConfig make(String ord, String tags) {
        return make(BOrd.make(ord), tags);
    }
    
    public void encode(DataOutput out) throws IOException {
        out.writeBytes(this.getTypeToAdd().toString() + SEP + this.getTargetOrd().toString() + SEP + this.getNewName() + SEP + this.getTags());
    }
    
    public BObject decode(DataInput in) throws IOException {
        String line = in.readLine();
        // Only fields 1 and 3 are read, so type and name go back to their defaults. For example,
        // 'nhaystack:HDict;slot:/Drivers/A;haystack;site' gives ord slot:/Drivers/A and tags
        // 'site'.
        return make(TextUtil.split(line, SEP)[1], TextUtil.split(line, SEP)[3]);
    }
    
    public String encodeToString() throws IOException {
        return this.getTypeToAdd().toString() + SEP + this.getTargetOrd().toString() + SEP + this.getNewName() + SEP + this.getTags();
    }
    
    public BObject decodeFromString(String s) throws IOException {
        return make(TextUtil.split(s, SEP)[1], TextUtil.split(s, SEP)[3]);
    }
}
