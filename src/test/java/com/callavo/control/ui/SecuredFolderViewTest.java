/*
 * Checks that both kinds of secure folder offer one workbench view, the secured folder view, and
 * that opening it shows a titled pane. The pane's label states the licence the folder lacks. The
 * open helper checks the agent list and the view type before it loads the folder, so each step
 * fails at the first place where the view wiring differs.
 */
package com.callavo.control.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.security.BSecureBrandFolder;
import com.callavo.control.security.BSecureFeatureFolder;
import com.callavo.control.util.BEncryptedString;
import com.callavo.test.TestStation;
import javax.baja.agent.AgentInfo;
import javax.baja.sys.*;
import javax.baja.ui.BLabel;
import javax.baja.ui.util.BTitlePane;
import javax.baja.workbench.view.BWbView;
import org.junit.jupiter.api.Test;

class SecuredFolderViewTest
{
  /** The view that the folder offers, opened on it. */
  private static BTitlePane open(BComponent folder)
  {
    AgentInfo[] agents = folder.getAgents(null).list();
    // The folder must offer exactly one agent, so agents[0] is the view under test.
    assertEquals(1, agents.length);
    assertEquals("lynxKitControl:SecureFolderView", agents[0].getAgentId());
    BWbView view = (BWbView)agents[0].getInstance();
    assertInstanceOf(BSecuredFolderView.class, view);
    // loadValue runs before getContent, so the pane that is read back is built for this folder.
    view.loadValue(folder);
    return (BTitlePane)view.getContent();
  }

  @Test
  void secureFoldersOpenOnTheSecuredViewThatShowsThemLocked()
  {
    BStation station = TestStation.start();
    BSecureFeatureFolder feature = new BSecureFeatureFolder();
    feature.setFeatureName(BEncryptedString.make("reports"));
    station.add("feature", feature);
    BTitlePane pane = open(feature);
    assertEquals("Secured Feature", pane.getTitle());
    // The text ends with the plain feature name "reports", so the encrypted value is shown
    // decoded.
    assertEquals("This folder needs the licensed feature reports", ((BLabel)pane.getContent()).getText());

    BSecureBrandFolder brand = new BSecureBrandFolder();
    station.add("brand", brand);
    pane = open(brand);
    assertEquals("Secured Folder", pane.getTitle());
    assertEquals("This folder needs a licensed brand", ((BLabel)pane.getContent()).getText());
  }
}
