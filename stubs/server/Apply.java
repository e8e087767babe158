// Backend replacement (see BackendServer): the loan application (3 steps, ID photos kept), the
// card check, the credit summary and the individual credit (补充个人消费) steps.
package server;

import static server.BackendServer.*;
import static server.State.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Apply {
  static final String[][] PURPOSES = {{"51", "采购备货"}, {"52", "店铺推广"}, {"53", "扩大经营"}, {"54", "资金周转"}, {"55", "其他"}};
  /** Contact slots: id, name shown, relations (id, text). */
  static final String[][] CONTACTS = {{"1", "家庭联系人", "1", "父母", "2", "配偶", "3", "子女"},
      {"2", "工作联系人", "4", "同事", "5", "上级"}, {"3", "其他联系人", "6", "朋友", "7", "亲戚"}};
  /** Individual credit: what each part adds to the limit, in cents. */
  static final Map<String, Integer> IC_PARTS = map("pboc", 0, "basinfo", 5 * WAN, "taobaobuyer", 3 * WAN, "creditcard", 2 * WAN);

  static void register(BackendServer s) {
    State st = s.state;
    s.api("GET", "/api/1.0/app/apply-data", r -> {
      JsonObject o = new JsonObject();
      JsonObject amount = new JsonObject();
      amount.addProperty("lowerLimit", WAN);
      amount.addProperty("upperLimit", 100 * WAN);
      o.add("amount", amount);
      JsonArray purposes = new JsonArray(), products = new JsonArray(), contacts = new JsonArray();
      for (String[] p : PURPOSES) purposes.add(item(Integer.parseInt(p[0]), p[1]));
      for (Object[] p : PRODUCTS) products.add(item((int) p[0], productDesc(p)));
      for (String[] c : CONTACTS) {
        JsonObject slot = new JsonObject();
        slot.addProperty("id", Integer.parseInt(c[0]));
        slot.addProperty("showName", c[1]);
        JsonArray rel = new JsonArray();
        for (int i = 2; i < c.length; i += 2) {
          JsonObject x = new JsonObject();
          x.addProperty("id", c[i]);
          x.addProperty("message", c[i + 1]);
          rel.add(x);
        }
        slot.add("contacts", rel);
        contacts.add(slot);
      }
      o.add("applyPurposes", purposes);
      o.add("products", products);
      o.add("contacts", contacts);
      return o;
    });
    s.api("POST", "/api/1.0/app/application/upload", r -> {
      User u = r.login();
      String data = r.need("imageData");
      byte[] bytes;
      try {
        bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
      } catch (IllegalArgumentException e) {
        throw err(400, "图片数据有误");
      }
      if (bytes.length < 4 || (bytes[0] & 0xff) != 0xff || (bytes[1] & 0xff) != 0xd8) throw err(400, "请上传JPEG图片");
      int id = st.next();
      st.files.put("/files/photo/" + id + ".jpg", bytes);
      u.photos.add(id);
      return map("id", id);
    });
    s.api("POST", "/api/1.0/app/application/submitNew", r -> submit(st, r.login(), r));
    s.api("POST", "/api/1.0/app/loans/verifyCard", r -> {
      User u = r.login();
      String card = r.need("card_number").replace(" ", "");
      if (!luhn(card)) throw err(400, "银行卡号有误");
      r.need("card_account");
      if (!idNumber(r.need("identification"))) throw err(400, "身份证号有误");
      String bank = r.p("bank_name");
      if (!"false".equals(r.p("check_bank_name")) && bank != null && !"ignore".equals(bank)) bank(bank);
      if (!u.verifiedCards.contains(card)) u.verifiedCards.add(card);
      return new JsonObject();
    });
    s.api("GET", "/api/1.0/app/application/info", r -> {
      User u = r.login();
      audit(u);
      boolean granted = u.grantedCents > 0;
      Map<String, Object> m = new LinkedHashMap<>();
      int left = u.grantedCents - outstanding(u);
      m.put("showAmountCents", granted ? left : estimatedSum(u, null));
      m.put("totalAmountCents", u.grantedCents);
      m.put("grantedAmountCents", left);
      List<Map<String, String>> loans = new ArrayList<>();
      for (Loan l : u.loans) {
        Period p = l.current();
        if (p != null) {
          Map<String, String> x = map("destineDate", day(p.dueDate, 0));
          loans.add(x);
        }
      }
      m.put("loans", loans);
      return m;
    });
    s.api("GET", "/api/1.0/app/individualCreditStatus", r -> action(r.login().icAction));
    s.api("GET", "/api/1.0/app/estimation/individualUrl", r -> {
      User u = r.login();
      String key = token();
      st.creditKeys.put(key, u);
      return map("creditReport", s.url() + "/h5/credit/pboc?key=" + key,
          "bankReport", s.url() + "/h5/credit/bank?key=" + key);
    });
    s.api("POST", "/api/1.0/app/addIndividualCredit", r -> {
      User u = r.login();
      String platform = r.need("shopPlatform");
      if ("INDIVIDUALCREDIT2".equals(platform)) {
        if (u.icAction == 3) u.icAction = 4;
        return action(u.icAction);
      }
      if ("INDIVIDUALCREDIT".equals(platform)) return action(u.icAction);
      if (!IC_PARTS.containsKey(platform) || "pboc".equals(platform)) throw err(400, "不支持的类型");
      Crawler.Task task = "basinfo".equals(platform) ? null : Crawler.fetched(st, "creditcard".equals(platform) ? "hc_mail" : "hc_taobao", r.need("account"));
      if ("basinfo".equals(platform) ? !u.icParts.contains("bank") : task == null) throw err(400, "请先提交资料");
      if (task != null) task.emailType = r.p("emailType");
      if (!u.icParts.contains(platform)) u.icParts.add(platform);
      u.icAction = 0;
      Shop shop = null;
      for (Shop x : u.shops) shop = "INDIVIDUALCREDIT2".equals(x.platform) ? x : shop;
      if (shop == null) shop = st.addShop(u, "INDIVIDUALCREDIT2", "个人消费信息", 0);
      int limit = 0;
      for (String part : u.icParts) limit += IC_PARTS.getOrDefault(part, 0);
      // The estimate is two months of "sales", so half the limit is what it rests on.
      shop.salesYuan = limit / 200;
      shop.dataStatus = "CRAWLING";
      shop.progress = 0;
      if ("NEED_INDIVIDUAL_CREDIT".equals(u.status)) {
        u.status = "INAUDIT";
        u.auditLooks = 1;
      }
      // 1 asks for the application form next, 0 tells it is being reviewed.
      return action(u.step2 == null ? 1 : 0);
    });
  }

  private static Object submit(State st, User u, BackendServer.Req r) {
    int step = r.num("step");
    if (step == 1) {
      int amount = r.num("amount_cents");
      if (amount < WAN || amount > 100 * WAN) throw err(400, "借款金额须在1万元到100万元之间");
      product(r.num("product_id"));
      String purpose = r.need("purpose_id");
      boolean known = false;
      for (String[] p : PURPOSES) known |= p[0].equals(purpose);
      if (!known || "55".equals(purpose) && r.p("purpose_text") == null) throw err(400, "请选择借款用途");
      u.step1 = new LinkedHashMap<>(r.params);
      u.appliedCents = amount;
    } else if (step == 2) {
      if (u.step1 == null) throw err(400, "请先填写借款信息");
      for (String k : new String[] {"name", "address", "work_address", "company"}) r.need(k);
      for (String k : new String[] {"province_id", "city_id", "county_id", "work_province_id", "work_city_id", "work_county_id"}) r.num(k);
      if (!phone(r.need("phone")) || !idNumber(r.need("identification"))) throw err(400, "手机号或身份证号有误");
      for (int i = 1; i <= 3; i++) if (!u.photos.contains(r.num("identification_photo_" + i + "_id"))) throw err(400, "请上传身份证照片");
      if (!u.verifiedCards.contains(r.need("card_number").replace(" ", ""))) throw err(400, "请先验证银行卡");
      u.step2 = new LinkedHashMap<>(r.params);
    } else if (step == 3) {
      if (u.step2 == null) throw err(400, "请先填写个人信息");
      JsonArray contacts;
      try {
        contacts = JsonParser.parseString(r.need("contacts")).getAsJsonArray();
      } catch (RuntimeException e) {
        throw err(400, "联系人信息有误");
      }
      if (contacts.size() < 3) throw err(400, "请填写3位联系人");
      for (JsonElement c : contacts) {
        JsonObject o = c.getAsJsonObject();
        if (!o.has("name") || !o.has("phone") || !phone(o.get("phone").getAsString().replace(" ", ""))) throw err(400, "联系人信息有误");
        // The relation must be one of those apply-data offers for the contact's slot.
        String slot = o.has("relation_index") ? o.get("relation_index").getAsString() : "";
        boolean known = false;
        for (String[] x : CONTACTS) for (int i = 2; i < x.length; i += 2) known |= x[0].equals(slot) && o.has("relation") && x[i].equals(o.get("relation").getAsString());
        if (!known) throw err(400, "请选择联系人关系");
      }
      for (String k : new String[] {"punishment_case", "complain_case", "other_netloan_case", "other_finance_case"}) {
        if (!"true".equals(r.p(k)) && !"false".equals(r.p(k))) throw err(400, "请填写个人声明");
      }
      u.step3 = new LinkedHashMap<>(r.params);
      u.status = "INAUDIT";
      u.auditLooks = 1;
      Wallet.invitedApplied(st, u);
      return null;
    } else {
      throw err(400, "步骤有误");
    }
    JsonObject o = new JsonObject();
    o.addProperty("step", step);
    return o;
  }

  private static JsonObject item(int id, String message) {
    JsonObject o = new JsonObject();
    o.addProperty("id", id);
    o.addProperty("message", message);
    return o;
  }

  static Map<String, Integer> action(int action) {
    return map("action", action);
  }
}
