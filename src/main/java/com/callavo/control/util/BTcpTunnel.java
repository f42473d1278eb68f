package com.callavo.control.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.baja.log.Log;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BTcpTunnel allows for a local port on which a remote TCP port (perferable 
 * on another machine) to be tunnelled over.  This is useful for making TCP connections 
 * appear to be local when they are actually remote.
 *
 */
public class BTcpTunnel
  extends BComponent
{
  
////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////

  /*+ <editor-fold defaultstate="collapsed" 
      desc=" BInAddress "> +*/
  /**The remote address (host:port) to which connections are tunnelled.*/
  public static final Property inAddress = newProperty(0, "", null);

  /**
   * Get the {@code inAddress} property.
   * The remote address (host:port) to which connections are tunnelled
   * @see #inAddress 
   */
  public String getInAddress() { return getString(inAddress); }
  
  /**
   * Set the {@code inAddress} property.
   * The remote address (host:port) to which connections are tunnelled
   * @see #inAddress 
   */
  public void setInAddress(String v) { setString(inAddress, v, null); }
  /*+ </editor-fold> +*/
  
  ////////////////////////////////////////////////////////////////
  /*+ <editor-fold defaultstate="collapsed" 
      desc=" BMaxConnections "> +*/
  /**Number of allowed connections*/ 
  public static final Property maxConnections = newProperty(0, 10, null);

  /**
   * Get the {@code maxConnections} property.
   * Number of allowed connections 
   * @see #maxConnections 
   */
  public int getMaxConnections() { return getInt(maxConnections); }
  
  /**
   * Set the {@code maxConnections} property.
   * Number of allowed connections 
   * @see #maxConnections 
   */
  public void setMaxConnections(int v) { setInt(maxConnections, v, null); }
  /*+ </editor-fold> +*/
  
  ////////////////////////////////////////////////////////////////
  /*+ <editor-fold defaultstate="collapsed" 
      desc=" BOutPort "> +*/
  /**
   * outPort is used as the local port on which to listen for 
   * incoming connections and tunnel them to the inAddress port mapping.
   */    
  public static final Property outPort = newProperty(0, 8855, null);

  /**
   * Get the {@code outPort} property.
   * outPort is used as the local port on which to listen for 
   * incoming connections and tunnel them to the inAddress 
   * port mapping.
   * @see #outPort 
   */
  public int getOutPort() { return getInt(outPort); }
  
  /**
   * Set the {@code outPort} property.
   * outPort is used as the local port on which to listen for 
   * incoming connections and tunnel them to the inAddress 
   * port mapping.
   * @see #outPort 
   */
  public void setOutPort(int v) { setInt(outPort, v, null); }
  /*+ </editor-fold> +*/
 
  ////////////////////////////////////////////////////////////////
  /*+ <editor-fold defaultstate="collapsed" 
      desc=" BOpen "> +*/
  /**
   * Opens the connection as specified by the outPort.
   */    
  public static final Action open = newAction(0, null);
  
  /**
   * Invoke open.
   * @see #open 
   */
  public void open() { invoke(open, null, null); }
  /*+ </editor-fold> +*/
  
  ////////////////////////////////////////////////////////////////
  /*+ <editor-fold defaultstate="collapsed" 
      desc=" BClose "> +*/
  /**
   * Closes the connection. 
   */    
  public static final Action close = newAction(0, null);
  
  /**
   * Invoke close.
   * @see #close 
   */
  public void close() { invoke(close, null, null); }
  /*+ </editor-fold> +*/
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/*+ <editor-fold defaultstate="collapsed" 
    desc=" TYPE "> +*/
  /** The type for this class. */
  @Override
public Type getType() { return TYPE; }
    /** The type for this component. */
  public static final Type TYPE = Sys.loadType(BTcpTunnel.class);
/*+ </editor-fold> +*/

  ////////////////////////////////////////////////////////////////
  // Lifecycle
  ////////////////////////////////////////////////////////////////

  @Override
public void started() { open(); }
  
  /**
   * Closing through the action shuts down the accept thread and every open tunnel when the
   * component stops.
   */
  @Override
public void stopped() 
  { 
  close(); 
  }
  
  ////////////////////////////////////////////////////////////////
  // Implementation
  ////////////////////////////////////////////////////////////////

  /**
   * Opens the server socket and starts a thread accepting connections.
   */
  public void doOpen() {
    // The flag is cleared before the accept thread starts; otherwise its loop would exit at once.
    closed = false;
    
    try {
      // If the port cannot be bound, the error is logged and no accept thread is started.
      server = new ServerSocket(getOutPort());
      // The accept thread blocks in accept(). doClose closes the server socket, which makes
      // accept() throw and ends the loop.
      new Thread()
        {
          @Override
        public void run()
          {
            try
              {
                while (!closed)
                  addTunnel(server.accept());
              }
            catch (Exception e)
              {
                // Exceptions raised after doClose are the expected result of closing the socket
                // and are not logged.
                if (!closed) log.error("Error creating tunnel", e);
              }
            // Runs after any loop exit. If close was already requested, server is null here and
            // only the warning is logged.
            doClose();
          }
        }.start();
    }
    catch (Exception e) { log.error("Error opening server socket", e); }
  }

  /**
   * Closes the TCP connection from the BTcpTunnel class.
   */
  public void doClose() {
    // The flag is set before the socket is closed so that the accept thread treats its exception
    // as a shutdown.
    closed = true;
    if(server==null){
      log.warning("TCP Tunnel Connection already closed");
      return;
    }
    // Iterates over a copy, because Tunnel.close removes entries from tunnels.
    Object[] obj = tunnels.toArray();
    
    for (int i = 0; i < obj.length; i++) {
      ((Tunnel)obj[i]).close();
    }
    
    try { server.close(); } catch (Exception e) { log.error("Error closing server socket", e); }
    server = null;
  }
  
  /**
   * Return whether or not the class is currently closed.
   * @return True if the class is currently closed.
   */
  public boolean isClosed() { return closed; }
  
  /**
   * Given a socket to a specified port, create an instance of the tunnel between
   * that client and the specified port.
   * @param sock
   * @throws IOException
   */
  private void addTunnel(Socket sock) throws IOException {
    
    // Connections over the limit are closed at once. A maxConnections of 0 or less rejects every
    // client.
    if (tunnels.size() < getMaxConnections()) {
      // The Tunnel constructor connects to the remote host on the accept thread, so a slow connect
      // delays later accepts. If the connect fails, the client socket is closed.
      try { tunnels.add(new Tunnel(sock)); }
      catch (Exception e) {
        log.error("Error creating tunnel", e);
        try { sock.close(); } catch (Exception ex) { ; }
      }
    }
    else {
      log.message("Exceeded connection count, ignoring request");
      try { sock.close(); } catch (Exception e) { ; }
    }
  }

////////////////////////////////////////////////////////////////
// Tunnel Class
////////////////////////////////////////////////////////////////
  
  private class Tunnel
  {
    
    /**
     * Constructor that sets up socket information, input and outputs streams and
     * type of tunnel.
     * @param client
     * @throws IOException
     */
    Tunnel(Socket client) throws IOException
    {
      // This is the Tunnel's own flag, which shadows the component's closed field.
      closed = false;
      log.message("New connection");
      // inAddress must be "host:port" with a decimal port. A missing port part throws here, and
      // addTunnel then closes the client.
      String[] addr = TextUtil.split(getInAddress(), ':');
      serv = new Socket(addr[0], Integer.parseInt(addr[1], 10));
      // One thread copies client to remote and the other copies remote to client.
      inThread = new TunnelThread(this, client.getInputStream(), serv.getOutputStream());
      outThread = new TunnelThread(this, serv.getInputStream(), client.getOutputStream());
      inThread.start();
      outThread.start();
    }
    
    /**
     * Closes the output and input threads for that socket along 
     * with the socket itself.
     */
    void close()
    {
      // The flag is set first so that the copy threads, failing on closed streams, neither print a
      // stack trace nor close the tunnel again.
      closed = true;
      log.message("Closed connection");
      // Closing a socket's stream closes the socket itself, which also closes the client socket
      // and unblocks both reads.
      inThread.close();
      outThread.close();
      try {serv.close(); }  catch (Exception e) { ; }
      if (tunnels.contains(this)) tunnels.remove(this);
    }
    
    private boolean closed = true;
    private TunnelThread inThread, outThread;
    private Socket serv;
  }
  
////////////////////////////////////////////////////////////////
// TunnelThread class
////////////////////////////////////////////////////////////////

  
  private class TunnelThread extends Thread
  {
    /**
     * Constructor defines in and out streams and tunnel.
     * @param owner
     * @param in
     * @param out
     */
    TunnelThread(Tunnel owner, InputStream in, OutputStream out)
    {
      this.in = in;
      this.out = out;
      tunnel = owner;
    }
    
    /**
     * Copies data from the input to the output until the stream ends
     * or the tunnel component is closed.
     */
    @Override
  public void run()
    {
      try
      {
        int r;
        // Here closed resolves to the component's flag, not the Tunnel's, so every tunnel stops
        // copying once the component is closed.
        while (!closed && ((r = in.read(buf)) != -1))
          out.write(buf, 0, r);
      }
      catch (Exception e) { if (!tunnel.closed) e.printStackTrace(); }
      // When one direction ends, the whole tunnel is closed, which stops the other direction as
      // well.
      if (!tunnel.closed) tunnel.close();
    }
    
    /**
     * Closes both streams. 
     */
    void close()
    {
      try { in.close(); } catch (Exception e) { ; }
      try { out.close(); } catch (Exception e) { ; }
    }
    
    /**
     * Each direction has its own 4096-byte buffer, so up to 4096 bytes are forwarded per write.
     */
    private byte[] buf = new byte[4096];
    InputStream in;
    OutputStream out;
    Tunnel tunnel;
  }
  
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  private static final Log log = Log.getLog("TcpTunnel");
  private ServerSocket server;
  /**
   * Starts true, so the component reports closed until doOpen runs.
   */
  private boolean closed = true;
  /**
   * Vector is synchronized, which matters because the accept thread and the tunnel threads both
   * modify this list.
   */
  private Vector tunnels = new Vector();
}
