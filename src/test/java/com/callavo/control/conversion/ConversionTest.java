/*
 * Checks the conversion blocks and proxy conversions, with most blocks added to a fresh test
 * station and licensed through the running helper. It covers table interpolation, encoding of
 * conversion point arrays, and a linear scale with unit conversion on proxy points in both
 * directions. It also covers signed to unsigned integers, bit arrays, numeric to relative time and
 * enum clamping. The remaining tests cover a converter that takes its input type from a link, time
 * stamp assembly, and a string parsed as a chosen type. DeviceExt is a bare proxy extension
 * subclass, so points can carry a conversion without a driver.
 */
package com.callavo.control.conversion;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.control.datatypes.BConversionPoint;
import com.callavo.control.datatypes.BDynamicConversionPointArray;
import com.callavo.control.util.BBitSizeEnum;
import com.callavo.control.util.BSignedIntMethodEnum;
import com.callavo.control.util.Util;
import com.callavo.test.TestStation;
import com.tridium.kitControl.enums.BDisableAction;
import java.io.*;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringWritable;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.*;
import javax.baja.sys.*;
import javax.baja.units.BUnit;
import org.junit.jupiter.api.Test;

class ConversionTest
{
  /** A driver's proxy extension, as a driver would subclass it. */
  public static class DeviceExt extends BProxyExt {}

  /**
   * Adds the block to the station, licenses it and returns it, so a test can create, add and
   * license in one expression.
   */
  private static <T extends BComponent> T running(BStation s, String name, T c)
  {
    s.add(name, c);
    TestStation.license(c);
    return c;
  }

  @Test
  void linearSplinesInterpolateTheirTables()
  {
    BStation s = TestStation.start();
    BR22PressureConversion r22 = running(s, "r22", new BR22PressureConversion());
    BR410PressureConversion r410 = running(s, "r410", new BR410PressureConversion());
    BGenericLinearSplineConversion gen = new BGenericLinearSplineConversion();
    // Table rows are "input output" pairs separated by semicolons, here (0, 0) and (10, 100), so 5
    // maps to 50.
    gen.setData("0 0;10 100;");
    running(s, "gen", gen);

    r22.setIn(new BStatusNumeric(25));
    assertEquals(5 * 1.1 / 4.3, r22.getOut().getValue(), 1e-4);
    r410.setIn(new BStatusNumeric(13.5));
    assertEquals(-35, r410.getOut().getValue(), 1e-4);
    gen.setIn(new BStatusNumeric(5));
    assertEquals(50, gen.getOut().getValue(), 1e-4);
    gen.setIn(new BStatusNumeric(12));                          // past the table: last segment extended
    assertEquals(120, gen.getOut().getValue(), 1e-4);

    // A second block added without a license: its output stays NaN.
    BGenericLinearSplineConversion unlicensed = new BGenericLinearSplineConversion();
    unlicensed.setData("0 0;10 100;");
    s.add("unlicensed", unlicensed);
    unlicensed.setIn(new BStatusNumeric(5));                     // refused like its siblings
    assertTrue(Double.isNaN(unlicensed.getOut().getValue()));
  }

