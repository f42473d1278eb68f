/*
 * This is a station service with three actions that build components at runtime. One adds a
 * component of a named type under a target ord, one attaches or fills a haystack tag property on a
 * component, and one copies a device out of a template file under a target. Each handler writes
 * progress and errors into the message property and returns its final text as a BString, so
 * message is the only result channel and later steps overwrite earlier ones. The two helper
 * methods also write message, and doAddHaystackTags reads back the ERR prefix they leave to decide
 * whether to go on.
 */
package com.callavo.services;

import com.callavo.services.config.BComponentConfig;
import com.callavo.services.config.BHaystackConfig;
import com.callavo.services.config.BTemplateConfig;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.baja.file.BIFile;
import javax.baja.io.ValueDocDecoder;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.SyntaxException;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.ModuleException;
import javax.baja.sys.ModuleNotFoundException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.TypeException;
import javax.baja.sys.TypeNotFoundException;
import javax.baja.util.BTypeSpec;

public class BCompUtilService extends BAbstractService {

    /**
     * Holds the last status or error text. Every handler writes it as it goes and returns its
     * final value, so each call overwrites it.
     */
    public static final Property message = newProperty(1, "", null);
   
    public String getMessage() { return getString(message); }
    public void setMessage(String v) { setString(message, v, null); }
    
    /**
     * Takes a BComponentConfig and returns a BString status; invoking it runs doAddComponent.
     */
    public static final Action addComponent = newAction(0, new BComponentConfig(), null);

    // Add the given Type to the component at the target ord
    public BString addComponent(BComponentConfig arg) {
        return (BString) invoke(addComponent, arg, null);
    }
    
    /**
     * Runs doAddHaystackTags with a BHaystackConfig, whose type spec defaults to nhaystack:HDict.
     */
    public static final Action addHaystackTags = newAction(0, new BHaystackConfig(), null);
    
    public BString addHaystackTags(BHaystackConfig arg) {
        return (BString) invoke(addHaystackTags, arg, null);
    }
    
    /**
     * Runs doAddDeviceFromTemplate with the template file ord, the parent ord and the new slot
     * name.
     */
    public static final Action addDeviceFromTemplate = newAction(0, new BTemplateConfig(), null);
    
    /* Add the given ord address to the target ord */
    public BString addDeviceFromTemplate(BTemplateConfig arg) {
        return (BString) invoke(addDeviceFromTemplate, arg, null);
    }


    ////////////////////////////////////////////////////////////////
    // Access
    ////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BCompUtilService.class);

    @Override
    public Type[] getServiceTypes() {
        // The service is registered under its own type only.
        return new Type[]{getType()};
    }
    
    @Override
    public BValue getActionParameterDefault(Action ax) 
    { 
        // The default config adds a plain BComponent under the drivers ord. The loop tries
        // 'component', then 'component0', 'component1' and so on until SlotPath.isValidName
        // accepts one.
        if (ax == addComponent) {
            String newName = "component";
            
            int x = 0;
            while (!SlotPath.isValidName(newName)) {
               newName = "component" + (x++);
            }      
            // With useTypeName defaulting to true, doAddComponent uses the type name, so
            // the generated name here is only used once useTypeName is cleared.
            return BComponentConfig.make(BTypeSpec.make(BComponent.TYPE), drivers, newName);
        }
        // The haystack default targets slot:/Drivers/ with no tags; the HDict type spec comes from
        // the BHaystackConfig constructor.
        if (ax == addHaystackTags)
            return BHaystackConfig.make(BOrd.make("slot:/Drivers/"), "");
        // The template default uses the source file ord, drivers as parent, and the slot name
        // newTemplateDevice.
        if (ax == addDeviceFromTemplate)
            return BTemplateConfig.make(BOrd.make("file:^templates/Panduit"), drivers, "newTemplateDevice");
        return super.getActionParameterDefault(ax);
    }
    
    ////////////////////////////////////////////////////////////////
    // Actions
    ////////////////////////////////////////////////////////////////
    
