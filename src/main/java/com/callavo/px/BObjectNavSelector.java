package com.callavo.px;

import com.tridium.web.WebUtil;
import com.tridium.workbench.shell.BNiagaraWbApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.net.MalformedURLException;
import java.net.URL;

import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.Tables;
import javax.baja.gx.BImage;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIcon;
import javax.baja.sys.BModule;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BHyperlinkMode;
import javax.baja.ui.BIHyperlinkShell;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.HyperlinkInfo;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/*
 * A pane that finds an object by an entered number and hyperlinks to it.
 */

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "ord",
    type = "BOrd",
    defaultValue = "BOrd.make(\"slot:\")"
  ),
  @NiagaraProperty(
    name = "objectType",
    type = "BTypeSpec",
    defaultValue = "BTypeSpec.make(\"driver\",\"Device\")"
  ),
  @NiagaraProperty(
    name = "prependName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "appendName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "deviceNumber",
    type = "BTextField",
    defaultValue = "new BTextField()"
  ),
  @NiagaraProperty(
    name = "numberOfDigits",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "linkButton",
    type = "BButton",
    defaultValue = "makeButton()"
  ),
  @NiagaraProperty(
    name = "useObjectParentInfo",
    type = "boolean",
    defaultValue = "false"
  ),
  @NiagaraProperty(
    name = "browserTarget",
    type = "String",
    defaultValue = "_self"
  ),
  @NiagaraProperty(
    name = "wbTarget",
    type = "BDynamicEnum",
    defaultValue = "BDynamicEnum.make(0, BEnumRange.make(BHyperlinkMode.TYPE))"
  )
})

@NiagaraActions({
  @NiagaraAction(
    name = "deviceNumberUpdated"
  ),
  @NiagaraAction(
    name = "buttonMouseEvent",
    parameterType = "BMouseEvent",
    defaultValue = "new BMouseEvent()"
  )
})

public class BObjectNavSelector extends BFlowPane {

    //region

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    // Property "ord"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code ord} property.
     * @see #getOrd
     * @see #setOrd
     */
    public static final Property ord = newProperty(0, BOrd.make("slot:"), null);
    
    /**
     * Get the {@code ord} property.
     * @see #ord
     */
    public BOrd getOrd() { return (BOrd)get(ord); }
    
