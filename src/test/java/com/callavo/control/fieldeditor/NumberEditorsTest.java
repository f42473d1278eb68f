/*
 * Tests the number field editors by building each one from a value and facets, or by opening a
 * property sheet on an energy component. The resizable float editor shows its value and range
 * converted to the display unit and saves in the base unit, with range checks. The currency,
 * per-unit and unit enum editors are checked through the sheet's editors for named slots. The
 * linear conversion editor reads and writes scale and offset fields. Each test changes the widgets
 * inside an editor and inspects what saveValue returns or what reaches the component.
 */
package com.callavo.control.fieldeditor;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.conversion.BLinearUnitConversion;
import com.callavo.control.datatypes.BWattage;
import com.callavo.control.energy.BElectric;
import com.callavo.control.energy.BGas;
import com.callavo.test.TestStation;
import com.tridium.workbench.propsheet.BPropertySheet;
import javax.baja.data.BIDataValue;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.units.BUnit;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

/** The number editors: resizable float, per-unit float, currency, unit enum, linear unit conversion. */
class NumberEditorsTest
{
  private static BWbFieldEditor open(BObject value, BFacets facets)
  {
    // makeFor chooses the editor class from the value and facets. loadValue gets the same facets,
    // so the editor sees units, precision and range.
    BWbFieldEditor fe = BWbFieldEditor.makeFor(value, facets);
    fe.loadValue(value, facets);
    return fe;
  }

  /**
   * Both helpers look up the editor's content children by their slot names "field" and "units".
   */
  private static BTextField field(BWbFieldEditor fe) { return (BTextField)fe.getContent().get("field"); }
  private static String units(BWbFieldEditor fe) { return ((BLabel)fe.getContent().get("units")).getText(); }

  @Test
  void resizableFloatShowsConvertedUnitsAndRangeAndSavesBackInBaseUnits() throws Exception
  {
    // The assertions below show that these facets display a Celsius value in °F with one decimal.
    BFacets facets = BFacets.make(new String[] { "fieldEditor", "units", "precision", "min", "max", "unitConversion" },
      new BIDataValue[] { BString.make("lynxKitControl:ResizableFloatFE"), BUnit.getUnit("celsius"), BInteger.make(1),
                          BDouble.make(0), BDouble.make(100), BInteger.make(2) });
    BWbFieldEditor fe = open(BFloat.make(21.5f), facets);
    assertInstanceOf(BResizableFloatFE.class, fe);
    // 21.5 × 1.8 + 32 = 70.7. The range 0 to 100 °C is labelled as 32.0 to 212.0 °F.
    assertEquals("70.7", field(fe).getText());
    assertEquals("°F [32.0 - 212.0]", units(fe));

    field(fe).setText("203");
    // (203 − 32) / 1.8 = 95, so the value is saved back in Celsius and lies within 0 to 100.
    assertEquals(95f, ((BFloat)fe.saveValue()).getFloat(), 1e-4);
    field(fe).setText("+inf");
    // Infinity is outside the range, so saving is refused with CannotSaveException.
    assertThrows(CannotSaveException.class, fe::saveValue);
    // NaN compares false against both bounds, so neither range test rejects it.
    field(fe).setText("nan");                     // NaN passes the range check
    assertTrue(Float.isNaN(((BFloat)fe.saveValue()).getFloat()));
  }

  private static BPropertySheet sheetOn(BComponent c)
  {
    // Each call starts a new station and mounts the component as "c" before the sheet loads it.
    TestStation.start().add("c", c);
    BPropertySheet sheet = new BPropertySheet();
    sheet.loadValue(c);
    return sheet;
  }

  @Test
  void electricSheetShowsTheCurrencySymbolThePerUnitLabelAndEditsTheWattage() throws Exception
  {
    BElectric electric = new BElectric();
    electric.setEstimatedCost(12.5);
    BPropertySheet sheet = sheetOn(electric);

    BWbFieldEditor cost = sheet.getEditor("estimatedCost");
    assertInstanceOf(BCurrencyFE.class, cost);
    BWidget[] cells = cost.getContent().getChildren(BWidget.class);
    assertEquals("$", ((BLabel)cells[0]).getText());         // placement left: the symbol comes first
    // 12.5 is shown with two decimals as "12.50".
    assertEquals("12.50", ((BTextField)cells[1]).getText());
    assertEquals("per kWh", units(sheet.getEditor("averageCost")));

    BWbFieldEditor watt = sheet.getEditor("wattage");
    assertInstanceOf(BUnitEnumFE.class, watt);               // the agent on the unit enums
    // The unit enum editor holds a number editor at index 0 and a unit drop-down at index 1.
    BWbFieldEditor[] parts = watt.getContent().getChildren(BWbFieldEditor.class);
    assertEquals("1.0", ((BTextField)parts[0].getContent()).getText());
    ((BTextField)parts[0].getContent()).setText("2.5");
    ((BListDropDown)parts[1].getContent()).setSelectedItem("megaBtus per hour (MBH)");
    sheet.saveValue();
    assertEquals(2.5, electric.getWattage().getValue());
    // One save writes both the number and the unit tag of the wattage.
    assertEquals(BWattage.makeTag("megaBtus per hour (MBH)"), electric.getWattage().getUnitsEnum().getTag());
  }

  @Test
  void perUnitLabelTakesTheUnitNameFacetWithoutDoublingPer()
  {
    BPropertySheet sheet = sheetOn(new BGas());
    assertEquals("per Mcf", units(sheet.getEditor("estimatedUsage")));   // unitName "per Mcf" of the cost
  }

  @Test
  void linearUnitConversionEditorIsTheAgentOnTheConversionAndSavesScaleAndOffset() throws Exception
  {
    // Given only the value, makeFor picks the conversion's own editor.
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BLinearUnitConversion.make(2, 1));
    assertInstanceOf(BLinearUnitConversionFE.class, fe);
    fe.loadValue(BLinearUnitConversion.make(2, 1));
    BTextField[] fields = fe.getContent().getChildren(BTextField.class);
    assertEquals("2.0", fields[0].getText());
    assertEquals("1.0", fields[1].getText());

    fields[0].setText("1.8");
    fields[1].setText("32");
    // assertSame passes only if make returns one instance for equal scale and offset.
    assertSame(BLinearUnitConversion.make(1.8, 32), fe.saveValue());
    fields[1].setText("x");
    // Text that is not a number in the offset field throws NumberFormatException, not
    // CannotSaveException.
    assertThrows(NumberFormatException.class, fe::saveValue);
  }
}