    public BString doAddComponent(BComponentConfig arg, Context cx) { 
        // Logs the config in its ';'-joined string form before any work. A failure to encode
        // changes only what is logged.
        try {
            System.out.println("config serialized:" + arg.encodeToString());
        } catch(IOException e) {
            System.out.println("config serialized error for " + arg.toString(cx));
        }
        
        try {
        // A null val (the type could not be loaded) makes the next line throw, so the generic
        // catch below replaces the helper's ERR text with the exception text.
        BValue val = this.getValueFromTypeSpec(arg.getTypeToAdd());
        setMessage("Created new component " + val.getTypeDisplayName(cx));
       
            // The target ord is resolved against this service's host and then narrowed to its
            // component.
            BComponent target = arg.getTargetOrd().resolve(this.getHost()).getComponent();
            setMessage("Resolving target component");
            // The trailing '?' lets add pick a unique name when the base name is taken. For
            // example, with useTypeName set, spec baja:Folder gives 'Folder?'.
            String name = ((arg.getUseTypeName()) ? arg.getTypeToAdd().getTypeName() : arg.getNewName()) + "?";
            
            // An HDict is always added as exactly 'haystack', with no '?', so doAddHaystackTags
            // can find it later under that slot name.
            if (arg.getTypeToAdd().toString().equals("nhaystack:HDict"))
                name = HAYSTACK_PROPERTY;
             
            // add returns the property it actually created, whose name may differ from the one
            // requested. The message reads that name back to report the final slot path.
            Property pr = target.add(name, val, cx);
            setMessage("Added " + arg.getTypeToAdd().getTypeName() + " as '" + target.get(pr.getName()).asComponent().getSlotPath() + "'");
            
        } catch(UnresolvedException u) {
            setMessage("Ord is unresolved");
        } catch(SyntaxException s) {
            setMessage("Syntax error with ord '" + arg.getTargetOrd().toString() + "'");
        } catch(Exception ex) {
            setMessage(ex.toString());
        }
        return BString.make(getMessage());
    }
    
    public BString doAddHaystackTags(BHaystackConfig arg, Context cx) {
        // The tag type is loaded here only for its effect on message. A load failure leaves the
        // ERR prefix, which the check below reads.
        getValueFromTypeSpec(arg.getTypeToAdd());
        Property tagProperty;
        BComponent target;
        
        if (getMessage().indexOf(ERR)==-1) {
            try {
                // Unlike doAddComponent, the target ord is resolved here with no base.
                target = arg.getTargetOrd().resolve().getComponent();
                tagProperty = target.getProperty(HAYSTACK_PROPERTY);
                
                // With no haystack slot yet, one is added through doAddComponent. The config
                // passes newName into its tags field, but only the target ord and the HDict
                // default type are used there.
                if (tagProperty == null) {
                    setMessage(doAddComponent(BHaystackConfig.make(arg.getTargetOrd(), arg.getNewName()), cx).toString()); 
                    // This summary replaces the status returned by doAddComponent.
                    setMessage("Added '" + HAYSTACK_PROPERTY + "' to " + target.getName());
                }
                
                // The property is read again so that tagProperty refers to the slot just added.
                tagProperty = target.getProperty(HAYSTACK_PROPERTY);
                
                // Empty tags leave the existing value as it is. Because make is static, reflection
                // ignores the tagProperty receiver, and the String array is make's argument list.
                if (arg.getTags() != null && arg.getTags().length() > 0) {
                    // build the tag value through the resolved type's static make(String)
                    target.set(tagProperty, (BValue)arg.getTypeToAdd().getResolvedType().getTypeClass().getMethod("make", String.class).invoke(tagProperty, new String[] {arg.getTags().toString()}));
                    setMessage("Added '" + HAYSTACK_PROPERTY + "' tags '" + arg.getTags() + "' to " + target.getName());
                }
                
                tagProperty = target.getProperty(HAYSTACK_PROPERTY);
            } catch(Exception ex) {
                // When trace is on for log 'lkc', the loop prints numbered stack frames,
                // zero-padded below 10. It stops after the first frame whose text contains
                // 'callavo' past index 1. With trace off, it still runs but prints nothing.
                Log log = Log.getLog("lkc");
                StackTraceElement [] stack = ex.getStackTrace();
                for (int s = 0; s < stack.length; s++) {
                    if (log.isTraceOn()) System.out.println(((s<10) ? "0" : "" )+s+" -- " + stack[s]);
                    if (stack[s].toString().indexOf("callavo") > 1) {
                        break;
                    }
                }
                // The status becomes the exception's message, rather than its toString as in the
                // other handlers.
                setMessage(ex.getMessage());
            }
        } else {
            // Reached when getValueFromTypeSpec left an ERR status; that text is kept in
            // parentheses.
            setMessage("Error loading or accessing the NHaystack module (" + getMessage() + ")");
        }
       
        System.out.println(arg.getTags());
        return BString.make(getMessage());
    }
    
