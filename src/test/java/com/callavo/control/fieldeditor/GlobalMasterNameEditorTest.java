/*
 * Tests the editor for a global slave extension's master name, with two masters and one slave in a
 * started station. The editor sits in a workbench shell, so its link button can navigate. Loading
 * fills a drop-down with the master names and shows the ord of the point that holds the named
 * master. A fired value-modified event marks the editor modified and updates that ord. Saving
 * writes the name into the extension, the slave then takes its new master's value, and the link
 * command makes the shell go to that master's point.
 */
package com.callavo.control.fieldeditor;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.global.*;
import com.callavo.test.TestStation;
import javax.baja.control.BNumericPoint;
import javax.baja.naming.BOrd;
import javax.baja.sys.*;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

class GlobalMasterNameEditorTest
{
  @Test
  void editorListsTheMastersOfTheSlavesTypeAndSavesTheChosenName() throws Exception
  {
    BStation s = TestStation.start();
    Globals.master(s, "supply", "sat", 20);
    Globals.master(s, "mixed", "mat", 15);
    BNumericPoint zone = Globals.slave(s, "zone", "sat");
    BGlobalSlaveExtension ext = zone.getChildren(BGlobalSlaveExtension.class)[0];
    BWbShell shell = new BWbShell(BOrd.make("station:|slot:/"));
    BGlobalMasterNameFE fe = (BGlobalMasterNameFE)BWbFieldEditor.makeFor(ext);   // the editor registered on the slave extension
    // The editor must be parented under the shell before the link command can change the shell's
    // active ord.
    shell.add("fe", fe);
    fe.loadValue(ext);

    // Both masters are offered, with "sat" first.
    assertEquals(2, fe.field.getList().getModel().getItemCount());
    assertEquals("sat", fe.field.getList().getModel().getItem(0));
    // The ord field names the point that holds the master called "sat", not the extension.
    assertEquals("slot:/supply", fe.ordField.getText());
    assertFalse(fe.isModified());

    fe.field.setText("mat");                                     // the user picks the other master
    // setText alone is followed by a hand-fired valueModified event, as a user edit would produce;
    // the modified flag and the ord come from it.
    fe.field.fire(BTextDropDown.valueModified, new BWidgetEvent(), null);
    assertTrue(fe.isModified());
    assertEquals("slot:/mixed", fe.ordField.getText());
    // saveValue hands back the same extension instance, now with the new master name written into
    // it.
    assertSame(ext, fe.saveValue());
    assertEquals("mat", ext.getMasterName());
    assertEquals(15, zone.getOut().getValue());                  // the slave follows its new master

    fe.linkButton.getCommand().doInvoke();
    assertEquals(BOrd.make("slot:/mixed"), shell.getActiveOrd());
  }
}
