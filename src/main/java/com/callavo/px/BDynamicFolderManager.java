/*
 * Provides a Workbench manager view that lists the BFolder children of the current component in a
 * table whose columns come from the dynamic properties of a template folder. The template comes
 * from the bogLocation ord when it is set and resolves; a file is decoded and its first child
 * component taken. Otherwise the first BFolder child of the current component serves. Model builds
 * the pane, title, columns and new-item types from that template, while Controller gates the popup
 * menu and the edit command. DynamicProp columns read, add, copy and write the matching slot on
 * each row's target.
 */
package com.callavo.px;

import com.tridium.util.ArrayUtil;

import javax.baja.file.BIFile;
import javax.baja.gx.BImage;
import javax.baja.io.ValueDocDecoder;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BSeparator;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.BFolder;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.component.table.ComponentTableSubject;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

@NiagaraType
@NiagaraProperties(
        {
                @NiagaraProperty(
                        name="popupEnabled",
                        type="boolean",
                        defaultValue="false"
                ),
                @NiagaraProperty(
                        name="showTitle",
                        type="boolean",
                        defaultValue="false"
                ),
                @NiagaraProperty(
                        name="tableTitle",
                        type="String",
                        defaultValue=""
                ),
                @NiagaraProperty(
                        name="bogLocation",
                        type="BOrd",
                        defaultValue="BOrd.DEFAULT"
                )
        }
)
public class BDynamicFolderManager extends BAbstractManager
{
    public boolean getPopupEnabled() { return getBoolean(popupEnabled); }
    public void setPopupEnabled(boolean v) { setBoolean(popupEnabled, v, null); }
    // When false, Controller.makePopup returns null, so the table shows no popup menu; the value
    // is read on each popup request.
    public static final Property popupEnabled = newProperty(0, false, null);

    public boolean getShowTitle() { return getBoolean(showTitle); }
    public void setShowTitle(boolean v) { setBoolean(showTitle, v, null); }
    // When false, Model.makePane strips the title pane and returns only its table.
    public static final Property showTitle = newProperty(0, false, null);

    /** Get method for the {@code tableTitle} property. */
    public String getTableTitle() { return getString(tableTitle); }
    /** Set method for the {@code tableTitle} property. */
    public void setTableTitle(String v) { setString(tableTitle, v, null); }
    // An empty value makes makeTableTitle fall back to "Folder Manager".
    public static final Property tableTitle = newProperty(0, "", null);

    // Ord of the template component; when isNull is true, makeColumns uses the first BFolder child
    // of the current component and getNewTypes offers a plain BFolder.
    public BOrd getBogLocation() { return (BOrd)get(bogLocation); }
    public void setBogLocation(BOrd v) { set(bogLocation, v, null); }
    /** Slot for the {@code bogLocation} property. */
    public static final Property bogLocation = newProperty(0, BOrd.DEFAULT, null);

    /**
     * This method is overridden to return {@code BDynamicFolderManager.TYPE}.
     */
    @Override public Type getType() { return TYPE; }
    /** BDynamicFolderManager {@code Type}. */
    public static final Type TYPE = Sys.loadType(BDynamicFolderManager.class);

    // Template cache shared by the Model methods; it stays null until a lookup succeeds, so a
    // failed lookup is retried on the next call.
    private BComponent bogComp;

    protected MgrModel makeModel() { return new Model(this); }
    protected MgrController makeController() { return new Controller(this); }

    class Controller extends MgrController
    {
        Controller(BAbstractManager mgr)
        {
            super(mgr);
        }

        public void updateCommands()
        {
            // Edit is enabled only while at least one row is selected; no other command is changed
            // here.
            int[] sel = getSelectedRows();
            edit.setEnabled(sel.length > 0);
        }

        /**
         * Override to return null if popup not enabled
         */
        public BMenu makePopup(BMgrTable table, ComponentTableSubject subject, BMenu menu)
        {
            if (!getPopupEnabled())
                return null;

            // A null menu from the caller is replaced so commands can still be appended, and a
            // separator sets them apart from any existing entries.
            if (menu == null) menu = new BMenu();
            menu.add(null, new BSeparator());

            MgrController.IMgrCommand[] cmds = getCommands();
            for (int i=0; i<cmds.length; ++i)
            {
                MgrController.IMgrCommand cmd = cmds[i];
                int flags = cmd.getFlags();
                // Only commands whose flags have the bit with value 8 set are added, keyed as
                // "mgr_" plus the command name.
                if ( ( flags & 8 ) != 0)
                {
                    menu.add("mgr_"+cmd.getName(), (Command)cmd);
                }
            }
            return menu;
        }

    }

