package server;

import java.util.Map;

import server.State.Loan;
import server.State.User;

/**
 * Wallet records earned through the server's own rules: loans made by a user (its first earns the
 * activity reward) and by the users it invited (each earns it a rebate), paid out to a bound card.
 */
public final class WalletFixtures {

    private WalletFixtures() {
    }

    /** A loan of the given cents made to the user, as loans/confirm makes one. */
    public static void borrowed(BackendServer s, String mobile, int cents) {
        User u = Fixtures.user(s, mobile);
        Loan l = new Loan();
        l.humanId = "L" + s.state.next();
        l.amountCents = cents;
        u.loans.add(l);
        Wallet.loanMade(s.state, u, l);
    }

    /** A user who signed up with the inviter's mobile as invite code, then borrowed the given cents. */
    public static void invitedBorrowed(BackendServer s, String inviter, String mobile, int cents) {
        User u = new User();
        u.userId = s.state.next();
        u.mobile = mobile;
        u.inviter = inviter;
        s.state.byMobile.put(mobile, u);
        Wallet.welcome(s.state, u);
        borrowed(s, mobile, cents);
    }

    /** The name and ID number step 2 of the loan application leaves with the user. */
    public static void applied(BackendServer s, String mobile, String name, String id) {
        Fixtures.user(s, mobile).step2 = BackendServer.map("name", name, "identification", id);
    }

    /** A payout card bound while the wallets are empty, as bindWithdrawCard binds one. */
    public static void bound(BackendServer s, String mobile, String bank, String card) {
        Fixtures.user(s, mobile).withdrawCard = BackendServer.map("displayName", bank, "cardNumber", card);
    }

    /** The card the user's wallets pay out to, as the server holds it. */
    public static Map<String, String> card(BackendServer s, String mobile) {
        return Fixtures.user(s, mobile).withdrawCard;
    }
}
