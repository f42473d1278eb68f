package com.callavo.histEmail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.control.trigger.BTimeTrigger;
import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BEmailPartList;
import javax.baja.email.BEmailService;
import javax.baja.email.BOutgoingAccount;
import javax.baja.email.BTextPart;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.HistorySpaceConnection;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIService;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;

/**
 * BHistoryEmailTrigger
 *
 */
public abstract class BHistoryEmailTrigger
     extends BTimeTrigger
     implements BIService
{
	/**
	 * The lexicon is built from the targeted extension class, so subject and body defaults come
	 * from that class's entries.
	 */
	private static Lexicon lex = Lexicon.make(BHistoryEmailTargetedExtension.class);
	/**
	 * The highest rotated suffix kept here is _5, which bounds the csvFilesToKeep facet and the
	 * deletion loops.
	 */
	private static int maxCsvs = 5;
	
	// //////////////////////////////////////////
	// Properties
	// //////////////////////////////////////////
	
	//@formatter:off
	public static final Property licensed = newProperty(7, false, null);

	/**
	 * Get the <code>licensed</code> property.
	 * @see #licensed
	 */
	public boolean getLicensed() { return getBoolean(licensed); }

	/**
	 * Set the <code>licensed</code> property.
	 * @see #licensed
	 */
	public void setLicensed(boolean v) { setBoolean(licensed, v, null); }

	//@formatter:on

	//@formatter:off
	public static final Property enabled = newProperty(0, true, null);

	/**
	 * Get the <code>enabled</code> property.
	 * @see #enabled
	 */
	public boolean getEnabled() { return getBoolean(enabled); }

	/**
	 * Set the <code>enabled</code> property.
	 * @see #enabled
	 */
	public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

	//@formatter:on

	// //////////////////////////////////////////
	// Email Properties
	// //////////////////////////////////////////

	//@formatter:off
	public static final Property to = newProperty(0, BEmailAddressList.DEFAULT, null);

	/**
	 * Get the <code>to</code> property.
	 *
	 * @see #to
	 */
	public BEmailAddressList getTo() { return (BEmailAddressList)get(to); }

	/**
	 * Set the <code>to</code> property.
	 *
	 * @see #to
	 */
	public void setTo(BEmailAddressList v) { set(to, v, null); }

	//@formatter:on

	//@formatter:off
	public static final Property cc = newProperty(0, BEmailAddressList.DEFAULT, null);

	/**
	 * Get the <code>cc</code> property.
	 *
	 * @see #cc
	 */
	public BEmailAddressList getCc() { return (BEmailAddressList)get(cc); }

	/**
	 * Set the <code>cc</code> property.
	 *
	 * @see #cc
	 */
	public void setCc(BEmailAddressList v) { set(cc, v, null); }

	//@formatter:on

	//@formatter:off
	public static final Property bcc = newProperty(0, BEmailAddressList.DEFAULT, null);

	/**
	 * Get the <code>bcc</code> property.
	 *
	 * @see #bcc
	 */
	public BEmailAddressList getBcc() { return (BEmailAddressList)get(bcc); }

	/**
	 * Set the <code>bcc</code> property.
	 *
	 * @see #bcc
	 */
	public void setBcc(BEmailAddressList v) { set(bcc, v, null); }

	//@formatter:on

	//@formatter:off
	public static final Property emailAccount = newProperty(0, "", BFacets.make("fieldEditor", BString.make("email:OutgoingAccountFE")));

	/**
	 * Get the <code>emailAccount</code> property.
	 *
	 * @see #emailAccount
	 */
	public String getEmailAccount() { return getString(emailAccount); }

	/**
	 * Set the <code>emailAccount</code> property.
	 *
	 * @see #emailAccount
	 */
	public void setEmailAccount(String v) { setString(emailAccount, v, null); }

	//@formatter:on

	// //////////////////////////////////////////
	// Email Message Properties
	// //////////////////////////////////////////

	//@formatter:off
	public static final Property subject = newProperty(0, BFormat.make(lex.getText("subject.text")), null);

	/**
	 * Get the <code>subject</code> property.
	 * @see #subject
	 */
	public BFormat getSubject() { return (BFormat)get(subject); }

	/**
	 * Set the <code>subject</code> property.
	 * @see #subject
	 */
	public void setSubject(BFormat v) { set(subject, v, null); }

	//@formatter:on
	// //////////////////////////////////////////
	// Body
	// //////////////////////////////////////////

	//@formatter:off
	public static final Property body = newProperty(0, BFormat.make(lex.getText("body.text")), BFacets.make("multiLine", BBoolean.make(true)));

	/**
	 * Get the <code>body</code> property.
	 * @see #body
	 */
	public BFormat getBody() { return (BFormat)get(body); }

	/**
	 * Set the <code>body</code> property.
	 * @see #body
	 */
	public void setBody(BFormat v) { set(body, v, null); }

	//@formatter:on

	// //////////////////////////////////////////
	// Data Clearing
	// //////////////////////////////////////////

	//@formatter:off
	public static final Property clearTrendAfterExport = newProperty(0, false, null);

	/**
	 * Get the <code>clearTrendAfterExport</code> property.
	 * @see #clearTrendAfterExport
	 */
	public boolean getClearTrendAfterExport() { return getBoolean(clearTrendAfterExport); }

	/**
	 * Set the <code>clearTrendAfterExport</code> property.
	 * @see #clearTrendAfterExport
	 */
	public void setClearTrendAfterExport(boolean v) { setBoolean(clearTrendAfterExport, v, null); }
	//@formatter:on

	// //////////////////////////////////////////
	// CSV
	// //////////////////////////////////////////

	//@formatter:off
	public static final Property csvFilesToKeep = newProperty(0, 0, BFacets.makeInt(0, maxCsvs));

	//@formatter:on
	/**
	 * Get the <code>csvFilesToKeep</code> property.
	 * @see #csvFilesToKeep
	 */
	public int getCsvFilesToKeep() { return getInt(csvFilesToKeep); }

	/**
	 * Set the <code>csvFilesToKeep</code> property.
	 * @see #csvFilesToKeep
	 */
	public void setCsvFilesToKeep(int v) { setInt(csvFilesToKeep, v, null); }

	// //////////////////////////////////////////
	// Actions
	// //////////////////////////////////////////

	//@formatter:off
	public static final Action clearLastTrigger = newAction(0, null);

	/**
	 * Invoke the <code>clearLastTrigger</code> Action.
	 * @see #clearLastTrigger
	 */
	public void clearLastTrigger() { invoke(clearLastTrigger, null, null); }

	//@formatter:on

	    // //////////////////////
		// Type
		// //////////////////////
	public Type getType() { return TYPE; }
	
	abstract ArrayList<String> processExtensions();
	abstract String getCsvFilePrefix();
	abstract String getFileName();
	public abstract BIcon getIcon();
	public abstract Type[] getServiceTypes();

	public static final Type TYPE = Sys.loadType(BHistoryEmailTrigger.class);

	// //////////////////////////////////////////
	// Life Cycle
	// //////////////////////////////////////////

	public final void serviceStarted() throws Exception
	{
		try
		{
			// A failed feature check sets licensed to false without stopping the service, and
			// doFireTrigger then does nothing.
			Sys.getLicenseManager().checkFeature("Callavo", "histEmail");
			setLicensed(true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			setLicensed(false);
		}
	}

	public final void serviceStopped() throws Exception
	{
	}

	@Override
	public final void changed(Property prop, Context cx)
	{
		super.changed(prop, cx);

		// Property loads and edits while the component is not running must not delete files.
		if(!isRunning())
		{
			return;
		}

		// Lowering the count from 2 to 0 deletes files _2 and _1 at once, rather than waiting for
		// the next rotation.
		if(prop == csvFilesToKeep)
		{
			//delete relevant files
			for(int i=maxCsvs; i>getCsvFilesToKeep(); --i)
			{
				File file = csv(i);
				if(file.exists())
					file.delete();
			}
		}

	}
	
	/**
	 * A service may sit anywhere, but a targeted extension must sit under a history extension or a
	 * control point.
	 */
	public final boolean isParentLegal(BComponent parent)
	{
		//manually enforce the correct parenting behavior here
		if(this instanceof BHistoryEmailService)
			return true;
		else
			return parent instanceof BHistoryExt || parent instanceof BControlPoint;
	}

	// //////////////////////////////////////////
	// Action callbacks
	// //////////////////////////////////////////

	public final void doClearLastTrigger()
	{
		// With a NULL last trigger, the next time query starts at the beginning, so the whole
		// history is exported again.
		setLastTrigger(BAbsTime.NULL);
	}
	  // //////////////////////////////////////////
    // Execution
    // //////////////////////////////////////////
    public final void doFireTrigger()
	{
    	if(!getEnabled())
    		return;
    	
    	// Firing is skipped quietly when the trigger is disabled, unlicensed or stopped, so no
    	// files change and no email goes out.
    	if(!getLicensed())
    		return;
		
		if(!isRunning())
			return;
    	
		// Increment the Suffix of all files before making the current CSV
		for(int i=maxCsvs; i>=0; --i)
		{
			// Renaming runs from the highest index down so no file overwrites one that has not
			// moved yet; with a keep count of 1, the base file becomes _1 and any older files are
			// deleted.
			File file = csv(i);
			if(file.exists())
			{
				if(i >= getCsvFilesToKeep())
					file.delete();
				else
					file.renameTo(csv(i+1));
			}
		}
		
		// Records are collected since the last trigger time, so the last trigger must be updated
		// only after this step.
		pendingClears.clear();
		ArrayList<String> model = processExtensions();
		
        //Create Output File
        File csvFile = csv(0);
        FileOutputStream out = null;
        boolean exportSuccessful = false;
		try
		{
			out = new FileOutputStream(csvFile);
			for(int i=0; i<model.size(); ++i)
				out.write(model.get(i).getBytes());

			// This close stands inside the try so that a failed flush leaves exportSuccessful
			// false; the close in finally is then a harmless repeat.
			out.close();
			exportSuccessful = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(out != null)
					out.close();
			}
			catch(Exception e1)
			{
			}
		}
		
		//Update Last Trigger
		setLastTrigger(Clock.time());
		
		
		//Send Email on every trigger
		sendEmail(exportSuccessful);
		
		//(Optionally) Clear Trend once the export has been written and sent
		if(exportSuccessful && emailSent)
			clearPendingTrends();
		
		//Remove the CSV when none are to be kept
		if(csvFile.exists() && getCsvFilesToKeep() == 0)
			csvFile.delete();
	}

    /**
     * Appends one quoted row per record since the last trigger and returns the same list; a
     * failure in one record drops only that row.
     */
    protected final ArrayList<String> processHistoryExt(BHistoryExt ext, ArrayList<String> model)
    {
    	try
    	{
    		//open up DB Connection
    		BHistoryService hist = (BHistoryService)Sys.getService(BHistoryService.TYPE);
    		HistorySpaceConnection conn = hist.getDatabase().getDbConnection(null).getHistoryDatabase().getConnection(null);
    		BHistoryConfig config = ext.getHistoryConfig();
    		BHistoryId historyId = config.getId();
    		
    		//Add each record since the last trigger to the model
    		BIHistory history = ext.getHistory();
    		// A null end time asks for all records from the last trigger onward.
    		BITable<BHistoryRecord> table = conn.timeQuery(history, getLastTrigger(), null);
    		TableCursor<BHistoryRecord> cursor = table.cursor();
    		while(cursor.next())
    		{
    			try
    			{
    				BHistoryRecord rec = cursor.get();
    				// The record's first four table columns fill the slots after History Id, so
    				// the column order must match columnNames.
    				model.add("\"" + historyId.toString() + "\",\"" + rec.get(table.getColumns().get(0).getName()) + "\",\"" + rec.get(table.getColumns().get(1).getName()) + "\",\"" + rec.get(table.getColumns().get(2).getName()) + "\",\"" + rec.get(table.getColumns().get(3).getName()) + "\"\n");
    			}
    			catch(Exception e)
    			{
    				System.err.println("Error adding row in " + this.getType());
    				e.printStackTrace();
    			}
    		}
    		
    		//(Optionally) Queue Trend for clearing after the export is sent
    		if(getClearTrendAfterExport())
    			pendingClears.add(historyId);
    	}
    	catch(Exception e)
    	{
    		// Failures for a whole extension are printed only when trace is on for the Message
    		// log; otherwise that extension simply adds no rows.
    		if(Log.getLog("Message").isTraceOn())
    		{
    			System.err.println("Error processing BHistoryExt in " + this.getType());
	    		e.printStackTrace();
    		}
    	}
    	return model;
    }
    private final void sendEmail(boolean attachFile)
	{
		emailSent = false;
		BComponent emailService = (BComponent)Sys.getService(BEmailService.TYPE);
		// The emailAccount property holds the slot name of an outgoing account on the email
		// service; an empty or unknown name stops the email.
		BOutgoingAccount account = (BOutgoingAccount)emailService.loadSlots().get(getEmailAccount());
		if(account == null)
		{
			System.out.println(this.getType() + ".sendEmail: cannot find email account '" + getEmailAccount() + '.');
			return;
		}
		
		EmailContext emailContext = new EmailContext(Sys.getLanguage());
		BEmail bemail = new BEmail();
		bemail.setTo(getTo());
		bemail.setCc(getCc());
		bemail.setBcc(getBcc());
		bemail.setDate(BAbsTime.now());
		// The subject is formatted twice, so any format text produced by the first pass is also
		// resolved.
		bemail.setSubject(BFormat.make(getSubject().format(this, emailContext)).format(this, emailContext));
		String bodyText = BFormat.make(getBody().format(this, emailContext)).format(this, emailContext);
		
		bemail.setBody(new BTextPart("", bodyText));
		
		if (attachFile)
		{
			BEmailPartList att = new BEmailPartList();
			
			//@TODO: Figure out a better way of getting this Ord for attachment
			att.addAttachment(BOrd.make("file:^" + getFileName() + ".csv"));
			bemail.setAttachments(att);
		}
		
		//Try doSend(BEmail, Context) first, then fall back to doSend(BEmail)
		try
		{
			// Calling the method by reflection works whether the account offers the two-argument
			// or the one-argument doSend; if both fail, the email is dropped without an error.
			account.getClass().getMethod("doSend", BEmail.class, Context.class).invoke(account, bemail, null);
			emailSent = true;
		}
		catch (Exception e)
		{
			if (Log.getLog("email").isTraceOn()) 
	        {
	            Log.getLog("email").trace("Error sending message from histEmail doSend(BEmail, Context)", e);
	        }
			try
			{
				account.getClass().getMethod("doSend", BEmail.class).invoke(account, bemail);
				emailSent = true;
			}
			catch (Exception e2)
			{
				if (Log.getLog("email").isTraceOn()) 
		        {
		            Log.getLog("email").trace("Error sending message from histEmail doSend(BEmail)", e2);
		        }
			}
		}

	}
    
    /**
     * Index 0 is the current file, name.csv, and index n is name_n.csv; all of them sit in the
     * station home directory.
     */
    private final File csv(int i)
    {
    	if(i > 0)
    		return new File(Sys.getStationHome(), getFileName() + "_" + i + ".csv");
    	else
    		return new File(Sys.getStationHome(), getFileName() + ".csv");
    }

    // ////////////////////////////////////////////////////////////////
    // Attributes
    // ////////////////////////////////////////////////////////////////
    protected final static String[] columnNames = {"History Id", "Timestamp", "Trend Flags", "Status", "Value"};
    private final ArrayList<BHistoryId> pendingClears = new ArrayList<BHistoryId>();
    private boolean emailSent = false;

    private void clearPendingTrends()
    {
    	try
    	{
    		BHistoryService hist = (BHistoryService)Sys.getService(BHistoryService.TYPE);
    		for(int i=0; i<pendingClears.size(); ++i)
    			hist.getDatabase().getDbConnection(null).clearAllRecords(pendingClears.get(i));
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
	private static final BFacets TIME_FACETS = BFacets.make("showSeconds", true);
	private final class EmailContext implements Context

	{
		String lang;
		EmailContext(String language)
		{
			lang = language;
		}
		
		public Context getBase()
		{
		    return null;
		}
		
		public BUser getUser()
		{
			// A blank user is returned each time, so formatting does not run as any signed-in
			// user.
			return new BUser();
		}
		
		public BFacets getFacets()
		{
	        return TIME_FACETS;
		}
		
		public BObject getFacet(String name)
		{
			return getFacets().get(name);
		}
		
		public String getLanguage()
		{
			return lang;
		}
	}
}