    class Model extends MgrModel
    {
        Model(BAbstractManager mgr)
        {
            super(mgr);
        }

        public BWidget makePane()
        {
            // With the title hidden, the default pane must be a BTitlePane or the cast fails.
            BWidget def = super.makePane();
            if (!getShowTitle())
            {
                BTitlePane pane = (BTitlePane)def;
                def = pane.getTable();
                // The table is detached from the title pane before being returned on its own; a
                // frozen slot cannot be removed, so it is overwritten with a BNullWidget instead.
                if (def.getPropertyInParent().isFrozen())
                {
                    def.getParent().asComponent().set(def.getPropertyInParent(), new BNullWidget());
                }
                else
                {
                    def.getParent().asComponent().remove(def.getPropertyInParent());
                }
            }
            return def;
        }

        protected String makeTableTitle()
        {
            //noinspection ConstantConditions
            return getTableTitle().length() > 0 ? getTableTitle() : "Folder Manager";
        }

        private BComponent getBogComponent()
        {
            if (bogComp == null)
            {
                try
                {
                    // The ord is resolved against the session of the current value.
                    BObject bog = getBogLocation().get(getCurrentValueSession().asObject());
                    // A file is decoded as a value document and its first child component becomes
                    // the template; any other result is used directly as a component.
                    if (bog instanceof BIFile)
                    {
                        BIFile bif = (BIFile)bog;
                        bog = new ValueDocDecoder(bif).decodeDocument().asComponent().getChildComponents()[0];
                    }
                    bogComp = bog.asComponent();
                } catch (Exception e) {
                    // A failure leaves bogComp null, so callers fall back and the next call tries
                    // again.
                    e.printStackTrace();
                }
            }

            return bogComp;
        }

        protected MgrColumn[] makeColumns()
        {
            BComponent folder = null;
            // The ord template takes precedence; the first BFolder child is used only when the ord
            // is unset or yields no component.
            if (!getBogLocation().isNull())
            {
                folder = getBogComponent();
            }
            if (folder == null)
            {
                Object[] objs = getCurrentValue().asComponent().getChildren(BFolder.class);
                if (objs.length > 0) {
                    folder = ((BFolder[])getCurrentValue().asComponent().getChildren(BFolder.class))[0];
                    getCurrentValue().asComponent().lease(1);
                }
            }
            if (folder != null)
            {
                // Each dynamic property of the template with a simple default value, not named
                // wsAnnotation and not hidden, becomes a column appended after the name column.
                // Read-only slots get column flags 0, others 1. For example, a template with a
                // visible number slot and a hidden string slot yields two columns: name and the
                // number.
                Property[] props = folder.getDynamicPropertiesArray();
                for (int i = 0; i < props.length; ++i) {
                    Property prop = props[i];
                    if (prop.getDefaultValue().isSimple() && !prop.getName().equals("wsAnnotation"))
                    {
                        if (!Flags.isHidden(folder, props[i]))
                            cols = (MgrColumn[])ArrayUtil.addOne(cols,
                                    new DynamicProp(props[i], Flags.isReadonly(folder, props[i]) ? 0 : 1));
                    }
                }
            }
            return cols;
        }

        /**
         * Only BFolder children of the current component appear as rows.
         */
        public Type[] getIncludeTypes() { return new Type[] { BFolder.TYPE }; }
        public MgrTypeInfo[] getNewTypes()
        {
            // With no template this offers a plain BFolder; otherwise it offers one type built
            // from the template, so new rows are copies of it.
            if (getBogLocation().isNull() || getBogComponent() == null)
                return new MgrTypeInfo[] { MgrTypeInfo.make(new BFolder()) };
            else
                return new MgrTypeInfo[] { new InfoImpl(getBogComponent()) };
        }

