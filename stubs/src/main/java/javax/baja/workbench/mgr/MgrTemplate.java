// Stand-in for the host framework (javax.baja.workbench.mgr): the templates that a manager can deploy.
package javax.baja.workbench.mgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.baja.io.ValueDocDecoder;
import javax.baja.sys.*;

/**
 * The templates of a manager: the components saved as bog files in the templates folder of the
 * Workbench's home (Sys.getBajaHome()/templates) that the manager accepts. Loaded with the
 * manager, as the host's template table is.
 */
public class MgrTemplate
{
  public MgrTemplate(BAbstractManager manager)
  {
    this.manager = manager;
    this.table = new BTemplateTable(this);
  }

  public BAbstractManager getManager() { return manager; }
  public BTemplateTable getTable() { return table; }

  public void load(BComponent target)
  {
    List<BComponent> r = new ArrayList<>();
    List<String> n = new ArrayList<>();
    File[] files = new File(Sys.getBajaHome(), "templates").listFiles((dir, file) -> file.endsWith(".bog"));
    if (files != null)
    {
      Arrays.sort(files);
      for (File f : files)
      {
        try (ValueDocDecoder in = new ValueDocDecoder(f))
        {
          BValue v = in.decodeDocument();
          if (v instanceof BComponent && accept((BComponent)v))
          {
            r.add((BComponent)v);
            n.add(f.getName().substring(0, f.getName().length() - 4));
          }
        }
        catch (Exception e)
        {
          System.err.println("template " + f + " cannot be read: " + e);
        }
      }
    }
    templates = r.toArray(new BComponent[0]);
    names = n.toArray(new String[0]);
    table.clearSelection();
  }

  /** Whether the template is one that this manager deploys. */
  public boolean accept(BComponent template) { return true; }

  public BComponent[] getTemplates() { return templates; }
  /** The name of each template: its file's name. */
  public String[] getTemplateNames() { return names; }

  private final BAbstractManager manager;
  private final BTemplateTable table;
  private BComponent[] templates = new BComponent[0];
  private String[] names = new String[0];
}
