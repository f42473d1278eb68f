/*
 * When started, generates a Px graphic for its parent component: each sibling whose name lacks
 * "Px" becomes one row with a label showing its name and a bound label showing its value through
 * its slot ord. The markup is the prefix followed by the body, written under the parent's name in
 * the px folder, and a BPxView slot named Graphic is pointed at that file.
 */
package com.callavo.onyxxASC.ui.views;

import javax.baja.agent.BPxView;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType
public class BOnyxxPxView extends BComponent {
	
	//Returns the type of this object.   
    public Type getType() { return TYPE; }  
    public static final Type TYPE = Sys.loadType(BOnyxxPxView.class);  
    
    
    public void started() throws Exception
    {
	String parentComponent = getParent().getName();
	// The file is named after the parent, so for a parent called Zone1 this is "^px/Zone1.px".
	String filePath = "^px/" + parentComponent + ".px";
	BPxView pxView = new BPxView();
	boolean isSlotAdded= false;
	// The array includes this component itself, so it also gets a row unless its own name contains
	// "Px".
	BComponent[] parentComponentArray = getParent().asComponent().getChildComponents();
	for(int i=0;i<parentComponentArray.length;i++) {
		// The Graphic slot is looked for on this component, once for each sibling whose name
		// contains "Px".
		if(parentComponentArray[i].getName().contains("Px")) {
			Property[] thisPropArr = getPropertiesArray();
			for(int j=0;j<thisPropArr.length;j++) {
				if(thisPropArr[j].getName().equals("Graphic"))
					isSlotAdded=true;
			}
		}
	}
	// The get check stops a second Graphic slot from being added on a restart.
	if(!isSlotAdded && get("Graphic") == null) {add("Graphic", pxView);}
	
	// The prefix opens the px, content, ScrollPane and CanvasPane tags that the closing text from
	// buildFileStr ends.
	String pxFileStr = pxFilePrefix() + buildFileStr(parentComponentArray);
	makePxFile(pxFileStr,filePath);
        pxView.setIcon(BIcon.make("module://icons/x16/views/view.png"));
        pxView.setMedia(BTypeSpec.make("workbench:WbPxMedia"));
        // The view is linked to the file path written just above.
        pxView.setPxFile(BOrd.make("file:"+filePath));
        
    }
    
    //this builds the file String using each component's name and ord
    public String buildFileStr(BComponent[] componentArray) {
    	String fileStr = "";
    	int yValue = 0;
    	for (int i=0;i<componentArray.length;i++)
    	{
    		String componentName = componentArray[i].getName();
    		BOrd slotPathOrd = componentArray[i].getSlotPathOrd();
    		if (!componentName.contains("Px")) {
    			
    		// The row position is built by joining text, not by arithmetic: yValue 0 gives
    		// "000.0", 1 gives "100.0", so rows sit 100 units apart.
    		fileStr+="\n<Label layout=\" 10.0, " +
    			yValue + "00.0,100.0,20.0\" text=\""+
    			componentName + "\" halign=\"left\"/>\n\n";
    		
    		fileStr+="<BoundLabel layout=\" 150.0, "+
        			yValue + "00.0, 100.0,20.0\">\n" + 
        			"      <BoundLabelBinding ord=\"station:|" +
        			slotPathOrd+ "\" statusEffect=\"none\">\n" + 
    				"        <ObjectToString name=\"text\"/>\n" + 
    				"      </BoundLabelBinding>\n" + 
    				"    </BoundLabel>";
    			// Only rows actually written advance yValue, so skipped "Px" components leave no
    			// gap.
    			yValue+=1;
    		}
    		
    	}
    	fileStr+="\n\n</CanvasPane>\n" + 
    			"</ScrollPane>\n" + 
    			"</content>\n" + 
    			"</px>";
    	return fileStr;
    }
    
    //This is the first part of the pxFileString
    public String pxFilePrefix() {
    	String fileStr="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + 
    			"<!-- Niagara Presentation XML -->\n" + 
    			"<px version=\"1.0\" media=\"workbench:WbPxMedia\">\n" + 
    			"<import>\n" + 
    			"  <module name=\"bajaui\"/>\n" + 
    			"  <module name=\"converters\"/>\n" + 
    			"  <module name=\"kitPx\"/>\n" + 
    			"</import>\n" + 
    			"<content>\n" + 
    			"<ScrollPane>\n\n" + 
    			"  <CanvasPane name=\"content\" viewSize=\"1000.0,800.0\" scale=\"fitRatio\" minScaleFactor=\"0.5\" maxScaleFactor=\"1.0\">\n";
    	return fileStr;
    }
    
    //This function takes the built String and the filepath to create the px file
    public void makePxFile(String pxFileString, String filePath) {
    	try {
		FilePath fp = new FilePath(filePath);		
		BFileSystem instance = BFileSystem.INSTANCE;
		BIFile pxFile = instance.makeFile(fp);
		// Any failure here is printed and swallowed, so started still sets the view's file ord.
		pxFile.write(pxFileString.getBytes());
		}
		catch(Exception e) {
			System.out.println("Error creating the pxFile: "+e);
		}
    }
}
