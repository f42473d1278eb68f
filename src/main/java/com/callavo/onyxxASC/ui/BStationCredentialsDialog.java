/*
 * Presents a dialog that asks for a username and password and hands them back as a
 * BStationCredentialsStep. The constructor wires the OK and Cancel buttons to the two declared
 * actions, so a button click runs the matching do handler. Each handler builds a fresh result,
 * with 0 for OK and 1 for Cancel, and then closes the dialog. Callers construct the dialog, show
 * it, and read getResult only after it has closed.
 */
package com.callavo.onyxxASC.ui;

import com.tridium.platcrypto.ui.BPasswordField;
import com.tridium.platform.ui.util.BButtonPane;

import javax.baja.gx.BFont;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.mgr.BAbstractManager;

/**
 * Declares the two button actions; their slots and invoke methods are generated below.
 */
@NiagaraType
@NiagaraActions(
  {
    @NiagaraAction
    (
      name = "okButtonPressed",
      parameterType = "BWidgetEvent",
      defaultValue = "new BWidgetEvent()"
    ),
    @NiagaraAction
(
  name = "cancelButtonPressed",
  parameterType = "BWidgetEvent",
  defaultValue = "new BWidgetEvent()"
)
  }
            )
public class BStationCredentialsDialog extends BDialog
{


/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Action "okButtonPressed"

  /**
   * Slot for the {@code okButtonPressed} action.
   * @see #doOkButtonPressed
   */
  public static final Action okButtonPressed = newAction(0, new BWidgetEvent(), null);

  /**
   * Invoke the {@code okButtonPressed} action.
   * @see #doOkButtonPressed
   */
  public void okButtonPressed(BWidgetEvent parameter) { invoke(okButtonPressed, parameter, null); }

  //endregion Action "okButtonPressed"

  //region Action "cancelButtonPressed"

  /**
   * Slot for the {@code cancelButtonPressed} action.
   * @see #doCancelButtonPressed
   */
  public static final Action cancelButtonPressed = newAction(0, new BWidgetEvent(), null);

  /**
   * Invoke the {@code cancelButtonPressed} action.
   * @see #doCancelButtonPressed
   */
  public void cancelButtonPressed(BWidgetEvent parameter) { invoke(cancelButtonPressed, parameter, null); }

  //endregion Action "cancelButtonPressed"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // Registers the class with the type system under its own Type.
  public static final Type TYPE = Sys.loadType(BStationCredentialsDialog.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //////////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////////

  BRapidIntegrationServiceManager owner;

  // Kept as fields so the constructor can link them to the actions.
  BButton okButton;
  BButton cancelButton;


  //////////////////////////////////////////////////////////////////////////
  // Constructor
  //////////////////////////////////////////////////////////////////////////

  public BStationCredentialsDialog(BAbstractManager manager, String credTitle)
  {
    // The third argument, true, requests a modal dialog owned by the manager widget.
    super(manager, credTitle, true);
    // Passing any manager that is not a BRapidIntegrationServiceManager throws ClassCastException
    // here.
    owner = (BRapidIntegrationServiceManager)manager;

    // The single-column grid stacks rows top to bottom: username, password, buttons, then a spacer
    // row.
    BGridPane mainPane = new BGridPane(1);

    BBorderPane innerLabelPane = new BBorderPane(new BLabel(), 0, 10, 10, 10);
    BBorderPane unPaneBorder = new BBorderPane(new BLabel(), 0, 10, 10, 10);
    BGridPane unPane = new BGridPane(2);
    BGridPane pwPane = new BGridPane(2);
    // Two empty labels in a two-column grid form a blank trailing row beneath the buttons.
    BGridPane gp = new BGridPane(2);
    BLabel spacerLabel1 = new BLabel();
    BLabel spacerLabel2 = new BLabel();
    gp.add(null,spacerLabel1);
    gp.add(null,spacerLabel2);


    unTxt = new BTextField("",20);

    // The password widget hides its input and is read back with getText in the OK handler.
    pwTxt = new BPasswordField("", 20);

    BLabel unLabel = new BLabel();
    unLabel.setText("Username:");
    unLabel.setFont(BFont.make(BFont.DEFAULT,BFont.BOLD));

    unPane.add(null,unLabel);
    unPane.add(null,unTxt);

    BLabel pwLabel = new BLabel();
    pwLabel.setText("Password:");
    pwLabel.setFont(BFont.make(BFont.DEFAULT,BFont.BOLD));
    pwPane.add(null,pwLabel);
    pwPane.add(null,pwTxt);


    okButton = new BButton("OK");
    cancelButton = new BButton("Cancel");

    // Links each button's actionPerformed topic to an action, so a click invokes okButtonPressed
    // or cancelButtonPressed and thus the do handler; the link names must differ.
    linkTo("linkA", okButton, BButton.actionPerformed, okButtonPressed);
    linkTo("linkB", cancelButton, BButton.actionPerformed, cancelButtonPressed);

    BButtonPane buttonPane = new BButtonPane();
    buttonPane.add(okButton);
    buttonPane.add(cancelButton);

    mainPane.add(null,unPane);
    mainPane.add(null,pwPane);
    mainPane.add(null,buttonPane);
    mainPane.add(null,gp);

    // Places the padded grid as the only content of an edge pane, with every other region left
    // null.
    setContent(new BEdgePane(null, new BBorderPane(mainPane,0,10,10,10), null, null, null));


  }//end constructor

  //////////////////////////////////////////////////////////////////////////
  // Action Handlers
  //////////////////////////////////////////////////////////////////////////


  public void doOkButtonPressed(BWidgetEvent event)
          throws Exception
  {
    // A new result per press; the typed password is wrapped with BPassword.make and result 0 marks
    // acceptance.
    result = new BStationCredentialsStep();
    result.setUsername(unTxt.getText());
    result.setPassword(BPassword.make(pwTxt.getText()));
    result.setResult(0);
    close();
  }

  public void doCancelButtonPressed(BWidgetEvent event)
          throws Exception
  {
    // Cancel still records the typed username but drops the password for BPassword.DEFAULT, and
    // result 1 marks cancellation.
    result = new BStationCredentialsStep();
    result.setUsername(unTxt.getText());
    result.setPassword(BPassword.DEFAULT);
    result.setResult(1);
    close();

  }

  // Delegates to BDialog.close; both handlers call this after setting the result.
  @Override
  public void close()
  {
    super.close();
  }

  // Stays null until one of the two handlers runs, so callers must check for null before using it.
  private BStationCredentialsStep result;

  BTextField unTxt;
  BPasswordField pwTxt;

  // Returns whatever the last button handler stored, or null if neither handler has run.
  public BStationCredentialsStep getResult()
  {
    return result;
  }


}
