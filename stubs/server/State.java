// Backend replacement (see BackendServer): the in-memory state of one server and the rules shared
// by the areas (shop estimates, audit, limits, loans and their schedules). Fields that are not
// transient are sent as JSON under the app's bean names.
package server;

import static server.BackendServer.*;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class State {
  static final int WAN = 1000000; // 1万元 in cents
  final BackendServer server;
  final Map<String, User> byMobile = new HashMap<>();
  final Map<String, User> byToken = new HashMap<>();
  final Map<String, String> smsCodes = new HashMap<>();
  final Map<String, String> imageCodes = new LinkedHashMap<>();
  final Map<String, byte[]> files = new HashMap<>();
  /** Shops by account token, also those added while logged out. */
  final Map<String, Shop> shopsByToken = new LinkedHashMap<>();
  final List<Map<String, String>> devices = new ArrayList<>();
  final List<String> guestFeedback = new ArrayList<>();
  final Map<String, Crawler.Task> tasks = new HashMap<>();
  final Map<Integer, Repay.Order> orders = new HashMap<>();
  final Map<String, List<String>> tracked = new HashMap<>();
  /** One-time keys of the individual credit pages, and eBay sign-in sessions. */
  final Map<String, User> creditKeys = new HashMap<>();
  final Set<String> ebaySessions = new HashSet<>();
  /** Session cookies ("name=value") of the shop sign-in pages, with the account signed in. */
  final Map<String, String> shopLogins = new HashMap<>();
  private KeyPair keys;
  int seq = 1000;
  /** The newest version of the app, and the oldest it still serves (older ones must upgrade). */
  String latestVersion = "1.0.0", minimumVersion = "1.0.0";

  State(BackendServer server) {
    this.server = server;
  }

  /** The RSA key pair of the crawler and the collector. */
  KeyPair keys() {
    if (keys == null) {
      try {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        keys = g.generateKeyPair();
      } catch (GeneralSecurityException e) {
        throw new IllegalStateException(e);
      }
    }
    return keys;
  }

  int next() {
    return ++seq;
  }

  static class User {
    int userId;
    String mobile, password, token, status = "NEW", expiresAt, inviter;
    Map<String, String> step1, step2, step3;
    /** Looks at the status left before a submitted application is audited. */
    int auditLooks = -1;
    int grantedCents, appliedCents;
    final List<Shop> shops = new ArrayList<>();
    int icAction = 3;
    final List<String> icParts = new ArrayList<>();
    final List<Loan> loans = new ArrayList<>();
    final List<Bonus> bonuses = new ArrayList<>();
    final Map<String, Wallet> wallets = new HashMap<>();
    final List<String> verifiedCards = new ArrayList<>();
    final List<Map<String, String>> fastPayCards = new ArrayList<>();
    Map<String, String> withdrawCard;
    final List<String> feedback = new ArrayList<>();
    final List<Integer> photos = new ArrayList<>();

    Wallet wallet(String type) {
      return wallets.computeIfAbsent(type, t -> new Wallet());
    }

    /** UserStatusBean. */
    Map<String, Object> statusBean() {
      return map("userId", userId, "token", token, "status", status, "expiresAt", expiresAt);
    }
  }

  /** A shop and its estimate (EstimateMoney). */
  static class Shop {
    String id, platform, account, dataStatus = "CRAWLING", expiresAt, iconUrl, amazonSellerId,
        amazonMarketPlaceId, ebayToken, submitStatus = "SUBMITTED", tokenId;
    int amountCents, progress, totalSteps = 2;
    long calculatedAt;
    boolean inUsed;
    transient String accountToken;
    /** Monthly sales in yuan the estimate rests on. */
    transient long salesYuan;
  }

  static class Bonus {
    String event, name, remark, group;
    int initAmountCents, remainAmountCents, id;
    long expiresAt;
    boolean isAccumulated, isSpeicalFor;
  }

  static class Wallet {
    int newUsers, validApplications, loanAmountCents, balanceTotal, incomeTotal;
    final List<Map<String, Object>> incomes = new ArrayList<>();
    final List<Map<String, Object>> withdraws = new ArrayList<>();
    final Map<String, Integer> byMonth = new HashMap<>();
  }

  static class Period {
    int principal, interest, serviceFee, repaidPrincipal, repaidInterest, repaidServiceFee, overdue, repaidOverdue;
    long dueDate;

    int left() {
      return principal + interest + serviceFee + overdue - repaidPrincipal - repaidInterest - repaidServiceFee - repaidOverdue;
    }
  }

  static class Loan {
    String humanId, productType, productDesc, fundType, group, startTime, cardNumber, bankCode, bankName;
    int amountCents, productId, months, loanDay;
    boolean withhold, trust;
    final List<Period> periods = new ArrayList<>();
    final List<Map<String, Object>> records = new ArrayList<>();
    final List<Map<String, String>> contracts = new ArrayList<>();

    boolean open() {
      for (Period p : periods) if (p.left() > 0) return true;
      return false;
    }

    Period current() {
      for (Period p : periods) if (p.left() > 0) return p;
      return null;
    }

    int principalLeft() {
      int s = 0;
      for (Period p : periods) s += p.principal - p.repaidPrincipal;
      return s;
    }
  }


  /** id, type, months, monthly cost %, interest %, fee %, upfront fee %. */
  static final Object[][] PRODUCTS = {
      {1, "INTEREST_FIRST", 3, 1.5, 1.0, 0.5, 0.0},
      {2, "INTEREST_FIRST", 6, 1.4, 0.9, 0.5, 0.0},
      {3, "AVERAGE_CAPITAL_PLUS_INTEREST", 6, 1.2, 0.8, 0.4, 0.0},
      {4, "AVERAGE_CAPITAL_PLUS_INTEREST", 12, 1.1, 0.7, 0.4, 2.0}};

  static Object[] product(int id) {
    for (Object[] p : PRODUCTS) if ((int) p[0] == id) return p;
    throw err(400, "产品不存在");
  }

  static String productDesc(Object[] p) {
    return ("INTEREST_FIRST".equals(p[1]) ? "先息后本" : "等额本息") + " " + p[2] + "个月";
  }

  /** code, name, single limit (yuan), day limit (yuan), withholds. */
  static final Object[][] BANKS = {
      {"ICBC", "中国工商银行", 50000, 200000, true}, {"ABC", "中国农业银行", 50000, 200000, true},
      {"CCB", "中国建设银行", 50000, 100000, true}, {"BOC", "中国银行", 50000, 200000, false},
      {"CMB", "招商银行", 10000, 50000, true}, {"BCM", "交通银行", 20000, 50000, false},
      {"CIB", "兴业银行", 50000, 100000, false}, {"PSBC", "中国邮政储蓄银行", 5000, 5000, false}};

  static Object[] bank(String codeOrName) {
    for (Object[] b : BANKS) if (b[0].equals(codeOrName) || b[1].equals(codeOrName)) return b;
    throw err(400, "不支持该银行");
  }

  static final String[][] PLACES = {
      {"北京市", "北京市"}, {"上海市", "上海市"}, {"天津市", "天津市"}, {"重庆市", "重庆市"},
      {"广东省", "广州市", "深圳市", "东莞市", "佛山市"}, {"浙江省", "杭州市", "宁波市", "温州市", "金华市"},
      {"江苏省", "南京市", "苏州市", "无锡市"}, {"福建省", "福州市", "厦门市", "泉州市"},
      {"山东省", "济南市", "青岛市"}, {"湖北省", "武汉市"}, {"四川省", "成都市"}, {"河南省", "郑州市"}};

  static String cityName(int cityId) {
    int p = cityId / 100 - 1, c = cityId % 100;
    if (p < 0 || p >= PLACES.length || c < 1 || c >= PLACES[p].length) throw err(400, "城市不存在");
    return PLACES[p][c];
  }


  static String group(String platform) {
    switch (platform) {
      case "AMAZON": case "EBAY": case "WISH": case "LAZADA": case "ALIEXPRESS": case "KJY":
        return "oversea";
      case "INDIVIDUALCREDIT2":
        return "individual";
      default:
        return "domestic";
    }
  }

  /** A new shop in CRAWLING; account tokens are JSON strings, as the app joins them into a JSON list. */
  Shop addShop(User owner, String platform, String account, long salesYuan) {
    Shop s = new Shop();
    s.id = String.valueOf(next());
    s.platform = platform;
    s.account = account;
    s.salesYuan = salesYuan;
    s.tokenId = s.id;
    s.accountToken = "\"" + token() + "\"";
    s.iconUrl = server.url() + "/files/icon/" + platform + ".png";
    shopsByToken.put(s.accountToken, s);
    if (owner != null) owner.shops.add(s);
    return s;
  }

  /** What the outside site would report: no site is reached, so it rests on what the shop was added with. */
  static long salesOf(String what) {
    return 50000 + Math.abs((long) what.hashCode()) % 450000;
  }

  /** One step of the crawl per look: CRAWLING (by halves) -> ESTIMATING -> ESTIMATED. */
  static void advance(Shop s) {
    if ("CRAWLING".equals(s.dataStatus)) {
      s.progress += 100 / s.totalSteps;
      if (s.progress >= 100) s.dataStatus = "ESTIMATING";
    } else if ("ESTIMATING".equals(s.dataStatus)) {
      // Two months of sales, at most 100万, in whole hundreds of yuan.
      s.amountCents = (int) Math.min(100L * WAN, s.salesYuan * 2 / 100 * 100 * 100);
      s.calculatedAt = System.currentTimeMillis();
      s.expiresAt = day(System.currentTimeMillis(), 90);
      s.dataStatus = "ESTIMATED";
    }
  }

  /** Attaches the shops of accountTokens (a JSON list of token strings) to the user. */
  void claimShops(User u, String accountTokens) {
    if (accountTokens == null || accountTokens.isEmpty()) return;
    for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(accountTokens).getAsJsonArray()) {
      Shop s = shopsByToken.get(e.toString());
      if (s != null && !u.shops.contains(s)) u.shops.add(s);
    }
  }

  static int estimatedSum(User u, String group) {
    int sum = 0;
    for (Shop s : u.shops) {
      if ("ESTIMATED".equals(s.dataStatus) && (group == null || group.equals(group(s.platform)))
          && day(System.currentTimeMillis(), 0).compareTo(s.expiresAt) <= 0) {
        sum += s.amountCents;
      }
    }
    return sum;
  }


  /** Audits a submitted application: the first look after submission still sees INAUDIT, the next the result. */
  static void audit(User u) {
    if (u.auditLooks < 0 || u.auditLooks-- > 0) return;
    int limit = estimatedSum(u, null);
    if (limit == 0) {
      u.status = u.icAction == 0 ? "REJECTED" : "NEED_INDIVIDUAL_CREDIT";
    } else {
      u.grantedCents = Math.min(limit, u.appliedCents);
      u.status = "PASSED";
    }
  }

  /** Left to withdraw in a platform group: its share of the granted limit less its open principal. */
  static int groupLeft(User u, String group) {
    int all = estimatedSum(u, null);
    if (all == 0) return 0;
    int share = (int) ((long) u.grantedCents * estimatedSum(u, group) / all);
    for (Loan l : u.loans) {
      if (l.group.equals(group)) share -= l.principalLeft();
    }
    return Math.max(0, share);
  }

  static int outstanding(User u) {
    int s = 0;
    for (Loan l : u.loans) s += l.principalLeft();
    return s;
  }

  static void settleStatus(User u) {
    if ("REPAYING".equals(u.status) || "PASSED".equals(u.status)) {
      boolean open = false;
      for (Loan l : u.loans) open |= l.open();
      u.status = open ? "REPAYING" : "PASSED";
    }
  }


  /** The schedule, as the app's RepaymentScheduleActivity plans it: first period prorated and moved on when under 20 days. */
  static void schedule(Loan loan, Object[] product, Calendar today) {
    Calendar due = (Calendar) today.clone();
    int dueDay = loan.loanDay == 0 ? today.get(Calendar.DAY_OF_MONTH) : loan.loanDay;
    due.set(Calendar.DAY_OF_MONTH, dueDay);
    if (dueDay <= today.get(Calendar.DAY_OF_MONTH)) due.add(Calendar.MONTH, 1);
    long firstDays = (due.getTimeInMillis() - today.getTimeInMillis()) / 86400000L;
    if (firstDays < 20) {
      due.add(Calendar.MONTH, 1);
      firstDays = (due.getTimeInMillis() - today.getTimeInMillis()) / 86400000L;
    }
    double monthDays = today.getActualMaximum(Calendar.DAY_OF_MONTH);
    int n = loan.months, p = loan.amountCents;
    double ir = (double) product[4] / 100, fr = (double) product[5] / 100, r = ir + fr;
    double annuity = Math.round(p * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1));
    int left = p;
    for (int i = 1; i <= n; i++) {
      Period per = new Period();
      int interest = (int) Math.round(left * ir), fee = (int) Math.round(left * r) - interest;
      int principal = "INTEREST_FIRST".equals(loan.productType) ? (i == n ? p : 0) : (int) annuity - interest - fee;
      if (i == 1) {
        fee = (int) Math.round(firstDays / monthDays * (interest + fee));
        interest = (int) Math.round(firstDays / monthDays * interest);
        fee -= interest;
      }
      if (i == n) principal = left;
      left -= principal;
      per.principal = principal;
      per.interest = loan.trust ? interest : interest + fee;
      per.serviceFee = loan.trust ? fee : 0;
      per.dueDate = due.getTimeInMillis();
      loan.periods.add(per);
      due.add(Calendar.MONTH, 1);
    }
  }

  /** Late fee: 0.05% a day of what is left of a period past its due date. */
  static void chargeLate(Loan loan) {
    long now = System.currentTimeMillis();
    for (Period p : loan.periods) {
      int base = p.principal + p.interest + p.serviceFee - p.repaidPrincipal - p.repaidInterest - p.repaidServiceFee;
      if (base > 0 && p.dueDate + 86400000L < now) {
        p.overdue = Math.max(p.overdue, p.repaidOverdue + (int) (base * 0.0005 * ((now - p.dueDate) / 86400000L)));
      }
    }
  }

  /** Applies a payment, overdue first, then fee, interest and principal, period by period. */
  static int pay(Loan loan, int amount, boolean feeOnly, boolean skipFee) {
    for (Period p : loan.periods) {
      if (!feeOnly) {
        int d = Math.min(amount, p.overdue - p.repaidOverdue);
        p.repaidOverdue += d;
        amount -= d;
      }
      if (!skipFee) {
        int d = Math.min(amount, p.serviceFee - p.repaidServiceFee);
        p.repaidServiceFee += d;
        amount -= d;
      }
      if (!feeOnly) {
        int d = Math.min(amount, p.interest - p.repaidInterest);
        p.repaidInterest += d;
        amount -= d;
        d = Math.min(amount, p.principal - p.repaidPrincipal);
        p.repaidPrincipal += d;
        amount -= d;
      }
    }
    return amount;
  }

  Loan loan(User u, String humanId) {
    for (Loan l : u.loans) {
      if (l.humanId.equals(humanId)) {
        chargeLate(l);
        return l;
      }
    }
    throw err(404, "借款不存在");
  }

  static String day(long millis, int plusDays) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis + plusDays * 86400000L));
  }

  static String time(long millis) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
  }

  static boolean luhn(String card) {
    if (card == null || !card.matches("\\d{16,19}")) return false;
    int sum = 0;
    for (int i = 0; i < card.length(); i++) {
      int d = card.charAt(card.length() - 1 - i) - '0';
      sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
    }
    return sum % 10 == 0;
  }

  static boolean phone(String s) {
    return s != null && s.matches("1\\d{10}");
  }

  /** 18-digit ID number with its check digit. */
  static boolean idNumber(String s) {
    if (s == null || !s.matches("\\d{17}[\\dXx]")) return false;
    int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    int sum = 0;
    for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
    return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
  }

  /** Sends (prints) a 6-digit SMS code and keeps it. */
  String sms(String mobile) {
    String code = String.format("%06d", RANDOM.nextInt(1000000));
    smsCodes.put(mobile, code);
    System.out.println("SMS to " + mobile + ": " + code);
    return code;
  }

  boolean smsValid(String mobile, String code) {
    String kept = smsCodes.get(mobile);
    if (kept != null && kept.equals(code)) {
      smsCodes.remove(mobile);
      return true;
    }
    return false;
  }
}
