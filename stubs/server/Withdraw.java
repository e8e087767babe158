// Backend replacement (see BackendServer): withdrawing from the granted limit: what may be
// withdrawn, the fund type by amount and product, payout banks and branches, places, the
// confirmation that creates a loan with its schedule and contracts, and the loan history.
package server;

import static server.BackendServer.*;
import static server.State.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Withdraw {
  static final String[] DISTRICTS = {"营业部", "城东支行", "城西支行", "城南支行", "城北支行", "高新区支行"};

  static void register(BackendServer s) {
    State st = s.state;
    s.api("GET", "/api/1.0/app/loans/confirm", r -> {
      User u = r.login();
      audit(u);
      settleStatus(u);
      Map<String, Object> m = new LinkedHashMap<>();
      List<Map<String, Object>> available = available(u);
      m.put("canWithdraw", ("PASSED".equals(u.status) || "REPAYING".equals(u.status)) && !available.isEmpty());
      m.put("name", u.step2 == null ? null : u.step2.get("name"));
      m.put("identification", u.step2 == null ? null : u.step2.get("identification"));
      int loanDay = 0;
      for (Loan l : u.loans) loanDay = l.open() && l.loanDay != 0 ? l.loanDay : loanDay;
      m.put("loanDay", loanDay);
      m.put("available", available);
      return m;
    });
    s.api("POST", "/api/1.0/app/loan/getFundType", r -> {
      Map<String, Object> m = fundType(r.login(), r.num("amountCents"), r.num("productId"));
      m.remove("group");
      return m;
    });
    s.api("POST", "/api/1.0/app/loans/details", r -> {
      User u = r.login();
      int amount = r.num("amountCents");
      Object[] product = product(r.num("productId"));
      Map<String, Object> ft = fundType(u, amount, (int) product[0]);
      if ((int) ft.get("code") != 2000 || !ft.get("fundType").equals(r.need("fundType"))) throw err(400, "提款信息已变化，请返回重新提交");
      Map<String, Object> m = map("withholdType", "LOAN_WITHHOLD");
      List<Map<String, Object>> banks = new ArrayList<>();
      for (Object[] b : BANKS) {
        Map<String, Object> x = map("name", b[0], "display", b[1], "singleLimit", (int) b[2] * 100,
            "withhold", b[4]);
        banks.add(x);
      }
      m.put("banks", banks);
      List<Map<String, String>> contracts = new ArrayList<>();
      String terms = "借款金额" + amount / 100.0 + "元，" + productDesc(product) + "，月综合费率" + product[3] + "%";
      contracts.add(contract("loan", "借款协议", "<p>" + terms + "。借款人应按期足额还款。</p>"));
      contracts.add(contract("withhold", "代扣协议", "<p>借款人授权在还款日从绑定的银行卡代扣应还款项。</p>"));
      if ((double) product[6] > 0) {
        contracts.add(contract("serviceWithhold", "咨询服务费代扣协议",
            "<p>放款时一次性收取咨询服务费" + amount / 100.0 * (double) product[6] / 100 + "元。</p>"));
      }
      m.put("contracts", contracts);
      return m;
    });
    s.api("POST", "/api/1.0/app/loans/confirm", r -> {
      User u = r.login();
      int amount = r.num("amounts[0].amount.amount_cents");
      Object[] product = product(r.num("amounts[0].amount.product_id"));
      if (!"true".equals(r.p("amounts[0].amount.agreed"))) throw err(400, "请先同意借款协议");
      Map<String, Object> ft = fundType(u, amount, (int) product[0]);
      if ((int) ft.get("code") != 2000) throw err(400, (String) ft.get("title"));
      String card = r.need("card.card_number").replace(" ", "");
      if (!u.verifiedCards.contains(card)) throw err(400, "请先验证收款银行卡");
      Object[] bank = bank(r.need("card.bank_name"));
      cityName(r.num("card.city_id"));
      Loan l = new Loan();
      l.amountCents = amount;
      l.fundType = (String) ft.get("fundType");
      l.group = (String) ft.get("group");
      l.loanDay = r.p("amounts[0].loan_day") == null ? 0 : r.num("amounts[0].loan_day");
      l.cardNumber = card;
      l.bankCode = (String) bank[0];
      l.bankName = r.need("card.bank_branch");
      l.withhold = "true".equals(r.p("withhold.is_withhold")) && (boolean) bank[4];
      confirmed(s, u, l, product, Calendar.getInstance());
      return null;
    });
    s.api("GET", "/api/1.0/app/address", r -> {
      String type = r.need("addressType");
      List<Map<String, Object>> list = new ArrayList<>();
      if ("province".equals(type)) {
        for (int i = 0; i < PLACES.length; i++) list.add(place(i + 1, PLACES[i][0]));
      } else if ("city".equals(type)) {
        int p = r.num("provinceId");
        if (p < 1 || p > PLACES.length) throw err(400, "省份不存在");
        for (int j = 1; j < PLACES[p - 1].length; j++) list.add(place(p * 100 + j, PLACES[p - 1][j]));
      } else if ("bankBranch".equals(type)) {
        String city = cityName(r.num("cityId")).replace("市", "");
        String bank = (String) bank(r.need("bankName"))[1];
        for (String d : DISTRICTS) {
          Map<String, Object> m = map("name", bank, "branchName", bank + city + d, "branchAlias", city + d);
          list.add(m);
        }
      } else {
        throw err(400, "地址类型有误");
      }
      return list;
    });
    s.api("GET", "/api/1.0/app/historyLoans", r -> {
      List<Map<String, Object>> list = new ArrayList<>();
      for (Loan l : r.login().loans) list.add(history(st, l));
      return list;
    });
    s.api("GET", "/api/1.0/app/contract", r -> {
      User u = r.login();
      if (r.p("humanId") != null) return st.loan(u, r.need("humanId")).contracts;
      // Without a loan: the contracts of all the user's loans (the user centre's list).
      List<Map<String, String>> all = new ArrayList<>();
      for (Loan l : u.loans) all.addAll(l.contracts);
      return all;
    });
  }

  /** A loan confirmed under a product: its schedule from start, its contracts, its user now repaying. */
  static Loan confirmed(BackendServer s, User u, Loan l, Object[] product, Calendar start) {
    State st = s.state;
    l.humanId = "L" + st.next();
    l.productId = (int) product[0];
    l.productType = (String) product[1];
    l.months = (int) product[2];
    l.productDesc = productDesc(product);
    l.trust = l.fundType.endsWith("TRUST");
    l.startTime = time(start.getTimeInMillis());
    schedule(l, product, start);
    for (String[] c : new String[][]{{"loan", "借款协议"}, {"withhold", "代扣协议"}}) {
      String path = "/files/contract/" + l.humanId + "-" + c[0] + ".pdf";
      st.files.put(path, Pages.pdf(c[1], "Contract " + l.humanId + " (" + c[0] + ")", "Amount: " + l.amountCents / 100.0 + " CNY",
          "Product: " + l.productType + ", " + l.months + " months", "Card: ****" + l.cardNumber.substring(l.cardNumber.length() - 4),
          "Signed: " + l.startTime));
      l.contracts.add(map("fileName", c[1] + "-" + l.humanId + ".pdf", "fileUrl", s.url() + path));
    }
    u.loans.add(l);
    u.status = "REPAYING";
    Wallet.loanMade(st, u, l);
    return l;
  }

  /** Per platform group still open: its limit and the products it may be drawn under, largest first. */
  static List<Map<String, Object>> available(User u) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (String group : new String[]{"domestic", "oversea", "individual"}) {
      int left = groupLeft(u, group);
      if (left <= 0) continue;
      List<Map<String, Object>> products = new ArrayList<>(), granted = new ArrayList<>();
      for (Object[] p : PRODUCTS) {
        Map<String, Object> x = map("productId", p[0], "productType", p[1], "months", p[2],
            "monthlyComprehensiveCost", p[3], "interestRate", p[4], "feeRate", p[5], "preFeeRate", p[6]);
        products.add(x);
        Map<String, Object> g = map("productId", p[0], "productDesc", productDesc(p), "leftAmountCents", left);
        granted.add(g);
      }
      Map<String, Object> m = map("platformGroupType", group, "leftAmountCents", left, "products", products,
          "grantedInfos", granted);
      int i = 0;
      while (i < list.size() && (int) list.get(i).get("leftAmountCents") >= left) i++;
      list.add(i, m);
    }
    return list;
  }

  /**
  * Fund type for an amount in the group with the most left: up to 20万 the platform's own fund,
  * up to 50万 a trust (repaid in two parts; not for terms of 3 months), above that enterprise
  * documents are needed, and one withdrawal takes at most 100万.
  */
  static Map<String, Object> fundType(User u, int amount, int productId) {
    boolean trust = (int) product(productId)[2] > 3;
    List<Map<String, Object>> available = available(u);
    String group = available.isEmpty() ? "domestic" : (String) available.get(0).get("platformGroupType");
    int left = available.isEmpty() ? 0 : (int) available.get(0).get("leftAmountCents");
    Map<String, Object> m = map("group", group, "expectCents", amount, "adjustCents", 0, "fundType", null);
    if (amount < 10000) {
      m.put("code", 1000);
      m.put("title", "提款金额不得低于100元");
    } else if (amount > left) {
      m.put("code", 1000);
      m.put("title", "提款金额超出可用额度");
    } else if (amount > 100 * WAN) {
      m.put("code", 1005);
      m.put("adjustCents", 100 * WAN);
    } else if (amount > 50 * WAN) {
      m.put("code", trust ? 1001 : 1003);
      m.put("adjustCents", trust ? 50 * WAN : 20 * WAN);
      m.put("enterpriseMaterialStatus", "NONE");
    } else if (amount > 20 * WAN && !trust) {
      m.put("code", 1002);
      m.put("adjustCents", 20 * WAN);
    } else {
      m.put("code", 2000);
      m.put("fundType", amount <= 20 * WAN ? "PLATFORM" : "oversea".equals(group) ? "FOREIGN_TRADE_TRUST" : "BOHAI_TRUST");
      m.put("title", "可以提款");
    }
    return m;
  }

  static Map<String, Object> history(State st, Loan l) {
    Map<String, Object> m = new LinkedHashMap<>();
    int lp = 0, li = 0, lo = 0, periods = 0;
    List<Map<String, Object>> schedulers = new ArrayList<>();
    chargeLate(l);
    for (Period p : l.periods) {
      lp += p.principal - p.repaidPrincipal;
      li += p.interest + p.serviceFee - p.repaidInterest - p.repaidServiceFee;
      lo += p.overdue - p.repaidOverdue;
      periods += p.left() > 0 ? 1 : 0;
      Map<String, Object> x = map("principal", p.principal, "interest", p.interest,
          "total", p.principal + p.interest + p.serviceFee, "dueDate", p.dueDate,
          "repaidPrincipal", p.repaidPrincipal, "repaidInterest", p.repaidInterest,
          "repaidTotal", p.repaidPrincipal + p.repaidInterest + p.repaidServiceFee, "derateTotal", 0,
          "serviceFee", p.serviceFee);
      schedulers.add(x);
    }
    m.put("totalLeft", lp + li + lo);
    m.put("leftPrincipal", lp);
    m.put("leftInterest", li);
    m.put("leftOverdue", lo);
    m.put("leftPeriods", periods);
    m.put("startTime", l.startTime);
    m.put("endTime", time(l.periods.get(l.periods.size() - 1).dueDate));
    m.put("productType", l.productDesc);
    m.put("amountCents", l.amountCents);
    m.put("humanId", l.humanId);
    m.put("isWithhold", l.withhold);
    m.put("schedulers", schedulers);
    return m;
  }

  private static Map<String, String> contract(String title, String name, String body) {
    return map("title", title, "name", name, "body", body);
  }

  private static Map<String, Object> place(int id, String name) {
    return map("id", id, "name", name);
  }
}
