/*
 * Command controller for the converter device manager, which leaves only Discover and Import
 * Device in its command list and disables the standard folder commands. Discover switches to learn
 * mode and submits a discovery job on the network. Import Device is enabled only for exactly one
 * selected learn row and one selected database device, with no import job running and isImportable
 * passing. Invoking it submits an import job and holds the in-progress flag until the manager's
 * Learn.jobComplete clears it.
 */
package com.callavo.onyxxConverter.ui;

import com.callavo.onyxxConverter.BOnyxxImportDevice;
import com.callavo.onyxxConverter.util.BOnyxxConverterParameters;
import com.callavo.onyxxDriver.devices.BOnyxx534Device;
import com.callavo.onyxxDriver.devices.BOnyxx634Device;
import com.callavo.onyxxDriver.devices.BOnyxxDevice;
import com.callavo.onyxxDriver.devices.BOnyxxXm34Device;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.workbench.mgr.BLearnTable;
import javax.baja.workbench.mgr.BMgrTable;
import javax.baja.workbench.mgr.BTemplateTable;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.folder.FolderController;

public class OnyxxConverterDeviceController extends FolderController {

    /**
     * Public so the command can be referenced outside this controller; it starts disabled.
     */
    public final MgrController.MgrCommand importDevice;
    /**
     * True from submitting an import until that job completes; while set, Import Device stays
     * disabled.
     */
    private boolean importJobInProgress;

    public OnyxxConverterDeviceController(BDeviceManager manager) {
        super(manager);
        importDevice = new ImportDevice(manager);
        importDevice.setFlags(23);
        importDevice.setEnabled(false);
        importJobInProgress = false;
        // The inherited commands are disabled here and left out of makeCommands.
        add.setEnabled(false);
        cancel.setEnabled(false);
        deploy.setEnabled(false);
        edit.setEnabled(false);
        match.setEnabled(false);
        newCommand.setEnabled(false);
        newFolder.setEnabled(false);
        quickAdd.setEnabled(false);
        quickMatch.setEnabled(false);
    }

    protected IMgrCommand[] makeCommands() {
        return new IMgrCommand[]{discover, importDevice};
    }

    public void updateCommands() {
        int[] learnSelected = getLearnSelectedRows();
        int[] selected = getSelectedRows();
        // Any other selection count, or a running import, disables the command.
        if (learnSelected.length == 1 && selected.length == 1 && !importJobInProgress) {
            BOnyxxImportDevice dis = (BOnyxxImportDevice) getLearnTable().getSelectedObject();
            BOnyxxDevice db = (BOnyxxDevice) getTable().getSelectedComponent();
            importDevice.setEnabled(isImportable(dis, db));
        } else {
            importDevice.setEnabled(false);
        }
    }

    /**
     * Drops onto the tables do nothing; the empty double-click handlers below also ignore
     * double-clicks.
     */
    public CommandArtifact drop(BMgrTable table, TransferContext cx) throws Exception {
        return null;
    }

    public void cellDoubleClicked(BMgrTable table, BMouseEvent event, int row, int col) {

    }

    public void cellDoubleClicked(BLearnTable table, BMouseEvent event, int row, int col) {

    }

    public void cellDoubleClicked(BTreeTable table, BMouseEvent event, int row, int col) {

    }

    public void cellDoubleClicked(BTemplateTable table, BMouseEvent event, int row, int col) {

    }

    /**
     * Returns null in every case. It does nothing if the manager is not learnable, no learn row is
     * selected, or no database device is selected. The learn row index is passed with the handles
     * so the completed job can mark that row in the manager's lastLearn.
     */
    public CommandArtifact doImportDevice(Context cx) throws Exception {
        if (!getManager().isLearnable()) {
            return null;
        }
        BOnyxxImportDevice dis = (BOnyxxImportDevice) getLearnTable().getSelectedObject();
        if (dis == null) {
            return null;
        }
        BOnyxxDevice db = (BOnyxxDevice) getTable().getSelectedComponent();
        if (db != null) {

            BOnyxxConverterParameters deviceParams = new BOnyxxConverterParameters(dis.getDeviceHandle(), db.getHandleOrd(), getLearnTable().getSelection().getRow());
            getManager().getLearn().setJob(((BOnyxxConverterDeviceManager) getManager()).getNetwork().submitIoDeviceImportJob(deviceParams));
            setImportJobInProgress(true);
            BDialog.info(getManager(), "Import In Progress", "Point Import Job Started For " + dis.getDeviceName() + " To " + db.getName());
        }
        return null;
    }

    /**
     * Setting the flag re-evaluates the commands so Import Device is enabled or disabled at once.
     */
    public void setImportJobInProgress(boolean status) {
        importJobInProgress = status;
        updateCommands();
    }

    public CommandArtifact doDiscover(Context cx) throws Exception {
        learnMode.setSelected(true);
        // Setting the job on the learn pane is what leads to jobComplete, which loads the
        // discovered rows.
        getManager().getLearn().setJob(((BOnyxxConverterDeviceManager) getManager()).getNetwork().submitIoDeviceDiscoveryJob());
        return null;
    }

    class ImportDevice extends MgrController.MgrCommand {
        ImportDevice(BWidget owner) {
            super(owner, "Import Device");
        }

        public CommandArtifact doInvoke() throws Exception {
            return doImportDevice(null);
        }
    }

    /**
     * Only the exact 634, 534 and Xm34 device types can be imported into, because subtypes fail
     * the == check. A device without the tag property, or with either value empty, is importable.
     * Otherwise it is refused when its name is in the discovered device's ';'-list and the
     * discovered handle is in its own tag list. For example, imported "A;B", a device named "B"
     * and tag "h1;h7" refuse handle "h7" but allow "h9".
     */
    private boolean isImportable(BOnyxxImportDevice ioDev, BOnyxxDevice onyxxDev) {
        if (onyxxDev.getType() == BOnyxx634Device.TYPE || onyxxDev.getType() == BOnyxx534Device.TYPE|| onyxxDev.getType() == BOnyxxXm34Device.TYPE) {
            if (onyxxDev.get(BOnyxxConverterDeviceManager.TAG_PROP_LABEL) != null) {
                String ioDevImported = ioDev.getImported(), onyxxDevImported = onyxxDev.get(BOnyxxConverterDeviceManager.TAG_PROP_LABEL).toString();
                if (!ioDevImported.isEmpty() && !onyxxDevImported.isEmpty()) {
                    String[] ioDevImportedNameArray = ioDevImported.split(";"), onyxxDevImportedHandleArray = onyxxDevImported.split(";");
                    for (int x = 0; x < ioDevImportedNameArray.length; x++) {
                        String currentImp = ioDevImportedNameArray[x];
                        if (currentImp.equals(onyxxDev.getName())) {//the onyxx device name exists in the imported value
                            for (int y = 0; y < onyxxDevImportedHandleArray.length; y++) {
                                String currentHandle = onyxxDevImportedHandleArray[y];
                                if (currentHandle.equals(ioDev.getDeviceHandle().toString())) {//the onyxx device handle exists in the imported value
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }}
