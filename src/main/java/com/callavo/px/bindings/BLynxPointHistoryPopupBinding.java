/*
 * Opens a history dialog when the bound widget is clicked, resolving the binding's ord to a
 * history. started() links the widget's mouse events to the mouseEvent action, whose handler
 * tracks hover state, shows the ord in the status line, swaps in a hand cursor, and on a button-1
 * release calls popup(). popup() resolves the ord against the workbench session and gets a history
 * id from a history extension, a component's first history extension child, or a virtual history
 * config that DialogThread reads once it stops being stale. The dialog then opens with the title,
 * position, size and modal properties.
 */
package com.callavo.px.bindings;

import com.tridium.kitpx.BPopupBinding;
import com.tridium.kitpx.BPopupProfile;
import com.tridium.ui.UiEnv;
import com.tridium.workbench.shell.BNiagaraWbDialog;

import java.lang.reflect.InvocationTargetException;

import javax.baja.gx.BPoint;
import javax.baja.gx.BSize;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.MouseCursor;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.util.Lexicon;
import javax.baja.virtual.BVirtualComponent;
import javax.baja.workbench.BWbShell;

/**
 * Pops up the history of the bound point (or history extension) in a
 * dialog when the user clicks on the associated widget.
 */
@NiagaraType
@NiagaraProperties(
{
	// The annotations mirror the slots declared by hand below; all four properties are read only
	// when popup() or DialogThread builds the dialog.
	@NiagaraProperty( 
		name = "title",
		type = "String", 
		defaultValue = "Pop up"
		),
	@NiagaraProperty( 
		name = "position", 
		type = "BPoint", 
		defaultValue = "BPoint.make(100, 100)"
		),
	@NiagaraProperty( 
		name = "size", 
		type = "BSize", 
		defaultValue = "BSize.make(800, 600)"
		),
	@NiagaraProperty( 
		name = "modal", 
		type = "boolean", 
		defaultValue = "false"
		)
})
@NiagaraAction(
	name = "mouseEvent",
	parameterType = "BMouseEvent",
	defaultValue = "new BMouseEvent()"
)
public class BLynxPointHistoryPopupBinding extends BBinding
{
	////////////////////////////////////////////////////////////////
	// Property "title"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>title</code> property.
	 * @see #getTitle
	 * @see #setTitle
	 */
	public static final Property title = newProperty(0, "Pop up", null);
	
	/**
	 * Get the <code>title</code> property.
	 * @see #title
	 */
	public String getTitle() { return getString(title); }
	