    public BString doAddDeviceFromTemplate(BTemplateConfig arg, Context cx) {
        try {
            System.out.println("config serialized:" + arg.encodeToString());
        } catch(IOException e) {
            System.out.println("config serialized error for " + arg.toString(cx));
        }
        try {
            // A null result means the template could not be loaded. The helper's error text then
            // stays as the status and nothing is added.
            BComponent c = this.getComponentFromTemplate(arg.getSourceOrd());

            if (c != null) {
                BComponent target = arg.getTargetOrd().resolve().getComponent();
                // The '?' lets add make the name unique, and the reported name is the one add
                // actually assigned.
                Property pr = target.add(arg.getNewName() + "?", c, cx);
                setMessage("S" 
                        + "uccessfully added device template as '" +  pr.getName() + "'");
            }
           
        } catch(Exception ex) {
            setMessage(ex.toString());
        }
        
        return BString.make(getMessage());
    }
    
    /**
     * Resolves the spec to a Type and creates an instance with getInstance. Each of the four
     * caught load failures leaves an ERR-prefixed status and a null return; other exceptions reach
     * the caller.
     */
    public BValue getValueFromTypeSpec(BTypeSpec spec) {
        BValue val = null;
        Type type = null;
        try {
            type = spec.getResolvedType();
            setMessage("Resolving TypeSpec " + spec);
            System.out.println("resolved type: " + type);
            val = (BValue)type.getInstance();
        } catch(TypeNotFoundException tnf) {
            setMessage(ERR + "Type Not Found (" + spec.getTypeName() + ")");
        } catch(TypeException t) {
            setMessage(ERR + "Problem loading or accessing type (" + spec.getTypeName() + ")");
        } catch(ModuleNotFoundException mnf) {
            setMessage(ERR + "Problem loading module (" + spec.getModuleName() + ")");
        }catch(ModuleException m) {
            setMessage(ERR + "Module Not Found (" + spec.getModuleName() + ")");
        }
        System.out.println("GET: " + getMessage());
        return val;
    }
    
    /**
     * Decodes the file at path as a value document whose root component holds the device as its
     * first child, and returns a new copy of that child. It returns null with an error status when
     * the root is missing or has no children.
     */
    public BComponent getComponentFromTemplate(BOrd path) {
        BIFile file = (BIFile)path.get();
        ValueDocDecoder d = null;
        BComponent graph = null;
        try {
            d = new ValueDocDecoder(new BufferedInputStream(file.getInputStream()));

        } catch (Exception e) {

            setMessage("Error accessing template file");
        }
        try {
            graph = (BComponent)d.decodeDocument();
        }
        catch (Exception e) {
            setMessage("Error decoding template file");
        } finally {
            // The decoder is closed whether decoding succeeds or fails, and skipped if it was
            // never opened.
            if (d != null) d.close();
        }
        // getChildren is filtered on BObject, so index 0 is the first child of any kind; it is
        // cast to BComplex to call newCopy.
        if (graph != null && ((BObject[])graph.getChildren(BObject.class)).length > 0) {
            setMessage("Successfully loaded component for template " + path);
            return ((BComplex)((BObject[])graph.getChildren(BObject.class))[0]).newCopy().asComponent();
        } else {
            setMessage("Error, could not get component for template " + path);
            return null;
        }
    }

    ////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////
     
    BOrd drivers = BOrd.make("station:|slot:/Drivers");
    
    private static final BIcon icon = BIcon.std("gears.png");
    public BIcon getIcon() { return icon; }
    
    /**
     * The slot name the tag property is stored under, shared by both add handlers.
     */
    private static final String HAYSTACK_PROPERTY = "haystack";
    /**
     * Marks a type-load failure in message; doAddHaystackTags tests for it with indexOf.
     */
    private static final String ERR = "ERR: ";
}
