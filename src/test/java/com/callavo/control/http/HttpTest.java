/*
 * Tests the HTTP GET and POST blocks against a loopback server that is started fresh before each
 * test. The server echoes the method, path and body of each request, and answers 404 for /missing.
 * Each test adds a block to a running test station, sets its URL, and checks the block's result
 * text and its state. One test points the block at a socket that never replies, to show that the
 * request still ends in the Exception state.
 */
package com.callavo.control.http;

import static org.junit.jupiter.api.Assertions.*;

import com.callavo.test.TestStation;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import javax.baja.status.BStatusString;
import javax.baja.sys.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HttpTest
{
  private HttpServer server;
  private String base;

  @BeforeEach
  void startServer() throws Exception
  {
    // Port 0 lets the system pick a free port; base is built from the port actually bound once the
    // server has started.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x ->
    {
      String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // Method, path and body are joined by single spaces, so a GET with an empty body echoes "GET
      // /data " with a trailing space.
      byte[] reply = (x.getRequestMethod() + " " + x.getRequestURI().getPath() + " " + body).getBytes(StandardCharsets.UTF_8);
      x.sendResponseHeaders(x.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
      try (OutputStream o = x.getResponseBody()) { o.write(reply); }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @AfterEach
  void stopServer() { server.stop(0); }

  @Test
  void httpGetStoresTheResponseOfItsUrl()
  {
    BStation s = TestStation.start();
    BHttpGet get = new BHttpGet();
    s.add("get", get);
    assertEquals("No Url", get.getState());
    TestStation.license(get);
    get.setUrl(base + "/data");
    assertEquals("GET /data ", get.getResult().getValue());
    assertEquals("Sleep", get.getState());
    assertFalse(get.getLastPollSuccess().isNull());

    // The 404 puts the block in the Exception state but keeps the last good result, as the next
    // assert checks.
    get.setUrl(base + "/missing");
    assertEquals("Exception", get.getState());
    assertEquals("GET /data ", get.getResult().getValue());
  }

  @Test
  void httpGetGivesUpOnAServerThatNeverAnswers() throws Exception
  {
    // This socket is bound but never accepted or read, so a connection can sit in the backlog
    // while no response ever arrives.
    try (ServerSocket mute = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      BHttpGet get = new BHttpGet();
      TestStation.start().add("get", get);
      get.setRequestPeriod(BRelTime.makeSeconds(1));
      TestStation.license(get);
      // assertTimeoutPreemptively aborts setUrl after ten seconds, so the block must give up on
      // its own within that bound.
      assertTimeoutPreemptively(Duration.ofSeconds(10), () -> get.setUrl("http://127.0.0.1:" + mute.getLocalPort() + "/data"));
      assertEquals("Exception", get.getState());     // timed out
    }
  }

  @Test
  void httpPostSendsItsArgumentAndStoresTheResponse()
  {
    BStation s = TestStation.start();
    BHttpPost post = new BHttpPost();
    s.add("post", post);
    post.setUrl(base + "/in");
    post.post(new BStatusString("temp=21"));
    assertEquals("POST /in temp=21", post.getResult().getValue());
    assertEquals("Sleep", post.getState());
  }
}
