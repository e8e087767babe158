package server;

import java.util.Calendar;

import server.State.Loan;
import server.State.User;

/** Server state for the repay tests: a loan of a signed-up user, made as confirmLoan makes one. */
public final class RepayFixtures {

    private RepayFixtures() {
    }

    /** A loan taken daysAgo days ago under a product and fund type, its schedule by State's rules; its humanId. */
    public static String loan(BackendServer s, String mobile, int amountCents, int productId, String fundType, int daysAgo) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return Withdraw.confirmed(s, Fixtures.user(s, mobile), loan(amountCents, fundType), State.product(productId), start).humanId;
    }

    /** A loan's terms as the withdrawal sends them, paid to an ICBC card. */
    static Loan loan(int amountCents, String fundType) {
        Loan l = new Loan();
        l.amountCents = amountCents;
        l.fundType = fundType;
        l.group = "domestic";
        l.cardNumber = "6222020200112233446";
        l.bankCode = "ICBC";
        l.bankName = "中国工商银行北京营业部";
        return l;
    }

    /** A card payment of the loan's current period settled, as an SMS-confirmed one leaves it. */
    public static void repaid(BackendServer s, String mobile, String humanId, int cents, String bank, String card, String phone) {
        User u = Fixtures.user(s, mobile);
        Repay.Order o = Repay.newOrder(s.state, u, s.state.loan(u, humanId), "ALL", cents);
        o.bank = bank;
        o.card = card;
        o.phone = phone;
        Repay.settle(o);
    }

    /** The bank withholding the loan's current period, not yet settled. */
    public static void withholding(BackendServer s, String mobile, String humanId) {
        User u = Fixtures.user(s, mobile);
        Loan l = s.state.loan(u, humanId);
        Repay.newOrder(s.state, u, l, "ALL", l.current().left()).withholding = true;
    }

    /** The payment tokens the SMS requests gave out have expired. */
    public static void expireTokens(BackendServer s) {
        for (Repay.Order o : s.state.orders.values()) o.tokenCd = null;
    }

    /** What is left to pay on a loan, in cents. */
    public static int left(BackendServer s, String mobile, String humanId) {
        return Repay.left(s.state.loan(Fixtures.user(s, mobile), humanId));
    }

    /** The remaining cents of the user's bonuses, in their order. */
    public static int[] bonuses(BackendServer s, String mobile) {
        return Fixtures.user(s, mobile).bonuses.stream().mapToInt(b -> b.remainAmountCents).toArray();
    }

    /** The SMS code the server last sent to a phone. */
    public static String sms(BackendServer s, String phone) {
        return s.state.smsCodes.get(phone);
    }
}
