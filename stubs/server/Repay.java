// Backend replacement (see BackendServer): repayments: what is due by date, the detail of a loan,
// bonuses, banks, orders (one, or two for trust loans: service fee and principal/interest), the
// SMS-confirmed card payment ("0000" paid, "0435" wrong code) and the repayment records.
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Repay {
  static class Order {
    User user;
    Loan loan;
    String orderId, kind, tokenCd, phone, card, bank;
    int repaymentId, amount, deduction;
    List<Bonus> bonuses = new ArrayList<>();
    /** paid; withholding: the bank is withholding it from the loan's card, not yet settled. */
    boolean paid, withholding;
  }

  static void register(BackendServer s) {
    State st = s.state;
    s.api("GET", "/api/1.0/app/loanDetails", r -> {
      User u = r.login();
      Map<String, List<Map<String, Object>>> byDay = new TreeMap<>();
      Map<String, int[]> sums = new TreeMap<>();
      int open = 0, total = 0;
      for (Loan l : u.loans) {
        chargeLate(l);
        open += l.open() ? 1 : 0;
        Period first = l.current();
        for (int i = 0; i < l.periods.size(); i++) {
          Period p = l.periods.get(i);
          if (p.left() <= 0) continue;
          total += p.left();
          String day = day(p.dueDate, 0);
          byDay.computeIfAbsent(day, d -> new ArrayList<>()).add(item(l, p, i, p == first));
          int[] sum = sums.computeIfAbsent(day, d -> new int[3]);
          sum[0] += p.overdue - p.repaidOverdue;
          sum[1] += p.principal - p.repaidPrincipal;
          sum[2] += p.interest + p.serviceFee - p.repaidInterest - p.repaidServiceFee;
        }
      }
      List<Map<String, Object>> schedule = new ArrayList<>();
      String today = day(System.currentTimeMillis(), 0);
      for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
        int[] sum = sums.get(e.getKey());
        Map<String, Object> m = map("overdue", sum[0], "dueDate", e.getKey(), "principal", sum[1],
            "interest", sum[2], "isOverdue", e.getKey().compareTo(today) < 0, "items", e.getValue());
        schedule.add(m);
      }
      return map("loanNumber", open, "totalLeft", total, "scheduleItems", schedule);
    });
    s.api("GET", "/api/1.0/app/repaymentDetail", r -> {
      Loan l = st.loan(r.login(), r.need("humanId"));
      boolean all = "AHEAD_TOTAL".equals(r.need("repaymentType"));
      int principal = 0, interest = 0, overdue = 0;
      for (Period p : l.periods) {
        if (p.left() > 0 && (all || p == l.current())) {
          principal += p.principal - p.repaidPrincipal;
          interest += p.interest + p.serviceFee - p.repaidInterest - p.repaidServiceFee;
          overdue += p.overdue - p.repaidOverdue;
        }
      }
      int due = principal + interest + overdue;
      return map("fundType", l.fundType, "baseAmount", principal, "interest", interest,
          "freeInterest", 0, "overdueAmount", overdue, "bonusAmount", 0,
          "payAmount", r.p("repaymentAmount") == null ? due : Math.min(due, Math.max(0, r.num("repaymentAmount"))),
          "isRepaying", st.orders.values().stream().anyMatch(o -> o.loan == l && o.withholding && !o.paid), "isTrustAndSplit", l.trust, "appointmentStatus", null, "aheadPenalty", 0);
    });
    s.api("GET", "/api/1.0/app/bonusList", r -> {
      User u = r.login();
      st.loan(u, r.need("humanId"));
      List<Bonus> list = new ArrayList<>();
      for (Bonus b : u.bonuses) {
        if (b.remainAmountCents > 0 && b.expiresAt > System.currentTimeMillis()) list.add(b);
      }
      return list;
    });
    s.api("GET", "/api/1.0/app/repaymentBanks", r -> {
      st.loan(r.login(), r.need("humanId"));
      List<Map<String, Object>> list = new ArrayList<>();
      for (Object[] b : BANKS) {
        Map<String, Object> limit = map("singleLimitYuan", b[2], "singleLimit", (int) b[2] / 10000 + "万元",
            "dayLimit", (int) b[3] / 10000 + "万元");
        List<Map<String, Object>> amounts = new ArrayList<>();
        amounts.add(limit);
        Map<String, Object> m = map("code", b[0], "name", b[1], "url", s.url() + "/files/icon/" + b[0] + ".png",
            "checked", false, "bankAmounts", amounts);
        list.add(m);
      }
      return list;
    });
    s.api("GET", "/api/1.0/app/getFastPayBank", r -> r.login().fastPayCards);
    s.api("POST", "/api/1.0/app/repaymentConfirm", r -> {
      User u = r.login();
      Order o = order(st, u, r, "ALL");
      if (!"[]".equals(r.p("bonusList")) && r.p("bonusList") != null) {
        if ("AHEAD_TOTAL".equals(r.p("repaymentType"))) throw err(400, "提前还款不可使用红包");
        Period p = o.loan.current();
        int available = 0;
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(r.p("bonusList")).getAsJsonArray()) {
          Bonus b = bonus(u, e.getAsInt());
          if (!b.isAccumulated && (r.p("bonusList").contains(",") || o.amount < p.left())) {
            throw err(400, "不可叠加红包仅当还清本期应还金额时可以使用");
          }
          o.bonuses.add(b);
          available += b.remainAmountCents;
        }
        // Bonuses deduct at most the interest the amount covers, after what is overdue.
        o.deduction = Math.min(available, Math.min(p.interest - p.repaidInterest, Math.max(0, o.amount - p.overdue + p.repaidOverdue)));
      }
      return map("repaymentId", o.repaymentId, "orderId", o.orderId,
          "bankId", u.fastPayCards.isEmpty() ? o.loan.bankCode : u.fastPayCards.get(u.fastPayCards.size() - 1).get("code"));
    });
    s.api("POST", "/api/1.0/app/repaymentConfirmTrust", r -> {
      User u = r.login();
      Loan l = st.loan(u, r.need("humanId"));
      if (!l.trust) throw err(400, "该借款无需分笔还款");
      int amount = r.num("repaymentAmount"), fee = 0, rest = amount;
      if (amount < 100 || amount > left(l)) throw err(400, amount < 100 ? "实际支付金额不得少于1元" : "还款金额超出应还金额");
      // The service fee part of what the amount covers, period by period in the order pay() applies it.
      for (Period p : l.periods) {
        rest -= Math.min(rest, p.overdue - p.repaidOverdue);
        int f = Math.min(rest, p.serviceFee - p.repaidServiceFee);
        fee += f;
        rest -= f + Math.min(rest - f, p.interest + p.principal - p.repaidInterest - p.repaidPrincipal);
      }
      List<Map<String, Object>> orders = new ArrayList<>();
      orders.add(trustOrder(st, u, l, "FEE", fee));
      orders.add(trustOrder(st, u, l, "PI", amount - fee));
      return map("isTrustAndSplit", true, "repaymentOrders", orders);
    });
    s.api("POST", "/api/1.0/app/getFastPaySms", r -> {
      Order o = known(st, r);
      String card = r.need("cardNo").replace(" ", "");
      if (!luhn(card)) throw err(400, "银行卡号有误");
      if (!phone(r.need("phoneNo"))) throw err(400, "手机号有误");
      Object[] bank = bank(r.need("bankId"));
      if (o.amount - o.deduction > (int) bank[2] * 100) throw err(400, "超出该银行单笔限额");
      o.card = card;
      o.phone = r.p("phoneNo");
      o.bank = (String) bank[0];
      o.tokenCd = token();
      st.sms(o.phone);
      return map("tokenCd", o.tokenCd);
    });
    s.api("POST", "/api/1.0/app/fastPaySubmit", r -> {
      Order o = known(st, r);
      if (o.tokenCd == null || !o.tokenCd.equals(r.p("tokenCd")) || !r.need("cardNo").replace(" ", "").equals(o.card)) {
        return map("statusCode", "0001", "status", "支付信息已失效，请重新获取验证码");
      } else if (!st.smsValid(o.phone, r.need("smsCode"))) {
        return map("statusCode", "0435", "status", "短信验证码错误");
      }
      settle(o);
      return map("statusCode", "0000", "status", "支付成功");
    });
    s.api("GET", "/api/1.0/app/repaymentHistories", r -> st.loan(r.login(), r.need("humanId")).records);
  }

  /** Pays an order: the card pays the amount less the bonus deduction, the bonuses the rest. */
  static void settle(Order o) {
    o.paid = true;
    int deduction = o.deduction;
    for (Bonus b : o.bonuses) {
      int d = Math.min(deduction, b.remainAmountCents);
      b.remainAmountCents -= d;
      deduction -= d;
    }
    pay(o.loan, o.amount, "FEE".equals(o.kind), "PI".equals(o.kind));
    Map<String, Object> rec = map("amountCents", o.amount, "updated", System.currentTimeMillis());
    o.loan.records.add(rec);
    Map<String, String> card = map("code", o.bank, "displayName", (String) bank(o.bank)[1], "cardNumber", o.card,
        "phoneNumber", o.phone);
    o.user.fastPayCards.removeIf(c -> c.get("cardNumber").equals(o.card));
    o.user.fastPayCards.add(card);
    settleStatus(o.user);
  }

  private static Order order(State st, User u, BackendServer.Req r, String kind) {
    Loan l = st.loan(u, r.need("humanId"));
    if (!l.open()) throw err(400, "该借款已结清");
    int amount = r.num("repaymentAmount"), left = "AHEAD_TOTAL".equals(r.p("repaymentType")) ? left(l) : l.current().left();
    if (amount < 100) throw err(400, "实际支付金额不得少于1元");
    if (amount > left) throw err(400, "还款金额超出应还金额");
    return newOrder(st, u, l, kind, amount);
  }

  static int left(Loan l) {
    int left = 0;
    for (Period p : l.periods) left += p.left();
    return left;
  }

  static Order newOrder(State st, User u, Loan l, String kind, int amount) {
    Order o = new Order();
    o.user = u;
    o.loan = l;
    o.kind = kind;
    o.amount = amount;
    o.repaymentId = st.next();
    o.orderId = "O" + o.repaymentId;
    st.orders.put(o.repaymentId, o);
    return o;
  }

  private static Map<String, Object> trustOrder(State st, User u, Loan l, String kind, int amount) {
    Order o = newOrder(st, u, l, kind, amount);
    return map("repaymentId", o.repaymentId, "bankId", l.bankCode, "orderId", o.orderId,
        "orderStatusId", 0, "isWithhold", l.withhold, "defaultCardNo", l.cardNumber,
        "defaultMobileAccount", u.mobile, "trustAccount", ("FEE".equals(kind) ? "SERVICE-" : "TRUST-") + l.fundType,
        "payAmountCents", amount);
  }

  private static Order known(State st, BackendServer.Req r) {
    User u = r.login();
    Order o = st.orders.get(r.num("repaymentId"));
    if (o == null || o.user != u || !o.orderId.equals(r.need("orderId")) || !o.loan.humanId.equals(r.need("humanId"))) throw err(404, "还款订单不存在");
    if (o.paid) throw err(400, "该订单已支付");
    return o;
  }

  private static Bonus bonus(User u, int id) {
    for (Bonus b : u.bonuses) if (b.id == id && b.remainAmountCents > 0) return b;
    throw err(400, "红包不可用");
  }

  private static Map<String, Object> item(Loan l, Period p, int index, boolean canRepay) {
    return map("bankName", l.bankName, "periods", index + 1, "totalPeriods", l.periods.size(),
        "startTime", l.startTime.substring(0, 10), "principal", p.principal, "interest", p.interest,
        "total", p.principal + p.interest + p.serviceFee + p.overdue, "repaidPrincipal", p.repaidPrincipal,
        "repaidInterest", p.repaidInterest,
        "repaidTotal", p.repaidPrincipal + p.repaidInterest + p.repaidServiceFee + p.repaidOverdue,
        "derateTotal", 0, "serviceFee", p.serviceFee, "overdueAmountCents", p.overdue - p.repaidOverdue,
        "canRepay", canRepay, "isWithhold", l.withhold, "cardNumber", l.cardNumber, "humanId", l.humanId,
        "destineAmount", 0);
  }
}
