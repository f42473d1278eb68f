package com.callavo.px;

import com.callavo.px.bindings.BLynxTableChartBinding;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.history.fox.BFoxHistoryDevice;
import com.tridium.history.fox.BFoxHistorySpace;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.baja.chart.BChart;
import javax.baja.chart.BChartPane;
import javax.baja.chart.binding.BAxisSpec;
import javax.baja.chart.binding.BColumnIdentifier;
import javax.baja.chart.binding.BTableChartBinding;
import javax.baja.file.BExporter;
import javax.baja.file.ExportOp;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.history.BHistorySpace;
import javax.baja.history.HistoryQuery;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.nav.BINavNode;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.nre.util.IFilter;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBinding;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbPlugin;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbView;

/**
 * Workbench pane that sits above a chart and offers buttons to add, remove and rescale history
 * plots, refresh, export one plot to CSV, and a time range editor that rewrites every plot's
 * history ord when changed.
 */
@NiagaraType
@NiagaraAction(name = "fieldEditorModified")
public final class BLynxChartExPane extends BEdgePane {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Action "fieldEditorModified"
////////////////////////////////////////////////////////////////

    public void fieldEditorModified() { invoke(fieldEditorModified, null, null); }

    /**
     * Fired through the link made in started(), so each change of the range editor lands in
     * doFieldEditorModified().
     */
    public static final Action fieldEditorModified = newAction(0, null);

