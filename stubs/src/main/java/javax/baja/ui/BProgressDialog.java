// Stand-in for the host framework (javax.baja.ui), written from what the project calls.
package javax.baja.ui;

import java.util.*;
import javax.baja.sys.*;

/**
 * A dialog that runs a piece of work and shows its progress. The stand-in shows the dialog to the
 * user and runs the work at once, on the caller's thread, keeping the progress it reports.
 */
public class BProgressDialog extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProgressDialog.class);

  public BProgressDialog() {}
  BProgressDialog(BWidget owner, String title, Worker worker) { super(owner, title, new BNullWidget(), CANCEL, null); this.worker = worker; worker.dialog = this; }

  public static BProgressDialog open(BWidget owner, String title, Worker worker)
  {
    BProgressDialog d = new BProgressDialog(owner, title, worker);
    d.open();
    worker.doRun();
    return d;
  }

  public Worker getWorker() { return worker; }
  /** The progress (in percent) and the texts that the work reported, in order. */
  public List<Integer> getProgress() { return new ArrayList<>(progress); }
  public List<String> getProgressTexts() { return new ArrayList<>(texts); }

  /** The work that a progress dialog runs. */
  public abstract static class Worker
  {
    public abstract void doRun();
    public void doCancel() {}
    public void updateProgress(String text) { if (dialog != null) dialog.texts.add(text); }
    public void updateProgress(int percent) { if (dialog != null) dialog.progress.add(percent); }
    BProgressDialog dialog;
  }

  private Worker worker;
  private final List<Integer> progress = new ArrayList<>();
  private final List<String> texts = new ArrayList<>();
}