    /**
     * Set the {@code ord} property.
     * @see #ord
     */
    public void setOrd(BOrd v) { set(ord, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "objectType"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code objectType} property.
     * @see #getObjectType
     * @see #setObjectType
     */
    public static final Property objectType = newProperty(0, BTypeSpec.make("driver","Device"), null);
    
    /**
     * Get the {@code objectType} property.
     * @see #objectType
     */
    public BTypeSpec getObjectType() { return (BTypeSpec)get(objectType); }
    
    /**
     * Set the {@code objectType} property.
     * @see #objectType
     */
    public void setObjectType(BTypeSpec v) { set(objectType, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "prependName"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code prependName} property.
     * @see #getPrependName
     * @see #setPrependName
     */
    public static final Property prependName = newProperty(0, "", null);
    
    /**
     * Get the {@code prependName} property.
     * @see #prependName
     */
    public String getPrependName() { return getString(prependName); }
    
    /**
     * Set the {@code prependName} property.
     * @see #prependName
     */
    public void setPrependName(String v) { setString(prependName, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "appendName"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code appendName} property.
     * @see #getAppendName
     * @see #setAppendName
     */
    public static final Property appendName = newProperty(0, "", null);
    
    /**
     * Get the {@code appendName} property.
     * @see #appendName
     */
    public String getAppendName() { return getString(appendName); }
    
    /**
     * Set the {@code appendName} property.
     * @see #appendName
     */
    public void setAppendName(String v) { setString(appendName, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "deviceNumber"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code deviceNumber} property.
     * @see #getDeviceNumber
     * @see #setDeviceNumber
     */
    public static final Property deviceNumber = newProperty(0, new BTextField(), null);
    
    /**
     * Get the {@code deviceNumber} property.
     * @see #deviceNumber
     */
    public BTextField getDeviceNumber() { return (BTextField)get(deviceNumber); }
    
    /**
     * Set the {@code deviceNumber} property.
     * @see #deviceNumber
     */
    public void setDeviceNumber(BTextField v) { set(deviceNumber, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "numberOfDigits"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code numberOfDigits} property.
     * @see #getNumberOfDigits
     * @see #setNumberOfDigits
     */
    public static final Property numberOfDigits = newProperty(0, 0, null);
    
    /**
     * Get the {@code numberOfDigits} property.
     * @see #numberOfDigits
     */
    public int getNumberOfDigits() { return getInt(numberOfDigits); }
    
    /**
     * Set the {@code numberOfDigits} property.
     * @see #numberOfDigits
     */
    public void setNumberOfDigits(int v) { setInt(numberOfDigits, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "linkButton"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code linkButton} property.
     * @see #getLinkButton
     * @see #setLinkButton
     */
    public static final Property linkButton = newProperty(0, makeButton(), null);
    
    /**
     * Get the {@code linkButton} property.
     * @see #linkButton
     */
    public BButton getLinkButton() { return (BButton)get(linkButton); }
    
    /**
     * Set the {@code linkButton} property.
     * @see #linkButton
     */
    public void setLinkButton(BButton v) { set(linkButton, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "useObjectParentInfo"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Use object's parent's display name and slot path
     * Slot for the {@code useObjectParentInfo} property.
     * @see #getUseObjectParentInfo
     * @see #setUseObjectParentInfo
     */
    public static final Property useObjectParentInfo = newProperty(0, false, null);
    
    /**
     * Use object's parent's display name and slot path
     * Get the {@code useObjectParentInfo} property.
     * @see #useObjectParentInfo
     */
    public boolean getUseObjectParentInfo() { return getBoolean(useObjectParentInfo); }
    
    /**
     * Use object's parent's display name and slot path
     * Set the {@code useObjectParentInfo} property.
     * @see #useObjectParentInfo
     */
    public void setUseObjectParentInfo(boolean v) { setBoolean(useObjectParentInfo, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "browserTarget"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code browserTarget} property.
     * @see #getBrowserTarget
     * @see #setBrowserTarget
     */
    public static final Property browserTarget = newProperty(0, "_self", null);
    
    /**
     * Get the {@code browserTarget} property.
     * @see #browserTarget
     */
    public String getBrowserTarget() { return getString(browserTarget); }
    
    /**
     * Set the {@code browserTarget} property.
     * @see #browserTarget
     */
    public void setBrowserTarget(String v) { setString(browserTarget, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "wbTarget"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code wbTarget} property.
     * @see #getWbTarget
     * @see #setWbTarget
     */
    public static final Property wbTarget = newProperty(0, 
      BDynamicEnum.make(0, 
      BEnumRange.make(BHyperlinkMode.TYPE)), 
      null);
    
    /**
     * Get the {@code wbTarget} property.
     * @see #wbTarget
     */
    public BDynamicEnum getWbTarget() { return (BDynamicEnum)get(wbTarget); }
    
    /**
     * Set the {@code wbTarget} property.
     * @see #wbTarget
     */
    public void setWbTarget(BDynamicEnum v) { set(wbTarget, v, null); }

    ////////////////////////////////////////////////////////////////
    // Action "deviceNumberUpdated"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code deviceNumberUpdated} action.
     * @see #deviceNumberUpdated()
     */
    public static final Action deviceNumberUpdated = newAction(0, null);
    
    /**
     * Invoke the {@code deviceNumberUpdated} action.
     * @see #deviceNumberUpdated
     */
    public void deviceNumberUpdated() { invoke(deviceNumberUpdated, null, null); }

    ////////////////////////////////////////////////////////////////
    // Action "buttonMouseEvent"
    ////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the {@code buttonMouseEvent} action.
     * @see #buttonMouseEvent(BMouseEvent parameter)
     */
    public static final Action buttonMouseEvent = newAction(0, new BMouseEvent(), null);
    
    /**
     * Invoke the {@code buttonMouseEvent} action.
     * @see #buttonMouseEvent
     */
    public void buttonMouseEvent(BMouseEvent parameter) { invoke(buttonMouseEvent, parameter, null); }

    //endregion

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BObjectNavSelector.class);

    BTypeSpec defaultDevice = BTypeSpec.make("driver","Device");

    BParentDetails[] parentDetails;
    int site;
    String url;

    // The module is resolved once and shared, and it is passed to every Hyperlink command.
    private static BModule module = Sys.getModuleForClass(BObjectNavSelector.class);

    Applet applet;

    public BObjectNavSelector()
    {
        // A site of -1 means no entry has matched yet. The mouse-event handler, showStatus and the
        // hyperlink command all treat -1 as having nothing to link to.
        site = -1;
    }

    Log log = Log.getLog("Object Nav");

    public void doDeviceNumberUpdated()
    {
        // The name searched for is prependName, then the entered text padded with leading zeros to
        // numberOfDigits characters, then appendName, with both names trimmed. For example,
        // prepend "Store", entry "7" and 3 digits give "Store007". With 0 digits the entry is used
        // as typed.
        String deviceName = getPrependName().trim() + TextUtil.padZeros(getDeviceNumber().getText(), getNumberOfDigits()) + getAppendName().trim();
        log.message("doStoreNumberUpdated: '" + deviceName + "'");

        // The first display name that equals the built name wins and its index is kept in site.
        // Every row before it that does not match disables the button again. If parentDetails is
        // empty, the loop never runs and the button keeps its current state.
        for (int i = 0; i < parentDetails.length; i++)
        {
            if (parentDetails[i].getParentName().trim().equals(deviceName.trim()))
            {
                site = i;
                getLinkButton().setEnabled(true);
                break;
            }
            else
                getLinkButton().setEnabled(false);
        }
    }

    public void doButtonMouseEvent(BMouseEvent me)
    {
        // Until a name matches there is no status to show and no cursor change, because showStatus
        // indexes parentDetails by site.
        if (site == -1)
            return;

        BWidgetShell shell = getShell();

        // Only the entered and exited events are handled. Every other mouse event id is ignored.
        if (me.getId() == 504) // mouse entered
        {
            if (shell != null)
            {
                shell.showStatus(showStatus());
                getLinkButton().setMouseCursor(MouseCursor.hand);
            }
        }
        else
        if (me.getId() == 505) // mouse exited
        {
            if (shell != null)
            {
                shell.showStatus("");
                getLinkButton().setMouseCursor(MouseCursor.normal);
            }
        }
    }

    // init runs first so that parentDetails holds the query results before any text change can
    // search them. If there is no shell, init leaves the array as it was.
    public void started()
    {
        // called whenever the selector is started

        init();

        // Set the command on the button
        getLinkButton().setCommand(new Hyperlink(), false, false);

        // Each text change in the number field invokes deviceNumberUpdated, so the match is
        // recomputed on every keystroke. Button mouse events are routed to buttonMouseEvent for
        // status and cursor feedback.
        linkTo("link?", getDeviceNumber(), BTextField.textModified, deviceNumberUpdated);
        linkTo("link?", getLinkButton(), BButton.mouseEvent, buttonMouseEvent);

        // The button starts disabled and is enabled only when deviceNumberUpdated finds a match.
        getLinkButton().setEnabled(false);
    }

    // The icon is looked up in the lynxKitPx lexicon under the hyperlink icon key.
    public BIcon getIcon() { return BIcon.make(Lexicon.make("lynxKitPx").getText("hyperlinkListSelector.hyperlink.icon")); }

    private void init()
    {
        BWidgetShell shell = getShell();

        if (shell == null)
            return;

        StringBuffer sb = new StringBuffer();

        // get the active Ord target
        BObject activeOrdTarget = ((BWbShell) shell).getActiveOrdTarget().get();

        // The selected columns must stay in the order display name, link ord, slot path. Cells are
        // read by the positions DISPLAY_NAME, LINK_ORD and SLOT_PATH, so reordering the query
        // breaks the reads in the loop below.
        sb.append("station:|bql:select ");
        // With useObjectParentInfo set, the name and slot path come from each match's parent,
        // while linkOrd still comes from the matched object itself.
        if (getUseObjectParentInfo())
            sb.append("parent.displayName,linkOrd,parent.slotPath from " + getObjectType().toString());
        else
            sb.append("displayName,linkOrd,slotPath from " + getObjectType().toString());

        log.message("- - - - - init() - - - - -");
        log.message(sb.toString());

        BOrd ord = BOrd.make(sb.toString());

        // The query is resolved against the shell's active ord target. The result is cast straight
        // to a table, so the resolved object must be one.
        BITable table = (BITable) ord.resolve(activeOrdTarget).get();

        ColumnList cList = table.getColumns();

        // The table is copied into random-access form so that its row count is known before the
        // array is sized and rows can be read by index.
        BIRandomAccessTable rat = Tables.slurp(table);
        parentDetails = new BParentDetails[rat.size()];

        log.message(rat.size() + " object" + (rat.size() == 1 ? "" : "s") + " found");

        for (int i = 0; i < parentDetails.length; i++)
        {
            BParentDetails currentDetail = new BParentDetails();

            currentDetail.setParentName(((BString) rat.get(i).cell(cList.get(DISPLAY_NAME))).getString());

            // the slot path is used as the link, falling back to the link ord
            url = ((BString) rat.get(i).cell(cList.get(SLOT_PATH))).getString();
            // An empty slot path, or one that reads as the text "null", falls back to the link
            // ord, made absolute under "station:|". Any other slot path is used directly as the
            // link.
            if (url == null || url.length() <= 0 || url.equals("null"))
                currentDetail.setLinkOrd(BOrd.make("station:|"+((BString) rat.get(i).cell(cList.get(LINK_ORD))).getString()));
            else
                currentDetail.setLinkOrd(BOrd.make(url));

            log.message("station details name:'" + currentDetail.getParentName() + "' link ord:'" + currentDetail.getLinkOrd() + "'");
            parentDetails[i] = currentDetail;
        }
    }


    // This method is static because it builds the default value of the linkButton property, which
    // is created when the class loads. The button starts disabled until a matching number has been
    // entered.
    private final static BButton makeButton()
    {
        BButton b = new BButton();
        b.setButtonStyle(BButtonStyle.normal);
        b.setText("Hyperlink");
        b.setImage(BImage.make(BOrd.make("module://icons/x16/hyperlink.png")));

        b.setEnabled(false); // Disable the button, until a valid store number has been entered

        return b;
    }

    public URL ordToUrl(BOrd ord)
      throws MalformedURLException
    {
        BWbShell shell = (BWbShell) getShell();
        String url = ord.toString();

        // Absolute http and https ords are returned unchanged as URLs, with no resolution against
        // the active ord or servlet path.
        if (url.startsWith("http://") || url.startsWith("https://"))
        {
            log.message("ordToUrl - ord starts with http... '" + url + "'");
            return new URL(url);
        }

        // Any other ord is first resolved relative to the shell's active ord and normalized, and
        // only then turned into a URL.
        ord = BOrd.make(shell.getActiveOrd(), ord).normalize();

        OrdTarget target = shell.getActiveOrdTarget();

        // This uses the applet field, which the hyperlink command sets from the applet shell just
        // before calling this method.
        URL currentUrl = applet.getDocumentBase();

        String servletPath = applet.getParameter("servletPath");

        URL u;

        // A missing, empty or "/" servlet path maps the ord under "/ord?". Otherwise the servlet
        // path is prefixed, so "/niagara" gives "/niagara/ord?". Either way the URI is resolved
        // against the applet's document base.
        if (servletPath == null || servletPath.length() == 0 || servletPath.equals("/"))
            u = new URL(currentUrl, WebUtil.toUri(target, "/ord?", ord));
        else
            u = new URL(currentUrl, WebUtil.toUri(target, servletPath + "/ord?", ord));

        log.message("ordToUrl url '" + url + "'");
        return u;
    }

    // This builds the status text shown on mouse entry. In an applet shell the target shown is the
    // browser target. In a hyperlink shell it is the workbench target. Any other shell gets only
    // the bare prefix.
    String showStatus()
    {
        // A null link ord produces an empty status.
        BOrd ord = parentDetails[site].getLinkOrd();
        if (ord.isNull())
            return "";

        // get the shell
        BWidgetShell shell = getShell();

        // the target shown depends on the kind of shell
        if (shell instanceof BNiagaraWbApplet)
        {
            return "Link to " + ord + " | target " + getBrowserTarget();
        }
        else if (shell instanceof BIHyperlinkShell)
        {
            BDynamicEnum linkId = getWbTarget();
            return "Link to " + ord + " | target " + linkId;
        }

        return "Link to ";
    }

    // This command performs the navigation. The link ord of the matched row goes to the browser
    // through the applet context, or to the workbench through the hyperlink shell.
    class Hyperlink extends Command
      {
          /**
           * module is passed so that the command can look up its resources under the
           * "hyperlinkListSelector.hyperlink" key.
           */
          public Hyperlink() { super(BObjectNavSelector.this, module, "hyperlinkListSelector.hyperlink"); }

            public String getLabel() { return null; }

            public CommandArtifact doInvoke(CommandEvent event)
            {
                if (site == -1)
                    return null;

                try
                {
                    BOrd ord;
                    log.message("- - - - - Hyperlink - - - - -");
                    log.message(site + " " + parentDetails[site].getParentName() + " " + parentDetails[site].getLinkOrd());
                    // get the new ord;
                    ord = parentDetails[site].getLinkOrd();
                    BInputEvent inputEvent = null;

                    // The input event is kept only for the Center case, where it is passed along
                    // with the hyperlink information.
                    if (event != null)
                        inputEvent = event.getInputEvent();

                    // get the shell
                    BWidgetShell shell = getShell();

                    // in a browser applet, show the document through the applet context
                    if (shell instanceof BNiagaraWbApplet)
                    {
                        log.message("BNiagaraWbApplet");
                        try
                        {
                            // The applet is stored in the field because ordToUrl reads it to find
                            // the document base and servlet path.
                            applet = ((BNiagaraWbApplet) shell).getApplet();
                            AppletContext appletContext = applet.getAppletContext();
                            URL u = ordToUrl(ord);

                            log.message(ord + " " + u);
                            // The browser target, "_self" by default, names the frame or window
                            // the browser loads the URL into.
                            appletContext.showDocument(u, getBrowserTarget());
                        }
                        catch (Exception e)
                        {
                            // Failures in the applet branch are printed and go no further, so the
                            // error dialog below is not shown for them.
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        log.message("shell type " + shell.getType());

                        if (shell instanceof BIHyperlinkShell)
                        {
                            log.message(getWbTarget().getOrdinal() + " " + ((BWbShell) shell).getActiveOrd() + " " + ord);

                            // The ordinals follow the BHyperlinkMode range of wbTarget. 0 opens in
                            // place, 1 opens in a new tab and 2 opens in a new window, each after
                            // resolving the ord against the active ord. Any other ordinal does
                            // nothing.
                            switch (getWbTarget().getOrdinal())
                            {
                                case 0: // Center
                                    ord = BOrd.make(((BWbShell) shell).getActiveOrd(), ord).normalize();
                                    ((BIHyperlinkShell) shell).hyperlink(new HyperlinkInfo(ord, inputEvent));
                                    break;

                                case 1: // New Tab
                                    BHyperlinkMode mode1 = BHyperlinkMode.make("newTab");
                                    ord = BOrd.make(((BWbShell) shell).getActiveOrd(), ord).normalize();
                                    ((BIHyperlinkShell) shell).hyperlink(new HyperlinkInfo(ord, mode1));
                                    break;

                                case 2: // New Application Window
                                    BHyperlinkMode mode2 = BHyperlinkMode.make("newShell");
                                    ord = BOrd.make(((BWbShell) shell).getActiveOrd(), ord).normalize();
                                    ((BIHyperlinkShell) shell).hyperlink(new HyperlinkInfo(ord, mode2));
                                    break;

                                default:
                                    break;
                            }
                        }
                    }

                }
                catch (Exception e)
                {
                    // Any other exception during navigation is shown to the user in an error
                    // dialog owned by this widget.
                    BDialog.error(getOwner(), "Error", "Hyperlink Failed.", e);
                }

                return null;
            }
        }


    // These are column positions in the BQL select built by init and must match its column order.
    public static final int DISPLAY_NAME = 0;
    public static final int LINK_ORD = 1;
    public static final int SLOT_PATH = 2;

}