    //////////////////////////////////////////////////////////////////////
    // BComponent model
    //////////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BLynxChartExPane.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public BLynxChartExPane() {
        // Log name "chartExPane"; trace output in saveChart only appears when this log has trace
        // enabled.
        log = Log.getLog("chartExPane");

    }

    @Override
    public void started() throws Exception {
        // Holds every button plus the range editor in a single row; the column count is set after
        // all cells are added.
        BGridPane buttonPane = new BGridPane();

        // the BWbFieldEditor will allows us to edit the range.  I use the default popup BDynamicTimeRange.TODAY so that we do not have to be concerned with creating the
        // validitor object criteria ourselves -- that is the beauty of the BWb*Editor objects -- they will initialize the validitor for the object provided
        fe = BWbFieldEditor.makeFor(BDynamicTimeRange.TODAY);
        // Loads the last chosen range, TODAY on first start, so the editor shows what the bindings
        // use.
        fe.loadValue(range);
        // Ties the editor's setModified action to fieldEditorModified so that any edit of the
        // range triggers saveChart.
        linkTo("link0", fe, BWbFieldEditor.setModified, fieldEditorModified);

        // get the main view so that we may access it later...
        BComponent parent = null;
        // Walks up from this pane until a BWbView ancestor is found, or stops at the top of the
        // tree, leaving no view.
        do {
            if (parent == null) parent = (BComponent) this.getParent();
            else parent = (BComponent) parent.getParent();
            if (parent instanceof BWbView) {
                break;
            }
        }
        while (parent != null);
        // Kept so saveChart and the add command can resolve ords against the view's current value.
        mainView = (BWbView) parent;

        // find the device -- this is so that we can get all available histories for selection
        parent = mainView == null ? null : (BComponent) ((BComponent) mainView.getCurrentValue()).getParent();
        // Climbs from the view's value to the nearest ancestor of type driver:Device. If none
        // exists, parentDevice stays null and adding a binding later fails on
        // parentDevice.getName().
        while (parent != null && !parent.getType().is(Sys.getType("driver:Device"))) {
            parent = (BComponent) parent.getParent();
        }
        parentDevice = parent;

        // Only the add and remove buttons depend on this; the y axis, refresh and export buttons
        // stay enabled regardless.
        boolean access = isUserHistoryAccess();

        BInsets panePaddingInset = BInsets.make(4, 2, 4, 2);
        BButton b = null;

        b = new BButton(new AddBindingCommand());
        b.setEnabled(access);
        buttonPane.add(null, new BBorderPane(b, panePaddingInset));

        b = new BButton(new RemoveBindingCommand());
        b.setEnabled(access);
        buttonPane.add(null, new BBorderPane(b, panePaddingInset));

        b = new BButton(new ConfigYAxisCommand());
        buttonPane.add(null, new BBorderPane(b, panePaddingInset));

        b = new BButton(new RefreshCommand());
        buttonPane.add(null, new BBorderPane(b, panePaddingInset));

        b = new BButton(new ExportAndOpenCommand());

        buttonPane.add(null, new BBorderPane(b, panePaddingInset));

        buttonPane.add(null, new BBorderPane(fe, panePaddingInset));

        // One column per child component plus one, so everything lays out in a single row; with
        // six cells this gives seven columns.
        buttonPane.setColumnCount((((BComponent[]) buttonPane.getChildren(BComponent.class)).length) + 1);
        setTop(buttonPane);

    }

    @Override
    public void stopped() {
        // Drops the button row so a restart builds a fresh one instead of stacking a second set.
        setTop(new BNullWidget());
    }


    /**
     * Passes the view's current modified state so that saving after a range change does not wipe a
     * pending modified flag.
     */
    public void doFieldEditorModified() {
        saveChart(isViewModified());
    }


    ///////////////////////////////////////////////////////////////////////
    // Find bindings
    ///////////////////////////////////////////////////////////////////////


    /**
     * Find all bindings in this chart.
     *
     * @return Array of BTableChartBinding objects.
     */
    private BTableChartBinding[] findBindings() {
        // Searches from the parent, not from this pane, so that sibling panes which hold the chart
        // are covered. Yields an empty array when there are no bindings.
        final Array found = new Array(BTableChartBinding.class);

        // just recursively crawl the hierarchy
        findTableChartBindings((BWidget) this.getParent(), found);
        return (BTableChartBinding[]) found.trim();
    }

    /**
     * Used for recursive crawl because we will need to go down to the panes level and these panes should be able to have
     * bindings as well.
     *
     * @param widget The widget to parse for children.
     * @param found  Array of bindings found, this parameter will be modified with bindings which are found.
     */
    private void findTableChartBindings(BWidget widget, Array found) {
        // Depth first: a widget's own table chart bindings come before those of its descendants,
        // so the returned order follows the widget tree.
        BWidget[] kids = (BWidget[]) widget.getChildren(BWidget.class);
        for (int i = 0; i < kids.length; i++) {
            BBinding[] bindings = kids[i].getBindings();
            for (int j = 0; j < bindings.length; j++) {
                if (bindings[j] instanceof BTableChartBinding) {
                    found.add(bindings[j]);
                }
            }
            findTableChartBindings(kids[i], found);
        }
    }


    /**
     * Get the chart pane so that we can access the children chart objects and add bindings to them.
     *
     * @return The chart pane or null.
     */
    private BChartPane getChartPane()
            throws Exception {
        BChartPane chartPane = null;
        // Only a BChartPane or a BLynxHistoryChart is accepted as the center; anything else
        // throws, and saveChart and the add command then take their error paths.
        if (getCenter().getType().is(BChartPane.TYPE)) {
            chartPane = (BChartPane) getCenter();
        } else if (getCenter().getType().is(BLynxHistoryChart.TYPE)) {
            chartPane = ((BLynxHistoryChart) getCenter()).getChartPane();
        } else {
            throw new Exception("Could not find chart pane!");
        }
        return chartPane;
    }


    /**
     * Is the view marked as modified?  This is for the case where letting the user know that the view is modified
     * and we want to keep it that way after saving the view.  This is because we will be adding a new binding and
     * it could truly be that modifying the time range will make it necessary to save the view.
     */
    private boolean isViewModified() {
        // Returns false when there is no workbench shell, so callers then never try to clear the
        // modified flag.
        BWbShell wbShell = BWbShell.getWbShell(this);
        if (wbShell != null) {
            BWbPlugin wbPlugin = BWbShell.getWbShell(this).getActiveView();
            return wbPlugin.isModified();
        }
        return false;
    }


    ////////////////////////////////////////////////////////////////
    // find and replace all time ranges
    ////////////////////////////////////////////////////////////////

    private String getTimeRangeParamStr()
            throws Exception {
        // Stores the edited range back into the field before building the parameter string, so the
        // range field and the ords always agree.
        range = (BDynamicTimeRange) fe.saveValue(range, null);
        // The leading "?" matches the split in saveChart, which cuts a history body at its last
        // "?" before appending this.
        return "?" + range.toOrdParams();
    }

    ///////////////////////////////////////////////////////////////////////
    // Save chart by saving this descriptor to the database
    ///////////////////////////////////////////////////////////////////////

    /**
     * Save the chart -- note that when the chart is saved, it sets the center pane to be "refreshed" with the child object.  The child object is just a
     * copy of the chart pane.
     *
     * @param alreadyModified Was the view already modified?
     */
    private void saveChart(boolean alreadyModified) {

        // A BLynxHistoryChart takes the range directly and reloads from the view value; the ord
        // rewriting below is skipped entirely for it.
        if (getCenter().getType().is(BLynxHistoryChart.TYPE)) {
            try {
                ((BLynxHistoryChart) getCenter()).setTimeRange((BDynamicTimeRange) fe.saveValue(null));
            } catch (CannotSaveException cse) {
                // A failed save of the range is only printed; the reload below still runs with
                // whatever range the chart had before.
                cse.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // this will attempt to try and save the time range and the chart, this will be needed probably only once, but later as the chart gets more complex with
            // more creature comforts being added to it, so should this be able to handle changing more things such as ymin //ymax / user ords and everything else
            ((BLynxHistoryChart) getCenter()).doLoadValue(mainView.getCurrentValue(), null);
            return;
        }

        String strOrd;
        OrdQuery[] queries;
        int paramStart;

        if (fe != null) {
            try {
                // Runs before the bindings are gathered, so the new range is already stored even
                // when the chart pane lookup later throws.
                String ordParamStr = getTimeRangeParamStr();

                if (log.isTraceOn()) {
                    log.trace("Got this time range: " + range);
                }

                // find all of the bindings
                BTableChartBinding[] bindings = findBindings();

                // need chart pane for adding new stuff
                BChartPane chartPane = getChartPane();

                for (int i = 0; i < bindings.length; i++) {

                    // get bindings and replace the ord to the new range
                    if (log.isTraceOn()) {
                        log.trace("Found this binding: " + bindings[i].getOrd());
                    }

                    // Each ord is split into its queries; only the history queries are rebuilt,
                    // and other segments are kept unchanged.
                    queries = bindings[i].getOrd().parse();
                    for (int j = 0; j < queries.length; j++) {

                        // need to set the new ord for this binding
                        if (queries[j] instanceof HistoryQuery) {

                            // be sure to get the body so that we do not lose the binding / history space info
                            strOrd = queries[j].getBody();
                            // Removes any existing parameter tail before adding the new one, so
                            // repeated saves do not pile up. For example, "/st/h?period=today"
                            // becomes "/st/h" followed by the new params.
                            paramStart = strOrd.lastIndexOf("?");
                            if (paramStart > -1) {
                                strOrd = strOrd.substring(0, paramStart);
                            }
                            strOrd = strOrd + ordParamStr;

                            queries[j] = new HistoryQuery(strOrd);
                        }
                    }
                    // The binding gets a freshly made ord even when it held no history query.
                    bindings[i].setOrd(BOrd.make(queries));
                    if (log.isTraceOn()) {
                        log.trace("Parsed to this Ord: " + BOrd.make(queries));
                    }
                }

                if (chartPane != null) {
                    // The center is replaced with a copy so the chart redraws with the rewritten
                    // ords.
                    BChartPane newPane = (BChartPane) chartPane.newCopy();

                    setCenter(newPane);
                    // Clears the modified flag only when the view was clean beforehand, so changes
                    // the user had made stay marked as modified.
                    if (!alreadyModified) {
                        BWbPlugin wbPlugin = BWbShell.getWbShell(this).getActiveView();
                        wbPlugin.clearModified();
                    }
                    if (log.isTraceOn()) {
                        log.trace("Cleared the modified view");
                    }

                }
            } catch (Exception e) {
                // Errors are logged only when trace is on; otherwise a failed save produces no
                // output at all.
                if (log.isTraceOn()) {
                    log.trace("Error attempting to save chart", e);
                }
            }

        }
    }


    /**
     * Little helper method to get the color -- I am assuming that someone is only
     * going to make 10 or less bindings where a color should be used.
     *
     * @param i Index of the binding.
     */
    private BColor getColor(int i) {
        // Any index past the ten colors falls back to the first color, so the eleventh plot and
        // later ones are all red.
        if (i + 1 > colors.length) {
            return colors[0];
        }
        return colors[i];
    }


    /**
     * Is the user allowed to add or remove history data?
     *
     * @return true if there is no shell or the history space lists any devices.
     */
    private boolean isUserHistoryAccess() {
        BWbShell shell = BWbShell.getWbShell(this);

        // this will get a null shell if we are trying to edit a bog from Nav -> bog -> button
        if (shell == null) {
            // With no shell, as when a bog is opened straight from the nav tree, add and remove
            // stay allowed.
            return true;
        }

        BHistorySpace space = (BHistorySpace) BOrd.make(shell.getActiveOrd(), "history:").get();
        // Access is granted only when the history space of the active ord lists at least one
        // device.
        return space.listDevices().length > 0;
    }


    /**
     * -----------------------------------------------------------------------------------
     *
     * Add binding command.
     *
     * -----------------------------------------------------------------------------------
     */
    private class AddBindingCommand extends Command {
        AddBindingCommand() {
            super(BLynxChartExPane.this, "");
        }

        public CommandArtifact doInvoke() {
            try {

                BWbShell wbShell = BWbShell.getWbShell(getOwner());
                BFoxHistorySpace fox = null;

                try {
                    // A failure here is only printed; fox stays null and still goes into the
                    // device constructor below.
                    fox = (BFoxHistorySpace) BOrd.make(wbShell.getActiveOrd(), "history:").get();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }

                BFoxHistoryDevice hDevice = null;
                hDevice = new BFoxHistoryDevice(fox, parentDevice.getName(), null);

                // show dialog for now...still see if changing to picker is possible
                BLynxHistorySelector histSelector = new BLynxHistorySelector(hDevice);

                // we need to take away the histories from this list which are already found in the chart
                BTableChartBinding[] bindings = findBindings();
                for (int i = 0; i < bindings.length; i++) {
                    // Marks the histories already charted so the selector can keep them out of the
                    // choices.
                    histSelector.addExisting((BINavNode) bindings[i].getOrd().resolve(mainView.getCurrentValue()).get());
                }

                // 3 = ok/cancel buttons, 1 = ok pressed
                if (BDialog.open(getOwner(), "Add Chart Binding", histSelector, 3) == 1) {
                    Array histArray = new Array(BOrd.class);
                    histArray.addAll(histSelector.getResult());
                    // Drops any chosen ord equal to an existing binding's ord, so one history is
                    // never bound twice.
                    histArray = histArray.filter(new IFilter() {
                        public boolean accept(Object obj) {
                            BOrd histOrd = (BOrd) obj;
                            for (int i = 0; i < bindings.length; i++) {
                                if (bindings[i].getOrd().equals(histOrd)) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    });
                    BOrd[] hists = (BOrd[]) histArray.trim();


                    // keep track of whether the view was already modified, so that saving the chart does not clear
                    // changes the user has made
                    boolean viewModified = isViewModified();

                    BChartPane chart;
                    BChart[] charts;
                    int i;
                    int j;
                    BTableChartBinding b;

                    // need to find the chart(s) and then add the binding in question here -- note that we
                    // are assuming that BTableChartBinding is used for now

                    chart = getChartPane();
                    charts = chart.getCharts();
                    // The "?" in the slot name makes each add produce a unique name, so many
                    // bindings can go into one parent.
                    String bindingSlotName = "binding?";

                    if (getCenter().getType().is(BLynxHistoryChart.TYPE)) {

                        BLynxTableChartBinding lb = null;
                        for (j = 0; j < hists.length; j++) {
                            lb = new BLynxTableChartBinding();
                            lb.setOrd(hists[j]);
                            lb.setColumn0(BColumnIdentifier.makeTableColumn("timestamp"));
                            lb.setColumn1(BColumnIdentifier.makeTableColumn("value"));
                            // Colors are picked by index within this batch, so a new batch starts
                            // again at red regardless of the plots already present.
                            lb.setBrush(getColor(j).toBrush());

                            ((BLynxHistoryChart) getCenter()).add(bindingSlotName, lb);
                        }

                    } else {
                        b = null;
                        // Every chart in the pane receives every new history.
                        for (i = 0; i < charts.length; i++) {
                            for (j = 0; j < hists.length; j++) {
                                b = new BTableChartBinding();
                                b.setOrd(hists[j]);
                                b.setColumn0(BColumnIdentifier.makeTableColumn("timestamp"));
                                b.setColumn1(BColumnIdentifier.makeTableColumn("value"));
                                b.setBrush(getColor(j).toBrush());
                                charts[i].add(bindingSlotName, b);
                            }
                        }
                    }

                    // and save the pane
                    saveChart(viewModified);
                }


            } catch (Exception e) {
                // Any failure, including a missing device or chart pane, ends up here with a
                // localized error dialog.
                log.error("Could not add binding!", e);

                // add error alert too
                BDialog.error(getOwner(), lex.getText("chartEx.addBinding.error"), e);
            }

            return null;
        }

        public BImage getIcon() {
            return icon;
        }

        // icon
        private BImage icon = BImage.make(BIcon.std("add.png"));

    }


    /**
     * -----------------------------------------------------------------------------------
     *
     * Remove binding command.
     *
     * -----------------------------------------------------------------------------------
     */
    private class RemoveBindingCommand extends Command {
        RemoveBindingCommand() {
            super(BLynxChartExPane.this, "");
        }

        @Override
        public CommandArtifact doInvoke() {

            // use simple dialog with a list

            BTableChartBinding[] bindings = findBindings();
            BList list = new BList();
            for (int i = 0; i < bindings.length; i++) {
                // Copies of the ords are listed so that a selection can be matched back to its
                // binding by equality.
                list.addItem(bindings[i].getOrd().newCopy());
            }

            if (BDialog.open(getOwner(), lex.getText("chartEx.removeBinding"), list, 3) == 1) {
                Object[] selections = list.getSelectedItems();
                BTableChartBinding b = null;
                BOrd ord = null;

                boolean viewModified = isViewModified();

                for (int i = 0; i < selections.length; i++) {
                    ord = (BOrd) selections[i];
                    for (int j = 0; j < bindings.length; j++) {
                        // The first binding whose ord matches is the one removed. If nothing
                        // matches, b still holds the previous match or null.
                        if (bindings[j].getOrd().equals(ord)) {
                            b = bindings[j];
                            break;
                        }
                    }

                    // and now remove this binding form the chart...
                    BComponent comp = (BComponent) b.getParent();
                    // Removes the binding from whatever component holds it, either a chart or the
                    // history chart.
                    comp.remove(b);
                }

                saveChart(viewModified);
            }

            return null;
        }

        public BImage getIcon() {
            return icon;
        }

        // icon
        private BImage icon = BImage.make(BIcon.std("subtract.png"));

    }


    /**
     * -----------------------------------------------------------------------------------
     *
     * Config Y axis command.  This allows the user to configure the y axis settings so that all histories are scaled to this same range.
     *
     * -----------------------------------------------------------------------------------
     */
    private class ConfigYAxisCommand extends Command {
        ConfigYAxisCommand() {
            super(BLynxChartExPane.this, lex.getText("chartEx.yAxis"));
        }

        public CommandArtifact doInvoke() {
            BTableChartBinding[] bindings = findBindings();
            if (bindings.length <= 0) {
                return null;
            }

            BList list = new BList();
            for (int i = 0; i < bindings.length; i++) {
                list.addItem(bindings[i].getOrd().toString());
            }
            list.setMultipleSelection(true);
            // The first plot starts out selected, and the dialog offers only OK, so closing it
            // keeps whatever is selected.
            list.setSelectedIndex(0);

            // 1 = ok button only
            BDialog.open(getOwner(), lex.getText("chartEx.yAxis.selectPlots"), list, 1);

            int[] selections = list.getSelectedIndices();
            if (selections.length == 0) {
                return null;
            }

            // The first binding's axis serves as the template shown in the editor, whichever plots
            // were selected.
            BAxisSpec axisSpec = bindings[0].getYAxis();
            axisSpec.setValueType(BINumeric.TYPE.getTypeSpec());
            BWbFieldEditor fe = BWbFieldEditor.makeFor(axisSpec);
            fe.loadValue(axisSpec);

            if (BDialog.open(getOwner(), lex.getText("chartEx.configYAxis"), fe, 3) == 1) {
                try {

                    // this is to get around resaving a view if it is already not modified
                    boolean viewModified = isViewModified();

                    axisSpec = (BAxisSpec) fe.saveValue();
                    for (int i = 0; i < selections.length; i++) {
                        // Each selected binding gets its own copy, so the bindings do not share a
                        // single axis instance.
                        bindings[selections[i]].setYAxis((BAxisSpec) axisSpec.newCopy());
                    }

                    saveChart(viewModified);

                } catch (NumberFormatException nfe) {
                    log.error("Could not format input text to a number", nfe);
                    BDialog.error(getOwner(), lex.getText("chartEx.configYAxis.numberFormat"));
                } catch (Exception e) {
                    log.error("Cannot adjust Y axis", e);
                }
            }

            return null;
        }

        public BImage getIcon() {
            return icon;
        }

        // icon
        private BImage icon = BImage.make(BIcon.std("grid.png"));
    }


    /**
     * -----------------------------------------------------------------------------------
     *
     * Refresh command in case something was done and BWbView does not have the data bindings reflected because the user may have made a mistake such as
     * applying changes to y axis more than once.
     *
     * -----------------------------------------------------------------------------------
     */
    private class RefreshCommand extends Command {
        RefreshCommand() {
            super(BLynxChartExPane.this, "");
        }

        public CommandArtifact doInvoke() {

            saveChart(isViewModified());
            return null;
        }

        public BImage getIcon() {
            return icon;
        }

        // icon
        private BImage icon = BImage.make(BIcon.std("refresh.png"));
    }


    /**
     * -----------------------------------------------------------------------------------
     *
     * Export a selected plot to a temporary CSV file and open it.
     *
     * -----------------------------------------------------------------------------------
     */
    private class ExportAndOpenCommand extends Command {
        ExportAndOpenCommand() {
            super(BLynxChartExPane.this, "");
        }

        public CommandArtifact doInvoke() {

            BTableChartBinding[] bindings = findBindings();
            if (bindings.length == 0) {
                BDialog.error(getOwner(), lex.getText("chartEx.exportAndOpen.noPlots"));
                return null;
            }

            BEdgePane panel = new BEdgePane();
            panel.setTop(new BBorderPane(new BLabel(lex.getText("chartEx.exportAndOpen.selectPlot"), BHalign.left), BInsets.make(4, 4, 0, 4)));
            BListDropDown list = new BListDropDown();
            for (int i = 0; i < bindings.length; i++) {
                list.getList().addItem(bindings[i].getOrd().toString());
            }
            list.setSelectedIndex(0);

            panel.setCenter(new BBorderPane(list));


            if (BDialog.open(getOwner(), lex.getText("chartEx.exportAndOpen"), panel, 3) == 1) {

                BWbShell wbShell = BWbShell.getWbShell(getOwner());

                // Adding bql:select to the chosen history ord yields a table that the CSV exporter
                // can write.
                BOrd exportOrd = BOrd.make(wbShell.getActiveOrd(), BOrd.make(list.getSelectedItem().toString() + "|bql:select")).normalize();

                OrdTarget target = exportOrd.resolve();

                BExporter exporter = (BExporter) Sys.getType("file:ITableToCsv").getInstance();

                // can be null if we are unable to make a temp file...this is caught as an exception
                BufferedOutputStream out = null;
                try {
                    try {
                        File dir = new File(Sys.getBajaHome(), "temp");
                        dir.mkdirs();

                        // The file goes under the baja home temp folder and is set to be deleted
                        // when the JVM exits.
                        File f = File.createTempFile("temp", "." + exporter.getFileExtension(), dir);
                        f.deleteOnExit();

                        out = new BufferedOutputStream(new FileOutputStream(f));
                        exporter.export(ExportOp.make(target, out));

                        // Opening relies on the Windows cmd start command, so this only works on
                        // Windows hosts.
                        Runtime.getRuntime().exec("cmd.exe /c start " + formatPath(f));

                    } catch (Exception e) {
                        log.error("Could not export to temporary file!", e);

                        BDialog.error(getOwner(), lex.getText("chartEx.exportAndOpen.couldNotCreateTempFile"), e);
                    }
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                        log.error("Fatal error attempting to shut output stream for exporting data", e);
                    }
                }

            }

            return null;
        }

        public BImage getIcon() {
            return icon;
        }

        // icon
        private BImage icon = BImage.make(BIcon.std("export.png"));
    }


    /**
     * Formats a path to handle spaces for Windows commands.
     */
    private static String formatPath(File f)
            throws Exception {
        String s = "";
        // Splits on backslashes and quotes any part that contains a space; for example C:\My
        // Dir\a.csv becomes C:\"My Dir"\a.csv.
        String[] sList = TextUtil.split(f.getCanonicalPath(), '\\');
        for (int i = 0; i < sList.length; i++) {
            if (i > 0) {
                s += "\\";
            }
            if (sList[i].indexOf(" ") != -1) {
                s += "\"" + sList[i] + "\"";
            } else {
                s += sList[i];
            }
        }

        return s;
    }


    public static void main(String[] args) {
    }

    // this is our current selected time range
    private BDynamicTimeRange range = BDynamicTimeRange.TODAY;

    // our field editor where the use selects the various time ranges
    private BWbFieldEditor fe = null;

    // our main view so that we may retrieve the current value
    private BWbView mainView;

    // used for localization
    public static final Lexicon lex = Lexicon.make(BLynxChartExPane.class);

    private Log log;

    // just 10 default colors should be sufficient
    private BColor colors[] = {BColor.red, BColor.cyan, BColor.purple, BColor.green,
            BColor.pink, BColor.skyBlue, BColor.aquamarine, BColor.gold, BColor.brown, BColor.darkGray};

    // our parent device so that we do not have to do this in every chart we work on
    private BComponent parentDevice;

}
