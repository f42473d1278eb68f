// Stand-in for the host framework (com.tridium.fox.sys), written from what the project calls.
package com.tridium.fox.sys;

import java.util.*;
import javax.baja.sys.*;

/** The connection of a Fox session: its channels, made on first use from their type. */
public class BFoxClientConnection extends BObject
{
  public Channels getChannels() { return channels; }

  /** The channels of the connection, by name. */
  public static class Channels
  {
    public synchronized BObject get(String name, Type type) { return map.computeIfAbsent(name, n -> type.getInstance()); }
    private final Map<String, BObject> map = new HashMap<>();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientConnection.class);

  private final Channels channels = new Channels();
}
