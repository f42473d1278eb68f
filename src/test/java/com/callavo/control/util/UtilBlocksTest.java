/*
 * Runs three utility blocks in a test station. A boolean trigger has its true and false topics
 * linked into sinks that collect events. A string parser outputs the text between two markers, and
 * a TCP tunnel relays a local port either to a loopback echo server or to a port with nothing
 * listening. The tunnel tests stop the station in finally and then check whether the tunnel
 * closed.
 */
package com.callavo.control.util;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.baja.status.*;
import javax.baja.sys.*;
import org.junit.jupiter.api.Test;

/** The utility blocks of module lynxKitControl: boolean trigger, string parser and TCP tunnel. */
class UtilBlocksTest
{
  /** A component whose action keeps the events linked into it. */
  public static class BEventSink extends BComponent
  {
    /**
     * The action takes a BStatusBoolean, which matches the value a trigger topic carries through
     * the link.
     */
    public static final Action receive = newAction(0, new BStatusBoolean(), null);
    public void doReceive(BStatusBoolean v) { events.add(v.getValue()); }
    /**
     * The list is synchronized because the test thread reads it while linked events are still
     * being added.
     */
    final List<Boolean> events = Collections.synchronizedList(new ArrayList<>());
    public Type getType() { return TYPE; }
    /**
     * Sys.loadType registers the nested class as a type so the station can hold it as a component.
     */
    public static final Type TYPE = Sys.loadType(BEventSink.class);
  }

  @Test
  void booleanTriggerFiresTheTopicOfItsInput()
  {
    BStation station = TestStation.start();
    BBooleanTrigger trig = new BBooleanTrigger();
    BEventSink onTrue = new BEventSink(), onFalse = new BEventSink();
    station.add("trigger", trig);
    station.add("onTrue", onTrue);
    station.add("onFalse", onFalse);
    onTrue.add(null, new BLink(trig, "trueTrigger", "receive"));
    onFalse.add(null, new BLink(trig, "falseTrigger", "receive"));

    // Each change of in fires only the topic that matches the new value, once.
    trig.setIn(true);
    trig.setIn(false);
    assertEquals(List.of(true), onTrue.events);
    assertEquals(List.of(false), onFalse.events);

    trig.setTriggerInterval(BRelTime.make(50));      // repeats while in stays the same
    // With a 50 ms interval the false topic repeats while in stays false, and the true topic keeps
    // its single event.
    assertTrue(TestStation.await(() -> onFalse.events.size() >= 4, 2000));
    assertEquals(1, onTrue.events.size());
    // The interval is reset so the trigger stops repeating after the test.
    trig.setTriggerInterval(BRelTime.DEFAULT);
  }

  @Test
  void stringParserTakesTheTextBetweenStartAndEnd()
  {
    BStation station = TestStation.start();
    BStringParser p = new BStringParser();
    station.add("parser", p);
    // The parser is licensed before any input is set.
    TestStation.license(p);
    p.setInStart(new BStatusString("Temp:"));
    p.setInEnd(new BStatusString("F"));

    p.setIn(new BStatusString("  Zone 3 Temp: 72.5 F, RH 40%  "));
    assertEquals("72.5", p.getOut().getValue());
    p.setInStart(new BStatusString("TEMP:"));          // case sensitive: not found
    assertEquals("", p.getOut().getValue());
    p.setCaseSensitive(false);
    // execute is called so the output is worked out again with case-insensitive matching.
    p.execute();
    assertEquals("72.5", p.getOut().getValue());
  }

  @Test
  void tcpTunnelForwardsAConnection() throws Exception
  {
    // The echo server listens only on loopback with a backlog of 5 and returns every byte it reads
    // until the client closes.
    try (ServerSocket echo = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()))
    {
      Thread server = new Thread(() ->
      {
        try (Socket s = echo.accept())
        {
          s.getInputStream().transferTo(s.getOutputStream());
        }
        catch (IOException ignored) { }
      });
      server.setDaemon(true);
      server.start();

      int port;
      // Opening and closing a socket on port 0 yields a port that is free for the tunnel to listen
      // on.
      try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
      BStation station = TestStation.start();
      BTcpTunnel tunnel = new BTcpTunnel();
      tunnel.setOutPort(port);
      tunnel.setInAddress("127.0.0.1:" + echo.getLocalPort());
      station.add("tunnel", tunnel);                 // started: opens the local port
      try (Socket c = new Socket("127.0.0.1", port))
      {
        c.setSoTimeout(5000);
        c.getOutputStream().write("ping\n".getBytes(StandardCharsets.US_ASCII));
        BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.US_ASCII));
        // The line comes back through the tunnel from the echo server, which shows both directions
        // are relayed.
        assertEquals("ping", r.readLine());
      }
      finally
      {
        station.stopStation();                       // stopped: closes the tunnel
      }
      // Stopping the station closes the tunnel.
      assertTrue(tunnel.isClosed());
    }
  }

  @Test
  void tcpTunnelKeepsListeningWhenItsTargetIsDown() throws Exception
  {
    int port, down;
    // Both ports are freed at once, so nothing listens on down and the tunnel's connection to it
    // is refused.
    try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) { port = a.getLocalPort(); down = b.getLocalPort(); }
    BStation station = TestStation.start();
    BTcpTunnel tunnel = new BTcpTunnel();
    tunnel.setOutPort(port);
    tunnel.setInAddress("127.0.0.1:" + down);
    station.add("tunnel", tunnel);
    try (Socket c = new Socket("127.0.0.1", port))
    {
      c.setSoTimeout(5000);
      assertEquals(-1, c.getInputStream().read());   // the target refused: this client is closed
      assertFalse(tunnel.isClosed());                // the tunnel still takes the next one
    }
    finally
    {
      station.stopStation();
    }
  }
}
