/*
 * Station service that reports whether the module is licensed, plus static helpers that Workbench
 * code calls before using licensed features. The checkLicense action runs doCheckLicense, which
 * returns the result of Util.checkLicense. The isLicensed helpers find this service on a Fox
 * session: one reaches it through a component, the other through the nearest enclosing view. They
 * invoke checkLicense on the service; if there is no Fox session or no service, they fall back to
 * a local Util.checkLicense. When the answer is false, both helpers show an error dialog before
 * returning.
 */
package com.callavo.util;

import com.callavo.control.util.Util;
import com.tridium.fox.sys.BFoxSession;

import javax.baja.naming.BISession;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;

@NiagaraType
@NiagaraAction(
  name = "checkLicense",
  returnType = "BBoolean",
  flags = 256
)
public class BLynxKitPxLicenseService extends BAbstractService {

  public static final Action checkLicense = newAction(256, null);

  public BBoolean checkLicense() {
    return ((BBoolean) invoke(checkLicense, null, null));
  }

  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BLynxKitPxLicenseService.class);

  // Returns the Types of service supported
  @Override
  public Type[] getServiceTypes() {
    // The service registers only under its own type, which is the type the helpers pass to
    // getService.
    return new Type[] { TYPE };
  }

  public BBoolean doCheckLicense() {
    // The local check is boxed so it can serve as the action's BBoolean return value.
    return BBoolean.make(Util.checkLicense());
  }

  static public boolean isLicensed() {
    return Util.checkLicense();
  }

  static public boolean isLicensed(BWbShell shell, BComponent comp) {
    BLynxKitPxLicenseService service = null;
    // Only a Fox session is searched; for any other session the local check is used.
    BISession isession = comp.getSession();

    if( isession instanceof BFoxSession) {
      BFoxSession session =  (BFoxSession) isession;
      try {
        // Lookup failures are swallowed on purpose, leaving service null so the local check
        // decides.
        service = (BLynxKitPxLicenseService) session.getService(TYPE);
      } catch(Exception e) {
      }
    }

   boolean licensed = false;

    if(service != null) {
      licensed = service.checkLicense().getBoolean();
    }
    else {
      licensed = isLicensed();
    }

    // The error dialog is owned by the given shell and is shown before false is returned.
    if(!licensed) BDialog.error(shell, Util.lex.getText("notLicensed.title"), Util.noLicense);

    return licensed;
  }

  static public boolean isLicensed(BWidget widget) {
      BLynxKitPxLicenseService service = null;
      BISession isession;

      // Walks up the parent chain to the nearest BWbView, whose current value session is used for
      // the lookup.
      while(widget != null && !(widget instanceof BWbView)) {
        widget = widget.getParentWidget ();
      }

      if(widget != null) {
        isession = ((BWbView)widget).getCurrentValueSession();
        if( isession instanceof BFoxSession) {
          BFoxSession session =  (BFoxSession) isession;
          try {
            service = (BLynxKitPxLicenseService) session.getService(TYPE);
          } catch(Exception e) {
          }
        }
      }

      boolean licensed = false;

      if(service != null) {
        licensed = service.checkLicense().getBoolean();
      }
      else {
        licensed = isLicensed();
      }
      
      // When no enclosing view was found, widget is null at this point, and the error has no owner.
      if(!licensed)
          BDialog.error(widget == null ? null : widget.getShell(), Util.lex.getText("notLicensed.title"), Util.noLicense);

      return licensed;
    }  
  
  @Override
  /**
   * @return the "icon" slot value if it is an icon, otherwise the default icon.
   */
  public BIcon getIcon () {

    // A dynamic "icon" slot overrides the default icon; a value of any other type in that slot is
    // ignored.
    BValue icon = get ( "icon" );
    if ( icon instanceof BIcon ) {
      return (BIcon) icon ;
    }

    return BLynxKitPxLicenseService.icon ;
  }


  /** Default icon for this class. */
  private static final BIcon icon = BIcon.std ( "keys.png" );

  
}
