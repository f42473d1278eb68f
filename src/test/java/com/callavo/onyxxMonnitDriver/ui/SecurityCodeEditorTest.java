/*
 * Checks that the security code slot of a sensor gets the security code field editor. That editor
 * saves typed text as a BString and refuses empty text with CannotSaveException instead of saving
 * it.
 */
package com.callavo.onyxxMonnitDriver.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.onyxxMonnitDriver.BOnyxxMonnitDevice;
import com.callavo.onyxxMonnitDriver.BOnyxxMonnitTemperatureSensor;
import javax.baja.sys.BString;
import javax.baja.ui.BTextField;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

class SecurityCodeEditorTest
{
  @Test
  void securityCodeEditorRefusesAnEmptyCode() throws Exception
  {
    BOnyxxMonnitTemperatureSensor sensor = new BOnyxxMonnitTemperatureSensor();
    sensor.setSecurityCode("ABC123");
    // The editor is chosen from both the slot's value and its slot facets, and the assertion
    // requires the security code editor.
    BWbFieldEditor fe = BWbFieldEditor.makeFor(sensor.get(BOnyxxMonnitDevice.securityCode), sensor.getSlotFacets(BOnyxxMonnitDevice.securityCode));
    assertTrue(fe instanceof BSecurityCodeFE);
    fe.loadValue(sensor.get(BOnyxxMonnitDevice.securityCode));

    ((BTextField)fe.getContent()).setText("XYZ789");
    assertEquals(BString.make("XYZ789"), fe.saveValue());
    ((BTextField)fe.getContent()).setText("");
    assertThrows(CannotSaveException.class, fe::saveValue);
  }
}
