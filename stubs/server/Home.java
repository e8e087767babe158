// Backend replacement (see BackendServer): home screen data, activities, feedback, upgrade check,
// access checks and the signed policy pages. Every URL handed out points at this server.
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Home {
  /** id, title, description, start time, page, type, needs sharing. */
  static final Object[][] ACTIVITIES = {
      {1, "邀请好友得返佣", "好友借款成功，您可获得借款金额0.3%的返佣", "2024-01-01 10:00:00", "invite", "mgmentrance", true},
      {2, "首次提款送现金", "首次提款成功即得88元现金奖励", "2024-03-01 10:00:00", "first-withdraw", "normal", true},
      {3, "新人红包", "注册即送还款红包，可抵扣利息", "2024-05-01 10:00:00", "newcomer", "normal", false}};

  static void register(BackendServer s) {
    State st = s.state;
    s.api("GET", "/api/1.0/app/banners", r -> {
      List<Map<String, Object>> list = new ArrayList<>();
      list.add(banner(s, "邀请好友得返佣", true, s.url() + "/h5/activity/invite", "URL", true, "invite"));
      list.add(banner(s, "我的活动", true, null, "IN_APP", false, "activities"));
      list.add(banner(s, "电商卖家的信用贷款", false, s.url() + "/h5/advantage", "URL", false, "advantage"));
      return list;
    });
    s.api("GET", "/api/1.0/app/staticUrls", r -> urls(s, "helpCenter", "applyQualification", "applyProcedure",
        "productAdvantage", "supportedPlatform"));
    s.api("GET", "/api/1.0/app/config", r -> urls(s, "individual", "amazon", "withdraw", "individualSubmit",
        "bonus", "repay", "lazada", "applyForm", "kjy"));
    s.api("GET", "/api/1.0/app/authUrls", r -> {
      Map<String, String> m = new LinkedHashMap<>();
      for (String p : new String[]{"taobao", "jingdong", "aliexpress", "suning"}) m.put(p + "LoginUrl", s.url() + "/h5/login/" + p);
      for (String p : new String[]{"taobao", "jingdong"}) {
        m.put(p + "SuccessUrl", s.url() + "/h5/login/" + p + "/success");
        m.put(p + "SuccessTitle", "登录成功");
      }
      m.put("rnTaobaoAjustJs", "");
      m.put("rnTmallAjustJs", "");
      return m;
    });
    s.api("GET", "/api/1.0/app/latest-activiy-time", r -> {
      String latest = "";
      for (Object[] a : ACTIVITIES) latest = ((String) a[3]).compareTo(latest) > 0 ? (String) a[3] : latest;
      return map("latestTime", latest);
    });
    s.api("POST", "/api/1.0/app/activityLists", r -> {
      List<Map<String, Object>> list = new ArrayList<>();
      for (Object[] a : ACTIVITIES) {
        if (r.p("activityType") == null || a[5].equals(r.p("activityType"))) {
          Map<String, Object> m = map("id", a[0], "title", a[1], "description", a[2], "startTime", a[3],
              "url", s.url() + "/h5/activity/" + a[4],
              "iconUrl", s.url() + "/files/icon/activity-" + a[0] + ".png", "needShare", a[6]);
          list.add(m);
        }
      }
      return list;
    });
    s.api("POST", "/api/1.0/app/feedBack", r -> {
      String content = r.need("content");
      if (content.length() > 500) throw err(400, "反馈内容不能超过500字");
      User u = r.user();
      (u != null ? u.feedback : st.guestFeedback).add(content);
      System.out.println("Feedback from " + (u == null ? "guest" : u.mobile) + ": " + content);
      return new com.google.gson.JsonObject();
    });
    s.api("POST", "/api/1.0/app/shouldUpgrade", r -> {
      String mine = r.need("myCurrentVersion");
      if (compare(mine, st.latestVersion) >= 0) return null;
      return map("version", st.latestVersion, "url", s.url() + "/files/stdmobile-" + st.latestVersion + ".apk",
          "force", String.valueOf(compare(mine, st.minimumVersion) < 0));
    });
    s.api("POST", "/api/1.0/app/canAccess", r -> {
      canAccess(r.login(), r.need("accessType"));
      return null;
    });
    s.api("GET", "/api/1.0/app/crawler-way", r -> {
      return map("crawlerWay", "cookie");
    });
    s.raw("/api/1.0/app/policy", r -> {
      if (!unsigned() && !signatureValid(r.params)) {
        return Resp.text(403, "签名错误");
      }
      return Pages.policy(r.p("type"), r.p("version"));
    });
  }

  /** Codes the app tells apart: 710 shows a "details" link to the credit page, 700/711/715 a notice. */
  static void canAccess(User u, String type) {
    audit(u);
    settleStatus(u);
    String status = u.status;
    if ("apply".equals(type)) {
      if (!"NEW".equals(status) && !"REJECTED".equals(status)) throw err(711, "您已提交借款申请，无需重复申请");
      if (estimatedSum(u, null) == 0) throw err(710, "请先验证店铺，获得预估额度后再申请");
    } else if ("withdraw".equals(type)) {
      if ("NEW".equals(status)) throw err(700, "请先提交借款申请，审核通过后再提款"); else if ("INAUDIT".equals(status)) {
        throw err(711, "您的借款申请正在审核中，请耐心等待");
      } else if ("REJECTED".equals(status)) {
        throw err(710, "您的借款申请未通过审核，可验证更多店铺后再试");
      } else if (status.startsWith("NEED_")) {
        throw err(715, "请先补充资料，审核通过后再提款");
      } else if (u.grantedCents - outstanding(u) <= 0) {
        throw err(710, "您的可用额度不足");
      }
    } else if ("repay".equals(type)) {
      boolean open = false;
      for (Loan l : u.loans) open |= l.open();
      if (!open) throw err(700, "您当前没有待还借款");
    } else {
      throw err(400, "未知的操作");
    }
  }

  static int compare(String a, String b) {
    String[] x = a.split("\\."), y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
      if (d != 0) return d;
    }
    return 0;
  }

  private static int num(String s) {
    String digits = s.replaceAll("\\D.*", "");
    return digits.isEmpty() ? 0 : Integer.parseInt(digits);
  }


  private static Map<String, String> urls(BackendServer s, String... names) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String n : names) m.put(n + "Url", s.url() + "/h5/" + n);
    return m;
  }

  private static Map<String, Object> banner(BackendServer s, String title, boolean needLogin, String action, String type,
                       boolean share, String id) {
    return map("src", s.url() + "/files/banner/" + id + ".png", "title", title, "needLogin", needLogin,
        "action", action, "action_type", type, "needShare", share, "unique_id", id);
  }
}
