// Backend replacement (see BackendServer): the crawler (http://service.example/submit). It would
// log in to outside sites (Taobao, mail boxes), which is not rebuilt: this stand-in walks the
// statuses the app handles from the input it gets. Passwords arrive RSA-encrypted under the key
// fetchByTemplate hands out (Base64 X.509), and are decrypted here.
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

class Crawler {
  static class Task {
    String id, tmpl, username, step, code, emailType;
    int looks;
  }

  static void register(BackendServer s) {
    // "/submit" is shared with the collector, which Shops tells apart by its signature.
    s.raw("/h5/crawler/scan", r -> {
      Task t = s.state.tasks.get(r.p("id"));
      if (t == null || !"qr".equals(t.step)) return Pages.page("扫码", "<p>二维码已失效</p>");
      t.step = "crawl";
      return Pages.page("扫码", "<p>授权成功，请返回商通贷</p>");
    });
  }

  static Resp handle(State st, BackendServer.Req r) {
    Task t;
    if (r.p("tmpl") != null) {
      if (!"hc_taobao".equals(r.p("tmpl")) && !"hc_mail".equals(r.p("tmpl"))) return answer(null, "fail", "不支持的数据源");
      t = new Task();
      t.id = token();
      t.tmpl = r.p("tmpl");
      t.step = "key";
      st.tasks.put(t.id, t);
      return answer(t, "output_publickey", Base64.getEncoder().encodeToString(st.keys().getPublic().getEncoded()));
    }
    t = st.tasks.get(r.p("id"));
    if (t == null) return answer(null, "fail", "任务不存在或已过期");
    if (r.p("username") != null) {
      String password;
      try {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, st.keys().getPrivate());
        password = new String(c.doFinal(Base64.getMimeDecoder().decode(r.p("password"))), StandardCharsets.UTF_8);
      } catch (Exception e) {
        return fail(t, "密码解密失败");
      }
      if (r.p("username").trim().isEmpty()) return fail(t, "请输入账号");
      if (password.length() < 6) return answer(t, "wrong_password", "账号或密码错误");
      t.username = r.p("username").trim();
      return imageCode(st, t, "output_verifycode");
    }
    if (r.p("randcode") != null && "login".equals(t.step)) {
      if (!t.code.equalsIgnoreCase(r.p("randcode"))) return imageCode(st, t, "wrong_verifycode");
      if ("hc_taobao".equals(t.tmpl)) {
        t.step = "second";
        t.code = st.sms(t.username);
        return answer(t, "need_param", "请输入短信验证码");
      }
      String domain = t.username.substring(t.username.indexOf('@') + 1).toLowerCase();
      if (domain.equals("qq.com") || domain.equals("vip.qq.com") || domain.equals("foxmail.com")) {
        t.step = "second";
        t.code = null;
        return answer(t, "need_param", "需要独立密码");
      }
      t.step = "crawl";
      return answer(t, "in_crawling", "正在获取数据");
    }
    if (r.p("password2") != null && "second".equals(t.step)) {
      String p2 = r.p("password2");
      if (t.code != null ? !t.code.equals(p2) : p2.length() < 6 || "000000".equals(p2)) {
        return answer(t, "wrong_second_password", t.code != null ? "短信验证码错误" : "独立密码错误");
      }
      if ("hc_taobao".equals(t.tmpl)) {
        t.step = "qr";
        return answer(t, "need_scan_qr", "data:image/png;base64," + Base64.getEncoder().encodeToString(
            qr(st.server.url() + "/h5/crawler/scan?id=" + t.id)));
      }
      t.step = "crawl";
      return answer(t, "in_crawling", "正在获取数据");
    }
    // A look at the task: the scan is awaited, then the crawl takes one more look to finish.
    switch (t.step) {
      case "qr":
        // The code expires when it is not scanned within five looks.
        return ++t.looks > 5 ? fail(t, "二维码已过期，请重新登录") : answer(t, "login_success", "等待扫码授权");
      case "crawl":
        t.step = "done";
        return answer(t, "in_crawling", "正在获取数据");
      case "done":
        return answer(t, "finish_fetch_data", "数据获取完成");
      case "failed":
        return answer(t, "fail", "数据获取失败");
      default:
        return answer(t, "in_crawling", "正在登录");
    }
  }

  /** The finished crawl of an account, or null. */
  static Task fetched(State st, String tmpl, String account) {
    for (Task t : st.tasks.values()) if (t.tmpl.equals(tmpl) && "done".equals(t.step) && account.equals(t.username)) return t;
    return null;
  }

  private static Resp imageCode(State st, Task t, String status) {
    StringBuilder code = new StringBuilder();
    for (int i = 0; i < 4; i++) code.append((char) ('0' + RANDOM.nextInt(10)));
    t.code = code.toString();
    t.step = "login";
    String path = "/files/captcha/" + token() + ".png";
    st.files.put(path, Accounts.drawCode(t.code, 100, 40));
    return answer(t, status, st.server.url() + path);
  }

  private static Resp fail(Task t, String message) {
    t.step = "failed";
    return answer(t, "fail", message);
  }

  private static Resp answer(Task t, String status, String data) {
    Map<String, String> m = map("id", t == null ? null : t.id, "status", status, "data", data);
    return Resp.json(m);
  }

  /** The Alipay authorisation prompt: the link to open on the phone, drawn as an image. */
  static byte[] qr(String link) {
    BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 240, 240);
    g.setColor(Color.BLACK);
    for (int k = 0; k < 400; k++) if ((link.hashCode() >>> (k % 31) ^ k * 7) % 3 == 0) g.fillRect(20 + k % 20 * 10, 10 + k / 20 * 10, 10, 10);
    g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8));
    g.drawString(link, 2, 232);
    g.dispose();
    return Accounts.png(img);
  }
}
