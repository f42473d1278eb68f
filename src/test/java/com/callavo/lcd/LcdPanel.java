package com.callavo.lcd;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Plays the serial LCD panel at the other end of the serial port stand-in: listens on 127.0.0.1,
 * names its port in baja.serial.PORT, collects the frames (SOH body ETX) that the network sends,
 * and sends key presses and the verify reply.
 */
final class LcdPanel implements AutoCloseable
{
  /**
   * Key codes; a press is sent as the digit '0' + code.
   */
  static final int BUTTON_1 = 0, BUTTON_2 = 1, BUTTON_3 = 2, BUTTON_4 = 3, DOWN = 4, UP = 5, ENTER = 6;

  LcdPanel(String portName) throws IOException
  {
    // Port 0 takes a free loopback port; the backlog is 1 because the network is the only client.
    server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    // The port number is published under the serial port name, e.g. baja.serial.COM1, before the
    // station starts.
    System.setProperty("baja.serial." + portName, Integer.toString(server.getLocalPort()));
    Thread t = new Thread(this::run, "LcdPanel");
    t.setDaemon(true);
    t.start();
  }

  private void run()
  {
    try
    {
      // Only the first connection is accepted; run ends when that stream ends or fails.
      socket = server.accept();
      // out is set under the lock, and send is woken, which may already be waiting for it.
      synchronized (this) { out = socket.getOutputStream(); notifyAll(); }
      InputStream in = socket.getInputStream();
      ByteArrayOutputStream body = null;
      for (int b = in.read(); b >= 0; b = in.read())
      {
        // Bytes before an SOH are dropped; inside a frame every byte up to ETX is body, and a
        // second SOH counts as body too.
        if (body == null) { if (b == 0x01) body = new ByteArrayOutputStream(); }
        else if (b == 0x03) { synchronized (frames) { frames.add(body.toByteArray()); frames.notifyAll(); } body = null; }
        else body.write(b);
      }
    }
    catch (IOException ignored) { }
  }

  /** The number of frames so far; frames after it are looked at by the await calls. */
  int mark() { synchronized (frames) { return frames.size(); } }

  /** The bodies of the frames from the mark on, as ISO-8859-1 text. */
  List<String> since(int mark)
  {
    List<String> r = new ArrayList<>();
    // ISO-8859-1 maps each byte to one char, so bodies compare byte for byte.
    synchronized (frames) { for (int i = mark; i < frames.size(); i++) r.add(new String(frames.get(i), StandardCharsets.ISO_8859_1)); }
    return r;
  }

  /** Waits for a frame from the mark on whose body is the text given; its index, or -1. */
  int await(int mark, String body) { return await(mark, body, 5000); }

  int await(int mark, String body, long millis) { return await(mark, body::equals, millis); }

  /** Waits for a frame from the mark on whose body passes the test; its index, or -1. */
  int await(int mark, java.util.function.Predicate<String> body, long millis)
  {
    // A deadline, not a fixed wait: each wake-up waits only for the time left.
    long end = System.currentTimeMillis() + millis;
    synchronized (frames)
    {
      while (true)
      {
        // The scan starts again from the mark after every wake-up, so frames that came during the
        // wait are seen.
        for (int i = mark; i < frames.size(); i++)
          if (body.test(new String(frames.get(i), StandardCharsets.ISO_8859_1))) return i;
        long left = end - System.currentTimeMillis();
        if (left <= 0) return -1;
        // wait releases the frames lock, so the reader thread can add frames meanwhile.
        try { frames.wait(left); } catch (InterruptedException e) { return -1; }
      }
    }
  }

  synchronized void send(int... bytes) throws IOException
  {
    long end = System.currentTimeMillis() + 5000;
    // Waits up to 5 s for the connection; wait releases this lock so run can set out.
    while (out == null && System.currentTimeMillis() < end) try { wait(100); } catch (InterruptedException e) { break; }
    for (int b : bytes) out.write(b);
    out.flush();
  }

  /** A key press as the panel reports it: SOH 'K' '0' digit ETX. */
  void key(int key) throws IOException { send(0x01, 'K', '0', '0' + key, 0x03); }

  /** Answers the verify request when it comes: date code 10 05, lot 0x010203. */
  void answerVerify(int mark) throws IOException
  {
    // The verify request is a frame whose body is "0".
    if (await(mark, "0") < 0) throw new AssertionError("no verify request: " + since(mark));
    send(0x01, 0x30, 0x0A, 0x05, 0x01, 0x02, 0x03, 0x03);
  }

  public void close() throws IOException
  {
    // Closing the socket ends the reader loop.
    server.close();
    if (socket != null) socket.close();
  }

  private final ServerSocket server;
  private volatile Socket socket;
  private OutputStream out;
  private final List<byte[]> frames = new ArrayList<>();
}
