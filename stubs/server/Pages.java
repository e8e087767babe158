// Backend replacement (see BackendServer): the pages and files the app opens: help and policy
// pages, activity pages (JS "AndroidShare"), shop sign-in pages standing in for the outside sites
// (taobao/jd set a cookie, suning/aliexpress call JS "AndroidCrawler", eBay returns to the OAuth
// success URL the app intercepts), the individual credit pages (JS "AndroidCredit"), drawn icons
// and banners, and the files it keeps (image codes, ID photos, contract PDFs).
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class Pages {
  /** name|title|text of the pages the static and config URLs open. */
  static final String[] STATIC = ("helpCenter|帮助中心|验证店铺获得预估额度后提交借款申请，审核通过即可提款；在首页点“还款”用银行卡还款。"
      + "|applyQualification|申请条件|年满18周岁的中国大陆居民，经营电商店铺满6个月。|applyProcedure|申请流程|验证店铺、提交申请、审核通过、提款。"
      + "|productAdvantage|产品优势|纯信用，无抵押，最高可借100万，随借随还。|advantage|产品优势|纯信用，无抵押，最高可借100万。"
      + "|supportedPlatform|支持平台|淘宝、天猫、京东、苏宁易购、速卖通、亚马逊、eBay、Wish、Lazada、跨境易。"
      + "|individual|个人征信|补充个人消费信息可提升额度。|individualSubmit|补充资料|请在App中补充个人消费信息。"
      + "|amazon|亚马逊授权|在卖家后台获取Seller ID与MWS密钥后填写。|lazada|Lazada授权|在卖家中心获取API Key后填写。"
      + "|kjy|跨境易|填写店铺账号与月销售额即可预估额度。|withdraw|提款说明|审核通过后可提款，单次最多100万元。"
      + "|repay|还款说明|请按期还款，逾期每日收取0.05%的逾期费用。|bonus|我的红包|红包可抵扣利息，不可叠加红包仅在还清当期时使用。"
      + "|applyForm|借款申请|请在App中填写借款申请。").split("\\|");

  static void register(BackendServer s) {
    State st = s.state;
    s.raw("/files/", r -> {
      byte[] kept = st.files.get(r.path);
      if (kept != null) {
        String type = r.path.endsWith(".pdf") ? "application/pdf" : r.path.endsWith(".jpg") ? "image/jpeg" : "image/png";
        return new Resp(200, type, kept);
      }
      String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
      if (r.path.startsWith("/files/icon/") || r.path.startsWith("/files/banner/")) {
        boolean banner = r.path.startsWith("/files/banner/");
        return new Resp(200, "image/png", picture(banner ? 720 : 96, banner ? 300 : 96, name));
      }
      return Resp.text(404, "not found");
    });
    s.raw("/h5/", r -> {
      for (int i = 0; i < STATIC.length; i += 3) if (r.path.equals("/h5/" + STATIC[i])) return page(STATIC[i + 1], "<p>" + STATIC[i + 2] + "</p>");
      return Resp.text(404, "no such page");
    });
    s.raw("/h5/activity/", r -> {
      String name = r.path.substring("/h5/activity/".length());
      for (Object[] a : Home.ACTIVITIES) {
        if (a[4].equals(name)) {
          Map<String, String> info = map("title", (String) a[1], "desc", (String) a[2], "link", s.url() + r.path,
              "imgUrl", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(picture(96, 96, name)));
          String share = GSON.toJson(info);
          return page((String) a[1], "<p>" + a[2] + "</p><p>活动时间：" + a[3] + " 起</p>"
              + "<button onclick='window.AndroidShare&&AndroidShare.appApply()'>立即申请</button>"
              + "<script>window.AndroidShare&&AndroidShare.showAppShare(JSON.stringify(" + share + "));</script>");
        }
      }
      return page("活动", "<p>活动已结束</p>");
    });
    s.raw("/h5/login/", r -> login(st, r));
    s.raw("/h5/oauth/ebay", r -> page("eBay授权", "<form action='https://www.merchant-auth.example/EBAY/auth_success'>"
        + "<input type='hidden' name='code' value='" + token() + "'>"
        + "<p>eBay账号 <input name='username'></p><button>授权商通贷读取店铺数据</button></form>"));
    s.raw("/h5/credit/", r -> credit(st, r));
    s.raw("/m", r -> page("常见问题", "<p>补充个人消费信息（信用卡账单或淘宝买家账号）可提升额度；分析失败时，请核对账号与密码后重新提交。</p>"));
  }

  /** Sign-in pages standing in for the shop sites. */
  private static Resp login(State st, BackendServer.Req r) {
    String[] parts = r.path.substring("/h5/login/".length()).split("/");
    String platform = parts[0];
    if (parts.length > 1 && "success".equals(parts[1])) {
      String user = r.p("username") == null ? "" : r.p("username").trim();
      if (user.isEmpty() || r.p("password") == null || r.p("password").length() < 6) {
        return page(platform + "登录", "<p>账号或密码错误</p>" + loginForm(r.path));
      }
      Resp resp = page("登录成功", "<p>" + user + " 已登录</p>");
      String session = "session_" + platform + "=" + token();
      st.shopLogins.put(session, user);
      resp.cookie = session + "; Path=/";
      return resp;
    }
    if ("suning".equals(platform) || "aliexpress".equals(platform)) {
      return page(platform + "登录", "<p>账号 <input id='u'></p><p>密码 <input id='p' type='password'></p>"
          + "<button onclick='go()'>登录并授权</button><script>function go(){var u=document.getElementById('u').value;"
          + "if(!u||document.getElementById('p').value.length<6){alert('账号或密码错误');return;}"
          + "AndroidCrawler.notifyLoginResult(JSON.stringify({id:'" + platform + "-shop',data:{shopId:'" + platform
          + "-'+u,shopName:u,username:u}}));setTimeout(function(){AndroidCrawler.notifyCrawlerResult("
          + "JSON.stringify({shop:u}),'finish_fetch_data');},1000);}</script>");
    }
    return page(platform + "登录", loginForm("/h5/login/" + platform + "/success"));
  }

  private static String loginForm(String action) {
    return "<form method='post' action='" + action + "'><p>账号 <input name='username'></p>"
        + "<p>密码 <input name='password' type='password'></p><button>登录</button></form>";
  }

  /** Individual credit pages: a PBOC report query code, or a bank statement by card. */
  private static Resp credit(State st, BackendServer.Req r) {
    boolean pboc = r.path.startsWith("/h5/credit/pboc");
    User u = st.creditKeys.get(r.p("key"));
    if (u == null) return page("已失效", "<p>页面已失效，请返回重试</p>");
    String js = pboc ? "addPBOCReport" : "addDebitCardActivity";
    if (r.path.endsWith("/submit")) {
      String value = r.p("value") == null ? "" : r.p("value").replace(" ", "");
      boolean ok = pboc ? value.matches("[A-Za-z0-9]{6}") : luhn(value);
      if (ok && !u.icParts.contains(pboc ? "pboc" : "bank")) u.icParts.add(pboc ? "pboc" : "bank");
      return page("提交结果", "<p>" + (ok ? "提交成功" : "信息有误") + "</p><script>AndroidCredit." + js + "('" + ok + "','"
          + (ok ? "" : pboc ? "查询码有误" : "银行卡号有误") + "');</script>");
    }
    return page(pboc ? "人行征信报告" : "银行卡流水", "<form method='post' action='" + r.path + "/submit?key=" + r.p("key") + "'>"
        + "<p>" + (pboc ? "征信中心身份验证码" : "借记卡卡号") + " <input name='value'></p><button>提交</button></form>");
  }

  static Resp policy(String type, String version) {
    String title = "register".equals(type) ? "商通贷用户注册协议" : "loanAudit".equals(type) ? "借款申请及征信授权书"
        : "electronicBillPolicy".equals(type) ? "电子账单授权协议" : null;
    if (title == null) return page("协议", "<p>协议不存在</p>");
    return page(title, "<p>版本 " + version + "</p><p>本协议由您与商通贷平台订立。您确认所提供的信息真实、准确、完整，"
        + "并授权平台为审核与风控目的查询、使用相关信息。</p>");
  }

  static Resp page(String title, String body) {
    return Resp.html("<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' "
        + "content='width=device-width'><title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>");
  }

  /** An icon or banner: a colour of its own and its name. */
  static byte[] picture(int w, int h, String name) {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
    g.setPaint(new GradientPaint(0, 0, c, w, h, c.darker()));
    g.fillRect(0, 0, w, h);
    g.setColor(Color.WHITE);
    g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(h / 3, 40)));
    g.drawString(name.length() > 12 ? name.substring(0, 12) : name, h / 8, h * 3 / 5);
    g.dispose();
    return Accounts.png(img);
  }

  /** A one-page PDF of ASCII text lines (Helvetica). */
  static byte[] pdf(String title, String... lines) {
    StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
    for (String l : lines) {
      text.append(" (").append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
    }
    text.append(" ET");
    String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    int[] offsets = new int[objs.length];
    for (int i = 0; i < objs.length; i++) {
      offsets[i] = pdf.length();
      pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
    }
    int xref = pdf.length();
    pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
    for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
    pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R /Info << /Title (")
        .append(title.replaceAll("[^\\x20-\\x7e]", "?")).append(") >> >>\nstartxref\n").append(xref).append("\n%%EOF\n");
    return pdf.toString().getBytes(StandardCharsets.US_ASCII);
  }
}
