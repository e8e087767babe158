// Backend replacement: the app's server cannot be had, so this small server, written from the
// app's calls (net/ApiService, network/CrawlerApi, the shop collector, the tracker), answers every
// path on one address and keeps its state in memory. Areas register their routes in Accounts,
// Home, Apply, Shops, Withdraw, Repay, Wallet, Crawler, Tracker and Pages.
package server;

import com.common.mvpframe.utils.SignUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import server.State.User;

public class BackendServer {
  /** The envelope code CommonTransformer takes as success. */
  static final int OK = 200;
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  static final SecureRandom RANDOM = new SecureRandom();

  final State state = new State(this);
  private final HttpServer http;
  private final Map<String, Api> apis = new HashMap<>();
  private final Map<String, Raw> raws = new LinkedHashMap<>();

  /** An envelope answer: its data, or an ApiError for an error envelope. */
  interface Api {
    Object handle(Req r);
  }

  /** A plain answer (pages, images, crawler, collector, tracker). */
  interface Raw {
    Resp handle(Req r) throws IOException;
  }

  static class ApiError extends RuntimeException {
    final int code;

    ApiError(int code, String message) {
      super(message);
      this.code = code;
    }
  }

  static class Resp {
    final int status;
    final String type;
    final byte[] body;
    String cookie;

    Resp(int status, String type, byte[] body) {
      this.status = status;
      this.type = type;
      this.body = body;
    }

    static Resp html(String html) {
      return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Resp text(int status, String text) {
      return new Resp(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Resp json(Object o) {
      return new Resp(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
  }

  /** One request: its method, path and parameters (GET: the first value of a name, POST: the last). */
  class Req {
    final String method;
    final String path;
    final Map<String, String> params = new TreeMap<>();
    String query, body;

    Req(String method, String path) {
      this.method = method;
      this.path = path;
    }

    String p(String name) {
      return params.get(name);
    }

    String need(String name) {
      String v = params.get(name);
      if (v == null || v.trim().isEmpty()) throw new ApiError(400, "缺少参数 " + name);
      return v.trim();
    }

    int num(String name) {
      try {
        return Integer.parseInt(need(name));
      } catch (NumberFormatException e) {
        throw new ApiError(400, "参数有误 " + name);
      }
    }

    /** The logged-in user of the request's token, or null. */
    User user() {
      String token = params.get("token");
      return token == null ? null : state.byToken.get(token);
    }

    User login() {
      User u = user();
      if (u == null) throw new ApiError(401, "请先登录");
      return u;
    }
  }

  private BackendServer(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::serve);
    Accounts.register(this);
    Home.register(this);
    Apply.register(this);
    Shops.register(this);
    Withdraw.register(this);
    Repay.register(this);
    Wallet.register(this);
    Crawler.register(this);
    Tracker.register(this);
    Pages.register(this);
  }

  public static BackendServer start(int port) {
    try {
      BackendServer s = new BackendServer(port);
      s.http.start();
      return s;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public String url() {
    return "http://127.0.0.1:" + port();
  }

  public void stop() {
    http.stop(0);
  }

  public static void main(String[] args) {
    BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    System.out.println("Backend replacement on " + s.url());
  }

  void api(String method, String path, Api handler) {
    apis.put(method + " " + path, handler);
  }

  /** A plain handler for a path, or for every path under it when the path ends with "/". */
  void raw(String path, Raw handler) {
    raws.put(path, handler);
  }

  @SuppressWarnings("unchecked")
  static <V> Map<String, V> map(Object... kv) {
    Map<String, V> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
    return m;
  }

  static ApiError err(int code, String message) {
    return new ApiError(code, message);
  }

  static String token() {
    byte[] b = new byte[16];
    RANDOM.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  /** The request signature: SignUtil over every parameter but "signature" itself. */
  static boolean signatureValid(Map<String, String> params) {
    Map<String, String> rest = new HashMap<>(params);
    String signature = rest.remove("signature");
    return signature != null && signature.equals(SignUtil.sign(rest));
  }

  static boolean unsigned() {
    return Boolean.getBoolean("server.unsigned");
  }

  private void serve(HttpExchange ex) throws IOException {
    Resp resp;
    try {
      Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
      r.query = ex.getRequestURI().getRawQuery();
      parse(r.query, r.params, true);
      if ("POST".equals(r.method)) {
        r.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        parse(r.body, r.params, false);
      }
      resp = dispatch(r);
    } catch (RuntimeException e) {
      e.printStackTrace();
      resp = Resp.text(500, String.valueOf(e));
    }
    ex.getResponseHeaders().set("Content-Type", resp.type);
    if (resp.cookie != null) ex.getResponseHeaders().set("Set-Cookie", resp.cookie);
    ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(resp.body);
    }
  }

  private Resp dispatch(Req r) throws IOException {
    Api api = apis.get(r.method + " " + r.path);
    if (api != null) {
      if (!unsigned() && !signatureValid(r.params)) return envelope(403, "签名错误", null);
      try {
        synchronized (state) {
          return envelope(OK, "success", api.handle(r));
        }
      } catch (ApiError e) {
        return envelope(e.code, e.getMessage(), null);
      }
    }
    String best = null;
    for (String path : raws.keySet()) {
      if ((path.equals(r.path) || path.endsWith("/") && r.path.startsWith(path))
          && (best == null || path.length() > best.length())) {
        best = path;
      }
    }
    if (best == null) return Resp.text(404, ("no such path: " + r.path));
    synchronized (state) {
      return raws.get(best).handle(r);
    }
  }

  static Resp envelope(int code, String message, Object data) {
    JsonObject o = new JsonObject();
    o.addProperty("code", code);
    o.addProperty("message", message);
    // No data is left out rather than sent as null, which Gson cannot read as a JsonObject.
    if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    return Resp.json(o);
  }

  private static void parse(String raw, Map<String, String> into, boolean firstWins) {
    if (raw == null || raw.isEmpty()) return;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = decode(eq < 0 ? pair : pair.substring(0, eq));
      String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
      if (!firstWins || !into.containsKey(k)) into.put(k, v);
    }
  }

  private static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (Exception e) {
      return s;
    }
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }
}