	/**
	 * Set the <code>title</code> property.
	 * @see #title
	 */
	public void setTitle(String v) { setString(title, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "position"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>position</code> property.
	 * @see #getPosition
	 * @see #setPosition
	 */
	public static final Property position = newProperty(0, BPoint.make(100, 100), null);
	
	/**
	 * Get the <code>position</code> property.
	 * @see #position
	 */
	public BPoint getPosition() { return (BPoint)get(position); }
	
	/**
	 * Set the <code>position</code> property.
	 * @see #position
	 */
	public void setPosition(BPoint v) { set(position, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "size"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>size</code> property.
	 * @see #getSize
	 * @see #setSize
	 */
	public static final Property size = newProperty(0, BSize.make(800, 600), null);
	
	/**
	 * Get the <code>size</code> property.
	 * @see #size
	 */
	public BSize getSize() { return (BSize)get(size); }
	
	/**
	 * Set the <code>size</code> property.
	 * @see #size
	 */
	public void setSize(BSize v) { set(size, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "modal"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>modal</code> property.
	 * @see #getModal
	 * @see #setModal
	 */
	public static final Property modal = newProperty(0, false, null);
	
	/**
	 * Get the <code>modal</code> property.
	 * @see #modal
	 */
	public boolean getModal() { return getBoolean(modal); }
	
	/**
	 * Set the <code>modal</code> property.
	 * @see #modal
	 */
	public void setModal(boolean v) { setBoolean(modal, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Action "mouseEvent"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>mouseEvent</code> action.
	 * @see #mouseEvent(BMouseEvent);
	 */
	public static final Action mouseEvent = newAction(0, new BMouseEvent(), null);
	
	/**
	 * Invoke the <code>mouseEvent</code> action.
	 * @see #mouseEvent
	 */
	public void mouseEvent(BMouseEvent event) { invoke(mouseEvent, event, null); }
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BLynxPointHistoryPopupBinding.class);
	
	////////////////////////////////////////////////////////////////
	// Linking
	////////////////////////////////////////////////////////////////
	
	/**
	 * Override started() to create a link from the widget's
	 * mouse events to this binding's mouseEvent() action.
	 */
	@Override
	public void started()
	{
		// With no widget no link is made, so no mouse events reach doMouseEvent and the popup
		// never opens.
		if (getWidget() != null)
		linkTo(getWidget(), BWidget.mouseEvent, mouseEvent);
		super.started();
	}
	
	/**
	 * Handle mouse release, enter and exit events.
	 */
	public void doMouseEvent(BMouseEvent event)
	{
		// Events from a disabled widget are dropped before any hover, cursor or click handling.
		if(!getWidget().isEnabled())
			return;
		
		// Only release, enter and exit are handled; presses, moves and any other ids fall through
		// and do nothing.
		switch(event.getId())
		{
		case BMouseEvent.MOUSE_RELEASED:
			released(event);
			break;
		case BMouseEvent.MOUSE_ENTERED:
			entered(event);
			break;
		case BMouseEvent.MOUSE_EXITED:
			exited(event);
			break;
		}
	}
	
	/**
	 * Mouse entered event
	 */
	private void entered(BMouseEvent event)
	{
		BWidgetShell shell = getShell();
		
		// isOver is set even without a shell, so a later release can still open the popup; only
		// the status and cursor are skipped.
		isOver = true;
		
		if(shell != null)
		{
			shell.showStatus(toShowStatus());
			// The hand cursor is shown only for a non-null ord where a mouse is present; the
			// previous cursor is kept so exited() can put it back, and null means exited() leaves
			// the cursor alone.
			if (!getOrd().isNull() && UiEnv.get().hasMouse())
			{
				restoreCursor = getWidget().setMouseCursor(MouseCursor.hand);
			}
			else
			{
				restoreCursor = null;
			}
		}
	}
	
	/**
	 * Mouse exited event
	 */
	private void exited(BMouseEvent event)
	{
		BWidgetShell shell = getShell();
		
		isOver = false;
		
		// Clearing the status undoes the summary shown by entered().
		if (shell != null)
		shell.showStatus("");
		
		if (restoreCursor != null)
		{
			getWidget().setMouseCursor(restoreCursor);
		}
	}
	
	/**
	 * Mouse button released event
	 */
	private void released(BMouseEvent event)
	{
		// A release opens the dialog only if no exit event came after the last enter, the ord is
		// set and the event reports button 1.
		if (isOver && !getOrd().isNull())
		{
			if (event.isButton1Down())
			{
				popup();
			}
		}
	}
	
	/**
	 * Return the summary text for the status line.
	 */
	String toShowStatus()
	{
		BOrd ord = getOrd();
		// A null ord gives an empty status, matching the case where entered() sets no hand cursor.
		if (ord.isNull()) return "";
		// The summary key is looked up in BPopupBinding's lexicon, then the ord text is appended
		// after a space.
		return lex.getText("popupBinding.summary") + " " + ord;
	}
	
	/**
	 * Show the dialog.
	 */
	private void popup()
	{
		try {
			// The shell's active ord is the base that a relative ord is resolved against, both
			// here and when the history ord is built.
			BWbShell shell = BWbShell.getWbShell(getWidget());
			BOrd o = BOrd.make(shell.getActiveOrd(), getOrd()).normalize();

			// An ord to a point's out/value slot is cut back to the point so the component search
			// below can find its history extension children: removing the 10 characters of
			// "/out/value" turns ".../Drivers/Pt/out/value" into ".../Drivers/Pt".
			if (o.toString().endsWith("/out/value")) {
				o = BOrd.make(o.toString().substring(0, o.toString().length()- 10));
			}

			// Resolution runs against the workbench application's session; a failure throws and is
			// logged by the catch at the end.
			BObject obj = o.resolve((BObject) BWbShell.getApplication().getSession()).get();

			BOrd outOrd = null;

			// A history extension yields its history id directly, encoded into a history: ord.
			if (obj instanceof BHistoryExt) {
				((BHistoryExt)obj).lease(1);
				outOrd = BOrd.make("history:"+((BHistoryExt)obj).getHistoryConfig().getId().encodeToString());
			} else if (obj instanceof BComponent) {
				BComponent c = (BComponent)obj;

				// Virtual components are inspected through reflection: the type spec from
				// getNiagaraVirtualCompInfo picks the search path, and a missing method throws
				// into the outer catch.
				if (c instanceof BVirtualComponent) {
					Object cVirtInfo = ((BVirtualComponent)c).getClass().getMethod("getNiagaraVirtualCompInfo", null).invoke(c, null);
					String cTypeSpec = (String)cVirtInfo.getClass().getMethod("getTypeSpec", null).invoke(cVirtInfo, null);
					// For a "control" virtual, each nav child is checked for a "history" type spec
					// and that child's children for a "history:HistoryConfig" entry; the first
					// match opens the dialog and returns. A child that is not a BVirtualComponent
					// throws ClassCastException and ends in the log message.
					if (cTypeSpec.startsWith("control")) {
						BINavNode[] n = c.getNavChildren();
						for (int i = 0; i < n.length; i++) {
							((BVirtualComponent)n[i]).lease(2);
							Object niVirtualInfo = ((BVirtualComponent)n[i]).getClass().getMethod("getNiagaraVirtualCompInfo", null).invoke(n[i], null);
							String niTypeSpec=(String)niVirtualInfo.getClass().getMethod("getTypeSpec",null).invoke(niVirtualInfo,null);
							if (niTypeSpec.startsWith("history")) {
								BINavNode[] historyExtSlots = n[i].getNavChildren();
								for (int s = 0; s < historyExtSlots.length; s++) {
									BVirtualComponent cc = (BVirtualComponent)historyExtSlots[s];
									cc.lease(2);
									Object ccVirtualInfo = cc.getClass().getMethod("getNiagaraVirtualCompInfo", null).invoke(cc, null);
									String ccTypeSpec = (String)ccVirtualInfo.getClass().getMethod("getTypeSpec", null).invoke(ccVirtualInfo, null);
									if (ccTypeSpec.equals("history:HistoryConfig")) {
										DialogThread thread = new DialogThread(cc);

										// run() is called directly, so the stale wait happens on
										// this thread and blocks it for up to about five seconds.
										thread.run();
										return;
									}
								}
							}
						}
					} else if (cTypeSpec.startsWith("history")) {
						// A "history" virtual is searched only one level down, with the same
						// first-match rule.
						BINavNode[] historyExtSlots = c.getNavChildren();

						for (int s = 0; s < historyExtSlots.length; s++) {
							BVirtualComponent cc = (BVirtualComponent)historyExtSlots[s];
							cc.lease(2);
							Object ccVirtualInfo = cc.getClass().getMethod("getNiagaraVirtualCompInfo", null).invoke(cc, null);
							String ccTypeSpec = (String)ccVirtualInfo.getClass().getMethod("getTypeSpec", null).invoke(ccVirtualInfo, null);
							if (ccTypeSpec.equals("history:HistoryConfig")) {
								DialogThread thread = new DialogThread(cc);

								thread.run();
								return;
							}
						}
					}
				}

				// Reached by non-virtual components and by virtuals whose search found no config;
				// only the first history extension child is used.
				BHistoryExt[] exts = (BHistoryExt[]) c.getChildren(BHistoryExt.class);

				if (exts.length > 0) {
					exts[0].lease(1);
					outOrd = BOrd.make("history:"+exts[0].getHistoryConfig().getId().encodeToString());
				}
			}

			// When nothing produced a history ord, no dialog opens and nothing is logged.
			if (outOrd != null) {
				outOrd = BOrd.make(shell.getActiveOrd(), outOrd).normalize();

				// The dialog is built with the popup profile and this binding's title, position,
				// size and modal settings.
				BNiagaraWbDialog dlg = new BNiagaraWbDialog(BPopupProfile.TYPE, shell, outOrd, getTitle(), getPosition(), getSize(), getModal());
				dlg.open();
			}
		} catch (Exception e) {
			// Any failure in resolution, reflection or casting is printed to standard output, and
			// no dialog opens.
			System.out.println("Could not resolve pop up binding ORD...");
			e.printStackTrace();
		}
	}
	
	// Called synchronously from popup(); waits for a virtual history config to stop being stale,
	// then opens the dialog for the history id it holds.
	private class DialogThread extends Thread {
		BVirtualComponent vc;

		public DialogThread(BVirtualComponent c)
		{
			vc = c;
		}

		public void run()
		{
			// If no property matches, out stays empty and the ord becomes history: with nothing
			// after it.
			String out = "";
			Property[] props = vc.getPropertiesArray();
			int loopCount = 0;

			try {
				// wait for the virtual history config to be loaded
				while (((BStatus)vc.getClass().getMethod("getStatus", null).invoke(vc, null)).isStale()) {
					try {
						// Polls every 100 ms; an interrupt only ends that sleep early and polling
						// continues.
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}

					loopCount++;

					// The check follows the increment, so it gives up on the 51st stale poll,
					// after about 5.1 seconds of sleeping, without opening a dialog.
					if (loopCount > 50) {
						System.out.println("Could not resolve virtual pop up binding ORD...");
						return;
					}
				}
			} catch (IllegalAccessException e) {
				// Reflection failures are only printed; the history id is still read from the
				// properties below.
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}

			for (int p = 0; p < props.length; p++) {
				// Every property whose string form ends in history:HistoryId overwrites out, so
				// the last match wins.
				if (props[p].toString().endsWith("history:HistoryId")) {
					out = vc.get(props[p]).toString();
				}
			}

			BOrd outOrd = BOrd.make("history:"+out);

			if (outOrd != null) {
				// The widget's workbench shell supplies the base ord and the dialog owner, as in
				// popup().
				BWbShell shell = BWbShell.getWbShell(getWidget());
				outOrd = BOrd.make(shell.getActiveOrd(), outOrd).normalize();

				BNiagaraWbDialog dlg = new BNiagaraWbDialog(BPopupProfile.TYPE, shell, outOrd, getTitle(), getPosition(), getSize(), getModal());
				dlg.open();
			}

			super.run();
		}
	}
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** True when mouse is over the widget */
	private boolean isOver = false;
	
	/** Previous cursor to restore on mouse exit events */
	private MouseCursor restoreCursor;
	
	////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////
	
	private static final Lexicon lex = Lexicon.make(BPopupBinding.class);
}