  @Test
  void conversionPointArrayDecodesWhatItEncodes() throws Exception
  {
    // Two points, (1, 10) and (2, 20), in the same pair syntax as the spline tables; the round
    // trip through a data stream must keep both and re-encode to the same string.
    BDynamicConversionPointArray a = BDynamicConversionPointArray.make("1 10;2 20;");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    a.encode(new DataOutputStream(bytes));
    BDynamicConversionPointArray b = (BDynamicConversionPointArray)BDynamicConversionPointArray.DEFAULT
      .decode(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertEquals(2, b.getCount());
    assertEquals(20f, b.getPoint(1).getValue());
    assertEquals(a.encodeToString(), b.encodeToString());
  }

  @Test
  void linearUnitConversionScalesAndConvertsUnitsOnAProxyPoint() throws Exception
  {
    BStation s = TestStation.start();
    BNumericPoint p = new BNumericPoint();
    // The point shows Fahrenheit while the device side is Celsius, so a reading is scaled first
    // and then converted between units.
    p.setFacets(BFacets.makeNumeric(BUnit.getUnit("fahrenheit"), 1));
    DeviceExt ext = new DeviceExt();
    ext.setDeviceFacets(BFacets.makeNumeric(BUnit.getUnit("celsius"), 1));
    ext.setConversion(BLinearUnitConversion.make(2, 1));
    p.setProxyExt(ext);
    s.add("p", p);
    ((DeviceExt)p.getProxyExt()).readOk(new BStatusNumeric(10));        // 10 * 2 + 1 = 21 °C
    // 21 °C is 21 * 9 / 5 + 32 = 69.8 °F.
    assertEquals(69.8, p.getOut().getValue(), 1e-9);

    BNumericWritable w = new BNumericWritable();
    w.setFacets(p.getFacets());
    DeviceExt wext = new DeviceExt();
    wext.setDeviceFacets(ext.getDeviceFacets());
    wext.setConversion(BLinearUnitConversion.make(2, 1));
    w.setProxyExt(wext);
    s.add("w", w);
    w.set(BDouble.make(69.8));                                          // the exact inverse: 21 °C, (21 - 1) / 2
    // writeValue holds the device-side value produced from the point's 69.8 °F.
    assertEquals(10, ((BStatusNumeric)w.getProxyExt().get("writeValue")).getValue(), 1e-9);
    // make returns the same instance for the same scale and offset.
    assertSame(BLinearUnitConversion.make(2, 1), BLinearUnitConversion.make(2, 1));
  }

  @Test
  void linearUnitConversionCopiesAValueThatIsNotNumericOrEnumToTheDevice() throws Exception
  {
    BStatusEnum device = new BStatusEnum();
    // A boolean true becomes ordinal 1 in the enum device value.
    BLinearUnitConversion.make(2, 1).convertProxyToDevice(new DeviceExt(), new BStatusBoolean(true), device);
    assertEquals(1, device.getValue().getOrdinal());
  }

  @Test
  void signedToUnsignedFollowsItsMethod()
  {
    BStation s = TestStation.start();
    BSignedToUnsignedInt c = running(s, "c", new BSignedToUnsignedInt());
    // In 8-bit two's complement, -1 becomes 256 - 1 = 255.
    c.setSize(BBitSizeEnum.bits8);
    c.setIn(new BStatusNumeric(-1));
    assertEquals(255, c.getOut().getValue());
    c.setMethod(BSignedIntMethodEnum.signAndMagnitude);
    c.setIn(new BStatusNumeric(-5));
    // Sign and magnitude sets the top bit for a negative value: 128 + 5 = 133.
    assertEquals(133, c.getOut().getValue());
    c.setIn(new BStatusNumeric(300));                              // clamped to the 8 bit range
    assertEquals(127, c.getOut().getValue());
  }

  @Test
  void numericToBitArraySpreadsTheBitsOverItsOutputs()
  {
    BStation s = TestStation.start();
    BStatusNumericToBitArray c = new BStatusNumericToBitArray();
    c.setSize(BBitSizeEnum.bits4);
    running(s, "c", c);
    // Size 4 creates only out1 to out4, so there is no out5.
    assertNull(c.get("out5"));
    c.setIn(new BStatusNumeric(5));                                 // 0101, most significant bit first
    assertEquals("false true false true", bits(c));
    // With bit order false, execute spreads the bits least significant first, so 5 reads true
    // false true false.
    c.setBitOrder(false);
    c.execute();
    assertEquals("true false true false", bits(c));
    c.setBitOrder(true);
    c.setIn(new BStatusNumeric(17));                                // 10001: the low four bits
    assertEquals("false false false true", bits(c));
  }

  /**
   * Joins the values of out1 to out4 with spaces, so the four bits compare as one string.
   */
  private static String bits(BComponent c)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 1; i <= 4; i++) b.append(i > 1 ? " " : "").append(((BStatusBoolean)c.get("out" + i)).getValue());
    return b.toString();
  }

  @Test
  void numericToRelTimeConvertsFromItsUnits()
  {
    BStation s = TestStation.start();
    BStatusNumericToRelTime c = running(s, "c", new BStatusNumericToRelTime());
    c.setUnits(BDynamicEnum.make(3, c.getUnits().getRange()));      // hours
    c.setIn(new BStatusNumeric(2));
    // Ordinal 3 of the block's own units range selects hours, so 2 gives 2 * 3600000 = 7200000 ms.
    assertEquals(7200000L, c.getOut().getMillis());
    c.setIn(new BStatusNumeric(2, BStatus.nullStatus));
    // A null-status input gives the default relative time instead of converting 2.
    assertEquals(BRelTime.DEFAULT, c.getOut());
  }

  @Test
  void enumToLoopDisableActionClampsTheOrdinal()
  {
    BStation s = TestStation.start();
    BStatusEnumToLoopPointDisableAction c = running(s, "c", new BStatusEnumToLoopPointDisableAction());
    c.setIn(new BStatusEnum(BDynamicEnum.make(2)));
    assertEquals(BDisableAction.make(2), c.getOut());
    c.setIn(new BStatusEnum(BDynamicEnum.make(9)));
    // Ordinal 9 lies past the accepted range, so it is clamped to 3.
    assertEquals(BDisableAction.make(3), c.getOut());
  }

  @Test
  void statusValueConverterTakesTheTypeOfItsLinkedSource()
  {
    BStation s = TestStation.start();
    BNumericWritable src = new BNumericWritable();
    s.add("src", src);
    src.set(BDouble.make(4.5));
    BStatusValueConverter c = running(s, "c", new BStatusValueConverter());
    // Links src.out to c.in; the converter takes the numeric type of the source, and its numeric
    // output follows each later change.
    Util.linkFactory(src, "out", c, "in");
    assertTrue(c.getIn() instanceof BStatusNumeric);
    assertEquals(4.5, c.getNumericOut().getValue());
    src.set(BDouble.make(6));
    assertEquals(6, c.getNumericOut().getValue());
  }

  @Test
  void timeStampsMakeTimesAndAbsTimes()
  {
    BStation s = TestStation.start();
    BTimeStampToAbsTime c = running(s, "c", new BTimeStampToAbsTime());
    c.setMonth(new BStatusNumeric(3));                              // month 0 would be no month
    c.setYear(new BStatusNumeric(2024));
    c.setDay(new BStatusNumeric(15));
    // Fractional parts are dropped rather than rounded: 14.9 gives hour 14 and 59.7 gives second
    // 59.
    c.setHour(new BStatusNumeric(14.9));
    c.setMinutes(new BStatusNumeric(30));
    c.setSeconds(new BStatusNumeric(59.7));
    assertEquals(BTime.make(14, 30, 59), c.getTime());
    BAbsTime t = c.getAbsTime();
    assertEquals(2024, t.getYear());
    assertEquals(BMonth.march, t.getMonth());
    assertEquals(15, t.getDay());
    assertEquals(14, t.getHour());
  }

  @Test
  void timeToAbsTimeIsTodayAtTheTime()
  {
    BStation s = TestStation.start();
    BTimeToAbsTime c = running(s, "c", new BTimeToAbsTime());
    c.setIn(BTime.make(8, 15, 0));
    // The date part is today's date; only the time comes from the input.
    assertTrue(c.getOut().isToday());
    assertEquals(8, c.getOut().getHour());
    assertEquals(15, c.getOut().getMinute());
  }

  @Test
  void universalStringConverterDecodesItsLinkedStringAsTheSelectedType()
  {
    BStation s = TestStation.start();
    BStringWritable src = new BStringWritable();
    s.add("src", src);
    src.set(BString.make("12.5"));
    BUniversalStringConverter c = running(s, "c", new BUniversalStringConverter());
    // baja$3aDouble is the escaped form of baja:Double, the type that slot Universal parses the
    // string into.
    c.setSlotType("baja$3aDouble");
    Util.linkFactory(src, "out", c, "string");
    // statusString mirrors the linked text, and Universal holds it parsed as a double: "12.5"
    // gives 12.5, then "3" gives 3.0.
    assertEquals("12.5", c.getStatusString().getValue());
    assertEquals(BDouble.make(12.5), c.get("Universal"));
    src.set(BString.make("3"));
    assertEquals(BDouble.make(3), c.get("Universal"));
  }
}
