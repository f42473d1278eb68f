/*
 * Argument for the template action: the ord of the template file to copy from, plus the inherited
 * parent ord and slot name. make fills all three. The codecs write and read them as one
 * ';'-separated line of source, target and name.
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

public class BTemplateConfig extends BUtilConfig {
   /**
    * Default source file ord, the same one the service's action default uses.
    */
   public static final Property sourceOrd = newProperty(0, BOrd.make("file:^templates/Panduit"), null);
   public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
   public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); }
    
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BTemplateConfig.class);
    
    public static BTemplateConfig make(BOrd sourceFileOrd, BOrd targetOrd, String newName) {
         BTemplateConfig tc = new BTemplateConfig();
         tc.setSourceOrd(sourceFileOrd);
         tc.setTargetOrd(targetOrd);
         tc.setNewName(newName);
         return tc;
    }
    
    /**
     * The source ord comes first, unlike BComponentConfig, where the type spec leads.
     */
    public void encode(DataOutput out) throws IOException {
        out.writeBytes(this.getSourceOrd().toString() + SEP + this.getTargetOrd().toString() + SEP + this.getNewName());
    }
    
    public BObject decode(DataInput in) throws IOException {
        String s = in.readLine();
        String name=DEFAULT_NAME;
        // The name falls back to DEFAULT_NAME when the line has only source and target, so two
        // fields give the name 'component'.
        if (TextUtil.split(s, SEP).length > 2) name = TextUtil.split(s, SEP)[2];
        return make(BOrd.make(TextUtil.split(s, SEP)[0]), BOrd.make(TextUtil.split(s, SEP)[1]), name);
    }
    
    public String encodeToString() throws IOException {
        return this.getSourceOrd().toString() + SEP + this.getTargetOrd().toString() + SEP + this.getNewName();
    }
    
    public BObject decodeFromString(String s) throws IOException {
        String name=DEFAULT_NAME;
        if (TextUtil.split(s, SEP).length > 2) name = TextUtil.split(s, SEP)[2];
        return make(BOrd.make(TextUtil.split(s, SEP)[0]), BOrd.make(TextUtil.split(s, SEP)[1]), name);
    }
    

    
}
