/*
 * Tests the boolean, enum, numeric and string select blocks through one parameterized test. Each
 * block gets three inputs with ok status, and its select input chooses which of them reaches out.
 * Slots are reached by name through the shared BNarySelect type. The test checks a choice in
 * range, a choice out of range, an invalid select, and a smaller input count.
 */
package com.callavo.control.select;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import java.util.function.Supplier;
import java.util.stream.Stream;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** The four select blocks: select picks one of the inputs. */
class SelectTest
{
  static Stream<Arguments> selects()
  {
    return Stream.of(
      Arguments.of((Supplier<BNarySelect>)BBooleanSelect::new, BBoolean.make(false), BBoolean.make(true), BBoolean.make(false)),
      Arguments.of((Supplier<BNarySelect>)BEnumSelect::new, BDynamicEnum.make(1), BDynamicEnum.make(2), BDynamicEnum.make(3)),
      Arguments.of((Supplier<BNarySelect>)BNumericSelect::new, BDouble.make(1.5), BDouble.make(2.5), BDouble.make(3.5)),
      Arguments.of((Supplier<BNarySelect>)BStringSelect::new, BString.make("one"), BString.make("two"), BString.make("three")));
  }

  @ParameterizedTest
  @MethodSource("selects")
  void selectPicksAnInput(Supplier<BNarySelect> make, BValue v1, BValue v2, BValue v3)
  {
    BStation station = TestStation.start();
    BNarySelect sel = make.get();
    // The count is set before the block is added, so the three input slots read below exist.
    sel.setInputCount(3);
    station.add("select", sel);
    TestStation.license(sel);
    BValue[] values = { v1, v2, v3 };
    for (int i = 0; i < 3; i++)
    {
      BStatusValue in = (BStatusValue)sel.get("In$20" + (i + 1));
      in.setValueValue(values[i]);
      in.setStatus(BStatus.ok);
    }

    // Select values count from 1, so 2 picks the second input.
    sel.setSelect(new BStatusEnum(BDynamicEnum.make(2)));
    BStatusValue out = (BStatusValue)sel.get("out");
    assertTrue(v2.equivalent(out.getValueValue()), "out " + out);
    assertTrue(out.getStatus().isValid());

    // 9 lies past the three inputs and is clamped to the last one.
    sel.setSelect(new BStatusEnum(BDynamicEnum.make(9)));            // beyond the inputs: the last
    assertTrue(v3.equivalent(((BStatusValue)sel.get("out")).getValueValue()));

    sel.setSelect(new BStatusEnum(BDynamicEnum.make(1), BStatus.nullStatus));  // invalid select
    out = (BStatusValue)sel.get("out");
    assertTrue(v3.equivalent(out.getValueValue()));                   // keeps the last value
    // An invalid select leaves out with v3 and adds an Invalid select facet to its status.
    assertNotNull(out.getStatus().get("Invalid select"));

    // Lowering the count removes the highest input slot.
    sel.setInputCount(2);
    assertNull(sel.get("In$203"));
  }
}
