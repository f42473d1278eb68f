/*
 * Button that, when pressed inside a Workbench shell, hyperlinks that shell to the home ord of its
 * profile; outside such a shell, the press does nothing.
 */
package com.callavo.px;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.BWbShell;

public class BLynxHomeButton extends BButton
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLynxHomeButton.class);

    public BLynxHomeButton() { setCommand(home, true, true); }

  public class HomeCommand extends Command
  {
      public CommandArtifact doInvoke()
      {
          Object shell = getShell();

          if (shell instanceof BWbShell)
              ((BWbShell)shell).hyperlink(((BWbShell)shell).getProfile().getHomeOrd());

          return null;
      }

      HomeCommand()
      {
          super(BLynxHomeButton.this, UiLexicon.bajaui().module, "commands.home");
      }
  }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor passes it to setCommand.
     */
    Command home = new HomeCommand();
}
