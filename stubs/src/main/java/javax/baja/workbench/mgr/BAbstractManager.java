// Stand-in for the host framework (javax.baja.workbench.mgr): the base of the Workbench's manager views.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.*;
import javax.baja.sys.*;
import javax.baja.workbench.view.BWbComponentView;

/**
 * A view that manages the components under the component it is loaded with: its model holds the
 * rows of that container, its learn (where it has one) the rows that a discovery job found, its
 * template the templates it can deploy, and its controller runs the commands on them. The first
 * load makes them all (init), each load points them at the loaded component. Nothing is drawn.
 *
 * Commands and the completion of jobs run one at a time on the Workbench's one UI thread, as in
 * the host: a job that completes while a command runs is handled after that command.
 */
public abstract class BAbstractManager extends BWbComponentView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);

  protected abstract MgrModel makeModel();
  protected abstract MgrController makeController();
  protected MgrLearn makeLearn() { return null; }
  protected MgrState makeState() { return new MgrState(); }
  protected MgrTagDictionary makeTagDictionary() { return null; }
  protected MgrTemplate makeTemplate() { return null; }
  public boolean supportsTemplates() { return template != null; }

  /** Makes the model, controller, learn, state, tag dictionary and template; run on the first load. */
  protected void init()
  {
    model = makeModel();
    controller = makeController();
    learn = makeLearn();
    state = makeState();
    tagDictionary = makeTagDictionary();
    template = makeTemplate();
    controller.getCommands();
  }

  public void doLoadValue(BObject value, Context cx)
  {
    if (!initialized)
    {
      initialized = true;
      init();
    }
    BComponent target = (BComponent)value;
    model.load(target);
    if (learn != null) learn.load(target);
    if (template != null && supportsTemplates()) template.load(target);
    controller.updateCommands();
  }

  public MgrModel getModel() { return model; }
  public MgrController getController() { return controller; }
  public MgrLearn getLearn() { return learn; }
  public MgrState getState() { return state; }
  public MgrTagDictionary getTagDictionary() { return tagDictionary; }
  public MgrTemplate getTemplate() { return template; }

  /** Whether the manager has a learn and shows it (learn mode is on). */
  public boolean isLearnable() { return learn != null && controller.learnMode.isSelected(); }

  /** An event of a component the view is registered for; the stand-in sends none, the rows being read live. */
  public void handleComponentEvent(BComponentEvent event) {}
  /** Brings the tables up to date with the components; the stand-in's are read live. */
  public void updateContent() {}

  /** The host sends this view the events of the component as well; the rows here are always read live. */
  public void registerForComponentEvents(BComponent c) { if (!events.contains(c)) events.add(c); }
  public void registerForComponentEvents(BComponent[] comps, int depth) { for (BComponent c : comps) registerForComponentEvents(c); }

////////////////////////////////////////////////////////////////
// The UI thread
////////////////////////////////////////////////////////////////

  /** Runs the work on the UI thread and waits for it; at once when called on that thread. */
  static <T> T onUiThread(Callable<T> work) throws Exception
  {
    if (Thread.currentThread() == uiThread) return work.call();
    try { return UI.submit(work).get(); }
    catch (ExecutionException e)
    {
      Throwable t = e.getCause();
      if (t instanceof Exception) throw (Exception)t;
      if (t instanceof Error) throw (Error)t;
      throw e;
    }
  }

  /** Queues the work on the UI thread, after what runs there now. */
  static void later(Runnable work)
  {
    UI.execute(() ->
    {
      try { work.run(); }
      catch (Throwable e) { System.err.println("Workbench: " + e); e.printStackTrace(); }
    });
  }

  private static volatile Thread uiThread;
  private static final ExecutorService UI = Executors.newSingleThreadExecutor(r ->
  {
    Thread t = new Thread(r, "Workbench UI");
    t.setDaemon(true);
    uiThread = t;
    return t;
  });

  private boolean initialized;
  private MgrModel model;
  private MgrController controller;
  private MgrLearn learn;
  private MgrState state;
  private MgrTagDictionary tagDictionary;
  private MgrTemplate template;
  private final List<BComponent> events = new ArrayList<>();
}
