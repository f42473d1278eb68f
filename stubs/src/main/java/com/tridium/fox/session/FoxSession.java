// Stand-in for the host framework (com.tridium.fox.session): a Fox client session with another station.
package com.tridium.fox.session;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.baja.naming.BOrd;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.*;

/**
 * A session with another station over Fox (or Foxs): it logs in with its credentials, and then
 * writes values, adds components and invokes actions at ords of that station. The other station
 * is not rebuilt here: the session records what it is sent, in order, and every session opened
 * is kept, so that a test can read what reached which station. It looks up no names: the host
 * must be given as an IPv4 address.
 */
public class FoxSession
{
  public FoxSession(String host, int port, boolean foxs, BUsernameAndPassword credentials)
  {
    this.host = host == null ? "" : host.trim();
    this.port = port;
    this.foxs = foxs;
    this.credentials = credentials == null ? new BUsernameAndPassword() : (BUsernameAndPassword)credentials.newCopy();
  }

  /** Connects and logs in: it fails for a host that is no IPv4 address, or without a user name. */
  public synchronized void connect() throws IOException
  {
    if (!isIpv4(host)) throw new IOException("cannot connect to station at \"" + host + "\"");
    if (credentials.getUsername().isEmpty()) throw new IOException("login to " + host + " refused: no user name");
    connected = true;
    synchronized (SESSIONS) { SESSIONS.add(this); }
  }

  public boolean isConnected() { return connected; }
  public void close() { connected = false; }

  /** Writes the value into the property at the ord. */
  public void set(BOrd ord, BValue value) throws IOException { send("set", ord, null, value); }
  /** Adds the value as a child of the component at the ord, under the name. */
  public void add(BOrd parent, String name, BValue value) throws IOException { send("add", parent, name, value); }
  /** Invokes the action of the component at the ord with the argument. */
  public void invoke(BOrd ord, String action, BValue arg) throws IOException { send("invoke", ord, action, arg); }

  private synchronized void send(String op, BOrd ord, String name, BValue value) throws IOException
  {
    if (!connected) throw new IOException("not connected to " + host);
    sent.add(new Message(op, ord, name, value == null ? null : value instanceof BComplex ? ((BComplex)value).newCopy(true) : value));
  }

  public String getHost() { return host; }
  public int getPort() { return port; }
  public boolean isFoxs() { return foxs; }
  public BUsernameAndPassword getCredentials() { return credentials; }

  /** Stand-in: what the session was sent, oldest first. */
  public synchronized List<Message> getSent() { return new ArrayList<>(sent); }
  /** Stand-in: the sessions that connected, oldest first. */
  public static List<FoxSession> getSessions() { synchronized (SESSIONS) { return new ArrayList<>(SESSIONS); } }

  /** One thing sent: the operation (set, add or invoke), the ord, the name added or action invoked, and the value. */
  public static final class Message
  {
    Message(String op, BOrd ord, String name, BValue value) { this.op = op; this.ord = ord; this.name = name; this.value = value; }
    public final String op;
    public final BOrd ord;
    public final String name;
    public final BValue value;
    public String toString() { return op + " " + ord + (name == null ? "" : " " + name); }
  }

  private static boolean isIpv4(String s)
  {
    String[] p = s.split("\\.", -1);
    if (p.length != 4) return false;
    for (String x : p)
    {
      if (x.isEmpty() || x.length() > 3 || !x.chars().allMatch(Character::isDigit) || Integer.parseInt(x) > 255) return false;
    }
    return true;
  }

  private final String host;
  private final int port;
  private final boolean foxs;
  private final BUsernameAndPassword credentials;
  private volatile boolean connected;
  private final List<Message> sent = new ArrayList<>();
  private static final List<FoxSession> SESSIONS = new ArrayList<>();
}
