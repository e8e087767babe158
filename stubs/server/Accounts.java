// Backend replacement (see BackendServer): accounts. SMS codes are printed to the console (no
// SMS gateway is rebuilt), image codes are drawn here and served from the server's own address.
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class Accounts {
  private static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

  static void register(BackendServer s) {
    State st = s.state;
    s.api("GET", "/api/1.0/app/auth-image", r -> {
      int w = Math.max(60, Math.min(400, r.num("width"))), h = Math.max(24, Math.min(200, r.num("height")));
      StringBuilder code = new StringBuilder();
      for (int i = 0; i < 4; i++) code.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
      String token = token();
      st.imageCodes.put(token, code.toString());
      st.files.put("/files/captcha/" + token + ".png", drawCode(code.toString(), w, h));
      return map("url", s.url() + "/files/captcha/" + token + ".png", "codeToken", token);
    });
    s.api("POST", "/api/1.0/app/auth-code/signup", r -> {
      String mobile = mobile(r);
      if (st.byMobile.containsKey(mobile)) throw err(302, "该手机号已注册，请直接登录");
      checkImageCode(st, r);
      st.sms(mobile);
      st.imageCodes.remove(r.p("codeToken"));
      return null;
    });
    s.api("POST", "/api/1.0/app/auth-code", r -> {
      String mobile = r.need("mobileAccount");
      if (!phone(mobile)) throw err(400, "手机号格式不正确");
      st.sms(mobile);
      // The code is sent either way: an unregistered phone signs up with it.
      if ("login".equals(r.p("authType")) && !st.byMobile.containsKey(mobile)) throw err(303, "该手机号尚未注册");
      return null;
    });
    s.api("POST", "/api/1.0/app/signup", r -> {
      String mobile = mobile(r);
      if (!"true".equals(r.p("agree-tou"))) throw err(400, "请同意用户协议");
      if (st.byMobile.containsKey(mobile)) throw err(302, "该手机号已注册，请直接登录");
      if ("applicationPage".equals(r.p("signupType"))) checkImageCode(st, r);
      String password = r.need("password");
      if (password.length() < 6) throw err(306, "密码至少6位");
      if (!st.smsValid(mobile, r.need("authCode"))) throw err(305, "短信验证码错误");
      User u = new User();
      u.userId = st.next();
      u.mobile = mobile;
      u.password = password;
      u.inviter = r.p("code");
      st.byMobile.put(mobile, u);
      Wallet.welcome(st, u);
      st.imageCodes.remove(r.p("codeToken"));
      return login(st, u, r);
    });
    s.api("POST", "/api/1.0/app/login", r -> {
      User u;
      if ("authCode".equals(r.p("loginType"))) {
        u = st.byMobile.get(r.need("mobile"));
        if (u == null) throw err(303, "该手机号尚未注册");
        if (!st.smsValid(u.mobile, r.need("authCode"))) throw err(305, "短信验证码错误");
      } else {
        u = st.byMobile.get(r.need("account"));
        if (u == null || !u.password.equals(r.need("password"))) throw err(301, "账号或密码错误");
      }
      return login(st, u, r);
    });
    s.api("POST", "/api/1.0/app/logout", r -> {
      User u = r.user();
      if (u != null) {
        st.byToken.remove(u.token);
        u.token = null;
      }
      return new com.google.gson.JsonObject();
    });
    s.api("GET", "/api/1.0/app/user/status", r -> {
      User u = r.login();
      audit(u);
      settleStatus(u);
      return u.statusBean();
    });
    s.api("GET", "/api/1.0/app/user/info", r -> {
      User u = r.login();
      return map("mobile", u.mobile, "name", u.step2 == null ? null : u.step2.get("name"),
          "identification", u.step2 == null ? null : u.step2.get("identification"));
    });
    s.api("POST", "/api/1.0/app/user/deviceToken", r -> {
      Map<String, String> d = new HashMap<>();
      for (String k : new String[]{"deviceId", "jpushToken", "version", "model", "osVersion", "channel"}) d.put(k, r.p(k));
      st.devices.add(d);
      return null;
    });
  }

  private static String mobile(BackendServer.Req r) {
    String mobile = r.need("mobile");
    if (!phone(mobile)) throw err(400, "手机号格式不正确");
    return mobile;
  }

  /** An image code stays valid for another try until the request it guards succeeds. */
  private static void checkImageCode(State st, BackendServer.Req r) {
    String kept = st.imageCodes.get(r.need("codeToken"));
    if (kept == null || !kept.equalsIgnoreCase(r.need("imageAuthCode"))) throw err(304, "图形验证码错误");
  }

  /** A new session token, valid 30 days; shops of the sent account tokens join the account. */
  private static Map<String, Object> login(State st, User u, BackendServer.Req r) {
    if (u.token != null) st.byToken.remove(u.token);
    u.token = token();
    u.expiresAt = day(System.currentTimeMillis(), 30);
    st.byToken.put(u.token, u);
    st.claimShops(u, r.p("accountTokens"));
    return u.statusBean();
  }

  static byte[] drawCode(String code, int w, int h) {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setColor(new Color(240, 244, 250));
    g.fillRect(0, 0, w, h);
    for (int i = 0; i < 6; i++) {
      g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), 220));
      g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
    }
    g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
    for (int i = 0; i < code.length(); i++) {
      g.setColor(new Color(30 + 40 * i, 60, 140));
      g.drawString(String.valueOf(code.charAt(i)), w * i / code.length() + 4, h * 3 / 4);
    }
    g.dispose();
    return png(img);
  }

  static byte[] png(BufferedImage img) {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(img, "png", out);
      return out.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
