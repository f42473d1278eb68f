// Stand-in for the outside weather feed (the forecast RSS that BYahooWeatherService reads): a small HTTP server on 127.0.0.1.
package stub.weather;

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * Answers GET /forecastrss?p=LOCATION[&amp;u=c] with the forecast RSS of that location, read from
 * the data file (stubs/weather/locations.txt by default, in US units, converted to metric for
 * u=c): the channel with its wind, atmosphere and astronomy, and an item with the current
 * condition and two forecasts. A location that the file lacks gets 404, a request without one
 * 400. It binds to the loopback address only; the code's fixed URL reaches it through the JVM's
 * HTTP proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=its port), which send the whole
 * URL in the request line.
 *
 * Usage: WeatherFeed [port] [data file]; it runs until stopped.
 */
public final class WeatherFeed implements Closeable
{
  public static final String DATA = "stubs/weather/locations.txt";

  private WeatherFeed(HttpServer server, Path data) { this.server = server; this.data = data; }

  /** Starts the feed on 127.0.0.1 at the port given (0 for a free one). */
  public static WeatherFeed start(int port, Path data) throws IOException
  {
    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    WeatherFeed f = new WeatherFeed(s, data);
    s.createContext("/forecastrss", f::handle);
    s.start();
    return f;
  }

  public int getPort() { return server.getAddress().getPort(); }
  public void close() { server.stop(0); }

  public static void main(String[] args) throws Exception
  {
    WeatherFeed f = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, Paths.get(args.length > 1 ? args[1] : DATA));
    System.out.println("Weather feed on 127.0.0.1:" + f.getPort() + "; run the station with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + f.getPort());
  }

////////////////////////////////////////////////////////////////
// Requests
////////////////////////////////////////////////////////////////

  private void handle(HttpExchange x) throws IOException
  {
    try
    {
      if (!x.getRequestMethod().equals("GET") || !x.getRequestURI().getPath().equals("/forecastrss")) { reply(x, 404, "text/plain", "Not found"); return; }
      Map<String, String> q = query(x.getRequestURI().getRawQuery());
      String p = q.getOrDefault("p", "").trim();
      String u = q.getOrDefault("u", "f").trim().toLowerCase(Locale.ROOT);
      if (p.isEmpty()) { reply(x, 400, "text/plain", "Missing location (p)"); return; }
      if (!u.equals("f") && !u.equals("c")) { reply(x, 400, "text/plain", "Invalid units (u): " + u); return; }
      String[] loc = find(p);
      if (loc == null) { reply(x, 404, "text/plain", "City not found: " + p); return; }
      reply(x, 200, "text/xml; charset=UTF-8", rss(loc, u.equals("c")));
    }
    catch (RuntimeException e)
    {
      reply(x, 500, "text/plain", "Bad data for the location: " + e);
    }
  }

  private static void reply(HttpExchange x, int code, String type, String body) throws IOException
  {
    byte[] b = body.getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(code, b.length);
    try (OutputStream out = x.getResponseBody()) { out.write(b); }
  }

  private static Map<String, String> query(String raw)
  {
    Map<String, String> r = new HashMap<>();
    if (raw == null) return r;
    for (String kv : raw.split("&"))
    {
      int eq = kv.indexOf('=');
      String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
      r.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return r;
  }

  /** The fields of the location's line in the data file, or null. */
  private String[] find(String p) throws IOException
  {
    for (String line : Files.readAllLines(data, StandardCharsets.UTF_8))
    {
      if (line.isBlank() || line.trim().startsWith("#")) continue;
      String[] f = line.split("\\|", -1);
      if (f.length != 18) throw new IllegalStateException("a line of " + data + " has " + f.length + " fields, not 18");
      if (f[0].trim().equalsIgnoreCase(p)) return f;
    }
    return null;
  }

////////////////////////////////////////////////////////////////
// The RSS
////////////////////////////////////////////////////////////////

  private static String rss(String[] f, boolean metric)
  {
    StringBuilder b = new StringBuilder();
    String place = f[1].trim() + ", " + f[2].trim();
    b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
     .append("<rss version=\"2.0\" xmlns:yweather=\"" + NS + "\">\n<channel>\n")
     .append("<title>").append(esc("Weather - " + place)).append("</title>\n")
     .append("<yweather:location").append(attr("city", f[1])).append(attr("region", f[2])).append(attr("country", f[3])).append("/>\n")
     .append("<yweather:units").append(attr("temperature", metric ? "C" : "F")).append(attr("distance", metric ? "km" : "mi"))
       .append(attr("pressure", metric ? "mb" : "in")).append(attr("speed", metric ? "km/h" : "mph")).append("/>\n")
     .append("<yweather:wind").append(attr("chill", temp(f[7], metric))).append(attr("direction", num(f[9], 1)))
       .append(attr("speed", num(f[8], metric ? KM_PER_MILE : 1))).append("/>\n")
     .append("<yweather:atmosphere").append(attr("humidity", num(f[10], 1))).append(attr("visibility", num(f[11], metric ? KM_PER_MILE : 1)))
       .append(attr("pressure", num(f[12], metric ? MB_PER_INHG : 1))).append(attr("rising", num(f[13], 1))).append("/>\n")
     .append("<yweather:astronomy").append(attr("sunrise", f[14])).append(attr("sunset", f[15])).append("/>\n")
     .append("<item>\n<title>").append(esc("Conditions for " + place)).append("</title>\n")
     .append("<yweather:condition").append(attr("text", f[6])).append(attr("code", num(f[5], 1))).append(attr("temp", temp(f[4], metric))).append("/>\n");
    for (int i = 16; i <= 17; i++)
    {
      String[] d = f[i].split(",", -1);
      if (d.length != 6) throw new IllegalStateException("a forecast has " + d.length + " fields, not 6");
      b.append("<yweather:forecast").append(attr("day", d[0])).append(attr("date", d[1])).append(attr("low", temp(d[2], metric)))
       .append(attr("high", temp(d[3], metric))).append(attr("text", d[5])).append(attr("code", num(d[4], 1))).append("/>\n");
    }
    return b.append("</item>\n</channel>\n</rss>\n").toString();
  }

  /** A temperature in whole degrees, Fahrenheit or Celsius. */
  private static String temp(String fahrenheit, boolean metric)
  {
    double v = Double.parseDouble(fahrenheit.trim());
    return String.valueOf(Math.round(metric ? (v - 32) * 5 / 9 : v));
  }

  /** The value times the factor, to two decimals at most. */
  private static String num(String value, double factor)
  {
    double v = Double.parseDouble(value.trim()) * factor;
    return BigDecimal.valueOf(Math.round(v * 100) / 100.0).stripTrailingZeros().toPlainString();
  }

  private static String attr(String name, String value) { return " " + name + "=\"" + esc(value.trim()) + "\""; }
  private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

  /**
   * This namespace is the stub's own, not the real feed's; look-ups by local name, as in XElem, do
   * not see the difference.
   */
  private static final String NS = "urn:stub:weather:rss";
  private static final double KM_PER_MILE = 1.609344;
  private static final double MB_PER_INHG = 33.8639;

  private final HttpServer server;
  private final Path data;
}
