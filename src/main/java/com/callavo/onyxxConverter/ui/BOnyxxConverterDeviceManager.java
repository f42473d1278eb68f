/*
 * Workbench device manager shown on an Onyxx network, with a database table of Onyxx devices and a
 * learn table of discovered import devices filled by jobs that the network runs. The controller
 * submits discovery and import jobs. When a job finishes, Learn.jobComplete passes it to
 * updateDiscoveryRows, which rebuilds the learn rows. A discovery job replaces the rows and keeps
 * them in lastLearn. An import job writes its result into one of those kept rows, so an import
 * needs an earlier discovery in the same view.
 */
package com.callavo.onyxxConverter.ui;

import com.callavo.onyxxConverter.BOnyxxImportDevice;
import com.callavo.onyxxConverter.jobs.BOnyxxConverterDeviceDiscoveryJob;
import com.callavo.onyxxConverter.jobs.BOnyxxConverterImportJob;
import com.callavo.onyxxDriver.devices.BOnyxxDevice;
import com.callavo.onyxxDriver.network.BOnyxxNetwork;
import com.tridium.util.ArrayUtil;
import com.tridium.workbench.job.BJobBar;

import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTagDictionary;
import javax.baja.workbench.mgr.MgrTemplate;
import javax.baja.workbench.mgr.MgrTypeInfo;

