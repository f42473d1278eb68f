/*
 * Checks that the workbench picks the conversions' own field editors through makeFor. It also
 * checks that loadValue puts each stored number into a text field and that saveValue builds a new
 * conversion from the edited text. Both tests reach the text fields through the editor's grid, in
 * grid order.
 */
package com.callavo.onyxxDriver.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.onyxxDriver.conv.BCfmAtOneInchWcConversion;
import com.callavo.onyxxDriver.conv.BKFactorConversion;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

class OnyxxConversionEditorsTest
{
  /** The text fields of the editor's grid, in order. */
  static BTextField[] fields(BWbFieldEditor fe)
  {
    // The cast assumes the editor's content is a grid pane. Any other content fails here with a
    // ClassCastException rather than an assertion.
    return ((BGridPane)fe.getContent()).getChildren(BTextField.class);
  }

  @Test
  void cfmAtOneInchEditorLoadsAndSavesItsConversion() throws Exception
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BCfmAtOneInchWcConversion.make(1200));
    assertTrue(fe instanceof BOnyxxCfmAtOneInchWcConversionFE);
    fe.loadValue(BCfmAtOneInchWcConversion.make(1200));
    // This editor shows a single number, so its first text field is the flow value.
    BTextField cfm = fields(fe)[0];
    assertEquals(1200, Double.parseDouble(cfm.getText()));

    cfm.setText("950.5");
    assertEquals(950.5, ((BCfmAtOneInchWcConversion)fe.saveValue()).getcfm1inch());
  }

  @Test
  void kFactorEditorLoadsAndSavesBothFactorsAndRefusesABadOne() throws Exception
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BKFactorConversion.make(0.8, 1.5));
    assertTrue(fe instanceof BOnyxxKFactorConversionFE);
    fe.loadValue(BKFactorConversion.make(0.8, 1.5));
    // The first field holds the k-factor and the second the cross-sectional value, matching the
    // order of the arguments to make.
    BTextField[] f = fields(fe);
    assertEquals(0.8, Double.parseDouble(f[0].getText()));
    assertEquals(1.5, Double.parseDouble(f[1].getText()));

    f[0].setText("0.9");
    f[1].setText("2.25");
    BKFactorConversion saved = (BKFactorConversion)fe.saveValue();
    assertEquals(0.9, saved.getK_factor());
    assertEquals(2.25, saved.getCrossSectional());

    // Text that does not parse as a number makes saveValue throw, so no conversion is built from
    // it.
    f[1].setText("wide");
    assertThrows(Exception.class, fe::saveValue);
  }
}
