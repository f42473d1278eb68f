/*
 * Workbench view that shows a title pane with a bold 18-point Tahoma message built from Util.lex:
 * a feature message naming the folder's feature when a BSecureFeatureFolder is loaded, or a
 * generic brand message for any other object.
 */
package com.callavo.control.ui;

import com.callavo.control.security.BSecureFeatureFolder;
import com.callavo.control.util.Util;

import java.awt.Font;

import javax.baja.gx.BFont;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.view.BWbComponentView;

public class BSecuredFolderView
  extends BWbComponentView
{ 
  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BSecuredFolderView.class);  
  
  public void doLoadValue(BObject obj, Context cx)
  {
    if (obj instanceof BSecureFeatureFolder)
    {
      // The feature name is passed as the first format argument of the lexicon message text.
      setContent(new BTitlePane(Util.lex.getText("secure.feature.title"),
                                new BLabel(Util.lex.getText("secure.feature.msg",  
                                                            new Object[] { ((BSecureFeatureFolder)obj).getFeatureName().getString()}), 
                                           BFont.make("Tahoma",18,Font.BOLD))));
    }
    else
    {
      // Any object that is not a secure feature folder gets the brand title and message instead.
      setContent(new BTitlePane(Util.lex.getText("secure.brand.title"),
                                new BLabel(Util.lex.getText("secure.brand.msg"),
                                           BFont.make("Tahoma",18,Font.BOLD))));
    }
  } 
}
