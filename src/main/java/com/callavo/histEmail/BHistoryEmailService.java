/*
 * Collects station-wide history data into a CSV and emails it whenever the inherited time trigger
 * fires. processExtensions runs a BQL query chosen by collectionMethod and turns each hit into one
 * or more history extensions. It hands each extension to the parent's processHistoryExt, which
 * appends one quoted row per record to a shared list that starts with a header. The parent writes
 * that list to the file named by getFileName and sends the mail.
 */
package com.callavo.histEmail;

import java.util.ArrayList;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;

/**
 * BHistoryEmailService
 *
 */
public class BHistoryEmailService
     extends BHistoryEmailTrigger
{
	/**
	 * The lexicon of this class supplies the default subject and body text for the subject and
	 * body properties declared here.
	 */
	private static Lexicon lex = Lexicon.make(BHistoryEmailService.class);
	/**
	 * Caps csvFilesToKeep for the service at 5, the same count that the parent's rotation loops
	 * handle.
	 */
	private static int maxCsvs = 5;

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
	// Collection Method
	// //////////////////////////////////////////

	//@formatter:off
	public static final Property collectionMethod = newProperty(0, BHistoryEmailCollectorEnum.allHistoryExtensions, null);

	/**
	 * Get the <code>collectionMethod</code> property.
	 *
	 * @see #collectionMethod
	 */
	public BHistoryEmailCollectorEnum getCollectionMethod() { return (BHistoryEmailCollectorEnum)get(collectionMethod); }

	/**
	 * Set the <code>collectionMethod</code> property.
	 *
	 * @see #collectionMethod
	 */
	public void setCollectionMethod(BHistoryEmailCollectorEnum v) { set(collectionMethod, v, null); }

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

	//@formatter:off
	public static final Property csvFilePrefix = newProperty(0, "histEmail", null);

	/**
	 * Get the <code>csvFilePrefix</code> property.
	 * @see #csvFilePrefix
	 */
	public String getCsvFilePrefix() { return getString(csvFilePrefix); }

	/**
	 * Set the <code>csvFilePrefix</code> property.
	 * @see #csvFilePrefix
	 */
	public void setCsvFilePrefix(String v) { setString(csvFilePrefix, v, null); }

	//@formatter:on

	// //////////////////////
	// Type
	// //////////////////////
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHistoryEmailService.class);

	/**
	 * Reports this component's own type as the service type it provides.
	 */
	public Type[] getServiceTypes()
	{
		return new Type[] { TYPE };
	}

	 @Override
	 ArrayList<String> processExtensions()
	 {
		 
		 BOrd bqlOrd;
		 // The default, allHistoryExtensions, selects every HistoryExt in the station. Any other
		 // value selects only the marker extension components, which the loop below maps to their
		 // parents.
		 if(getCollectionMethod() == BHistoryEmailCollectorEnum.allHistoryExtensions)
			 bqlOrd = BOrd.make("slot:/|bql:select slotPath from history:HistoryExt");
		 else
			 bqlOrd = BOrd.make("slot:/|bql:select slotPath from histEmail:HistoryEmailServiceExtension");
		 
		 ArrayList<String> model = new ArrayList<>();
		 // Header row: the five column names, each in double quotes, comma separated and ending in
		 // a newline. processHistoryExt adds data rows in the same five-field shape.
		 model.add("\"" + columnNames[0] + "\",\"" + columnNames[1] + "\",\"" + columnNames[2] + "\",\"" + columnNames[3] + "\",\"" + columnNames[4] + "\"\n");
		 // The query is resolved relative to this component, and its result is read as a table
		 // whose cursor yields the matched objects.
		 BITable result = (BITable)bqlOrd.resolve(this).get();
		 TableCursor cursor = result.cursor();
		 while(cursor.next())
		 {
			 BObject o = (BObject)cursor.get();
			 // A marker extension only says which component to export, so it is swapped for its
			 // parent, which isParentLegal limits to a HistoryExt or a ControlPoint.
			 if(o instanceof BHistoryEmailServiceExtension)
				 o = ((BHistoryEmailServiceExtension)o).getParent();
			 if(o instanceof BHistoryExt)
			 {
				 model = processHistoryExt((BHistoryExt)o, model);
			 }
			 else if(o instanceof BControlPoint)
			 {
				 // A control point may own several history extensions; each one adds its records
				 // to the same list, in child order.
				 Object[] exts = ((BControlPoint)o).getChildren(BHistoryExt.class);
				 for(int i=0; i<exts.length; ++i)
				 {
					 if(exts[i] instanceof BHistoryExt)
						 model = processHistoryExt((BHistoryExt)exts[i], model);
				 }
			 }
		 }
		 
		 // With no matches the list holds just the header, so the CSV still gets one line.
		 return model;
	 }

	 @Override
	 final String getFileName()
	 {
		 // Base name for the parent's csv(). The prefix histEmail gives histEmail.csv for the
		 // newest export and histEmail_1.csv and up for kept older ones, all in the station home.
		 return getCsvFilePrefix();
	 }

	 @Override
	 public BIcon getIcon() { return icon; }
    private static final BIcon icon = BIcon.make("module://histEmail/com/callavo/histEmail/icons/service.png");
}