        /**
         * Starts with the name column; the template is looked up while the Model is being
         * constructed, so NameImpl may hold null.
         */
        MgrColumn[] cols =
                {
                        new NameImpl(getBogComponent()),
                };
    }

    /**
     * Name column implementation
     */
    class NameImpl extends MgrColumn.Name
    {
        BComponent comp;

        NameImpl(BComponent comp)
        {
            this.comp = comp;
        }

        /**
         * Existing targets keep their name; a new row gets a unique name derived from the
         * template's display name, or BString.DEFAULT when there is no template.
         */
        public BValue load(MgrEditRow row)
        {
            String name = row.getTarget().getName();
            if (name != null) return BString.make(name);
            if (comp != null)
                return BString.make(row.getEdit().getUniqueName(row, comp.getDisplayName(null)));
            else
                return BString.DEFAULT;
        }
    }

    /**
     * InfoImpl type info implementation
     */
    static class InfoImpl extends MgrTypeInfo
    {
        BComponent comp;

        InfoImpl(BComponent comp)
        {
            this.comp = comp;
        }

        public String getDisplayName() { return comp.getDisplayName(null); }
        public BImage getIcon() { return BImage.make(comp.getIcon()); }
        /**
         * New rows are deep copies of the template, including its dynamic slots and their values.
         */
        public BComponent newInstance() { return (BComponent)comp.newCopy(true); }
        /**
         * Accepts any component whose type is the template's type or a subtype of it.
         */
        public boolean isMatchable(BComponent db) { return db.getType().is(comp.getType()); }
    }

    /**
     * DynamicProp column implementation is used for dynamic properties.
     */
    static class DynamicProp extends MgrColumn
    {
        Property prop;
        Property[] props;//used with toFieldEditor, fromFieldEditor

        public DynamicProp(String name, Property prop, int flags)
        {
            super(name, flags);
            this.prop = prop;
            this.props = new Property[] { prop };
        }

        public DynamicProp(Property prop, int flags)
        {
            // The column header is the property's default display name.
            this(prop.getDefaultDisplayName(null), prop, flags);
        }

        public DynamicProp(Property prop)
        {
            // Flags 0 match what makeColumns gives read-only slots.
            this(prop, 0);
        }

        /**
         * Values are looked up by property name on each row, since each row holds its own dynamic
         * slot rather than the template's.
         */
        public Object get(Object row) {
            BComplex complex = (BComplex)row;
            return complex.get(prop.getName());
        }

        public String toDisplayString(Object row, Object value, Context cx) {
            BComplex complex = (BComplex)row;
            // Rows without the slot show an empty string; otherwise the slot's facets, when
            // present, are layered onto the context so that formatting follows them.
            Slot slot = complex.getSlot(prop.getName());
            if (slot == null) return "";
            BFacets facets = slot.getFacets();
            if (!facets.isNull()) {
                cx = new BasicContext(cx, facets);
            }
            return ((BObject)value).toString(cx);
        }

        public BValue load(MgrEditRow row) {

            BComponent comp = row.getTarget();
            BValue val = comp.get(prop.getName());
            // A target lacking the slot gets it added with the template's default value, so every
            // row can be edited in this column; the edit value is returned as a copy.
            if (val == null)
            {
                comp.add(prop.getName(), prop.getDefaultValue());
                val = comp.get(prop.getName());
            }
            return ((BComplex)row.getTarget()).get(prop.getName()).newCopy();
        }

        public void save(MgrEditRow row, BValue value, Context cx) {
            BComponent target = row.getTarget();
            BValue old = target.get(prop.getName());
            // Writes only when the value has changed, and stores a copy so the edited value is not
            // shared with the target.
            if (!old.equivalent(value)) {
                target.set(target.getProperty(prop.getName()), value.newCopy(), cx);
            }
        }

        public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor) {
            // The editor is built by the MgrColumn field-editor helpers over this column's single
            // property.
            return toFieldEditor(rows, colIndex, currentEditor, props);
        }

        public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor)
                throws Exception
        {
            fromFieldEditor(rows, colIndex, editor, props);
        }
    }

    public void handleComponentEvent(BComponentEvent event)
    {
        // Any component event refreshes command enablement, once the controller exists.
        if (getController() != null)
            getController().updateCommands();
    }
}
