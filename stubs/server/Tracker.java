// Backend replacement (see BackendServer): the usage tracker's report URL
// (http://t1.tracker.example/{appid}/ + "pageload?...", "<eventType>?seq=...", sessions). It keeps
// what arrives, per app id, in the order it came.
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

class Tracker {
  static void register(BackendServer s) {
    s.raw("/", r -> {
      String[] parts = r.path.substring(1).split("/", 2);
      if (parts.length != 2 || parts[1].isEmpty() || parts[1].contains("/") || parts[0].matches("api|h5|files|submit")) {
        return Resp.text(404, ("no such path: " + r.path));
      }
      String record = parts[1] + (r.query == null ? "" : "?" + r.query) + (r.body == null || r.body.isEmpty() ? "" : "\n" + r.body);
      s.state.tracked.computeIfAbsent(parts[0], k -> new ArrayList<>()).add(record);
      return Resp.text(200, "ok");
    });
  }
}
