package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import server.State.Loan;
import server.State.Period;
import server.State.Shop;
import server.State.User;

/** Users at the points of the application the withdrawal checks, as the server's own rules leave them. */
public final class WithdrawFixtures {

    private WithdrawFixtures() {
    }

    /** An application submitted (as Apply's step 3 leaves it) over a shop estimated at estimateWan (0: none). */
    public static void submitted(BackendServer s, String mobile, int estimateWan, int appliedWan, int icAction) {
        User u = Fixtures.user(s, mobile);
        if (estimateWan > 0) {
            Shop shop = s.state.addShop(u, "TAOBAO", "shop-" + mobile, estimateWan * 5000L);
            while (!"ESTIMATED".equals(shop.dataStatus)) State.advance(shop);
        }
        u.step1 = new LinkedHashMap<>();
        u.step2 = new LinkedHashMap<>();
        u.step2.put("name", "张三");
        u.step2.put("identification", "11010519491231002X");
        u.appliedCents = appliedWan * State.WAN;
        u.icAction = icAction;
        u.status = "INAUDIT";
        u.auditLooks = 1;
    }

    /** Submitted and audited: PASSED with the granted limit. */
    public static void granted(BackendServer s, String mobile, int estimateWan, int appliedWan) {
        submitted(s, mobile, estimateWan, appliedWan, 3);
        User u = Fixtures.user(s, mobile);
        u.auditLooks = 0;
        State.audit(u);
    }

    /** The user's shop estimates have run out. */
    public static void expire(BackendServer s, String mobile) {
        for (Shop shop : Fixtures.user(s, mobile).shops) shop.expiresAt = State.day(System.currentTimeMillis(), -1);
    }

    public static boolean verified(BackendServer s, String mobile, String card) {
        return Fixtures.user(s, mobile).verifiedCards.contains(card);
    }

    /** The user's loans: amount, product, loan day, withholding, card, bank; then each period's total in cents. */
    public static List<String> loans(BackendServer s, String mobile) {
        List<String> list = new ArrayList<>();
        for (Loan l : Fixtures.user(s, mobile).loans) {
            StringBuilder b = new StringBuilder(l.amountCents + " " + l.productId + " " + l.loanDay + " " + l.withhold
                    + " " + l.cardNumber + " " + l.bankName + ":");
            for (Period p : l.periods) b.append(" ").append(p.principal + p.interest + p.serviceFee);
            list.add(b.toString());
        }
        return list;
    }
}
