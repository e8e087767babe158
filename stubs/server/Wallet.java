// Backend replacement (see BackendServer): rewards and rebates. CASH holds activity rewards (the
// first withdrawal earns 88元), MGM referral rebates (0.3% of what invited users borrow; the invite
// code is the inviter's mobile), INDIVIDUAL channel rebates. A bound card is paid all balances.
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Wallet {
  static final String[] TYPES = {"CASH", "MGM", "INDIVIDUAL"};

  static void register(BackendServer s) {
    State st = s.state;
    for (String type : TYPES) {
      s.api("GET", "/api/1.0/app/wallet/accountInfo/" + type, r -> {
        User u = r.login();
        State.Wallet w = u.wallet(type);
        String thisMonth = day(System.currentTimeMillis(), 0).substring(0, 7);
        int month = w.byMonth.getOrDefault(thisMonth, 0);
        return map("account", u.mobile, "newUsers", w.newUsers,
            "validApplications", w.validApplications, "loanAmountCents", w.loanAmountCents,
            "incomeCurMonth", month, "incomeTotal", w.incomeTotal, "balanceTotal", w.balanceTotal);
      });
    }
    s.api("GET", "/api/1.0/app/wallet/accountDetails", r -> {
      User u = r.login();
      String field = r.need("field");
      String type = field.startsWith("CASH") ? "CASH" : field.startsWith("MGM") ? "MGM" : field.startsWith("IND") ? "INDIVIDUAL" : null;
      if (type == null) throw err(400, "明细类型有误");
      State.Wallet w = u.wallet(type);
      List<Map<String, Object>> all = field.endsWith("WITHDRAW_HISTORY") ? w.withdraws : w.incomes;
      int per = Math.max(1, r.num("itemsPerPage")), page = Math.max(1, r.num("page"));
      List<Map<String, Object>> result = new ArrayList<>();
      for (long i = (long) (page - 1) * per; i < all.size() && i < (long) page * per; i++) result.add(all.get(all.size() - 1 - (int) i));
      return map("result", result);
    });
    s.api("GET", "/api/1.0/app/wallet/withdrawCard", r -> r.login().withdrawCard);
    s.api("POST", "/api/1.0/app/wallet/bindWithdrawCard", r -> {
      User u = r.login();
      String card = r.need("cardNo").replace(" ", "");
      if (!u.verifiedCards.contains(card)) throw err(400, "请先验证银行卡");
      if (!u.photos.contains(r.num("scannedIdFront")) || !u.photos.contains(r.num("scannedIdBack"))) throw err(400, "请上传身份证正反面照片");
      Object[] bank = bank(r.need("bankName"));
      cityName(r.num("cityId"));
      Map<String, String> c = map("displayName", (String) bank[1], "cardNumber", card,
          "cardAccount", r.need("accountName"), "identification", r.need("identification"));
      u.withdrawCard = c;
      for (String type : TYPES) payOut(u, type);
      return null;
    });
    s.api("GET", "/api/1.0/app/wallet/banks", r -> {
      List<Map<String, String>> list = new ArrayList<>();
      for (Object[] b : BANKS) {
        Map<String, String> m = map("name", (String) b[0], "displayName", (String) b[1]);
        list.add(m);
      }
      return list;
    });
    s.api("GET", "/api/1.0/app/wallet/contracts", r -> {
      List<Map<String, String>> list = new ArrayList<>();
      for (String body : new String[]{
          "<h3>个人渠道返佣业务规则</h3><p>通过您的渠道完成借款的用户，按其借款金额给予返佣，返佣到账后自动提现至绑定的银行卡。</p>",
          "<h3>个人推荐返佣业务规则</h3><p>好友使用您的手机号作为邀请码注册并借款成功，您可获得其借款金额0.3%的返佣，到账后自动提现至绑定的银行卡。</p>"}) {
        Map<String, String> m = map("body", body);
        list.add(m);
      }
      return map("contracts", list);
    });
  }

  /** New users get two repayment bonuses; their inviter counts one more invited user. */
  static void welcome(State st, User u) {
    long expires = System.currentTimeMillis() + 90 * 86400000L;
    u.bonuses.add(bonus(st.next(), "新人红包", "可抵扣利息，可叠加使用", 5000, true, expires));
    u.bonuses.add(bonus(st.next(), "免息券", "还清当期时可用，不可叠加", 10000, false, expires));
    User inviter = u.inviter == null ? null : st.byMobile.get(u.inviter);
    if (inviter != null) inviter.wallet("MGM").newUsers++;
  }

  static void invitedApplied(State st, User u) {
    User inviter = u.inviter == null ? null : st.byMobile.get(u.inviter);
    if (inviter != null) inviter.wallet("MGM").validApplications++;
  }

  static void loanMade(State st, User u, Loan l) {
    if (u.loans.size() == 1) {
      Map<String, Object> in = map("activityName", "首次提款送现金", "createDate", time(System.currentTimeMillis()),
          "amountCents", 8800, "isWithDrawed", false);
      income(u, "CASH", in, 8800);
    }
    User inviter = u.inviter == null ? null : st.byMobile.get(u.inviter);
    if (inviter != null) {
      int rebate = l.amountCents * 3 / 1000;
      inviter.wallet("MGM").loanAmountCents += l.amountCents;
      Map<String, Object> in = map("date", day(System.currentTimeMillis(), 0), "bonusType", "INCOME", "num", 1,
          "unitPrice", rebate, "amountSum", rebate);
      income(inviter, "MGM", in, rebate);
    }
  }

  private static void income(User u, String type, Map<String, Object> entry, int amount) {
    State.Wallet w = u.wallet(type);
    w.incomes.add(entry);
    w.byMonth.merge(day(System.currentTimeMillis(), 0).substring(0, 7), amount, Integer::sum);
    w.incomeTotal += amount;
    w.balanceTotal += amount;
    payOut(u, type);
  }

  /** With a bound card the whole balance is paid to it. */
  private static void payOut(User u, String type) {
    State.Wallet w = u.wallet(type);
    if (u.withdrawCard == null || w.balanceTotal <= 0) return;
    String card = u.withdrawCard.get("cardNumber");
    Map<String, Object> out = map("date", day(System.currentTimeMillis(), 0),
        "desc", "提现至" + u.withdrawCard.get("displayName") + "(尾号" + card.substring(card.length() - 4) + ")",
        "amount", w.balanceTotal);
    w.withdraws.add(out);
    w.balanceTotal = 0;
    for (Map<String, Object> in : w.incomes) in.replace("isWithDrawed", true);
  }

  private static Bonus bonus(int id, String name, String remark, int cents, boolean accumulated, long expires) {
    Bonus b = new Bonus();
    b.id = id;
    b.name = name;
    b.event = "SIGNUP";
    b.remark = remark;
    b.group = "INTEREST";
    b.initAmountCents = cents;
    b.remainAmountCents = cents;
    b.expiresAt = expires;
    b.isAccumulated = accumulated;
    return b;
  }
}
