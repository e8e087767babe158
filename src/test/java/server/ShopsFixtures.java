package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.State.Loan;
import server.State.Shop;
import server.State.User;

/** Shops and loans on the server for the credit-limit and add-shop tests. */
public final class ShopsFixtures {

    private ShopsFixtures() {
    }

    /**
     * A shop in a state, of the user of mobile (of nobody when null), estimated (or, crawling, to be
     * estimated) at wan 万元, expiring in the given days; its account token.
     */
    public static String shop(BackendServer s, String mobile, String platform, String account, String status, int wan, int expiresInDays) {
        User u = mobile == null ? null : s.state.byMobile.get(mobile);
        Shop shop = s.state.addShop(u, platform, account, wan * 5000L);
        shop.dataStatus = status;
        if ("ESTIMATED".equals(status)) {
            shop.amountCents = wan * State.WAN;
            shop.expiresAt = State.day(System.currentTimeMillis(), expiresInDays);
        }
        return shop.accountToken;
    }

    public static void status(BackendServer s, String token, String status) {
        s.state.shopsByToken.get(token).dataStatus = status;
    }

    /** A granted limit of grantedWan 万元 and a loan of loanWan 万元 being repaid. */
    public static void loan(BackendServer s, String mobile, int grantedWan, int loanWan) {
        User u = s.state.byMobile.get(mobile);
        Loan l = new Loan();
        l.humanId = "L" + s.state.next();
        l.amountCents = loanWan * State.WAN;
        l.productType = "INTEREST_FIRST";
        l.months = 3;
        l.group = "domestic";
        l.startTime = State.time(System.currentTimeMillis());
        State.schedule(l, State.product(1), Calendar.getInstance());
        u.loans.add(l);
        u.grantedCents = grantedWan * State.WAN;
        u.status = "REPAYING";
    }

    /** The shops of the user of mobile, then those of the given tokens, as "account platform status". */
    public static List<String> shops(BackendServer s, String mobile, String... tokens) {
        List<Shop> list = new ArrayList<>();
        if (mobile != null) list.addAll(s.state.byMobile.get(mobile).shops);
        for (String t : tokens) list.add(s.state.shopsByToken.get(t));
        List<String> out = new ArrayList<>();
        for (Shop shop : list) out.add(shop.account + " " + shop.platform + " " + shop.dataStatus);
        return out;
    }
}
