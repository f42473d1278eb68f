/*
 * Tests two field editors built from facets: a picker of simple type names, and an editor for the
 * day of the year. The dropDown helper reaches the drop-down inside an editor, whether it is the
 * direct content or sits inside a BDynamicEnumFE. The type picker stores names in slot-path
 * escaped form but shows and offers them unescaped. The day-of-year editor combines a month
 * drop-down and a day field with the rest of the loaded time.
 */
package com.callavo.control.fieldeditor;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.workbench.fieldeditors.BDynamicEnumFE;
import java.util.*;
import javax.baja.sys.*;
import javax.baja.ui.*;
import javax.baja.ui.list.ListModel;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import org.junit.jupiter.api.Test;

/** The simple type name picker and the day-of-year editor. */
class TypeAndDateEditorsTest
{
  private static BListDropDown dropDown(BWbFieldEditor fe)
  {
    BWidget w = fe.getContent();
    // Only one level of BDynamicEnumFE is unwrapped.
    if (w instanceof BDynamicEnumFE) w = ((BDynamicEnumFE)w).getContent();
    return (BListDropDown)w;
  }

  private static List<Object> items(BListDropDown d)
  {
    ListModel m = d.getList().getModel();
    List<Object> r = new ArrayList<>();
    for (int i = 0; i < m.getItemCount(); i++) r.add(m.getItem(i));
    return r;
  }

  @Test
  void simpleNamePickerListsTheConcreteSimpleTypesAndSavesTheEscapedName() throws Exception
  {
    BFacets facets = com.callavo.control.conversion.BUniversalStringConverter.slotType.getFacets();
    BWbFieldEditor fe = BWbFieldEditor.makeFor(BString.make("baja$3aString"), facets);
    // The stored form escapes ':' as "$3a". The editor shows it as "baja:Double", which the
    // assertion on the selected item checks.
    fe.loadValue(BString.make("baja$3aDouble"), facets);

    BListDropDown d = dropDown(fe);
    List<Object> offered = items(d);
    assertTrue(offered.containsAll(List.of("baja:Double", "baja:Integer", "baja:String", "lynxKitControl:NullSimple")));
    assertFalse(offered.contains("baja:Number"));          // abstract
    assertFalse(offered.contains("lynxKitControl:AstroClock"));  // not a simple
    List<Object> sorted = new ArrayList<>(offered);
    // The list is expected in the order of the escaped names, not of the names as shown.
    Collections.sort(sorted, Comparator.comparing(o -> javax.baja.naming.SlotPath.escape(o.toString())));
    assertEquals(sorted, offered);
    assertEquals("baja:Double", d.getSelectedItem());

    d.setSelectedItem("lynxKitControl:NullSimple");
    // The picked name is escaped again on save.
    assertEquals(BString.make("lynxKitControl$3aNullSimple"), fe.saveValue());
  }

  @Test
  void dayOfYearEditorSavesMonthAndDayWithinTheMonth() throws Exception
  {
    BFacets facets = BFacets.make("fieldEditor", "lynxKitControl:DayOfYearFE");
    BAbsTime loaded = BAbsTime.make(2000, BMonth.march, 15, 6, 30);
    BWbFieldEditor fe = BWbFieldEditor.makeFor(loaded, facets);
    fe.loadValue(loaded, facets);
    BWbFieldEditor[] parts = fe.getContent().getChildren(BWbFieldEditor.class);
    assertEquals("march", dropDown(parts[0]).getSelectedItem());
    BTextField day = (BTextField)parts[1].getContent();
    // Month and day come from two nested editors, the month drop-down at index 0 and the day field
    // at index 1.
    assertEquals("15", day.getText());

    dropDown(parts[0]).setSelectedItem("february");
    day.setText("31");
    BAbsTime saved = (BAbsTime)fe.saveValue();
    // The loaded year is a leap year, so day 31 in February clamps to 29. The year and time of day
    // carry over from the loaded value.
    assertEquals(BAbsTime.make(2000, BMonth.february, 29, 6, 30), saved);

    day.setText("0");
    // Day 0 is refused with CannotSaveException, while 31 in the case above was clamped.
    assertThrows(CannotSaveException.class, fe::saveValue);
  }
}
