package com.callavo.control.global;

import com.callavo.test.TestStation;
import javax.baja.control.*;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.*;

/** Points with global extensions in a running station, licensed as the tests need them. */
public final class Globals
{
  private Globals() {}

  /** A writable with a licensed master extension of that name, at the value given. */
  public static BGlobalMasterExtension master(BStation s, String point, String masterName, double value)
  {
    BGlobalMasterExtension m = new BGlobalMasterExtension();
    m.setMasterName(masterName);
    BNumericWritable p = new BNumericWritable();
    // The extension goes on the point before the point enters the station.
    p.add("ext", m);
    s.add(point, p);
    TestStation.license(m, "licensed", "activated");   // what started() sets once the licence is granted
    // The value is set only after licensing, so a licensed master sees the change; slaves that
    // register later get this value.
    p.setFallback(new BStatusNumeric(value));
    return m;
  }

  /** A numeric point with a licensed slave extension following the master of that name. */
  public static BNumericPoint slave(BStation s, String point, String masterName)
  {
    BGlobalSlaveExtension ext = new BGlobalSlaveExtension();
    BNumericPoint p = new BNumericPoint();
    p.add("ext", ext);
    s.add(point, p);
    TestStation.license(ext);
    // The master name is set after the extension is started and licensed, and a registered slave
    // takes the master's last value.
    ext.setMasterName(masterName);
    return p;
  }
}
