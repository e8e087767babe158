// Backend replacement (see BackendServer): supported platforms, adding shops in every way the app
// offers, their estimates, and the shop collector (https://collector.example/submit). Outside
// shop sites are not reached: a shop's sales rest on what it was added with (salesOf).
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

class Shops {
  /** platform, name, type. */
  static final String[][] PLATFORMS = {{"TAOBAO", "淘宝", "crawler"}, {"TMALL", "天猫", "crawler"},
      {"JINGDONG", "京东", "collector"}, {"SUNING", "苏宁易购", "h5"}, {"ALIEXPRESS", "速卖通", "h5"},
      {"AMAZON", "亚马逊", "api"}, {"EBAY", "eBay", "oauth"}, {"WISH", "Wish", "account"},
      {"LAZADA", "Lazada", "api"}, {"KJY", "跨境易", "account"}};

  static void register(BackendServer s) {
    State st = s.state;
    s.api("GET", "/api/1.0/app/platforms/supported", r -> {
      List<Map<String, String>> list = new ArrayList<>();
      for (String[] p : PLATFORMS) {
        Map<String, String> m = map("platform", p[0], "name", p[1], "type", p[2],
            "iconUrl", s.url() + "/files/icon/" + p[0] + ".png");
        list.add(m);
      }
      return list;
    });
    s.api("POST", "/api/1.0/app/platforms/estimate", r -> {
      User u = r.user();
      List<Shop> shops = new ArrayList<>();
      if (u != null) {
        shops.addAll(u.shops);
      } else if (r.p("accountTokens") != null) {
        User guest = new User();
        st.claimShops(guest, r.p("accountTokens"));
        shops.addAll(guest.shops);
      }
      for (Shop shop : shops) advance(shop);
      return shops;
    });
    s.api("POST", "/api/1.0/app/platforms/crawler", r -> {
      User u = r.user();
      String platform = r.need("shopPlatform");
      if (r.p("status") != null) return h5Status(st, u, r, platform);
      List<String> tokens = new ArrayList<>();
      if (r.p("shops") != null) {
        // "[[account monthlySales] ...]", as BaseShopFragment packs it.
        for (String entry : r.p("shops").replace("[[", "").replace("]]", "").split("\\]\\s*,?\\s*\\[")) {
          int sp = entry.trim().lastIndexOf(' ');
          if (sp <= 0) throw err(400, "店铺信息有误");
          long sales;
          try {
            sales = (long) Double.parseDouble(entry.trim().substring(sp + 1));
          } catch (NumberFormatException e) {
            throw err(400, "请输入正确的金额");
          }
          tokens.add(st.addShop(u, platform, entry.trim().substring(0, sp), sales).accountToken);
        }
      } else {
        String cookie = r.need("cookie");
        tokens.add(st.addShop(u, platform, signedIn(st, cookie), salesOf(cookie)).accountToken);
      }
      return map("accountToken", tokens);
    });
    s.api("POST", "/api/1.0/app/platforms/crawler-cookie", r -> {
      String cookie = r.need("cookie"), platform = r.need("shopPlatform");
      Shop shop = st.addShop(r.user(), platform, signedIn(st, cookie), salesOf(cookie));
      return map("accountToken", shop.accountToken);
    });
    s.api("POST", "/api/1.0/app/add/amazon/auth", r -> {
      Shop shop = st.addShop(r.user(), "AMAZON", r.need("account"),
          salesOf(r.need("sellerId") + r.need("accessKey") + r.need("secretKey")));
      shop.amazonSellerId = r.p("sellerId");
      shop.amazonMarketPlaceId = r.need("marketplaceId");
      return token(shop);
    });
    s.api("POST", "/api/1.0/app/add/lazada/auth", r -> {
      Shop shop = st.addShop(r.user(), "LAZADA", r.need("account"), salesOf(r.need("account") + r.need("apiKey")));
      shop.amazonMarketPlaceId = r.need("marketplaceId");
      return token(shop);
    });
    s.api("POST", "/api/1.0/app/add/wish/auth", r -> {
      r.need("password");
      return token(st.addShop(r.user(), "WISH", r.need("username"), salesOf(r.need("username"))));
    });
    s.api("POST", "/api/1.0/app/add/ebay/auth", r -> {
      String session = BackendServer.token();
      st.ebaySessions.add(session);
      return map("sessionId", session, "url", s.url() + "/h5/oauth/ebay?sessionId=" + session);
    });
    s.api("POST", "/api/1.0/app/add/ebay/authSuccess", r -> {
      if (!st.ebaySessions.remove(r.need("sessionId"))) throw err(400, "授权已失效，请重新授权");
      String user = r.need("username");
      Shop shop = st.addShop(r.user(), "EBAY", user, salesOf(user + r.need("code")));
      shop.ebayToken = r.p("code");
      Map<String, String> m = token(shop);
      m.put("ebayUniqueToken", shop.ebayToken);
      return m;
    });
    // The collector, in the app's envelope: POST answers its RSA public key, GET id=jd_shop takes a JD login.
    s.raw("/submit", r -> {
      if (r.p("signature") == null) return Crawler.handle(st, r);
      if (!unsigned() && !signatureValid(r.params)) return envelope(403, "签名错误", null);
      if ("POST".equals(r.method)) return envelope(OK, "success", data(Base64.getEncoder().encodeToString(st.keys().getPublic().getEncoded())));
      if (!"jd_shop".equals(r.p("id"))) return envelope(400, "不支持的数据源", null);
      String user = r.p("username"), password;
      try {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, st.keys().getPrivate());
        password = new String(c.doFinal(Base64.getMimeDecoder().decode(r.p("password"))), StandardCharsets.UTF_8);
      } catch (Exception e) {
        return envelope(400, "密码解密失败", null);
      }
      if (user == null || user.isEmpty() || password.isEmpty()) return envelope(400, "用户名或密码为空", null);
      Shop shop = st.addShop(r.user(), "JINGDONG", user, salesOf(user + password));
      return envelope(OK, "success", data(shop.accountToken));
    });
  }

  /** Suning / AliExpress pages: START adds the shop, SUCCESS lets it be estimated, FAIL fails it. */
  private static Object h5Status(State st, User u, BackendServer.Req r, String platform) {
    String status = r.need("status");
    Shop shop;
    if ("START".equals(status)) {
      shop = st.addShop(u, platform, r.need("sellerName"), salesOf(r.need("shopId") + r.p("platformId")));
      shop.submitStatus = "START";
      shop.dataStatus = "NOT_CRAWLED";
    } else {
      shop = r.p("accountToken") == null ? null : st.shopsByToken.get(r.p("accountToken"));
      if (shop == null) shop = st.addShop(u, platform, r.need("sellerName"), salesOf(r.need("shopId") + r.p("platformId")));
      shop.submitStatus = status;
      shop.dataStatus = "SUCCESS".equals(status) ? "CRAWLING" : "FAIL";
    }
    return token(shop);
  }

  /** The account of the sign-in page session among the cookies the app hands on. */
  private static String signedIn(State st, String cookie) {
    for (String pair : cookie.split(";")) {
      if (st.shopLogins.containsKey(pair.trim())) return st.shopLogins.get(pair.trim());
    }
    throw err(400, "店铺登录已失效，请重新登录");
  }

  private static Map<String, String> token(Shop shop) {
    return map("accountToken", shop.accountToken, "platform", shop.platform, "account", shop.account);
  }

  private static Map<String, String> data(String data) {
    return map("data", data);
  }
}
