package com.callavo.control.fieldeditor;

import static org.junit.jupiter.api.Assertions.*;

import javax.baja.data.BIDataValue;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.units.BUnit;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

/** The resizable float editor and those built on it (per-unit float, currency). */
class NumberEditorsTest
{
  private static BWbFieldEditor open(BObject value, BFacets facets)
  {
    BWbFieldEditor fe = BWbFieldEditor.makeFor(value, facets);
    fe.loadValue(value, facets);
    return fe;
  }

  private static BTextField field(BWbFieldEditor fe) { return (BTextField)fe.getContent().get("field"); }
  private static String units(BWbFieldEditor fe) { return ((BLabel)fe.getContent().get("units")).getText(); }

  @Test
  void resizableFloatShowsConvertedUnitsAndRangeAndSavesBackInBaseUnits() throws Exception
  {
    BFacets facets = BFacets.make(new String[] { "fieldEditor", "units", "precision", "min", "max", "unitConversion" },
      new BIDataValue[] { BString.make("lynxKitControl:ResizableFloatFE"), BUnit.getUnit("celsius"), BInteger.make(1),
                          BDouble.make(0), BDouble.make(100), BInteger.make(2) });
    BWbFieldEditor fe = open(BFloat.make(21.5f), facets);
    assertInstanceOf(BResizableFloatFE.class, fe);
    assertEquals("70.7", field(fe).getText());
    assertEquals("°F [32.0 - 212.0]", units(fe));

    field(fe).setText("203");
    assertEquals(95f, ((BFloat)fe.saveValue()).getFloat(), 1e-4);
    field(fe).setText("+inf");
    assertThrows(CannotSaveException.class, fe::saveValue);
    field(fe).setText("nan");                     // NaN passes the range check
    assertTrue(Float.isNaN(((BFloat)fe.saveValue()).getFloat()));
  }
}