@NiagaraType(agent = @AgentOn(types = "onyxxDriver:OnyxxNetwork"))
public class BOnyxxConverterDeviceManager extends BDeviceManager {
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BOnyxxConverterDeviceManager.class);

    /**
     * Rows from the last finished discovery job, null until one finishes; import results are
     * written into these objects by row index.
     */
    BOnyxxImportDevice[] lastLearn;

    /**
     * Set lazily by getNetwork from the manager's current value and reused on later calls.
     */
    public BOnyxxNetwork network = null;

    /**
     * Name of the device property that holds ';'-separated handles; the model adds a string column
     * for it and the controller reads it in isImportable.
     */
    public static final String TAG_PROP_LABEL = "ioImportTag";

    @Override
    public void doLoadValue(BObject obj, Context cx) {
        super.doLoadValue(obj, cx);
    }

    @Override
    protected MgrLearn makeLearn() {
        return new Learn(this);
    }

    @Override
    protected MgrState makeState() {
        return null;
    }

    @Override
    protected MgrTagDictionary makeTagDictionary() {
        return null;
    }

    @Override
    protected MgrModel makeModel() {
        return new Model(this);
    }

    @Override
    protected MgrTemplate makeTemplate() {
        return null;
    }

    @Override
    public boolean supportsTemplates()
    {
        return false;
    }

    /**
     * Make the controller for the network folder
     */
    @Override
    protected MgrController makeController() {
        return new OnyxxConverterDeviceController(this);
    }

    /**
     * Only the first call casts the loaded value; the cast fails if that value is not a
     * BOnyxxNetwork.
     */
    public BOnyxxNetwork getNetwork() {
        if (network == null) {
            network = (BOnyxxNetwork) getCurrentValue();
        }
        return network;
    }

    /**
     * Get the Types for the new item dropdown menu
     */
    public MgrTypeInfo[] toTypes() {
        return MgrTypeInfo.makeArray(BOnyxxDevice.TYPE);
    }

    @Override
    protected TypeInfo getDefaultType() {
        return BOnyxxDevice.TYPE.getTypeInfo();
    }

    /**
     * Update the discovery rows, and keep a copy of what is in the table so we can modify the Imported Value
     */
    private void updateDiscoveryRows(BComponent event) {
        BOnyxxImportDevice[] rows = null;
        if (event.getType().is(BOnyxxConverterDeviceDiscoveryJob.TYPE)) {
            // The job's BOnyxxImportDevice children become the learn rows and are remembered for
            // later import jobs.
            rows = ((BOnyxxImportDevice[]) event.getChildren(BOnyxxImportDevice.class));
            lastLearn = rows;
        } else if (event.getType().is(BOnyxxConverterImportJob.TYPE)) {
            BOnyxxConverterImportJob imjob = (BOnyxxConverterImportJob) event;
            // Leases the job one level deep before its properties are read.
            imjob.lease(1);
            // A negative index means there is no row to mark. Otherwise it is the learn row that
            // was selected when the import was submitted, and it must lie within lastLearn.
            if (imjob.getIoDeviceForImportRowIndex() >= 0) {
                lastLearn[imjob.getIoDeviceForImportRowIndex()].setImported(imjob.getImportedStringValue());
            }
            // Learn rows are redisplayed from the kept discovery results with the updated imported
            // value.
            rows = lastLearn;
        }
        getLearn().updateRoots(rows);
    }

    class Model extends DeviceModel {
        MgrColumn[] ourModelCols;

        Model(BOnyxxConverterDeviceManager manager) {
            super(manager);
        }

        /**
         * Columns are the base DeviceModel columns, then one column per property of a new
         * BOnyxxDevice, then a string column for TAG_PROP_LABEL. A property whose default flags
         * lack bit 8 gets column flags 2; for example flags 0 give 2, while flags 8 give 0.
         */
        @Override
        protected MgrColumn[] makeColumns() {
            // A throwaway device instance is used only to read the property list.
            Property[] props = new BOnyxxDevice().getPropertiesArray();
            ourModelCols = super.makeColumns();
            MgrColumn[] ourColumns = new MgrColumn[props.length];
            for (int i = 0; i < props.length; i++) {
                Property prop = props[i];
                int propFlags = prop.getDefaultFlags();
                int colFlags = 0;
                if ((propFlags & 8) == 0)
                    colFlags |= 2;
                ourColumns[i] = new MgrColumn.Prop(props[i], colFlags);
            }
            ourModelCols = (MgrColumn[]) ArrayUtil.add(ourModelCols, ourColumns);
            ourModelCols = (MgrColumn[]) ArrayUtil.addOne(ourModelCols, new MgrColumn.PropString(TAG_PROP_LABEL, 1));
            return ourModelCols;
        }

        /**
         * Folders created from this table are plain BDeviceFolder components.
         */
        public Type getFolderType() {
            return BDeviceFolder.TYPE;
        }

        private BOnyxxConverterDeviceManager getOnyxxConverterDeviceManager() {
            BOnyxxConverterDeviceManager manager = (BOnyxxConverterDeviceManager) getManager();
            return manager;
        }

        /**
         * Get the Types for the new item dropdown menu
         */
        public MgrTypeInfo[] getNewTypes() {
            return getOnyxxConverterDeviceManager().toTypes();
        }
    }

    class Learn extends MgrLearn {
        BComponent target;
        /**
         * Four fixed learn columns showing the discovered device's name, type, handle and imported
         * value, all with flags 1.
         */
        MgrColumn colDevName = new MgrColumn.Prop(BOnyxxImportDevice.deviceName, 1);
        MgrColumn colDevType = new MgrColumn.Prop(BOnyxxImportDevice.deviceType, 1);
        MgrColumn colDevOrd = new MgrColumn.Prop(BOnyxxImportDevice.deviceHandle, 1);
        MgrColumn colImportTag = new MgrColumn.Prop(BOnyxxImportDevice.imported, 1);

        public Learn(BAbstractManager manager) {
            super(manager);
        }

        public BComponent getTarget() {
            return target;
        }

        protected BWidget makeJobBar() {
            return new BJobBar();
        }

        @Override
        public void load(BComponent target) {
            super.load(target);
            this.target = target;
        }

        protected MgrColumn[] makeColumns() {
            return new MgrColumn[]{colDevName, colDevType, colDevOrd, colImportTag};
        }

        public MgrTypeInfo[] toTypes(Object o) throws Exception {
            return MgrTypeInfo.makeArray(BOnyxxImportDevice.TYPE);
        }

        /**
         * Each discovered device becomes one row named after its device name; the handle is set as
         * it is, and the other values are wrapped as BStrings.
         */
        public void toRow(Object o, MgrEditRow row) throws Exception {
            BOnyxxImportDevice impDev = (BOnyxxImportDevice) o;
            row.setName(impDev.getDeviceName());
            row.setCell(colDevName, BString.make(impDev.getDeviceName()));
            row.setCell(colDevType, BString.make(impDev.getDeviceType()));
            row.setCell(colDevOrd, impDev.getDeviceHandle());
            row.setCell(colImportTag, BString.make(impDev.getImported()));

        }

        @Override
        public boolean isMatchable(Object discovery, BComponent database) {
            return super.isMatchable(discovery, database);
        }

        public BImage getIcon(Object node) {
            return BImage.DEFAULT;
        }

        /**
         * Discovered devices form a flat list with no child nodes.
         */
        public boolean hasChildren(Object node) {
            return false;
        }

        public Object[] getChildren(Object node) {
            return new Object[0];
        }

        /**
         * No discovered row is ever reported as already existing in the database.
         */
        public boolean isExisting(Object dis, BComponent comp) {
            return false;
        }

        /**
         * The base handling runs first, then the learn rows are refreshed. Only after an import
         * job does the controller's in-progress flag clear, which re-runs its command update.
         */
        @Override
        public void jobComplete(BJob job) {
            super.jobComplete(job);
            updateDiscoveryRows(job);
            if (job.getType().is(BOnyxxConverterImportJob.TYPE)) {
                ((OnyxxConverterDeviceController)getManager().getController()).setImportJobInProgress(false);
            }
        }
    }
}
