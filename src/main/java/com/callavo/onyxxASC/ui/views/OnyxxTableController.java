/*
 * Holds the controller that gives the summary manager a read-only table: it exposes no commands,
 * and discovery, drop, add, edit and double-click all do nothing or return null. The manager
 * passed in is kept for reference alongside a lexicon for that manager's class.
 */
package com.callavo.onyxxASC.ui.views;

import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;

/**
 * Controller
 * Extended from MgrController
 *
 */
public class OnyxxTableController extends MgrController {
	
	Lexicon lex = Lexicon.make(BOnyxxAscSummary.class);
	
	BOnyxxAscSummary mgr;
	
	
	//----------------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------------
	
	public OnyxxTableController(BOnyxxAscSummary manager) {
		super(manager);
		// Keeps the manager with its concrete summary type, beside the reference the base class
		// receives.
		this.mgr = manager;
	}
	
	//----------------------------------------------------------------------
	// IMgrCommand
	//----------------------------------------------------------------------
	
	//Need not implement anything
	protected MgrController.IMgrCommand[] makeCommands()
	{
		// An empty array rather than null leaves the manager with no command buttons.
		return new MgrController.IMgrCommand[0];
	}

	//Double-clicking a cell does nothing
	public void cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col)  {  }

	@Override
	public CommandArtifact doDiscover(Context cx) throws Exception {
		// A null artifact means the action made no change and there is nothing to undo.
		return null;
	}

	@Override
	public CommandArtifact drop(BMgrTable table, TransferContext cx) throws Exception {
		return null;
	}

	@Override
	public CommandArtifact doAdd(Context cx) throws Exception { return null;
	}

	/**
	 * The overload taking discovered objects likewise adds nothing.
	 */
	protected CommandArtifact doAdd(Object[] discovery, Context cx) throws Exception {
		return null;
	}
	
	//Need not implement anything
	public MgrEdit makeEdit(String label)  { return null; }
}
